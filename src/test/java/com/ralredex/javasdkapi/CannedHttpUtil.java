/*
 * Provides an IHttpUtil whose four methods ignore their arguments and return the body given to the
 * constructor, with formResponseStream wrapping that body in an HttpFileResponse.
 */
package com.ralredex.javasdkapi;

import com.ralredex.javasdkapi.utils.IHttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;

/**
 * Answers every post with one fixed body, for the reply branches the stand-in never takes.
 */
class CannedHttpUtil implements IHttpUtil {
    private final String body;

    /**
     * Null is allowed; the tests pass it to get replies with no body at all.
     */
    CannedHttpUtil(String body) {
        this.body = body;
    }

    @Override
    public String post(String url, TreeMap<String, Object> parameters, byte[] fileContent, String fileName) throws IOException {
        return body;
    }

    @Override
    public String post(String url, TreeMap<String, Object> parameters, File file) {
        return body;
    }

    @Override
    public String post(String url, TreeMap<String, Object> param) {
        return body;
    }

    @Override
    public HttpFileResponse formResponseStream(String url, TreeMap<String, Object> param) {
        // Only the body is set, so the response carries no file bytes.
        HttpFileResponse response = new HttpFileResponse();
        response.setBody(body);
        return response;
    }
}
