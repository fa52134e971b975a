package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 文档上传翻译结果; a failed upload keeps tid 0.
 */
@Data
public class UploadTransResponse extends BaseResponse {
    private int tid;
}
