package com.ralredex.javasdkapi.response;

import lombok.Data;

/**
 * 文本翻译结果
 */
@Data
public class TextTransResponse extends BaseResponse {
    /**
     * 翻译后的文本
     */
    private String text;
}
