/*
 * Fetches account information. The request's parameter map is extended by generateCommonParameter,
 * posted to GET_ACCOUNT_URL through an IHttpUtil, logged, then parsed as an ApiResponse. The
 * numeric code is mapped to an ApiCode. On OK or OK2, deductType and balance are copied from the
 * data map into GetAccountResponse. Parse failures become SYSTEM_ERROR rather than exceptions.
 */
package com.ralredex.javasdkapi.clients;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.interfaces.CommonOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IAccountApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.common.UrlConstansts;
import com.ralredex.javasdkapi.request.GetAccountRequest;
import com.ralredex.javasdkapi.response.ApiResponse;
import com.ralredex.javasdkapi.response.GetAccountResponse;
import com.ralredex.javasdkapi.utils.HttpClientUtil;
import com.ralredex.javasdkapi.utils.IHttpUtil;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountsOpenApiClient extends CommonOpenApiClient implements IAccountApiClient {

    private Logger log = LoggerFactory.getLogger(AccountsOpenApiClient.class);

    /**
     * Defaults to HttpClientUtil.DEFAULT; only the three-argument constructor replaces it, which
     * lets a different IHttpUtil carry the request.
     */
    private IHttpUtil httpUtil = HttpClientUtil.DEFAULT;

    public AccountsOpenApiClient(String appId, String privateKey) {
        super(appId, privateKey);
    }

    public AccountsOpenApiClient(String appId, String privateKey, IHttpUtil iHttpUtil) {
        super(appId, privateKey);
        this.httpUtil = iHttpUtil;
    }

    @Override
    public GetAccountResponse excute(GetAccountRequest getAccountRequest) {
        TreeMap<String, Object> treeMap = getAccountRequest.transToMap();
        treeMap = this.generateCommonParameter(treeMap);
        String urlResult = httpUtil.post(UrlConstansts.GET_ACCOUNT_URL, treeMap);
        GetAccountResponse getAccountResponse = new GetAccountResponse();
        // Logging comes after the post, so the logged map is the one that was sent. A
        // serialization failure here is printed and the call carries on.
        try {
            log.info("url: {}\n参数:{}\n结果{}",
                    UrlConstansts.GET_ACCOUNT_URL,
                    JsonUtil.objectMapper.writeValueAsString(treeMap),
                    urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        try {
            ApiResponse<Map<String, Integer>> baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            // The code and message stored are the ApiCode enum's own, not the msg text from the
            // server body, unlike the audio client.
            getAccountResponse.setApiCode(apiCode.getCode(), apiCode.getMessage());
            if (apiCode != ApiCode.OK && apiCode != ApiCode.OK2) {
                return getAccountResponse;
            }
            Map<String, Integer> data = baseResponse.getData();
            // A success with no data still returns the success code, with deductType and balance
            // left at whatever GetAccountResponse starts with.
            if (data == null || data.size() == 0) {
                return getAccountResponse;
            }
            if (data.containsKey("deductType")) {
                getAccountResponse.setDeductType(data.get("deductType"));
            }
            if (data.containsKey("balance")) {
                getAccountResponse.setBalance(data.get("balance"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getAccountResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
            return getAccountResponse;
        }
        return getAccountResponse;
    }
}
