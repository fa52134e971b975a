/*
 * Groups meanings under one part of speech, and both fields start empty rather than null.
 */
package com.ralredex.javasdkapi.response.dict.eemains;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

@Data
@Slf4j
public class EeMeans {
    String part = ""; // 英语词性
    Means[] means = new Means[0]; // 义列表，元素是 Means
}
