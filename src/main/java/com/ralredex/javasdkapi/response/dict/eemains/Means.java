/*
 * Holds one meaning text with example sentences that start as an empty array rather than null.
 */
package com.ralredex.javasdkapi.response.dict.eemains;

import com.ralredex.javasdkapi.response.dict.model.sentence.Sentence;

import lombok.Data;

@Data
public class Means {
	String word_mean; // 释义
	Sentence[] sentences = new Sentence[0]; // 例句
}
