/*
 * Part of the stand-in for the remote translation service (see OpenApiStandIn). It can't compare
 * papers: it counts a paper's characters, takes its submission, reports it still checking on the
 * first query and done from the next one on, with a link to a report naming the paper.
 */
package com.ralredex.javasdkapi.stubs;

import com.ralredex.javasdkapi.common.ApiCode;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class PaperStandIn {

    static class Paper {
        int characters;
        String title;
        String author;
        int queries;
    }

    private final AtomicInteger taskIds = new AtomicInteger();
    private final Map<Integer, Paper> papers = new ConcurrentHashMap<>();

    PaperStandIn(OpenApiStandIn standIn) {
        standIn.post("/TranslateApi/api/paper/detectDocCharacters", (ctx, params) -> {
            byte[] bytes = OpenApiStandIn.upload(ctx, params);
            if (bytes == null) {
                return;
            }
            standIn.accept();
            Paper paper = new Paper();
            paper.characters = (int) new String(bytes, StandardCharsets.UTF_8).codePoints()
                    .filter(c -> !Character.isWhitespace(c)).count();
            int taskId = taskIds.incrementAndGet();
            papers.put(taskId, paper);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("taskId", taskId);
            data.put("characters", paper.characters);
            OpenApiStandIn.reply(ctx, ApiCode.OK, data);
        });
        standIn.post("/TranslateApi/api/paper/submitForPaperCheck", (ctx, params) -> {
            Paper paper = papers.get(Integer.valueOf(params.get("taskId")));
            if (paper == null) {
                OpenApiStandIn.reply(ctx, ApiCode.DOC_NOT_EXISTS, null);
                return;
            }
            paper.title = params.get("title");
            paper.author = params.get("author");
            OpenApiStandIn.reply(ctx, ApiCode.OK, null);
        });
        standIn.post("/TranslateApi/api/paper/downloadPaperCheckFile", (ctx, params) -> {
            int taskId = Integer.parseInt(params.get("taskId"));
            Paper paper = papers.get(taskId);
            if (paper == null || paper.title == null) {
                OpenApiStandIn.reply(ctx, paper == null ? ApiCode.DOC_NOT_EXISTS : ApiCode.DOC_ABNORMAL, null);
                return;
            }
            paper.queries++;
            ApiCode status = paper.queries > 1 ? ApiCode.TRANSLATE_COMPLETED : ApiCode.TRANSLATING;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("taskId", taskId);
            data.put("status", status.getCode());
            data.put("msg", status.getMessage());
            data.put("downloadUrl", paper.queries > 1 ? standIn.url("/files/paper/" + taskId) : null);
            OpenApiStandIn.reply(ctx, ApiCode.OK, data);
        });
        standIn.get("/files/paper/{taskId}", ctx -> {
            Paper paper = papers.get(Integer.valueOf(ctx.pathParam("taskId")));
            ctx.contentType("text/plain; charset=utf-8")
                    .result("论文《" + paper.title + "》，作者" + paper.author + "，共" + paper.characters + "字");
        });
    }
}
