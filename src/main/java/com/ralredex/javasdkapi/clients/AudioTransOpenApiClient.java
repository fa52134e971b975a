/*
 * Handles three audio-translation calls: upload, progress query and download-URL lookup. Each
 * builds a parameter map from the request, adds the common parameters through
 * generateCommonParameter, posts it to its own UrlConstansts endpoint with the shared IHttpUtil,
 * logs the exchange and parses the body as an ApiResponse. Unlike the account client, the
 * response's code and message come straight from the server body before the code is mapped to
 * ApiCode. Any IOException while parsing leaves the response carrying SYSTEM_ERROR instead of
 * being thrown.
 */
package com.ralredex.javasdkapi.clients;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.interfaces.CommonOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IAudioTransOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.common.UrlConstansts;
import com.ralredex.javasdkapi.request.AudioGetDownloadUrlRequest;
import com.ralredex.javasdkapi.request.AudioQueryProgressRequest;
import com.ralredex.javasdkapi.request.AudioUploadTransRequest;
import com.ralredex.javasdkapi.response.ApiResponse;
import com.ralredex.javasdkapi.response.AudioGetDownloadUrlResponse;
import com.ralredex.javasdkapi.response.AudioQueryProcessResponse;
import com.ralredex.javasdkapi.response.AudioUploadTransResponse;
import com.ralredex.javasdkapi.utils.HttpClientUtil;
import com.ralredex.javasdkapi.utils.IHttpUtil;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioTransOpenApiClient extends CommonOpenApiClient implements IAudioTransOpenApiClient {
    /**
     * HttpClientUtil.DEFAULT unless the three-argument constructor supplies another IHttpUtil;
     * every request below goes through this one instance.
     */
    private IHttpUtil httpUtil = HttpClientUtil.DEFAULT;
    private Logger log = LoggerFactory.getLogger(AudioTransOpenApiClient.class);

    public AudioTransOpenApiClient(String appId, String privateKey) {
        super(appId, privateKey);
    }

    public AudioTransOpenApiClient(String appId, String privateKey, IHttpUtil iHttpUtil) {
        super(appId, privateKey);
        this.httpUtil = iHttpUtil;
    }


    @Override
    public AudioUploadTransResponse excute(AudioUploadTransRequest audioUploadTransRequest) {
        String urlResult = "";
        // A non-null File wins: fileBytes and fileName are read only when no File is set.
        if (audioUploadTransRequest.getFile() != null) {
            urlResult = excuteFile(audioUploadTransRequest);
        } else {
            urlResult = excuteBytes(audioUploadTransRequest);
        }
        AudioUploadTransResponse uploadResponse = new AudioUploadTransResponse();
        try {
            // If excuteBytes failed it returns the empty string, on which Jackson's readValue
            // throws, so that path also ends in SYSTEM_ERROR.
            ApiResponse<Integer> baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            uploadResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            // Only ApiCode.OK stores the record id here. OK2 keeps the server's code and message
            // but leaves recordId unset, unlike the query and download-URL methods, which accept
            // both.
            if (apiCode == ApiCode.OK) {
                if (null != baseResponse.getData()) {
                    uploadResponse.setRecordId(baseResponse.getData());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            uploadResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
        }
        return uploadResponse;
    }

    private String excuteFile(AudioUploadTransRequest audioUploadTransRequest) {
        TreeMap<String, Object> treeMap = audioUploadTransRequest.transToMap();
        treeMap = this.generateCommonParameter(treeMap);
        // This post overload throws no checked IOException, since none is caught or declared,
        // unlike the byte-array overload used by excuteBytes.
        String urlResult = httpUtil.post(UrlConstansts.AUDIO_UPLOAD_URL,
                treeMap, audioUploadTransRequest.getFile());
        // Drops any file entry from the map after sending so it is not serialized into the log
        // line; removing an absent key has no effect.
        treeMap.remove("file");
        try {
            log.info("url: {}\n参数:{}\n结果{}",
                    UrlConstansts.AUDIO_UPLOAD_URL,
                    JsonUtil.objectMapper.writeValueAsString(treeMap),
                    urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return urlResult;
    }

    private String excuteBytes(AudioUploadTransRequest audioUploadTransRequest) {
        TreeMap<String, Object> treeMap = audioUploadTransRequest.transToMap();
        treeMap = this.generateCommonParameter(treeMap);
        String urlResult = "";
        try {
            // The file bytes and name travel separately from the map, and the map is logged
            // unchanged. An IOException from the post is printed, and the method then returns the
            // empty string set above.
            urlResult = httpUtil.post(UrlConstansts.AUDIO_UPLOAD_URL,
                    treeMap, audioUploadTransRequest.getFileBytes(), audioUploadTransRequest.getFileName());
            try {
                log.info("url: {}\n参数:{}\n结果{}",
                        UrlConstansts.AUDIO_UPLOAD_URL,
                        JsonUtil.objectMapper.writeValueAsString(treeMap),
                        urlResult);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return urlResult;
    }

    @Override
    public AudioQueryProcessResponse excute(AudioQueryProgressRequest audioQueryProgressRequest) {
        TreeMap<String, Object> treeMap = audioQueryProgressRequest.transToMap();
        treeMap = this.generateCommonParameter(treeMap);
        AudioQueryProcessResponse transProgressResponse = new AudioQueryProcessResponse();
        String urlResult = httpUtil.post(UrlConstansts.AUDIO_QUERY_PROCESS_URL, treeMap);
        try {
            log.info("url: {}\n参数: {}\n 结果{}",
                    UrlConstansts.AUDIO_QUERY_PROCESS_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        ApiResponse<Map<String, Object>> baseResponse = null;
        try {
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            transProgressResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            // Both success codes fill percent and status; a data map with neither key leaves both
            // unset.
            if (apiCode == ApiCode.OK || apiCode == ApiCode.OK2) {
                Map<String, Object> data = baseResponse.getData();
                if (data == null || data.size() == 0) {
                    return transProgressResponse;
                }
                if (data.containsKey("percent")) {
                    // Values are converted with toString, so a numeric percent such as 50 in the
                    // body becomes the string "50".
                    transProgressResponse.setPercent(data.get("percent").toString());
                }
                if (data.containsKey("status")) {
                    transProgressResponse.setStatus(data.get("status").toString());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            transProgressResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
        }
        return transProgressResponse;
    }

    @Override
    public AudioGetDownloadUrlResponse excute(AudioGetDownloadUrlRequest audioGetDownloadUrlRequest) {
        TreeMap<String, Object> treeMap = audioGetDownloadUrlRequest.transToMap();
        treeMap = this.generateCommonParameter(treeMap);
        AudioGetDownloadUrlResponse downloadUrlResponse = new AudioGetDownloadUrlResponse();
        String urlResult = httpUtil.post(UrlConstansts.AUDIO_GET_DOWNLOAD_URL, treeMap);
        try {
            log.info("url: {}\n参数: {}\n 结果{}",
                    UrlConstansts.AUDIO_GET_DOWNLOAD_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        ApiResponse<String> baseResponse = null;
        try {
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            downloadUrlResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            // The data field is stored as the URL as-is. On any other code, url is never set and
            // only the server's code and message remain.
            if (apiCode == ApiCode.OK || apiCode == ApiCode.OK2) {
                downloadUrlResponse.setUrl(baseResponse.getData());
            }
        } catch (IOException e) {
            e.printStackTrace();
            downloadUrlResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
        }
        return downloadUrlResponse;
    }
}
