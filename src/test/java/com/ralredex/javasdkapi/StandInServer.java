package com.ralredex.javasdkapi;

import com.ralredex.javasdkapi.stubs.OpenApiStandIn;

/**
 * Starts one stand-in per test run, on a free port of 127.0.0.1, and points the SDK at it. Every
 * test class reads SERVER first, so the properties are set before UrlConstansts is loaded.
 */
public final class StandInServer {
    public static final String APP_ID = "test-app";
    public static final String PRIVATE_KEY = "test-key";
    public static final OpenApiStandIn SERVER = new OpenApiStandIn(APP_ID, PRIVATE_KEY, 1000).start(0);

    static {
        String host = "127.0.0.1:" + SERVER.port();
        System.setProperty("OPEN_API_SERVER", "http://" + host);
        System.setProperty("ONLINE_VOICE_WS_URL", "ws://" + host + "/TranslateApi/api/voice/trans/online/");
    }

    private StandInServer() {
    }
}
