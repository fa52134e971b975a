package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 图片翻译上传结果; a failed upload keeps tid 0.
 */
@Data
public class UploadTransImageResponse extends BaseResponse {
    private int tid;
}
