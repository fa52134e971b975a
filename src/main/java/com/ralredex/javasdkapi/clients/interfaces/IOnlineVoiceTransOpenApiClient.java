/*
 * Declares two excute overloads for online voice requests, plus getConnectionWebSocketUrl, which
 * returns a plain String for a connection id rather than a response object.
 */
package com.ralredex.javasdkapi.clients.interfaces;

import com.ralredex.javasdkapi.request.OnlineVoiceGetConnecionIdRequest;
import com.ralredex.javasdkapi.request.OnlineVoiceGetDownloadUrlRequest;
import com.ralredex.javasdkapi.response.OnlineVoiceGetConnectionIdResponse;
import com.ralredex.javasdkapi.response.OnlineVoiceGetDownloadUrlResponse;

public interface IOnlineVoiceTransOpenApiClient {

    OnlineVoiceGetConnectionIdResponse excute(OnlineVoiceGetConnecionIdRequest request);

    OnlineVoiceGetDownloadUrlResponse excute(OnlineVoiceGetDownloadUrlRequest request);

    /**
     * 获取连接的ws url
     */
    String getConnectionWebSocketUrl(String connectionId);
}
