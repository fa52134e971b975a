package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 语音转写上传结果; a failed upload keeps recordId 0.
 */
@Data
public class AudioUploadTransResponse extends BaseResponse {
    private int recordId;
}
