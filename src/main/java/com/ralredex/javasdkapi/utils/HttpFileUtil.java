/*
 * Sends multipart uploads and form posts over a connection pool shared by every instance of the
 * class, set up once in the static blocks with long timeouts. Each request method builds a
 * throwaway client on that pool, builds the POST body, reads the reply, then closes the response,
 * request and client through the IHttpUtil helpers in its finally block. Upload methods return the
 * reply as a UTF-8 string, or an empty string when the reply has no body or anything throws. The
 * stream method returns the reply's bytes or text together with its headers.
 */
package com.ralredex.javasdkapi.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpFileUtil implements IHttpUtil {

    private static final Logger log = LoggerFactory.getLogger(HttpFileUtil.class);

    /**
     * Pool limits: at most 200 open connections overall and 15 to any one host route, so a 16th
     * concurrent call to the same host waits for a free connection, up to the pool wait timeout
     * below.
     */
    private static final int MAX_TOTAL_CONNECTIONS = 200;
    private static final int MAX_CONNECTIONS_PER_ROUTE = 15;
    /**
     * Idle cutoff in seconds, used by the static block below.
     */
    private static final int MAX_IDELE_TIME = 60;
    /**
     * Timeouts in milliseconds: 2000 ms (2 s) to open a connection, and 600 * 1000 = 600000 ms (10
     * minutes) of socket inactivity before a read fails.
     */
    private static final int MAX_CONNECT_TIME = 2000;
    private static final int MAX_READ_CONNETION_TIME = 600 * 1000;
    /**
     * How long to wait for a free pooled connection (also 10 minutes).
     */
    private static final int MAX_CONNECTION_REQUEST_TIME = 600 * 1000;

    /**
     * UTF-8 content type attached to the file part and to every text part.
     */
    private static final ContentType MULTIPART_FORM_DATA = ContentType.create("multipart/form-data", Consts.UTF_8);

    private static final PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();

    /**
     * Assigned in the second static block; static blocks run in textual order at class load,
     * before any createHttpClient call can read it.
     */
    private static RequestConfig defaultRequestConfig;


    static {
        connectionManager.setMaxTotal(MAX_TOTAL_CONNECTIONS);
        connectionManager.setDefaultMaxPerRoute(MAX_CONNECTIONS_PER_ROUTE);
        connectionManager.closeExpiredConnections();
        connectionManager.closeIdleConnections(MAX_IDELE_TIME, TimeUnit.SECONDS);
    }

    static {
        //request config defaultRequestConfig
        defaultRequestConfig = RequestConfig.custom()
                .setConnectTimeout(MAX_CONNECT_TIME)
                .setSocketTimeout(MAX_READ_CONNETION_TIME)
                .setConnectionRequestTimeout(MAX_CONNECTION_REQUEST_TIME)
                .build();
    }

    /**
     * Each call builds a new client on top of the shared static pool and the timeouts above. The
     * pool is marked shared, so closing the client after a request leaves it open for the next.
     */
    private static CloseableHttpClient createHttpClient() {
        return HttpClients.custom()
                .setConnectionManager(connectionManager)
                .setConnectionManagerShared(true)
                .setDefaultRequestConfig(defaultRequestConfig)
                .build();
    }

    @Override
    public String post(String url, TreeMap<String, Object> parameters, byte[] fileContent,String fileName) throws IOException {
        // Client, request and response are declared before the try so the finally block can close
        // whichever of them were created.
        CloseableHttpClient httpClient = createHttpClient();
        String result = "";
        HttpPost httpPost = new HttpPost(url);
        CloseableHttpResponse response = null;
        try {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setCharset(Charset.forName("utf-8"));
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            // The file always goes first, as a part named "file" with fileName as its filename; a
            // parameter also keyed "file" adds a second part rather than replacing it.
            builder.addBinaryBody("file", fileContent, MULTIPART_FORM_DATA, fileName);

            //其他参数
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                builder.addTextBody(entry.getKey(), entry.getValue().toString(), MULTIPART_FORM_DATA);
            }

            //请求参数
            HttpEntity entity = builder.build();
            httpPost.setEntity(entity);
            response = httpClient.execute(httpPost);
            HttpEntity responseEntity = response.getEntity();
            // A reply without a body returns the empty result; the finally block still runs.
            if (responseEntity == null) {
                return result;
            }
            result = EntityUtils.toString(responseEntity,Charset.forName("UTF-8"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(response);
            releaseConnection(httpPost);
            clientClose(httpClient);
        }
        return result;
    }

    @Override
    public String post(String url, TreeMap<String, Object> parameters, File file) {
        // 请求客户端
        CloseableHttpClient httpClient = createHttpClient();

        // 返回结果
        String result = "";

        HttpPost httpPost = new HttpPost(url);

        CloseableHttpResponse response = null;

        // 请求的实体内容处理
        Map<String, ContentBody> reqParam = new TreeMap<String, ContentBody>();
        reqParam.put("file", new FileBody(file));
        // This loop runs before the try, so a null parameters map throws NullPointerException
        // straight to the caller. Only String and Integer values become text parts; null, Long or
        // any other type is logged and left out.
        for (Map.Entry<String, Object> entry: parameters.entrySet()) {
            if (entry.getValue() instanceof String) {
                reqParam.put(entry.getKey(),new StringBody((String)entry.getValue(),MULTIPART_FORM_DATA));
            } else if(entry.getValue() instanceof Integer) {
                reqParam.put(entry.getKey(),new StringBody(entry.getValue() + "",MULTIPART_FORM_DATA));
            } else {
                log.error("不支持的数据key:{}",entry.getKey());
            }
        }
        try {
            MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
            multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            multipartEntityBuilder.setCharset(Charset.forName("utf-8"));
            for (Map.Entry<String, ContentBody> param : reqParam.entrySet()) {
                multipartEntityBuilder.addPart(param.getKey(), param.getValue());
            }
            HttpEntity reqEntity = multipartEntityBuilder.build();
            httpPost.setEntity(reqEntity);
            response = httpClient.execute(httpPost);
            if (response.getEntity() == null) {
                return result;
            }
            result = EntityUtils.toString(response.getEntity(),Charset.forName("UTF-8"));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(response);
            releaseConnection(httpPost);
            clientClose(httpClient);
        }
        return result;
    }

    @Override
    public String post(String url, TreeMap<String, Object> param) {
        return null;
    }

    @Override
    public HttpFileResponse formResponseStream(String url, TreeMap<String, Object> param) {

        // Returned even on failure, so callers get an object whose fields stay null for whatever
        // was not read.
        HttpFileResponse httpResponse = new HttpFileResponse();

        CloseableHttpClient httpClient = createHttpClient();
        CloseableHttpResponse response = null;
        HttpPost httpPost = null;
        try {
            httpPost = new HttpPost(url);
            // A null map sends the POST with no body. Otherwise String and Integer values are
            // URL-encoded as form fields in key order, and other values are logged and dropped.
            if(param != null){
                List<NameValuePair> paramList = new ArrayList<NameValuePair>();
                for (String key : param.keySet()){
                    if (param.get(key) instanceof String) {
                        paramList.add(new BasicNameValuePair(key, (String) param.get(key)));
                    } else if(param.get(key) instanceof Integer) {
                        paramList.add(new BasicNameValuePair(key, param.get(key) + ""));
                    } else {
                        log.error("不支持的数据key:{}",key);
                    }
                }
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramList,"UTF-8");
                httpPost.setEntity(entity );
            }
            response = httpClient.execute(httpPost);
            // The reply counts as binary when its Content-Type, lowercased, contains
            // application/octet-stream, e.g. "Application/Octet-Stream" matches. Then only bytes
            // is set; otherwise only body, decoded with the charset the response names or the
            // library default. A reply with no entity or no Content-Type header throws here, is
            // caught, and leaves bytes, body and headers null.
            if (response.getEntity().getContentType().getValue().toLowerCase().contains(ContentType.APPLICATION_OCTET_STREAM.getMimeType())) {
                httpResponse.setBytes(EntityUtils.toByteArray(response.getEntity()));
            } else {
                httpResponse.setBody(EntityUtils.toString(response.getEntity()));
            }
            Header[] headers = response.getAllHeaders();
            Map<String, String> allHeader = new HashMap<String, String>();
            // Header names map to values in a HashMap, so a repeated header such as Set-Cookie
            // keeps only its last value.
            for(Header header : headers) {
                allHeader.put(header.getName(),header.getValue());
            }
            httpResponse.setHeaders(allHeader);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(response);
            clientClose(httpClient);
            releaseConnection(httpPost);
        }
        return httpResponse;
    }
}
