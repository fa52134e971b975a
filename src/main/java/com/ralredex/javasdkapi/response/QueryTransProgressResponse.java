/*
 * Both fields are ints, so they read 0 until set.
 */
package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 文档翻译或转换进度: status 313 进行中, 314 完成.
 */
@Data
public class QueryTransProgressResponse extends BaseResponse {
    private int tid;
    private int status;
}
