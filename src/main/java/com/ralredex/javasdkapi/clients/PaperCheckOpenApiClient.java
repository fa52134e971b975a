/*
 * Wraps the paper-check HTTP endpoints for document word-count detection, check-task submission
 * and result download. Each call turns its request into a sorted parameter map and passes it
 * through the inherited generateCommonParameter, built from the appId and privateKey given to the
 * constructor. It then posts the map through the IHttpUtil, logs the URL, parameters and raw body,
 * and parses the body as an ApiResponse. Parse failures do not throw: they set SYSTEM_ERROR on the
 * returned response object.
 */
package com.ralredex.javasdkapi.clients;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.interfaces.CommonOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IPaperCheckOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.common.UrlConstansts;
import com.ralredex.javasdkapi.request.DetectDocPageRequest;
import com.ralredex.javasdkapi.request.DownloadCheckSubmitRequest;
import com.ralredex.javasdkapi.request.PaperCheckSubmitRequest;
import com.ralredex.javasdkapi.response.ApiResponse;
import com.ralredex.javasdkapi.response.BaseResponse;
import com.ralredex.javasdkapi.response.DetectDocCharactersResponse;
import com.ralredex.javasdkapi.response.DownloadPaperCheckResponse;
import com.ralredex.javasdkapi.response.QueryTransProgressResponse;
import com.ralredex.javasdkapi.utils.HttpClientUtil;
import com.ralredex.javasdkapi.utils.IHttpUtil;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 论文查重Api客户端
 */
public class PaperCheckOpenApiClient extends CommonOpenApiClient implements IPaperCheckOpenApiClient {
    private Logger log = LoggerFactory.getLogger(PaperCheckOpenApiClient.class);
    /**
     * http工具类
     */
    private IHttpUtil httpUtil = HttpClientUtil.DEFAULT;

    /**
     * Uses the shared HttpClientUtil.DEFAULT for every request.
     */
    public PaperCheckOpenApiClient(String appId, String privateKey) {
        super(appId, privateKey);
    }

    /**
     * Replaces the default HTTP helper with the given one, which then serves all three endpoints.
     */
    public PaperCheckOpenApiClient(String appId, String privateKey, IHttpUtil httpUtil) {
        super(appId, privateKey);
        this.httpUtil = httpUtil;
    }

    /**
     * 文件字数检测执行
     *
     * @param detectDocPageRequest
     * @return
     */
    @Override
    public DetectDocCharactersResponse excute(DetectDocPageRequest detectDocPageRequest) {
        //1 执行请求
        String urlResult = "";
        // A File takes priority; only when it is null are the byte array and file name sent
        // instead.
        if (detectDocPageRequest.getFile() != null) {
            urlResult = excuteFile(detectDocPageRequest);
        } else {
            urlResult = excuteBytes(detectDocPageRequest);
        }

        //2 解析结果
        DetectDocCharactersResponse detectDocCharactersResponse = new DetectDocCharactersResponse();
        // Declared with Integer values, but the raw ApiResponse.class read gives the data map
        // whatever number types Jackson chose; intValue() below relies on them being Integer.
        ApiResponse<Map<String, Integer>> baseResponse = null;
        try {
            // When excuteBytes swallowed an IOException, urlResult is the empty string, so Jackson
            // throws here and the catch turns it into SYSTEM_ERROR.
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            // Code and message are copied before the data check, so server error codes reach the
            // caller even when no data is returned.
            detectDocCharactersResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            // taskId and characters are each optional; a missing key leaves that field at its
            // default.
            if (null != baseResponse.getData() && baseResponse.getData() instanceof Map) {
                if (baseResponse.getData().containsKey("taskId")) {
                    detectDocCharactersResponse.setTaskId(baseResponse.getData().get("taskId").intValue());
                }
                if (baseResponse.getData().containsKey("characters")) {
                    detectDocCharactersResponse.setCharacters(baseResponse.getData().get("characters").intValue());
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Overwrites any code already copied at the step above, so a partial parse is never
            // reported as success.
            detectDocCharactersResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
        }

        return detectDocCharactersResponse;
    }


    /**
     * 执行论文查重
     *
     * @param paperCheckSubmitRequest 论文查重请求
     * @return
     */
    @Override
    public BaseResponse excute(PaperCheckSubmitRequest paperCheckSubmitRequest) {
        //1 执行请求
        TreeMap<String, Object> treeMap = paperCheckSubmitRequest.transToMap();
        treeMap = generateCommonParameter(treeMap);
        // The declared return type is BaseResponse, and only code and message are ever set on this
        // object; the reply's data is not read.
        QueryTransProgressResponse response = new QueryTransProgressResponse();

        String urlResult = httpUtil.post(UrlConstansts.PAPER_CHECK_SUBMIT_URL, treeMap);
        // Logging is kept apart from parsing so that a parameter-serialisation failure cannot stop
        // the result from being returned.
        try {
            log.info("url: {}\n参数: {}\n 结果{}", UrlConstansts.PAPER_CHECK_SUBMIT_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        //2 提取结果
        ApiResponse<Map<String, Object>> baseResponse = null;
        try {
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            // Only the code and message of the submit reply are used; any task data in it is
            // dropped.
            response.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
        } catch (IOException e) {
            e.printStackTrace();
            response.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
            return response;
        }

        return response;
    }

    /**
     * 执行查询论文查重结果
     *
     * @param downloadCheckSubmitRequest
     * @return
     */
    @Override
    public DownloadPaperCheckResponse excute(DownloadCheckSubmitRequest downloadCheckSubmitRequest) {
        //1 执行请求
        TreeMap<String, Object> treeMap = downloadCheckSubmitRequest.transToMap();
        treeMap = generateCommonParameter(treeMap);
        DownloadPaperCheckResponse downloadPaperCheckResponse = new DownloadPaperCheckResponse();

        String urlResult = httpUtil.post(UrlConstansts.PAPER_CHECK_DOWNLOAD_URL, treeMap);
        try {
            log.info("url: {}\n参数: {}\n 结果{}", UrlConstansts.PAPER_CHECK_DOWNLOAD_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        //2 提取结果
        ApiResponse<Map<String, Object>> baseResponse = null;
        try {
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            downloadPaperCheckResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            // Values are cast directly, so a taskId or status must arrive as a JSON integer that
            // fits an Integer, and downloadUrl and msg must be JSON strings.
            if (null != baseResponse.getData() && baseResponse.getData() instanceof Map) {
                if (baseResponse.getData().containsKey("taskId")) {
                    downloadPaperCheckResponse.setTaskId((Integer) baseResponse.getData().get("taskId"));
                }
                if (baseResponse.getData().containsKey("downloadUrl")) {
                    downloadPaperCheckResponse.setDownloadUrl((String) baseResponse.getData().get("downloadUrl"));
                }
                if (baseResponse.getData().containsKey("status")) {
                    downloadPaperCheckResponse.setStatus((Integer) baseResponse.getData().get("status"));
                }
                // This msg comes from inside data and is stored separately from the top-level
                // message passed to setApiCode.
                if (baseResponse.getData().containsKey("msg")) {
                    downloadPaperCheckResponse.setMsg((String) baseResponse.getData().get("msg"));
                }
            }
            // Returning inside the try means the catch below is the only path that reports
            // SYSTEM_ERROR.
            return downloadPaperCheckResponse;
        } catch (IOException e) {
            e.printStackTrace();
            downloadPaperCheckResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
            return downloadPaperCheckResponse;
        }

    }


    /**
     * 执行文件字数检测请求
     *
     * @param detectDocPageRequest
     * @return
     */
    private String excuteFile(DetectDocPageRequest detectDocPageRequest) {
        TreeMap<String, Object> treeMap = detectDocPageRequest.transToMap();
        // Common parameters are added to the same map that is logged, so the log shows exactly
        // what was posted.
        treeMap = generateCommonParameter(treeMap);

        // Uploads the File along with the form parameters; the raw body is returned unparsed for
        // excute to interpret.
        String urlResult = httpUtil.post(UrlConstansts.PAPER_CHECK_DETECT_URL, treeMap, detectDocPageRequest.getFile());
        try {
            log.info("url: {}\n参数:{}\n结果{}", UrlConstansts.PAPER_CHECK_DETECT_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return urlResult;
    }

    /**
     * 执行文件字数检测请求
     *
     * @param detectDocPageRequest
     * @return
     */
    private String excuteBytes(DetectDocPageRequest detectDocPageRequest) {
        TreeMap<String, Object> treeMap = detectDocPageRequest.transToMap();
        treeMap = generateCommonParameter(treeMap);

        String urlResult = "";
        // An IOException from the byte upload is printed and swallowed, leaving urlResult as the
        // empty string for the caller's parse step to reject.
        try {
            urlResult = httpUtil.post(UrlConstansts.PAPER_CHECK_DETECT_URL, treeMap, detectDocPageRequest.getFileBytes(), detectDocPageRequest.getFileName());
            try {
                log.info("url: {}\n参数:{}\n结果{}", UrlConstansts.PAPER_CHECK_DETECT_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return urlResult;
    }
}
