/*
 * Submits documents for format conversion and passes progress queries and downloads on to a
 * DocTransOpenApiClient built from the same app id and key. excute(ConvertRequest) uploads a File
 * when the request has one and otherwise the bytes with a file name. Either way the request map is
 * signed through generateCommonParameter, posted to the convert URL and logged, and the raw reply
 * string comes back. excute then parses that reply into a ConvertResponse. A reply that cannot be
 * parsed becomes SYSTEM_ERROR.
 */
package com.ralredex.javasdkapi.clients;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.interfaces.CommonOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IDocConvertOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.common.UrlConstansts;
import com.ralredex.javasdkapi.request.ConvertRequest;
import com.ralredex.javasdkapi.request.DownloadFileRequest;
import com.ralredex.javasdkapi.request.QueryTransProgressRequest;
import com.ralredex.javasdkapi.response.ApiResponse;
import com.ralredex.javasdkapi.response.ConvertResponse;
import com.ralredex.javasdkapi.response.DownloadFileResponse;
import com.ralredex.javasdkapi.response.QueryTransProgressResponse;
import com.ralredex.javasdkapi.utils.HttpClientUtil;
import com.ralredex.javasdkapi.utils.IHttpUtil;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocConvertOpenApiClient extends CommonOpenApiClient implements IDocConvertOpenApiClient {

    /**
     * HTTP helper for the convert upload. The three-argument constructor replaces it, and its body
     * runs after every field initializer.
     */
    private IHttpUtil httpUtil = HttpClientUtil.DEFAULT;

    private Logger log = LoggerFactory.getLogger(DocConvertOpenApiClient.class);

    public DocConvertOpenApiClient(String appId, String privateKey) {
        super(appId, privateKey);
    }

    public DocConvertOpenApiClient(String appId, String privateKey, IHttpUtil httpUtil) {
        super(appId, privateKey);
        this.httpUtil = httpUtil;
    }

    /**
     * Field initializers run after super(appId, privateKey) returns, so getAppId() and
     * getPrivateKey() already hold the constructor values. The helper is built with the
     * two-argument constructor, so it keeps its own default HTTP helper even when one is passed to
     * this client.
     */
    private DocTransOpenApiClient docTransOpenApiClient = new DocTransOpenApiClient(getAppId(), getPrivateKey());

    @Override
    public ConvertResponse excute(ConvertRequest convertRequest) {
        String urlResult = "";
        // A File takes precedence. The byte path is used only when getFile() is null.
        if (convertRequest.getFile() != null) {
            urlResult = excuteFile(convertRequest);
        } else {
            urlResult = excuteBytes(convertRequest);
        }

        ConvertResponse convertResponse = new ConvertResponse();
        ApiResponse<Map<String, Integer>> baseResponse;
        try {
            // Parsed through the raw ApiResponse class, so the Map<String, Integer> type of the
            // data is not checked. The tid value is whatever Jackson produced for that JSON field.
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            convertResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            // The server code and message are always copied. The tid is added only when the code
            // maps to OK and the data holds a "tid" key.
            if (apiCode == ApiCode.OK && baseResponse.getData() != null && baseResponse.getData().containsKey("tid")) {
                convertResponse.setTid(baseResponse.getData().get("tid"));
            }
            return convertResponse;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when parsing throws, for example on the empty string a failed byte upload
        // returns.
        convertResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
        return convertResponse;
    }

    private String excuteFile(ConvertRequest convertRequest) {
        TreeMap<String, Object> treeMap = convertRequest.transToMap();
        //生成并添加签名参数
        treeMap = generateCommonParameter(treeMap);

        //调用接口
        String urlResult = httpUtil.post(UrlConstansts.CONVERT_DOC_URL, treeMap, convertRequest.getFile());

        //将file参数拿掉，并记录日志
        treeMap.remove("file");
        // The post has already run, so removing "file" only shapes the log output. A logging
        // failure is printed, and the reply is still returned.
        try {
            log.info("url: {}\n参数:{}\n结果{}", UrlConstansts.CONVERT_DOC_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return urlResult;

    }

    /**
     * Unlike excuteFile, this catches any exception from the post or the logging, and it removes
     * no "file" entry before logging.
     */
    private String excuteBytes(ConvertRequest convertRequest) {
        TreeMap<String, Object> treeMap = convertRequest.transToMap();
        //生成并添加签名参数
        treeMap = generateCommonParameter(treeMap);
        // Stays "" if the post throws, so excute fails to parse it and reports SYSTEM_ERROR.
        String urlResult = "";
        try {
            //调用接口
            urlResult = httpUtil.post(UrlConstansts.CONVERT_DOC_URL, treeMap, convertRequest.getFileBytes(), convertRequest.getFileName());
            //记录日志
            log.info("url: {}\n参数:{}\n结果{}", UrlConstansts.CONVERT_DOC_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlResult;
    }

    @Override
    public QueryTransProgressResponse excute(QueryTransProgressRequest queryTransProgressRequest) {
        //文档转化进度查询接口与文档翻译一致，这里直接调用文档翻译
        return docTransOpenApiClient.excute(queryTransProgressRequest);
    }

    /**
     * Downloads also go to the helper, which signs them with the same app id and key.
     */
    @Override
    public DownloadFileResponse excute(DownloadFileRequest downloadRequest) {
            return docTransOpenApiClient.excute(downloadRequest);
    }
}
