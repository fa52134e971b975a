/*
 * An example sentence with its translation; Lombok generates accessors for both fields.
 */
package com.ralredex.javasdkapi.response.dict.collins;

import lombok.Data;

@Data
public class Text {
    String sentence; // 例句
    String trans; // 例句翻译
}
