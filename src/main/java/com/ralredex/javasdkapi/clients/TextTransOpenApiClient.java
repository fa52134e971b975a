/*
 * Sends a text-translation request and maps the JSON reply onto a TextTransResponse. The request
 * map is built by transToMap, extended by the inherited generateCommonParameter, posted to
 * TEXT_TRANS_URL and logged. Only when the reply code resolves to OK or OK2 and data is non-empty
 * are data entries copied onto the response by property name, with OK2 then reported as OK. Parse
 * and reflection failures all fall through to SYSTEM_ERROR.
 */
package com.ralredex.javasdkapi.clients;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.interfaces.CommonOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.ITextTransOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.common.UrlConstansts;
import com.ralredex.javasdkapi.request.TextTransRequest;
import com.ralredex.javasdkapi.response.ApiResponse;
import com.ralredex.javasdkapi.response.TextTransResponse;
import com.ralredex.javasdkapi.utils.HttpClientUtil;
import com.ralredex.javasdkapi.utils.IHttpUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文本翻译客户端
 */
public class TextTransOpenApiClient extends CommonOpenApiClient implements ITextTransOpenApiClient {
    private Logger log = LoggerFactory.getLogger(TextTransOpenApiClient.class);
    /**
     * http工具类
     */
    private IHttpUtil httpUtil = HttpClientUtil.DEFAULT;

    public TextTransOpenApiClient(String appId, String privateKey) {
        super(appId, privateKey);
    }

    /**
     * Lets the caller supply the HTTP helper instead of HttpClientUtil.DEFAULT.
     */
    public TextTransOpenApiClient(String appId, String privateKey, IHttpUtil httpUtil) {
        super(appId, privateKey);
        this.httpUtil = httpUtil;
    }

    /**
     * 文本翻译执行
     *
     * @param textTransRequest
     * @return
     */
    @Override
    public TextTransResponse excute(TextTransRequest textTransRequest) {
        //1 执行请求
        TreeMap<String, Object> treeMap = textTransRequest.transToMap();
        treeMap = generateCommonParameter(treeMap);
        TextTransResponse textTransResponse = new TextTransResponse();

        String urlResult = httpUtil.post(UrlConstansts.TEXT_TRANS_URL, treeMap);
        ApiResponse<Map<String, Object>> baseResponse = null;

        try {
            log.info("url: {}\n参数:{}\n结果{}", UrlConstansts.TEXT_TRANS_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        //2 提取结果
        try {
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            textTransResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            // The raw numeric code is mapped to an enum constant so the success check compares
            // constants, not numbers.
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            if (apiCode == ApiCode.OK || apiCode == ApiCode.OK2) {
                //有结果
                Map<String, Object> data = baseResponse.getData();
                // With a success code but null or empty data, the response carries only the
                // server's code and message.
                if (data != null && data.size() != 0) {
                    //将data中的字段值映射到textTransResponse的属性中
                    BeanUtils.populate(textTransResponse, data);
                    // OK2 is normalised only after data was copied, so an OK2 reply with empty
                    // data keeps its OK2 code.
                    if (apiCode == ApiCode.OK2) {
                        //将OK2转换为OK
                        textTransResponse.setApiCode(ApiCode.OK.getCode(), ApiCode.OK.getMessage());
                    }
                }
            }
            // Successful and non-success replies both return here; only exceptions reach the
            // SYSTEM_ERROR step below.
            return textTransResponse;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        //3 结果返回
        textTransResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());

        // Reached only after a parse or BeanUtils failure, with SYSTEM_ERROR replacing any code
        // set before the exception.
        return textTransResponse;
    }


}
