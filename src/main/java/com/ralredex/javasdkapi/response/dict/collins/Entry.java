/*
 * Holds one Collins entry, with sentences starting as an empty array rather than null.
 */
package com.ralredex.javasdkapi.response.dict.collins;

import lombok.Data;

@Data
public class Entry {
    String define;//	单词详细定义
    String trans;//	中文翻译
    String part;//	单词词性
    Text[] sentences = new Text[0];//	例句数组
}
