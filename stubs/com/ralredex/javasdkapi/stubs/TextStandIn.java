/*
 * Part of the stand-in for the remote translation service (see OpenApiStandIn). It can't
 * translate: text translation and the dictionary work from the small word list in dict.json.
 */
package com.ralredex.javasdkapi.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TextStandIn {

    private static final Pattern WORD = Pattern.compile("[A-Za-z]+");

    private static final JsonNode DICT = load();

    private static JsonNode load() {
        try (InputStream in = TextStandIn.class.getResourceAsStream("dict.json")) {
            return JsonUtil.objectMapper.readTree(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The text with each word the word list knows replaced by its translation; the rest is kept.
     */
    static String translate(String text) {
        Matcher matcher = WORD.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            JsonNode entry = DICT.get(matcher.group().toLowerCase(Locale.ROOT));
            String word = entry == null ? matcher.group() : entry.get("trans").asText();
            matcher.appendReplacement(result, Matcher.quoteReplacement(word));
        }
        return matcher.appendTail(result).toString();
    }

    TextStandIn(OpenApiStandIn standIn) {
        standIn.post("/TranslateApi/api/trans", (ctx, params) -> {
            standIn.accept();
            OpenApiStandIn.reply(ctx, ApiCode.OK, Collections.singletonMap("text", translate(params.get("text"))));
        });
        standIn.post("/TranslateApi/api/dict/search", (ctx, params) -> {
            JsonNode entry = DICT.get(params.get("word").toLowerCase(Locale.ROOT));
            if (entry == null) {
                OpenApiStandIn.reply(ctx, ApiCode.NOT_READ_NEED, null);
                return;
            }
            standIn.accept();
            OpenApiStandIn.reply(ctx, ApiCode.OK, entry);
        });
    }
}
