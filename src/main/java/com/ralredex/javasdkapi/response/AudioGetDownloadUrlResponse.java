/*
 * Lombok's @Data generates the getter and setter for the single url field.
 */
package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 语音转写结果的下载链接
 */
@Data
public class AudioGetDownloadUrlResponse extends BaseResponse {
    private String url;
}
