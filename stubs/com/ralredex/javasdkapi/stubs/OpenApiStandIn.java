/*
 * Stand-in for the remote translation service, which can't be reached from here. It is not the
 * service: it listens on 127.0.0.1 only, knows one appid and its private key, keeps its state in
 * memory and answers in the service's form {"code":…,"msg":…,"data":…} with the codes of ApiCode.
 * It checks every request's token the way CommonOpenApiClient.generateCommonParameter makes it.
 */
package com.ralredex.javasdkapi.stubs;

import cn.hutool.crypto.SecureUtil;

import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;

import io.javalin.Javalin;
import io.javalin.http.Context;
import io.javalin.http.Handler;
import io.javalin.http.UploadedFile;
import io.javalin.websocket.WsConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class OpenApiStandIn {

    /**
     * A route's work, run only for a request whose appid and token are right.
     */
    public interface Job {
        void handle(Context ctx, Map<String, String> params) throws Exception;
    }

    private final String appId;
    private final String privateKey;
    private final AtomicInteger balance;
    private final Javalin app;

    public OpenApiStandIn(String appId, String privateKey, int balance) {
        this.appId = appId;
        this.privateKey = privateKey;
        this.balance = new AtomicInteger(balance);
        this.app = Javalin.create(config -> config.showJavalinBanner = false);
        post("/TranslateApi/api/getAccount", (ctx, params) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("deductType", Integer.valueOf(params.get("type")));
            data.put("balance", balance());
            reply(ctx, ApiCode.OK, data);
        });
        new TextStandIn(this);
        new DocStandIn(this);
        new ImageStandIn(this);
        new VoiceStandIn(this);
        new PaperStandIn(this);
    }

    public OpenApiStandIn start(int port) {
        app.start("127.0.0.1", port);
        return this;
    }

    public int port() {
        return app.port();
    }

    public int balance() {
        return balance.get();
    }

    /**
     * A job the service accepts costs one unit of the balance.
     */
    void accept() {
        balance.decrementAndGet();
    }

    /**
     * An address on this stand-in, for the files it serves.
     */
    String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    void get(String path, Handler handler) {
        app.get(path, handler);
    }

    void ws(String path, Consumer<WsConfig> ws) {
        app.ws(path, ws);
    }

    void post(String path, Job job) {
        app.post(path, ctx -> {
            Map<String, String> params = firstValues(ctx.formParamMap());
            ApiCode denied = check(params);
            if (denied != null) {
                reply(ctx, denied, null);
            } else {
                job.handle(ctx, params);
            }
        });
    }

    /**
     * Each parameter's first value; a multipart file part, which has none, is left out.
     */
    static Map<String, String> firstValues(Map<String, List<String>> values) {
        Map<String, String> params = new TreeMap<>();
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                params.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return params;
    }

    /**
     * The code a request is refused with, or null: 109 for an unknown appid, 101 for a token that
     * is not the upper-case md5 of its other parameters and the private key, in key order.
     */
    ApiCode check(Map<String, String> params) {
        if (!appId.equals(params.get("appid"))) {
            return ApiCode.NO_APPLICATION;
        }
        TreeMap<String, String> signed = new TreeMap<>(params);
        String token = signed.remove("token");
        signed.put("privatekey", privateKey);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        return SecureUtil.md5(text.toString()).toUpperCase().equals(token) ? null : ApiCode.NO_ACCESS;
    }

    /**
     * The bytes of the multipart part "file", or null after answering 301 for a missing or empty
     * file, or 303 for an md5 parameter that is not the file's.
     */
    static byte[] upload(Context ctx, Map<String, String> params) throws Exception {
        UploadedFile file = ctx.uploadedFile("file");
        byte[] bytes = file == null ? new byte[0] : file.content().readAllBytes();
        if (bytes.length == 0) {
            reply(ctx, ApiCode.DOCISNULL, null);
            return null;
        }
        if (params.containsKey("md5") && !SecureUtil.md5().digestHex(bytes).equalsIgnoreCase(params.get("md5"))) {
            reply(ctx, ApiCode.MD5NOTMATCH, null);
            return null;
        }
        return bytes;
    }

    /**
     * The task under the id, or null after answering 312.
     */
    static <T> T find(Context ctx, Map<Integer, T> tasks, String id) throws Exception {
        T task = tasks.get(Integer.valueOf(id));
        if (task == null) {
            reply(ctx, ApiCode.TRANSLATE_NOT_EXISTS, null);
        }
        return task;
    }

    static void reply(Context ctx, ApiCode code, Object data) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code.getCode());
        body.put("msg", code.getMessage());
        body.put("data", data);
        ctx.contentType("application/json; charset=utf-8").result(JsonUtil.objectMapper.writeValueAsString(body));
    }

    /**
     * Starts the stand-in: PORT APPID PRIVATEKEY [BALANCE].
     */
    public static void main(String[] args) {
        if (args.length < 3) {
            System.err.println("usage: OpenApiStandIn PORT APPID PRIVATEKEY [BALANCE]");
            System.exit(2);
        }
        int balance = args.length > 3 ? Integer.parseInt(args[3]) : 10000;
        OpenApiStandIn standIn = new OpenApiStandIn(args[1], args[2], balance).start(Integer.parseInt(args[0]));
        System.out.println("stand-in listening on http://127.0.0.1:" + standIn.port());
    }
}
