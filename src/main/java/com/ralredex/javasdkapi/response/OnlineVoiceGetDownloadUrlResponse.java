/*
 * Holds one url, with its getter and setter generated by Lombok.
 */
package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 在线语音结果的下载链接
 */
@Data
public class OnlineVoiceGetDownloadUrlResponse extends BaseResponse {
    private String url;
}
