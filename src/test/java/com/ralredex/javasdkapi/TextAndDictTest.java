/*
 * Exercises the text-translation and dictionary clients end to end against the local
 * OpenApiStandIn held in StandInServer.SERVER. The tests check word-by-word translation, the
 * one-unit charge per job, how dictionary responses are parsed and how the request builders
 * validate input. The last test gives the clients an IHttpUtil built with a fixed body, including
 * one that is not JSON. It then puts back the shared HttpClientUtil.DEFAULT.httpUtil so later
 * searches post to the server again.
 */
package com.ralredex.javasdkapi;

import static com.ralredex.javasdkapi.StandInServer.APP_ID;
import static com.ralredex.javasdkapi.StandInServer.PRIVATE_KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralredex.javasdkapi.clients.DictSearchOpenApiClient;
import com.ralredex.javasdkapi.clients.TextTransOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.request.DictSearchRequest;
import com.ralredex.javasdkapi.request.TextTransRequest;
import com.ralredex.javasdkapi.response.DictSearchResponse;
import com.ralredex.javasdkapi.response.TextTransResponse;
import com.ralredex.javasdkapi.response.dict.collins.Entry;
import com.ralredex.javasdkapi.response.dict.eemains.EeMeans;
import com.ralredex.javasdkapi.response.dict.eemains.Means;
import com.ralredex.javasdkapi.response.dict.industry.IndustryDict;
import com.ralredex.javasdkapi.stubs.OpenApiStandIn;
import com.ralredex.javasdkapi.utils.HttpClientUtil;
import com.ralredex.javasdkapi.utils.IHttpUtil;

import java.security.InvalidParameterException;

import org.junit.jupiter.api.Test;

class TextAndDictTest {
    static final OpenApiStandIn SERVER = StandInServer.SERVER;

    /**
     * Every text request goes from en to zh. An empty text makes setText throw
     * NullPointerException, which buildersRefuseEmptyOrLongInput relies on.
     */
    static TextTransRequest text(String text) {
        return new TextTransRequest.Builder().setText(text).setFrom("en").setTo("zh").builder();
    }

    static DictSearchResponse search(String word) {
        return new DictSearchOpenApiClient(APP_ID, PRIVATE_KEY).excute(new DictSearchRequest.Builder().setWord(word).builder());
    }

    @Test
    void translatesTextWordByWordAndChargesTheJob() {
        // SERVER and its balance are shared by every test class, so only the change is asserted,
        // never an absolute value.
        int balance = SERVER.balance();
        TextTransResponse first = new DefaultOpenApiClient(APP_ID, PRIVATE_KEY).excute(text("Hello, world!"));
        assertEquals(ApiCode.OK.getCode(), first.getApiCode());
        // Each word is replaced and the punctuation is kept where it was: "Hello, world!" becomes
        // "你好, 世界!".
        assertEquals("你好, 世界!", first.getText());
        assertEquals(balance - 1, SERVER.balance());

        // A second client class must give the same response shape. "Ann" has no translation, so it
        // passes through unchanged between the space-joined words.
        TextTransResponse second = new TextTransOpenApiClient(APP_ID, PRIVATE_KEY).excute(text("good morning Ann"));
        assertEquals("好的 早上 Ann", second.getText());
    }

    @Test
    void searchesTheDictionary() {
        DictSearchResponse hello = search("Hello");
        assertEquals(ApiCode.OK.getCode(), hello.getCode());
        // "Hello" is expected to fill all three sections: collins entries with example sentences,
        // ee_means with English meanings, and industry_means with per-industry terms.
        Entry collins = hello.getData().getCollins()[0];
        assertEquals("CONVENTION", collins.getPart());
        assertEquals("你好", collins.getTrans());
        assertEquals("Hello, Trish. How are you?", collins.getSentences()[0].getSentence());
        assertEquals("你好，特里什。你好吗？", collins.getSentences()[0].getTrans());
        EeMeans eeMeans = hello.getData().getEe_means()[0];
        Means means = eeMeans.getMeans()[0];
        assertEquals("noun", eeMeans.getPart());
        assertEquals("an expression of greeting", means.getWord_mean());
        assertEquals("每天早上他们都礼貌地互相问好。", means.getSentences()[0].getTrans());
        IndustryDict industry = hello.getData().getIndustry_means()[0];
        assertEquals("通信", industry.getIndustry());
        assertEquals("呼叫应答", industry.getMeans()[0]);

        DictSearchResponse book = search("book");
        assertEquals(ApiCode.OK.getCode(), book.getCode());
        // A word that is found but has no collins section gives a null array, not an empty one.
        assertNull(book.getData().getCollins());

        DictSearchResponse unknown = search("zebra");
        // An unknown word returns NOT_READ_NEED with data null, not an empty data object.
        assertEquals(ApiCode.NOT_READ_NEED.getCode(), unknown.getCode());
        assertNull(unknown.getData());
    }

    @Test
    void buildersRefuseEmptyOrLongInput() {
        // An empty word fails in setWord with NullPointerException. A 16-character word fails
        // there with InvalidParameterException, before any request is made.
        assertThrows(NullPointerException.class, () -> new DictSearchRequest.Builder().setWord(""));
        assertThrows(InvalidParameterException.class, () -> new DictSearchRequest.Builder().setWord("abcdefghijklmnop"));
        assertThrows(NullPointerException.class, () -> text(""));
    }

    @Test
    void readsCodeZeroAsOkAndBodiesThatAreNotJsonAsSystemError() {
        // The raw body carries code 0, and the client is expected to report ApiCode.OK's code for
        // it.
        TextTransResponse zero = new TextTransOpenApiClient(APP_ID, PRIVATE_KEY,
                new CannedHttpUtil("{\"code\":0,\"msg\":\"请求成功\",\"data\":{\"text\":\"你好\"}}")).excute(text("hello"));
        assertEquals(ApiCode.OK.getCode(), zero.getApiCode());
        assertEquals("你好", zero.getText());

        // A body that is not JSON must come back as a SYSTEM_ERROR response rather than an
        // exception.
        TextTransResponse notJson = new TextTransOpenApiClient(APP_ID, PRIVATE_KEY, new CannedHttpUtil("<html>")).excute(text("hello"));
        assertEquals(ApiCode.SYSTEM_ERROR.getCode(), notJson.getApiCode());

        // the dictionary client has no constructor taking an IHttpUtil: it posts through DEFAULT
        IHttpUtil formPosts = HttpClientUtil.DEFAULT.httpUtil;
        // This swaps the shared static util, so the finally block has to restore it. Otherwise
        // every later dictionary search in the run would get "<html>".
        HttpClientUtil.DEFAULT.httpUtil = new CannedHttpUtil("<html>");
        try {
            assertEquals(ApiCode.SYSTEM_ERROR.getCode(), search("hello").getCode());
        } finally {
            HttpClientUtil.DEFAULT.httpUtil = formPosts;
        }
    }
}
