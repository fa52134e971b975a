/*
 * Same two fields as the collins Text: a sentence and its translation.
 */
package com.ralredex.javasdkapi.response.dict.model.sentence;

import lombok.Data;

@Data
public class Sentence {
    String sentence; // 例句
    String trans; // 例句翻译
}
