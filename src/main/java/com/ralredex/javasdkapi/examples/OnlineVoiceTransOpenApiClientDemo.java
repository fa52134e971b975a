/*
 * Runs live speech translation over a WebSocket. main requests a connection id and record id for
 * the configured languages, turns the connection id into a WebSocket URL through the client, and
 * opens an OnlineVoiceTransWebSocketClient whose callbacks go to OnlineHandler. Once the socket
 * reports open, main streams a WAV file in 2560-byte frames and then sends a JSON text frame with
 * state recordend. OnlineHandler logs source and translated text as messages arrive, and on state
 * sucess it uses its record id to request the download URL. main then sleeps so these callbacks
 * can still run.
 */
package com.ralredex.javasdkapi.examples;

import cn.hutool.core.util.ArrayUtil;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.OnlineVoiceTransOpenApiClient;
import com.ralredex.javasdkapi.clients.OnlineVoiceTransWebSocketClient;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.request.OnlineVoiceGetConnecionIdRequest;
import com.ralredex.javasdkapi.request.OnlineVoiceGetDownloadUrlRequest;
import com.ralredex.javasdkapi.response.OnlineMsg;
import com.ralredex.javasdkapi.response.OnlineVoiceGetConnectionIdResponse;
import com.ralredex.javasdkapi.response.OnlineVoiceGetDownloadUrlResponse;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.commons.lang3.StringUtils;
import org.java_websocket.handshake.ServerHandshake;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// 在线语音翻译的使用 功能介绍
// 第一步获取connectionId，拿到RecordId
// 第二步 通过connectionId拿到websocket连接地址，用该地址和数据处理器建立websocket客户端连接
// 第三步通过连接客户端上传语音数据
// 第四步翻译成功后获取下载链接



public class OnlineVoiceTransOpenApiClientDemo {
    // 您的appid
    private static final String appId = "您的appId";
    private static final String privateKey = "您的privateKey";
    // 在线音频的原语言
    private static final String fromLan = "语音的原语言";
    // 在线音频的目标语言
    private static final String toLan = "语音的目标语言";
    /**
     * Shared by getConnectionId, getDownloadUrl and main's URL lookup, so all of them use the same
     * appId and privateKey.
     */
    private static final OnlineVoiceTransOpenApiClient onlineVoiceTransOpenApiClient = new OnlineVoiceTransOpenApiClient(appId, privateKey);
    private static final Logger log = LoggerFactory.getLogger(OnlineVoiceTransOpenApiClientDemo.class);


    // 获取websocketClient的连接方式
    public static OnlineVoiceGetConnectionIdResponse getConnectionId() {
        OnlineVoiceGetConnecionIdRequest onlineVoiceGetConnecionIdRequest = new OnlineVoiceGetConnecionIdRequest.Builder().setFrom(fromLan).setTo(toLan).builder();
        return onlineVoiceTransOpenApiClient.excute(onlineVoiceGetConnecionIdRequest);
    }


    // 获取下载的链接地址
    public static OnlineVoiceGetDownloadUrlResponse getDownloadUrl(Integer recordId) {
        OnlineVoiceGetDownloadUrlRequest onlineVoiceGetDownloadUrlRequest = new OnlineVoiceGetDownloadUrlRequest.Builder().setRecordId(recordId).builder();
        return onlineVoiceTransOpenApiClient.excute(onlineVoiceGetDownloadUrlRequest);
    }

    //定义一个数据处理器
    static class OnlineHandler extends OnlineVoiceTransWebSocketClient.AbstractOnlineVoiceHandler {
        /**
         * Record id from the connection response, kept so the sucess message can ask for the
         * download URL of this session.
         */
        private Integer recordId;

        /**
         * Used only in the log line written when the connection opens.
         */
        private String websocketUrl;
        public OnlineHandler(Integer recordId, String websocketUrl) {
            this.recordId = recordId;
            this.websocketUrl = websocketUrl;
        }
        @Override
        public void handMessage(OnlineMsg onlineMsg) {

            try {
                // Each message is first logged as JSON; a serialization failure is printed and
                // handling continues.
                log.info("接收到内容{}",JsonUtil.objectMapper.writeValueAsString(onlineMsg));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            if (onlineMsg == null) {
                return;
            }
            // While state is transing, msgType 0 carries recognized source text and msgType 1
            // carries translated text; a null msgType logs neither.
            if (onlineMsg.getState().equals("transing")) {
                if (onlineMsg.getMsgType() != null && onlineMsg.getMsgType() == 0) {
                    log.info("语音识别 原文:{}", onlineMsg.getTransMsg());
                }
                if (onlineMsg.getMsgType() != null && onlineMsg.getMsgType() == 1) {
                    log.info("语音识别 译文:{}", onlineMsg.getTransMsg());
                }
            }

            // receiveend produces only a log line here; no other action follows in this handler.
            if (onlineMsg.getState().equals("receiveend")) {
                log.info("由于余额不足或者长时间未发送语音数据导致服务器拒绝接受在线语音数据");
            }
            // On state sucess the handler calls getDownloadUrl with the stored recordId and logs
            // the whole response as JSON.
            if (onlineMsg.getState().equals("sucess")) {
                log.info("在线语音全部转写翻译成功");
                OnlineVoiceGetDownloadUrlResponse onlineVoiceGetDownloadUrlResponse = getDownloadUrl(recordId);
                try {
                    log.info("译文音频的下载链接{}", JsonUtil.objectMapper.writeValueAsString(onlineVoiceGetDownloadUrlResponse));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void handleOpen(ServerHandshake serverHandshake) {
            log.info("{}连接成功",websocketUrl);
        }

        @Override
        public void handleClose(int code, String reason, boolean remote) {
            log.info("连接关闭{} {} {}", code, reason, remote);
        }

        @Override
        public void handleError(Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws URISyntaxException, IOException, InterruptedException {

        // 第一步获取Connectionid
        OnlineVoiceGetConnectionIdResponse response = getConnectionId();
        log.info("获取connectionId结果{}", JsonUtil.objectMapper.writeValueAsString(response));
        // Stops early if the response, its record id or its connection id (null or empty) is
        // missing, because the connection id is needed for the URL and the record id for the
        // download.
        if (null == response || response.getRecordId() == null || StringUtils.isEmpty(response.getConnectionId())) {
            log.error("获取connectionId失败");
            return;
        }
        // 第二步获取连接地址
        String url=onlineVoiceTransOpenApiClient.getConnectionWebSocketUrl(response.getConnectionId());
        // 第三步从服务器拿到连接通道
        log.info("连接地址{}",url);
        OnlineHandler onlineHandler = new OnlineHandler(response.getRecordId(),url);
        // The client is given the handler that receives its open, message, close and error
        // callbacks, so the handler is built first.
        OnlineVoiceTransWebSocketClient onlineVoiceTransWebSocketClient = new OnlineVoiceTransWebSocketClient(url,onlineHandler);
        //建立连接
        onlineVoiceTransWebSocketClient.connect();


        //读取语音文件，分帧发送给服务器，(发送语音数据)

        FileInputStream inputStream = new FileInputStream("/Users/example/Downloads/test.wav");
        // Frame size for audio sends; for example, a 6000-byte file goes out as frames of 2560,
        // 2560 and 880 bytes.
        final int bufferSize = 2560;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        int all = 0;
        // Polls isOpen once a second so that no audio is sent before the connection reports open.
        while (!onlineVoiceTransWebSocketClient.isOpen()) {
            Thread.sleep(1000L);
        }
        // The finally block closes the file even if a read or a send throws.
        try{
            while ((len = inputStream.read(buffer)) > 0) {
                all++;
                // The remaining count is available() divided by 2560 with integer division; for
                // the 6000-byte file after the first read, 3440 / 2560 gives 1.
                log.info("发送了{}字节,共发送{}次，需要发送{}次",len,all,inputStream.available()/bufferSize);
                // ArrayUtil.sub copies only the first len bytes, so a short last read does not
                // resend leftover bytes from the previous frame.
                onlineVoiceTransWebSocketClient.send(ArrayUtil.sub(buffer,0,len));
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        // This text frame follows the last audio frame and marks the end of the recording with
        // state recordend; transMsg and msgType are sent as null.
        onlineVoiceTransWebSocketClient.send("{\"state\":\"recordend\",\"transMsg\":null,\"msgType\":null}");
        // Sleeps 600000 ms (60 * 1000 * 10, ten minutes) so that main stays alive while handler
        // callbacks, including the sucess one, can still arrive.
        Thread.sleep(60 * 1000 * 10);
    }

}
