/*
 * Part of the stand-in for the remote translation service (see OpenApiStandIn). It can't translate
 * the text in images or read it: it checks that an upload decodes as an image, walks a translation
 * from status 1 (翻译中) to 0 (翻译成功) as it is polled and gives back the image as uploaded; OCR
 * answers one line naming the image's size.
 */
package com.ralredex.javasdkapi.stubs;

import com.ralredex.javasdkapi.common.ApiCode;

import io.javalin.http.Context;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

class ImageStandIn {

    static class Task {
        byte[] bytes;
        int queries;
    }

    private final AtomicInteger tids = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    ImageStandIn(OpenApiStandIn standIn) {
        standIn.post("/TranslateApi/api/image/uploadTranslateImage", (ctx, params) -> {
            byte[] bytes = OpenApiStandIn.upload(ctx, params);
            if (bytes == null || image(ctx, bytes) == null) {
                return;
            }
            standIn.accept();
            Task task = new Task();
            task.bytes = bytes;
            int tid = tids.incrementAndGet();
            tasks.put(tid, task);
            OpenApiStandIn.reply(ctx, ApiCode.OK, Collections.singletonMap("tid", tid));
        });
        standIn.post("/TranslateApi/api/image/queryImageTransProgress", (ctx, params) -> {
            Task task = OpenApiStandIn.find(ctx, tasks, params.get("tid"));
            if (task != null) {
                task.queries++;
                OpenApiStandIn.reply(ctx, ApiCode.OK, Collections.singletonMap("status", task.queries > 1 ? 0 : 1));
            }
        });
        standIn.post("/TranslateApi/api/image/downloadImage", (ctx, params) -> {
            Task task = OpenApiStandIn.find(ctx, tasks, params.get("tid"));
            if (task == null) {
                return;
            }
            if (task.queries < 2) {
                OpenApiStandIn.reply(ctx, ApiCode.TRANSLATING, null);
                return;
            }
            ctx.contentType("application/octet-stream").result(task.bytes);
        });
        standIn.post("/TranslateApi/api/image/ocrUploadImage", (ctx, params) -> {
            byte[] bytes = OpenApiStandIn.upload(ctx, params);
            BufferedImage image = bytes == null ? null : image(ctx, bytes);
            if (image == null) {
                return;
            }
            standIn.accept();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("words_result_num", 1);
            data.put("words_result", Collections.singletonList(Collections.singletonMap("words",
                    "图片宽" + image.getWidth() + "像素，高" + image.getHeight() + "像素")));
            OpenApiStandIn.reply(ctx, ApiCode.OK, data);
        });
    }

    /**
     * The decoded image, or null after answering 324.
     */
    private static BufferedImage image(Context ctx, byte[] bytes) throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            OpenApiStandIn.reply(ctx, ApiCode.PARSING_FAILED, null);
        }
        return image;
    }
}
