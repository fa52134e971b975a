/*
 * Sends the content constant as the word of a dictionary search request through a client built
 * once from the app credentials, and logs the response as JSON. dictSearch only wraps its argument
 * with the request builder and returns what excute returns.
 */
package com.ralredex.javasdkapi.examples;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.DictSearchOpenApiClient;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.request.DictSearchRequest;
import com.ralredex.javasdkapi.response.DictSearchResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DictSearchOpenApiClientDemo {

    //在这边替换成从申请平台上申请到的现有key
    private static final String appId =  "您的appId";

    //这边替换成从申请平台上申请到的sk
    private static final String privateKey = "您的privateKey";

    private static final String content = "需要搜索的文字内容";

    /**
     * Created once during class initialization and used by every dictSearch call.
     */
    private static DictSearchOpenApiClient dictSearchOpenApiClient = new DictSearchOpenApiClient(appId,privateKey);

    private static final Logger log = LoggerFactory.getLogger(DictSearchOpenApiClientDemo.class);

    public static DictSearchResponse dictSearch(String word){
        DictSearchRequest dictRequest = new DictSearchRequest.Builder()
                .setWord(word)
                .builder();
        return dictSearchOpenApiClient.excute(dictRequest);
    }

    public static void main(String[] args) throws JsonProcessingException {
        DictSearchResponse response = dictSearch(content);
        // JSON serialization can throw JsonProcessingException, which main declares.
        log.info("词库搜索结果{}",JsonUtil.objectMapper.writeValueAsString(response));
    }
}
