/*
 * Holds the image bytes; Lombok's @Data generates the getter and setter.
 */
package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 翻译后图片的字节
 */
@Data
public class DownloadImageResponse extends BaseResponse {
    private byte[] bytes;
}
