/*
 * Runs a dictionary search. The request map gets the common parameters, is posted to
 * DICT_SEARCH_URL and logged, then the whole response body is deserialized directly into
 * DictSearchResponse. No ApiResponse wrapper or ApiCode mapping is applied after a successful
 * parse, so the returned object's fields come only from Jackson's mapping of the body. The method
 * throws nothing from parsing and reports that failure through the response's code and message.
 */
package com.ralredex.javasdkapi.clients;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.interfaces.CommonOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IDictSearchOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.common.UrlConstansts;
import com.ralredex.javasdkapi.request.DictSearchRequest;
import com.ralredex.javasdkapi.response.DictSearchResponse;
import com.ralredex.javasdkapi.utils.HttpClientUtil;
import com.ralredex.javasdkapi.utils.IHttpUtil;

import java.io.IOException;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DictSearchOpenApiClient extends CommonOpenApiClient implements IDictSearchOpenApiClient {

    private Logger log = LoggerFactory.getLogger(DictSearchOpenApiClient.class);

    /**
     * Only a two-argument constructor exists and the field has no setter, so searches always use
     * HttpClientUtil.DEFAULT.
     */
    private IHttpUtil httpUtil = HttpClientUtil.DEFAULT;

    public DictSearchOpenApiClient(String appId, String privateKey) {
        super(appId, privateKey);
    }

    @Override
    public DictSearchResponse excute(DictSearchRequest dictSearchRequest) {
        TreeMap<String, Object> treeMap = dictSearchRequest.transToMap();
        treeMap = this.generateCommonParameter(treeMap);
        DictSearchResponse dictSearchResponse = new DictSearchResponse();
        String urlResult = httpUtil.post(UrlConstansts.DICT_SEARCH_URL, treeMap);
        try {
            log.info("url: {}\n参数:{}\n结果{}",
                    UrlConstansts.DICT_SEARCH_URL,
                    JsonUtil.objectMapper.writeValueAsString(treeMap),
                    urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        try {
            // When readValue throws, the variable still holds the empty response created above,
            // which then receives the SYSTEM_ERROR code and message.
            dictSearchResponse = JsonUtil.objectMapper.readValue(urlResult, DictSearchResponse.class);
            return dictSearchResponse;
        } catch (IOException e) {
            e.printStackTrace();
            dictSearchResponse.setCode(ApiCode.SYSTEM_ERROR.getCode());
            dictSearchResponse.setMsg(ApiCode.SYSTEM_ERROR.getMessage());
        }
        return dictSearchResponse;
    }
}
