/*
 * Holds the paper check task's id, status, message and report download link.
 */
package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 论文检测报告查询结果
 */
@Data
public class DownloadPaperCheckResponse extends BaseResponse {
    private Integer taskId;
    private Integer status;
    private String msg;
    private String downloadUrl;
}
