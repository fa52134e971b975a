/*
 * Calls the online voice translation service: one request obtains a connection id and a record id,
 * another obtains a download URL, and a helper turns a connection id into a WebSocket URL carrying
 * the common parameters. The two HTTP calls share one sequence: request map,
 * generateCommonParameter, a post through IHttpUtil, logging, then parsing of the JSON
 * ApiResponse. Data is copied only for the OK or OK2 codes, and a reply that does not parse yields
 * SYSTEM_ERROR.
 */
package com.ralredex.javasdkapi.clients;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.interfaces.CommonOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IOnlineVoiceTransOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.common.UrlConstansts;
import com.ralredex.javasdkapi.request.OnlineVoiceGetConnecionIdRequest;
import com.ralredex.javasdkapi.request.OnlineVoiceGetDownloadUrlRequest;
import com.ralredex.javasdkapi.response.ApiResponse;
import com.ralredex.javasdkapi.response.OnlineVoiceGetConnectionIdResponse;
import com.ralredex.javasdkapi.response.OnlineVoiceGetDownloadUrlResponse;
import com.ralredex.javasdkapi.utils.HttpClientUtil;
import com.ralredex.javasdkapi.utils.IHttpUtil;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 在线语音客户端实现
 *
 */
public class OnlineVoiceTransOpenApiClient extends CommonOpenApiClient implements IOnlineVoiceTransOpenApiClient {

    private Logger log = LoggerFactory.getLogger(OnlineVoiceTransOpenApiClient.class);


    /**
     * Defaults to the shared HttpClientUtil.DEFAULT, and the three-argument constructor replaces
     * it for this instance.
     */
    private IHttpUtil httpUtil = HttpClientUtil.DEFAULT;


    public OnlineVoiceTransOpenApiClient(String appId, String privateKey) {
        super(appId, privateKey);
    }

    public OnlineVoiceTransOpenApiClient(String appId, String privateKey, IHttpUtil httpUtil) {
        super(appId, privateKey);
        this.httpUtil = httpUtil;
    }


    @Override
    public OnlineVoiceGetDownloadUrlResponse excute(OnlineVoiceGetDownloadUrlRequest onlineVoiceGetDownloadUrlRequest) {
        TreeMap<String, Object> treeMap = onlineVoiceGetDownloadUrlRequest.transToMap();
        treeMap = generateCommonParameter(treeMap);

        OnlineVoiceGetDownloadUrlResponse downloadUrlResponse = new OnlineVoiceGetDownloadUrlResponse();
        String urlResult = httpUtil.post(UrlConstansts.ONLINE_VOICE_GET_DOWNLOAD_URL, treeMap);
        try {
            log.info("url: {}\n参数: {}\n 结果{}",
                    UrlConstansts.ONLINE_VOICE_GET_DOWNLOAD_URL
                    , JsonUtil.objectMapper.writeValueAsString(treeMap)
                    , urlResult
            );
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        ApiResponse<String> baseResponse = null;
        try {
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            // The code and message are stored before the success check, so a failing reply keeps
            // the server's own reason.
            downloadUrlResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            if (apiCode == ApiCode.OK || apiCode == ApiCode.OK2) {

                // Here data is the download URL itself, sent as a plain JSON string and not as an
                // object.
                downloadUrlResponse.setUrl(baseResponse.getData());
            }
            return downloadUrlResponse;
        } catch (IOException e) {
            e.printStackTrace();
        }
        downloadUrlResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
        return downloadUrlResponse;

    }

    @Override
    public String getConnectionWebSocketUrl(String connectionId) {
        // A null or empty id returns null, so no URL is built without an id.
        if (StringUtils.isEmpty(connectionId)) {
            return null;
        }

        // Starts from an empty map, so the URL carries only the common parameters, in TreeMap key
        // order.
        TreeMap<String, Object> webMap = new TreeMap<>();
        webMap = generateCommonParameter(webMap);

        StringBuilder wsUrl = new StringBuilder(UrlConstansts.ONLINE_VOICE_WS_URL + connectionId);

        for (Map.Entry<String, Object> entry : webMap.entrySet()) {
            wsUrl.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }

        // Every pair was prefixed with &, and replaceFirst turns the first & in the whole string
        // into ?. For example, base plus id X with parameters {a=1, b=2} gives X&a=1&b=2, which
        // becomes X?a=1&b=2.
        return wsUrl.toString().replaceFirst("&", "?");
    }


    @Override
    public OnlineVoiceGetConnectionIdResponse excute(OnlineVoiceGetConnecionIdRequest onlineVoiceGetConnecionIdRequest) {
        TreeMap<String, Object> treeMap = onlineVoiceGetConnecionIdRequest.transToMap();
        treeMap = generateCommonParameter(treeMap);

        OnlineVoiceGetConnectionIdResponse onlineVoiceGetConnectionIdResponse = new OnlineVoiceGetConnectionIdResponse();
        String urlResult = httpUtil.post(UrlConstansts.ONLINE_VOICE_GET_CONNECTIONID_URL, treeMap);

        try {
            log.info("url: {}\n参数: {}\n 结果{}",
                    UrlConstansts.ONLINE_VOICE_GET_CONNECTIONID_URL
                    , JsonUtil.objectMapper.writeValueAsString(treeMap)
                    , urlResult
            );
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        ApiResponse<Map<String, Object>> baseResponse = null;
        try {
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            onlineVoiceGetConnectionIdResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            if (apiCode == ApiCode.OK || apiCode == ApiCode.OK2) {
                Map<String, Object> data = baseResponse.getData();
                // A success reply with null or empty data returns early, leaving both connectionId
                // and recordId unset.
                if (data == null || data.size() == 0) {
                    return onlineVoiceGetConnectionIdResponse;
                }
                if (data.containsKey("connectionId")) {
                    onlineVoiceGetConnectionIdResponse.setConnectionId(data.get("connectionId").toString());

                }
                if (data.containsKey("recordId")) {
                    // Jackson may yield the recordId as a number or as text. Passing it through
                    // toString lets parseInt handle both, so 42 and "42" both give 42.
                    onlineVoiceGetConnectionIdResponse.setRecordId(Integer.parseInt(data.get("recordId").toString()));
                }
            }
            return onlineVoiceGetConnectionIdResponse;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when readValue throws IOException, and SYSTEM_ERROR then replaces any code
        // set earlier.
        onlineVoiceGetConnectionIdResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
        return onlineVoiceGetConnectionIdResponse;

    }


}
