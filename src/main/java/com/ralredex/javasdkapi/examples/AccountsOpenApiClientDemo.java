/*
 * Builds one account-information request from a type code, sends it through a client created once
 * from the app credentials, and logs the response serialized as JSON. main passes the fixed type
 * constant to getAccount, which wraps it with the request builder and returns whatever the
 * client's excute call yields.
 */
package com.ralredex.javasdkapi.examples;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.AccountsOpenApiClient;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.request.GetAccountRequest;
import com.ralredex.javasdkapi.response.GetAccountResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountsOpenApiClientDemo {

    //在这边替换成从申请平台上申请到的现有key
    private static final String appId =  "您的appId";

    //这边替换成从申请平台上申请到的sk
    private static final String privateKey = "您的privateKey";

    /**
     * Type code that main sends. getAccount accepts any Integer, so another code can be tried by
     * changing this value alone.
     */
    private static final Integer type = 2;

    private static final Logger log = LoggerFactory.getLogger(AccountsOpenApiClientDemo.class);

    /**
     * Built once when the class is initialized and shared by every getAccount call.
     */
    private static AccountsOpenApiClient accountsOpenApiClient = new AccountsOpenApiClient(appId,privateKey);

    public static GetAccountResponse getAccount(Integer type){
        GetAccountRequest getAccountRequest = new GetAccountRequest.Builder()
                .setType(type)
                .builder();

        return accountsOpenApiClient.excute(getAccountRequest);
    }

    public static void main(String[] args) throws JsonProcessingException {
        GetAccountResponse getAccountResponse = getAccount(type);
        // writeValueAsString can throw JsonProcessingException, which is why main declares it.
        log.info("获取账号信息{}", JsonUtil.objectMapper.writeValueAsString(getAccountResponse));
    }
}
