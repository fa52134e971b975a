/*
 * Declares the POST operations the HTTP utilities offer, the reply holder returned for stream
 * calls, and three null-tolerant cleanup helpers. Implementations call the helpers from finally
 * blocks. Each helper logs and returns on null and swallows its own exception, so a failure in one
 * cleanup step never skips the steps after it.
 */
package com.ralredex.javasdkapi.utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import lombok.Data;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * httpclient工具包
 */
public interface IHttpUtil {

    /**
     * Used by the default helpers below; as an interface field it is implicitly static and final.
     */
    Logger log = LoggerFactory.getLogger(IHttpUtil.class);

    @Data
    class HttpFileResponse {
        private byte[] bytes;
        private Map<String,String> headers;
        private String body;
        public HttpFileResponse() {}
    }

    String post(String url, TreeMap<String, Object> parameters, byte[] fileContent,String fileName) throws IOException;

    String post(String url, TreeMap<String, Object> parameters, File file);

    String post(String url, TreeMap<String, Object> param);

    HttpFileResponse formResponseStream(String url, TreeMap<String, Object> param);

    default void close(CloseableHttpResponse response) {
        if (response == null) {
            log.error("CloseableHttpResponse为null，无法关闭");
            return;
        }
        try {
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("CloseableHttpResponse关闭失败");
        }
    }

    default void releaseConnection(HttpPost httpPost) {
        if (httpPost == null) {
            log.error("HttpPost为null，无法释放连接");
            return;
        }
        try {
            httpPost.releaseConnection();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("HttpPost释放连接失败");
        }
    }

    default void clientClose(CloseableHttpClient httpClient) {
        if (httpClient == null) {
            log.error("CloseableHttpCliente为null，无法关闭");
            return;
        }
        try {
            httpClient.close();
        } catch (Exception e) {
            e.printStackTrace();
            log.error("CloseableHttpClient关闭失败");
        }
    }
}
