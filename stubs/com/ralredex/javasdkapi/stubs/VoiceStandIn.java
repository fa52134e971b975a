/*
 * Part of the stand-in for the remote translation service (see OpenApiStandIn). It can't recognise
 * or translate speech: audio transcription walks a record to status 8 as it is polled and links a
 * text naming the file; online voice answers each audio frame over the WebSocket with messages
 * naming the frame, and links back the audio it received.
 */
package com.ralredex.javasdkapi.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;

import io.javalin.websocket.WsContext;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class VoiceStandIn {

    static class Audio {
        String name;
        int size;
        int queries;
    }

    static class Online {
        int recordId;
        int frames;
        boolean done;
        final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    }

    private final AtomicInteger recordIds = new AtomicInteger();
    private final Map<Integer, Audio> audios = new ConcurrentHashMap<>();
    private final Map<Integer, Online> records = new ConcurrentHashMap<>();
    private final Map<String, Online> connections = new ConcurrentHashMap<>();

    VoiceStandIn(OpenApiStandIn standIn) {
        standIn.post("/TranslateApi/api/voice/audio/upload", (ctx, params) -> {
            byte[] bytes = OpenApiStandIn.upload(ctx, params);
            if (bytes == null) {
                return;
            }
            standIn.accept();
            Audio audio = new Audio();
            audio.name = ctx.uploadedFile("file").filename();
            audio.size = bytes.length;
            int recordId = recordIds.incrementAndGet();
            audios.put(recordId, audio);
            OpenApiStandIn.reply(ctx, ApiCode.OK, recordId);
        });
        standIn.post("/TranslateApi/api/voice/audio/queryProgress", (ctx, params) -> {
            Audio audio = OpenApiStandIn.find(ctx, audios, params.get("recordId"));
            if (audio != null) {
                audio.queries++;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("percent", audio.queries > 1 ? "100" : "50");
                data.put("status", audio.queries > 1 ? "8" : "1");
                OpenApiStandIn.reply(ctx, ApiCode.OK, data);
            }
        });
        standIn.post("/TranslateApi/api/voice/audio/download", (ctx, params) -> {
            Audio audio = OpenApiStandIn.find(ctx, audios, params.get("recordId"));
            if (audio != null && audio.queries < 2) {
                OpenApiStandIn.reply(ctx, ApiCode.TRANSLATING, null);
            } else if (audio != null) {
                OpenApiStandIn.reply(ctx, ApiCode.OK, standIn.url("/files/audio/" + params.get("recordId")));
            }
        });
        standIn.get("/files/audio/{recordId}", ctx -> {
            Audio audio = audios.get(Integer.valueOf(ctx.pathParam("recordId")));
            ctx.contentType("text/plain; charset=utf-8").result("文件" + audio.name + "，共" + audio.size + "字节");
        });

        standIn.post("/TranslateApi/api/voice/online/getConnectionId", (ctx, params) -> {
            standIn.accept();
            Online online = new Online();
            online.recordId = recordIds.incrementAndGet();
            String connectionId = UUID.randomUUID().toString().replace("-", "");
            records.put(online.recordId, online);
            connections.put(connectionId, online);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("connectionId", connectionId);
            data.put("recordId", online.recordId);
            OpenApiStandIn.reply(ctx, ApiCode.OK, data);
        });
        standIn.post("/TranslateApi/api/voice/online/getTransAudioLink", (ctx, params) -> {
            Online online = OpenApiStandIn.find(ctx, records, params.get("recordId"));
            if (online != null && !online.done) {
                OpenApiStandIn.reply(ctx, ApiCode.TRANSLATING, null);
            } else if (online != null) {
                OpenApiStandIn.reply(ctx, ApiCode.OK, standIn.url("/files/voice/" + online.recordId));
            }
        });
        standIn.get("/files/voice/{recordId}", ctx -> ctx.contentType("application/octet-stream")
                .result(records.get(Integer.valueOf(ctx.pathParam("recordId"))).audio.toByteArray()));

        standIn.ws("/TranslateApi/api/voice/trans/online/{connectionId}", ws -> {
            ws.onConnect(ctx -> {
                ApiCode denied = standIn.check(OpenApiStandIn.firstValues(ctx.queryParamMap()));
                if (denied == null && !connections.containsKey(ctx.pathParam("connectionId"))) {
                    denied = ApiCode.PARAMETER_ERROR;
                }
                if (denied != null) {
                    ctx.closeSession(4000 + denied.getCode(), denied.getMessage());
                }
            });
            ws.onBinaryMessage(ctx -> {
                Online online = connections.get(ctx.pathParam("connectionId"));
                online.audio.write(ctx.data(), ctx.offset(), ctx.length());
                online.frames++;
                send(ctx, "transing", 0, "frame " + online.frames + ", " + ctx.length() + " bytes");
                send(ctx, "transing", 1, "第" + online.frames + "帧，" + ctx.length() + "字节");
            });
            ws.onMessage(ctx -> {
                JsonNode message = JsonUtil.objectMapper.readTree(ctx.message());
                if ("recordend".equals(message.path("state").asText())) {
                    connections.get(ctx.pathParam("connectionId")).done = true;
                    send(ctx, "sucess", null, null);
                }
            });
        });
    }

    private static void send(WsContext ctx, String state, Integer msgType, String transMsg) throws Exception {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("state", state);
        if (msgType != null) {
            message.put("msgType", msgType);
            message.put("transMsg", transMsg);
        }
        ctx.send(JsonUtil.objectMapper.writeValueAsString(message));
    }
}
