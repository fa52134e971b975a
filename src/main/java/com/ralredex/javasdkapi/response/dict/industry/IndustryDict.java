/*
 * Pairs an industry name with its meanings; Lombok adds accessors and a logger, and both fields
 * start null.
 */
package com.ralredex.javasdkapi.response.dict.industry;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

@Data
@Slf4j
public class IndustryDict {
    String industry;   //行业名称
    String[] means;     //行业释义
}
