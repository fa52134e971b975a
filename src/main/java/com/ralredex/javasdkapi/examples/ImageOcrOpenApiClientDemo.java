/*
 * Sends one image file with its source language through a client built once from the app
 * credentials, and logs the response as JSON. upload wraps the File and the language with the
 * request builder; no target language is set on this request.
 */
package com.ralredex.javasdkapi.examples;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.ImageOcrOpenApiClient;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.request.OcrUploadTransRequest;
import com.ralredex.javasdkapi.response.OcrImageUploadResponse;

import java.io.File;
import java.io.FileNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageOcrOpenApiClientDemo {

    private static final String uploadFilePath = "需要翻译的图片路径";

    //在这边替换成从申请平台上申请到的现有key
    private static final String appId =  "您的appId";

    //这边替换成从申请平台上申请到的sk
    private static final String privateKey = "您的privateKey";

    private static final String fromLan = "图片的原语言";

    private static final String docName = "你的文件全名名称";

    private static final Logger log = LoggerFactory.getLogger(ImageOcrOpenApiClientDemo.class);

    /**
     * Created during class initialization and used by every upload call.
     */
    private static ImageOcrOpenApiClient imageOcrOpenApiClient = new ImageOcrOpenApiClient(appId,privateKey);

    public static OcrImageUploadResponse upload(String filePath) throws FileNotFoundException {
        OcrUploadTransRequest ocrUploadTransRequest = new OcrUploadTransRequest.Builder()
                .setFile(new File(filePath))
                .setFrom(fromLan)
                .builder();

        return imageOcrOpenApiClient.excute(ocrUploadTransRequest);
    }

    public static void main(String[] args) throws JsonProcessingException, FileNotFoundException {
        OcrImageUploadResponse ocrImageUploadResponse = upload(uploadFilePath);
        // The serialized response is passed as the log message itself, with no placeholder.
        log.info(JsonUtil.objectMapper.writeValueAsString(ocrImageUploadResponse));
    }
}
