/*
 * Adapts the Java-WebSocket client callbacks to a pluggable handler. Open, close and error events
 * are forwarded unchanged, while each text frame is first parsed as an OnlineMsg JSON object. A
 * frame that fails to parse has its stack trace printed and is dropped, so it never reaches
 * handMessage(OnlineMsg).
 */
package com.ralredex.javasdkapi.clients;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.response.OnlineMsg;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class OnlineVoiceTransWebSocketClient extends WebSocketClient {

    /**
     * Set once in the constructor, and it receives every callback this client gets.
     */
    private AbstractOnlineVoiceHandler onlineVoiceHandler;


    public static abstract class AbstractOnlineVoiceHandler {
        /**
         * This String overload is not abstract: it decodes the frame and then calls the abstract
         * OnlineMsg overload that subclasses implement.
         */
        protected void handMessage(String message) {
            OnlineMsg onlineMsg = null;
            try {
                onlineMsg = JsonUtil.objectMapper.readValue(message, OnlineMsg.class);
                handMessage(onlineMsg);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }

        protected abstract void handMessage(OnlineMsg onlineMsg);

        protected abstract void handleOpen(ServerHandshake serverHandshake);

        protected abstract void handleClose(int code, String reason, boolean remote);

        protected abstract void handleError(Exception ex);
    }


    public OnlineVoiceTransWebSocketClient(String url, AbstractOnlineVoiceHandler onlineVoiceHandler) throws URISyntaxException {
        // new URI rejects a malformed url with URISyntaxException before the handler is stored.
        // Creating the client does not open the socket; the library's connect call does.
        super(new URI(url));
        this.onlineVoiceHandler = onlineVoiceHandler;
    }


    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        onlineVoiceHandler.handleOpen(serverHandshake);
    }

    @Override
    public void onMessage(String message) {
        onlineVoiceHandler.handMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        onlineVoiceHandler.handleClose(code, reason, remote);
    }

    @Override
    public void onError(Exception ex) {
        onlineVoiceHandler.handleError(ex);
    }

}
