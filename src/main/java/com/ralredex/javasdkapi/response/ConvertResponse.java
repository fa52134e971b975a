/*
 * Holds the conversion task id; as an int it reads 0 unless set.
 */
package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 文档格式转换上传结果
 */
@Data
public class ConvertResponse extends BaseResponse {
    private int tid;
}
