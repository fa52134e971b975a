/*
 * Uploads an image for OCR and returns the recognised text. excute(OcrUploadTransRequest) sends a
 * File when the request has one and otherwise the bytes with a file name. Both helpers sign the
 * request map, post it to the OCR URL, log it and return the raw reply. On an OK code, excute
 * copies the word count and the list of word results from the reply data into an
 * OcrImageUploadResponse. Any exception while parsing or copying becomes SYSTEM_ERROR.
 */
package com.ralredex.javasdkapi.clients;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.interfaces.CommonOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IImageOcrOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.common.UrlConstansts;
import com.ralredex.javasdkapi.request.OcrUploadTransRequest;
import com.ralredex.javasdkapi.response.ApiResponse;
import com.ralredex.javasdkapi.response.OcrImageUploadResponse;
import com.ralredex.javasdkapi.utils.HttpClientUtil;
import com.ralredex.javasdkapi.utils.IHttpUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageOcrOpenApiClient extends CommonOpenApiClient implements IImageOcrOpenApiClient {

    private Logger log = LoggerFactory.getLogger(ImageOcrOpenApiClient.class);

    /**
     * Default HTTP helper. The three-argument constructor replaces it.
     */
    private IHttpUtil httpUtil = HttpClientUtil.DEFAULT;

    public ImageOcrOpenApiClient(String appId, String privateKey) {
        super(appId, privateKey);
    }

    public ImageOcrOpenApiClient(String appId, String privateKey, IHttpUtil httpUtil) {
        super(appId, privateKey);
        this.httpUtil = httpUtil;
    }

    @Override
    public OcrImageUploadResponse excute(OcrUploadTransRequest ocrUploadTransRequest) {
        String urlResult = "";
        if (ocrUploadTransRequest.getFile() != null) {
            urlResult = excuteFile(ocrUploadTransRequest);
        } else {
            urlResult = excuteBytes(ocrUploadTransRequest);
        }
        OcrImageUploadResponse uploadResponse = new OcrImageUploadResponse();
        ApiResponse<Map<String, Object>> baseResponse;
        try {
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            uploadResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            // Each field is copied only when its key exists with a non-null value, so a reply
            // missing one still gives the other.
            if (apiCode == ApiCode.OK && null != baseResponse.getData()) {
                if (baseResponse.getData().containsKey("words_result_num")) {
                    Object wordsResultNum = baseResponse.getData().get("words_result_num");
                    if (wordsResultNum != null) {
                        // The cast expects Jackson's Integer. Any other number type throws
                        // ClassCastException, which the Exception handler turns into SYSTEM_ERROR.
                        uploadResponse.setWordsResultNum((Integer) wordsResultNum);
                    }
                }
                if (baseResponse.getData().containsKey("words_result")) {
                    Object wordsResult = baseResponse.getData().get("words_result");
                    if (wordsResult != null) {
                        // Raw List cast: the element type is whatever Jackson built from the JSON
                        // array, and it is not checked here.
                        uploadResponse.setWordsResult((List) wordsResult);
                    }
                }
            }
            return uploadResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(),
                ApiCode.SYSTEM_ERROR.getMessage());

        return uploadResponse;
    }

    private String excuteFile(OcrUploadTransRequest ocrUploadTransRequest) {
        TreeMap<String, Object> treeMap = ocrUploadTransRequest.transToMap();
        treeMap = generateCommonParameter(treeMap);
        // The File is added after generateCommonParameter has run, so the signing step does not
        // see it. It is removed again before logging.
        treeMap.put("file", ocrUploadTransRequest.getFile());
        //调用接口
        String urlResult = httpUtil.post(UrlConstansts.OCR_UPLOAD_URL, treeMap, ocrUploadTransRequest.getFile());
        //记录日志
        treeMap.remove("file");
        try {
            log.info("url: {}\n参数:{}\n结果{}", UrlConstansts.OCR_UPLOAD_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return urlResult;
    }

    /**
     * Unlike excuteFile, no "file" entry is added or removed. A failed post leaves urlResult "",
     * which excute reports as SYSTEM_ERROR. A logging failure after a good post still returns the
     * reply.
     */
    private String excuteBytes(OcrUploadTransRequest ocrUploadTransRequest) {
        TreeMap<String, Object> treeMap = ocrUploadTransRequest.transToMap();
        //生成并添加签名参数
        treeMap = generateCommonParameter(treeMap);
        String urlResult = "";
        try {
            //调用接口
            urlResult = httpUtil.post(UrlConstansts.OCR_UPLOAD_URL, treeMap, ocrUploadTransRequest.getFileBytes(), ocrUploadTransRequest.getFileName());
            //记录日志
            log.info("url: {}\n参数:{}\n结果{}", UrlConstansts.OCR_UPLOAD_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlResult;
    }
}
