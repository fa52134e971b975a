package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 图片翻译进度
 */
@Data
public class QueryTransImageProgressResponse extends BaseResponse {
    /**
     * 0-翻译成功 1-翻译中 -1-翻译失败
     */
    private Integer status;
}
