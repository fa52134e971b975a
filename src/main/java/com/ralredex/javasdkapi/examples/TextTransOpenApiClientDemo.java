/*
 * Translates one fixed text: main passes content to transText, which builds a TextTransRequest
 * with the configured source and target languages and sends it through the shared client's excute;
 * main then logs the response as JSON.
 */
package com.ralredex.javasdkapi.examples;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.TextTransOpenApiClient;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.request.TextTransRequest;
import com.ralredex.javasdkapi.response.TextTransResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextTransOpenApiClientDemo {

    private static final String appId = "您的appId";
    private static final String privateKey = "您的privateKey";
    // 文字的原语言
    private static final String fromLan = "文字的原语言";
    // 文字的目标语言
    private static final String toLan = "文字的目标语言";
    // 要翻译的文字内容
    private static final String content = "需要翻译的文字内容";

    /**
     * Created once from appId and privateKey when the class loads, and reused by every transText
     * call.
     */
    private static TextTransOpenApiClient textTransOpenApiClient = new TextTransOpenApiClient(appId, privateKey);
    private static final Logger log = LoggerFactory.getLogger(TextTransOpenApiClientDemo.class);

    // 文本的翻译
    public static TextTransResponse transText(String content) {

        // The content argument, not the field of the same name, is what gets translated; main
        // passes the field.
        TextTransRequest transRequest = new TextTransRequest.Builder().setText(content).setFrom(fromLan).setTo(toLan).builder();
        return textTransOpenApiClient.excute(transRequest);
    }

    public static void main(String[] args) throws JsonProcessingException {

        TextTransResponse response = transText(content);
        log.info("文本翻译结果{}", JsonUtil.objectMapper.writeValueAsString(response));
    }

}
