/*
 * Sends URL-encoded form POSTs and returns the reply as a UTF-8 string, using its own static
 * connection pool and short timeouts, separate from the upload pool in HttpFileUtil. Each call
 * builds a throwaway client on that pool and closes the response, client and request in its
 * finally block through the IHttpUtil helpers. Only the form post makes a request; the other three
 * methods log and return null.
 */
package com.ralredex.javasdkapi.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpUtil implements IHttpUtil {

    private static final Logger log = LoggerFactory.getLogger(HttpUtil.class);

    private static final int MAX_TOTAL_CONNECTIONS = 200;

    private static final int MAX_CONNECTIONS_PER_ROUTE = 15;

    private static final int MAX_IDELE_TIME = 60;

    private static final int MAX_CONNECT_TIME = 2000;

    /**
     * Read and pool-wait timeouts are 5000 ms each, so a slow reply or a saturated pool fails
     * within 5 seconds, far shorter than the 10 minutes used for file transfers.
     */
    private static final int MAX_READ_CONNETION_TIME = 5000;

    private static final int MAX_CONNECTION_REQUEST_TIME = 5000;

    private static final PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();

    /**
     * Built in the static block below, which runs before any createHttpClient call.
     */
    private static RequestConfig defaultRequestConfig;

    static {
        connectionManager.setMaxTotal(MAX_TOTAL_CONNECTIONS);
        connectionManager.setDefaultMaxPerRoute(MAX_CONNECTIONS_PER_ROUTE);
        connectionManager.closeExpiredConnections();
        connectionManager.closeIdleConnections(MAX_IDELE_TIME, TimeUnit.SECONDS);

        //request config defaultRequestConfig
        defaultRequestConfig = RequestConfig.custom()
                .setConnectTimeout(MAX_CONNECT_TIME)
                .setSocketTimeout(MAX_READ_CONNETION_TIME)
                .setConnectionRequestTimeout(MAX_CONNECTION_REQUEST_TIME)
                .build();
    }

    /**
     * Each call wraps the shared pool in a new client; setConnectionManagerShared(true) keeps
     * clientClose from shutting the pool down for later calls.
     */
    private static CloseableHttpClient createHttpClient() {
        return HttpClients.custom()
                .setConnectionManager(connectionManager)
                .setConnectionManagerShared(true)
                .setDefaultRequestConfig(defaultRequestConfig)
                .build();
    }

    @Override
    public String post(String url, TreeMap<String, Object> parameters, byte[] fileContent, String fileName) throws IOException {
        // 暂不提供
        log.error("暂不支持");
        return null;
    }

    @Override
    public String post(String url, TreeMap<String, Object> parameters, File file) {
        // 暂不提供
        log.error("暂不支持");
        return null;
    }

    @Override
    public String post(String url, TreeMap<String, Object> param) {
        CloseableHttpClient httpClient = createHttpClient();
        CloseableHttpResponse response = null;
        String resultString = "";
        HttpPost httpPost = null;
        try {
            httpPost = new HttpPost(url);
            // A null map posts with no body. Otherwise keys go in TreeMap order, and only String
            // and Integer values are sent; others are logged and dropped. Example: {"q":"a
            // b","page":2} becomes page=2&q=a+b.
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
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramList, "utf-8");
                httpPost.setEntity(entity );
            }
            response = httpClient.execute(httpPost);
            // A reply with no entity makes toString throw; that and any other failure is printed
            // and caught, leaving resultString as "".
            resultString = EntityUtils.toString(response.getEntity(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(response);
            clientClose(httpClient);
            releaseConnection(httpPost);
        }
        return resultString;
    }


    @Override
    public HttpFileResponse formResponseStream(String url, TreeMap<String, Object> parameter) {
        log.error("暂不支持");
        return null;
    }
}
