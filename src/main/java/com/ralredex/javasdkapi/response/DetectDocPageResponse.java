package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 文档检测页数结果; both stay null when the detection failed.
 */
@Data
public class DetectDocPageResponse extends BaseResponse {
    private Integer tid;
    /**
     * 检测到的页数
     */
    private Integer pageCount;
}
