package com.ralredex.javasdkapi.response;

import com.ralredex.javasdkapi.response.dict.collins.Entry;
import com.ralredex.javasdkapi.response.dict.eemains.EeMeans;
import com.ralredex.javasdkapi.response.dict.industry.IndustryDict;

import lombok.Data;

/**
 * Not a BaseResponse: the client maps the whole reply body onto this class, so code, msg and data
 * keep the names they have in the JSON.
 */
@Data
public class DictSearchResponse {
    private Integer code;
    private String msg;
    /**
     * 单词的词典内容，查询失败时为空
     */
    private DictData data;

    @Data
    public static class DictData {
        Entry[] collins; // 柯林斯词典释义
        EeMeans[] ee_means; // 英英释义
        IndustryDict[] industry_means; // 行业释义
    }
}
