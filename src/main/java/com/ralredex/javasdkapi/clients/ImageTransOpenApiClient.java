/*
 * Calls the image translation service over HTTP: it uploads an image from a File or from bytes,
 * polls translation progress and downloads the result. Each call builds a sorted map from the
 * request's transToMap, passes it through the inherited generateCommonParameter and posts the
 * result with the configured IHttpUtil. Upload and progress calls then log the URL, the parameters
 * and the raw reply, and map the JSON ApiResponse onto a typed response. When that reply parses,
 * the response carries the server's code and message, and payload fields are copied only when the
 * code is OK or OK2. When it does not parse, the code is SYSTEM_ERROR. The download path instead
 * sets OK itself when image bytes arrive.
 */
package com.ralredex.javasdkapi.clients;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.interfaces.CommonOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IImageTransOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.common.UrlConstansts;
import com.ralredex.javasdkapi.request.DownloadImageRequest;
import com.ralredex.javasdkapi.request.QueryTransImageProgressRequest;
import com.ralredex.javasdkapi.request.UploadTransImageRequest;
import com.ralredex.javasdkapi.response.ApiResponse;
import com.ralredex.javasdkapi.response.DownloadImageResponse;
import com.ralredex.javasdkapi.response.QueryTransImageProgressResponse;
import com.ralredex.javasdkapi.response.UploadTransImageResponse;
import com.ralredex.javasdkapi.utils.HttpClientUtil;
import com.ralredex.javasdkapi.utils.IHttpUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 图片翻译客户端实现
 *
 */
public class ImageTransOpenApiClient extends CommonOpenApiClient implements IImageTransOpenApiClient {

    /**
     * Shared default HTTP helper; the three-argument constructor replaces it for this instance,
     * and every request from this client goes through it.
     */
    private IHttpUtil httpUtil = HttpClientUtil.DEFAULT;

    private Logger log = LoggerFactory.getLogger(ImageTransOpenApiClient.class);


    public ImageTransOpenApiClient(String appId, String privateKey) {
        super(appId, privateKey);
    }

    public ImageTransOpenApiClient(String appId, String privateKey, IHttpUtil httpUtil) {
        super(appId, privateKey);
        this.httpUtil = httpUtil;
    }


    @Override
    public UploadTransImageResponse excute(UploadTransImageRequest uploadTransImageRequest) {


        String urlResult = "";
        // A non-null File takes precedence, and only when it is null are the byte array and the
        // file name sent instead.
        if (uploadTransImageRequest.getFile() != null) {
            urlResult = excuteFile(uploadTransImageRequest);
        } else {
            urlResult = excuteBytes(uploadTransImageRequest);
        }


        UploadTransImageResponse translateImageResponse = new UploadTransImageResponse();

        try {
            // Reading into the raw ApiResponse class makes data a generic JSON map. An empty
            // urlResult, as a failed byte upload leaves behind, fails to parse here and ends in
            // SYSTEM_ERROR below.
            ApiResponse<Map<String, Integer>> baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            // The server's code and message are stored even when they are not success codes, so
            // callers see the reported failure and not a generic one.
            translateImageResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            if (apiCode == ApiCode.OK || apiCode == ApiCode.OK2) {
                // The task id may arrive under tid or under taskId, and tid wins when both are
                // present. If neither is present, the tid stays unset while the code still reports
                // success.
                if (baseResponse.getData() != null && baseResponse.getData().containsKey("tid")) {
                    translateImageResponse.setTid(baseResponse.getData().get("tid"));
                } else if (baseResponse.getData() != null && baseResponse.getData().containsKey("taskId")) {
                    translateImageResponse.setTid(baseResponse.getData().get("taskId"));
                }
            }

            return translateImageResponse;

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when readValue throws IOException, before any code was set above.
        translateImageResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
        return translateImageResponse;
    }

    private String excuteFile(UploadTransImageRequest uploadTransImageRequest) {
        // The map that generateCommonParameter returns, not the original request map, is the one
        // posted.
        TreeMap<String, Object> treeMap = uploadTransImageRequest.transToMap();
        treeMap = generateCommonParameter(treeMap);


        // The File enters the map only after the common parameters are generated and only for the
        // post call. It is removed before logging, so it never appears in the logged JSON.
        treeMap.put("file", uploadTransImageRequest.getFile());
        String urlResult = httpUtil.post(UrlConstansts.IMAGE_UPLOAD_URL, treeMap, uploadTransImageRequest.getFile());
        treeMap.remove("file");
        try {
            log.info("url: {}\n参数:{}\n结果{}",
                    UrlConstansts.IMAGE_UPLOAD_URL
                    , JsonUtil.objectMapper.writeValueAsString(treeMap)
                    , urlResult
            );
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return urlResult;
    }

    private String excuteBytes(UploadTransImageRequest uploadTransImageRequest) {
        TreeMap<String, Object> treeMap = uploadTransImageRequest.transToMap();
        treeMap = generateCommonParameter(treeMap);
        String urlResult = "";
        try {
            // An exception from the post leaves urlResult as the empty string. An exception thrown
            // while logging keeps the reply that was already received.
            urlResult = httpUtil.post(UrlConstansts.IMAGE_UPLOAD_URL, treeMap, uploadTransImageRequest.getFileBytes(), uploadTransImageRequest.getFileName());
            log.info("url: {}\n参数:{}\n结果{}",
                    UrlConstansts.IMAGE_UPLOAD_URL
                    , JsonUtil.objectMapper.writeValueAsString(treeMap)
                    , urlResult
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlResult;
    }

    @Override
    public QueryTransImageProgressResponse excute(QueryTransImageProgressRequest queryTransImageProgressRequest) {
        TreeMap<String, Object> treeMap = queryTransImageProgressRequest.transToMap();
        treeMap = generateCommonParameter(treeMap);

        QueryTransImageProgressResponse queryTransImageProgressResponse = new QueryTransImageProgressResponse();
        String urlResult = httpUtil.post(UrlConstansts.IMAGE_TRANS_PROGRES_URL, treeMap);
        try {
            log.info("url: {}\n参数:{}\n结果{}",
                    UrlConstansts.IMAGE_TRANS_PROGRES_URL
                    , JsonUtil.objectMapper.writeValueAsString(treeMap)
                    , urlResult
            );
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        ApiResponse<Map<String, Object>> baseResponse = null;
        try {
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            queryTransImageProgressResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            if (apiCode == ApiCode.OK || apiCode == ApiCode.OK2) {
                Map<String, Object> data = baseResponse.getData();
                if (data != null && data.size() != 0) {
                    // BeanUtils.populate copies each data entry onto the response property with
                    // the same name and converts the value to that property's type. A null or
                    // empty map skips this step, and only the code and message remain.
                    BeanUtils.populate(queryTransImageProgressResponse, data);
                }
            }
            return queryTransImageProgressResponse;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Parse errors and reflection errors from populate both end here, and SYSTEM_ERROR
        // overwrites any server code set above.
        queryTransImageProgressResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(),
                ApiCode.SYSTEM_ERROR.getMessage());
        return queryTransImageProgressResponse;
    }

    /**
     * Success is judged by a non-empty byte body, not by a code, and OK is then set directly. An
     * empty or missing byte body means the reply is read as JSON for its code and message; if that
     * is missing (a failed download) or does not parse, the result is SYSTEM_ERROR.
     */
    @Override
    public DownloadImageResponse excute(DownloadImageRequest downloadImageRequest) {
        TreeMap<String, Object> treeMap = downloadImageRequest.transToMap();
        treeMap = generateCommonParameter(treeMap);
        // The helper returns both a raw byte array and a text body, so one call serves both the
        // image case and the error JSON case.
        IHttpUtil.HttpFileResponse res = httpUtil.formResponseStream(UrlConstansts.IMAGE_DOWNDLOAD__URL, treeMap);
        DownloadImageResponse downloadImageResponse = new DownloadImageResponse();
        // Any non-empty byte array is taken as the image, whatever the text body holds.
        if (res.getBytes() != null && res.getBytes().length > 0) {
            downloadImageResponse.setBytes(res.getBytes());
            downloadImageResponse.setApiCode(ApiCode.OK.getCode(), ApiCode.OK.getMessage());
            return downloadImageResponse;
        } else {
            ApiResponse baseResponse = null;
            try {
                // defaultString turns a null body into an empty string, so a missing body goes
                // down the IOException path below.
                baseResponse = JsonUtil.objectMapper.readValue(StringUtils.defaultString(res.getBody()), ApiResponse.class);
                downloadImageResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
                return downloadImageResponse;
            } catch (IOException e) {
                e.printStackTrace();
            }
            downloadImageResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
            return downloadImageResponse;
        }
    }
}
