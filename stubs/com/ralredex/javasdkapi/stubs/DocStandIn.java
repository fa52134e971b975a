/*
 * Part of the stand-in for the remote translation service (see OpenApiStandIn). It can't translate
 * or convert documents: it checks and keeps the upload, counts its pages, walks each task through
 * 313 (进行中) to 314 (完成) as it is polled, and gives back the file, a text file translated word by
 * word through TextStandIn.
 */
package com.ralredex.javasdkapi.stubs;

import com.ralredex.javasdkapi.common.ApiCode;

import io.javalin.http.Context;
import io.javalin.http.UploadedFile;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DocStandIn {

    private static final List<String> SUFFIXES = Arrays.asList("txt", "pdf", "doc", "docx");

    private static final Pattern PDF_PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    static class Task {
        int tid;
        String suffix;
        byte[] bytes;
        String from;
        boolean convert;
        boolean started;
        int queries;

        boolean finished() {
            return started && queries > 1;
        }
    }

    private final AtomicInteger tids = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    DocStandIn(OpenApiStandIn standIn) {
        standIn.post("/TranslateApi/api/uploadTranslate", (ctx, params) -> {
            Task task = accept(ctx, params, standIn);
            if (task != null) {
                task.started = true;
                OpenApiStandIn.reply(ctx, ApiCode.OK, tid(task));
            }
        });
        standIn.post("/TranslateApi/api/convert", (ctx, params) -> {
            Task task = accept(ctx, params, standIn);
            if (task != null) {
                task.started = true;
                task.convert = true;
                OpenApiStandIn.reply(ctx, ApiCode.OK, tid(task));
            }
        });
        standIn.post("/TranslateApi/api/detectDocPage", (ctx, params) -> {
            Task task = accept(ctx, params, standIn);
            if (task != null) {
                Map<String, Object> data = tid(task);
                data.put("pageCount", pages(task));
                OpenApiStandIn.reply(ctx, ApiCode.OK, data);
            }
        });
        standIn.post("/TranslateApi/api/submitForDetectDoc", (ctx, params) -> {
            Task task = OpenApiStandIn.find(ctx, tasks, params.get("tid"));
            if (task != null) {
                task.from = params.get("from");
                task.started = true;
                OpenApiStandIn.reply(ctx, ApiCode.OK, null);
            }
        });
        standIn.post("/TranslateApi/api/queryTransProgress", (ctx, params) -> {
            Task task = OpenApiStandIn.find(ctx, tasks, params.get("tid"));
            if (task != null) {
                Map<String, Object> data = tid(task);
                if (!task.started) {
                    data.put("status", ApiCode.DETECTE_PAGE_COMPELETE.getCode());
                } else {
                    task.queries++;
                    data.put("status", (task.finished() ? ApiCode.TRANSLATE_COMPLETED : ApiCode.TRANSLATING).getCode());
                }
                OpenApiStandIn.reply(ctx, ApiCode.OK, data);
            }
        });
        standIn.post("/TranslateApi/api/downloadFile", (ctx, params) -> {
            Task task = OpenApiStandIn.find(ctx, tasks, params.get("tid"));
            if (task == null) {
                return;
            }
            if (!task.finished()) {
                OpenApiStandIn.reply(ctx, ApiCode.TRANSLATING, null);
                return;
            }
            byte[] bytes = task.bytes;
            if (!task.convert && "txt".equals(task.suffix)) {
                bytes = TextStandIn.translate(new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            }
            ctx.header("Doc-Suffix", "." + task.suffix);
            if (task.from != null) {
                ctx.header("detectLanguage", task.from);
            }
            ctx.contentType("application/octet-stream").result(bytes);
        });
    }

    /**
     * A new task for an accepted upload, or null after answering 301, 302 or 303.
     */
    private Task accept(Context ctx, Map<String, String> params, OpenApiStandIn standIn) throws Exception {
        UploadedFile file = ctx.uploadedFile("file");
        String name = file == null ? "" : file.filename();
        String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        byte[] bytes = OpenApiStandIn.upload(ctx, params);
        if (bytes == null) {
            return null;
        }
        if (!SUFFIXES.contains(suffix)) {
            OpenApiStandIn.reply(ctx, ApiCode.DOCTYPENOTSUPPORT, null);
            return null;
        }
        standIn.accept();
        Task task = new Task();
        task.suffix = suffix;
        task.bytes = bytes;
        task.from = params.get("from");
        task.tid = tids.incrementAndGet();
        tasks.put(task.tid, task);
        return task;
    }

    private Map<String, Object> tid(Task task) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tid", task.tid);
        return data;
    }

    /**
     * A PDF's page objects; for other files one page per 50 lines of text, at least one.
     */
    private static int pages(Task task) {
        if ("pdf".equals(task.suffix)) {
            Matcher matcher = PDF_PAGE.matcher(new String(task.bytes, StandardCharsets.ISO_8859_1));
            int pages = 0;
            while (matcher.find()) {
                pages++;
            }
            return pages;
        }
        long lines = new String(task.bytes, StandardCharsets.UTF_8).lines().count();
        return (int) Math.max(1, (lines + 49) / 50);
    }
}
