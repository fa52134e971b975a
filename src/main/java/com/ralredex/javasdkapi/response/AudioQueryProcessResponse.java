/*
 * Holds percent and status as strings, with accessors generated by Lombok.
 */
package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 语音转写进度; status "8" means done.
 */
@Data
public class AudioQueryProcessResponse extends BaseResponse {
    private String percent;
    private String status;
}
