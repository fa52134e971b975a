package com.ralredex.javasdkapi.response;

import java.util.List;

import lombok.Data;

/**
 * 图片OCR结果
 */
@Data
public class OcrImageUploadResponse extends BaseResponse {
    /**
     * 识别出的行数
     */
    private Integer wordsResultNum;
    /**
     * 识别出的行，每个元素为服务返回的对象
     */
    private List wordsResult;
}
