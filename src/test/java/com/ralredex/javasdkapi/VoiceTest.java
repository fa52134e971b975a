/*
 * Drives two flows against StandInServer.SERVER. In the audio flow, an upload returns a record id,
 * progress polls move the status from "1" at 50 percent to "8", and the download URL serves text
 * naming the file and its size. In the online flow, HTTP gives a connection id and record id; the
 * test then streams audio frames and a recordend message over the WebSocket. Only after that does
 * the download request turn from TRANSLATING to OK with the raw audio. Handler queues what the
 * socket thread receives, so the test thread can wait on it with timeouts.
 */
package com.ralredex.javasdkapi;

import static com.ralredex.javasdkapi.StandInServer.APP_ID;
import static com.ralredex.javasdkapi.StandInServer.PRIVATE_KEY;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralredex.javasdkapi.clients.AudioTransOpenApiClient;
import com.ralredex.javasdkapi.clients.OnlineVoiceTransOpenApiClient;
import com.ralredex.javasdkapi.clients.OnlineVoiceTransWebSocketClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.request.AudioGetDownloadUrlRequest;
import com.ralredex.javasdkapi.request.AudioQueryProgressRequest;
import com.ralredex.javasdkapi.request.AudioUploadTransRequest;
import com.ralredex.javasdkapi.request.OnlineVoiceGetConnecionIdRequest;
import com.ralredex.javasdkapi.request.OnlineVoiceGetDownloadUrlRequest;
import com.ralredex.javasdkapi.response.AudioQueryProcessResponse;
import com.ralredex.javasdkapi.response.AudioUploadTransResponse;
import com.ralredex.javasdkapi.response.OnlineMsg;
import com.ralredex.javasdkapi.response.OnlineVoiceGetConnectionIdResponse;
import com.ralredex.javasdkapi.response.OnlineVoiceGetDownloadUrlResponse;
import com.ralredex.javasdkapi.stubs.OpenApiStandIn;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.handshake.ServerHandshake;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VoiceTest {
    static final OpenApiStandIn SERVER = StandInServer.SERVER;

    /**
     * JUnit's default per-method lifecycle gives each test method its own client instance.
     */
    final DefaultOpenApiClient client = new DefaultOpenApiClient(APP_ID, PRIVATE_KEY);

    /**
     * Fetches a download URL with a plain GET and returns the whole body. The stream is closed by
     * try-with-resources.
     */
    static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Keeps every message and the close reason of one WebSocket session.
     */
    static class Handler extends OnlineVoiceTransWebSocketClient.AbstractOnlineVoiceHandler {
        /**
         * Filled on the WebSocket thread and drained on the test thread; LinkedBlockingQueue makes
         * that handoff thread-safe.
         */
        final BlockingQueue<OnlineMsg> messages = new LinkedBlockingQueue<>();
        /**
         * Holds close reasons and error texts alike, so a refused connection shows up here
         * whichever way it ends.
         */
        final BlockingQueue<String> closed = new LinkedBlockingQueue<>();

        @Override
        protected void handMessage(OnlineMsg onlineMsg) {
            messages.add(onlineMsg);
        }

        @Override
        protected void handleOpen(ServerHandshake serverHandshake) {
        }

        @Override
        protected void handleClose(int code, String reason, boolean remote) {
            closed.add(reason);
        }

        @Override
        protected void handleError(Exception ex) {
            // Putting the exception text in the same queue makes a failed connection fail the
            // assertion with that text instead of timing out silently.
            closed.add(ex.toString());
        }

        /**
         * Waits up to 10 seconds and returns null on timeout. The caller then fails on the next
         * assertion.
         */
        OnlineMsg next() throws InterruptedException {
            return messages.poll(10, TimeUnit.SECONDS);
        }
    }

    @Test
    void transcribesAnUploadedStreamAndLinksItsResult() throws Exception {
        // The upload is 1234 zero bytes read from a stream under the name talk.wav. Both values
        // come back in the downloaded text.
        AudioUploadTransResponse uploaded = client.excute(new AudioUploadTransRequest.Builder().setFrom("en").setTo("zh")
                .setFileStream(new ByteArrayInputStream(new byte[1234])).setFileName("talk.wav").builder());
        assertEquals(ApiCode.OK.getCode(), uploaded.getApiCode());
        int recordId = uploaded.getRecordId();
        assertTrue(recordId > 0);

        AudioTransOpenApiClient audioClient = new AudioTransOpenApiClient(APP_ID, PRIVATE_KEY);
        AudioQueryProgressRequest progress = new AudioQueryProgressRequest.Builder().setRecordId(recordId).builder();
        // Each poll advances the task. The first returns status "1" at "50" percent, the second
        // status "8"; both are strings.
        AudioQueryProcessResponse first = audioClient.excute(progress);
        assertEquals("1", first.getStatus());
        assertEquals("50", first.getPercent());
        assertEquals("8", audioClient.excute(progress).getStatus());

        String url = client.excute(new AudioGetDownloadUrlRequest.Builder().setRecordId(recordId).builder()).getUrl();
        // The served text names the file and counts 1234 bytes, proving the whole stream arrived
        // under its name.
        assertEquals("文件talk.wav，共1234字节", new String(read(url), StandardCharsets.UTF_8));
    }

    @Test
    void streamsAudioFramesOverTheWebSocketAndLinksTheAudio(@TempDir Path dir) throws Exception {
        byte[] audio = new byte[6000];
        Arrays.fill(audio, (byte) 7);
        Path file = Files.write(dir.resolve("voice.wav"), audio);

        OnlineVoiceGetConnectionIdResponse connection = client.excute(
                new OnlineVoiceGetConnecionIdRequest.Builder().setFrom("en").setTo("zh").builder());
        assertEquals(ApiCode.OK.getCode(), connection.getApiCode());
        OnlineVoiceGetDownloadUrlRequest link = new OnlineVoiceGetDownloadUrlRequest.Builder()
                .setRecordId(connection.getRecordId()).builder();
        // Before any audio is streamed, the download link for the record reports TRANSLATING.
        assertEquals(ApiCode.TRANSLATING.getCode(), client.excute(link).getApiCode());

        Handler handler = new Handler();
        OnlineVoiceTransWebSocketClient socket = new OnlineVoiceTransWebSocketClient(
                client.getConnectionWebSocketUrl(connection.getConnectionId()), handler);
        assertTrue(socket.connectBlocking(10, TimeUnit.SECONDS));
        // With 6000 bytes and a 2560-byte buffer the loop sends 2560, 2560 and 880 bytes, so it
        // runs three times.
        byte[] buffer = new byte[2560];
        int frame = 0;
        try (InputStream in = new FileInputStream(file.toFile())) {
            for (int len; (len = in.read(buffer)) > 0; ) {
                // copyOf trims the last frame to its 880 read bytes instead of sending the full
                // buffer.
                socket.send(Arrays.copyOf(buffer, len));
                frame++;
                // Each frame gets two replies in order: the source text (msgType 0) and then its
                // translation (msgType 1). Waiting for both before sending the next frame keeps
                // replies from different frames apart.
                OnlineMsg source = handler.next();
                assertEquals("transing", source.getState());
                assertEquals(0, source.getMsgType());
                assertEquals("frame " + frame + ", " + len + " bytes", source.getTransMsg());
                OnlineMsg translated = handler.next();
                assertEquals(1, translated.getMsgType());
                assertEquals("第" + frame + "帧，" + len + "字节", translated.getTransMsg());
            }
        }
        assertEquals(3, frame);
        // A recordend message ends the session. The server answers with state "sucess" before the
        // socket is closed.
        socket.send("{\"state\":\"recordend\",\"transMsg\":null,\"msgType\":null}");
        assertEquals("sucess", handler.next().getState());
        socket.closeBlocking();

        OnlineVoiceGetDownloadUrlResponse done = new OnlineVoiceTransOpenApiClient(APP_ID, PRIVATE_KEY).excute(link);
        assertEquals(ApiCode.OK.getCode(), done.getApiCode());
        // The link now serves exactly the 6000 bytes sent, so the frames were stored whole and in
        // order.
        assertArrayEquals(audio, read(done.getUrl()));
    }

    @Test
    void refusesEmptyIdsWrongKeysAndUnknownRecords() throws Exception {
        // An empty connection id yields a null URL instead of a malformed one.
        assertNull(client.getConnectionWebSocketUrl(""));

        String connectionId = client.excute(
                new OnlineVoiceGetConnecionIdRequest.Builder().setFrom("en").setTo("zh").builder()).getConnectionId();
        Handler handler = new Handler();
        // The URL comes from a client holding the wrong private key. The refusal arrives as a
        // close whose reason is NO_ACCESS's message, so connectBlocking's result is not checked.
        new OnlineVoiceTransWebSocketClient(new OnlineVoiceTransOpenApiClient(APP_ID, "wrong")
                .getConnectionWebSocketUrl(connectionId), handler).connectBlocking(10, TimeUnit.SECONDS);
        assertEquals(ApiCode.NO_ACCESS.getMessage(), handler.closed.poll(10, TimeUnit.SECONDS));

        // Record id 99999 was never issued, so both the progress and the online download queries
        // answer TRANSLATE_NOT_EXISTS.
        assertEquals(ApiCode.TRANSLATE_NOT_EXISTS.getCode(),
                client.excute(new AudioQueryProgressRequest.Builder().setRecordId(99999).builder()).getApiCode());
        assertEquals(ApiCode.TRANSLATE_NOT_EXISTS.getCode(),
                client.excute(new OnlineVoiceGetDownloadUrlRequest.Builder().setRecordId(99999).builder()).getApiCode());
    }
}
