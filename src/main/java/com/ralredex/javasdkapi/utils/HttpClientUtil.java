/*
 * Routes each IHttpUtil call to one of two delegates: multipart uploads and the response-stream
 * call go to an HttpFileUtil, and the plain form post goes to an HttpUtil, so one object covers
 * both pools and their timeout settings.
 */
package com.ralredex.javasdkapi.utils;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;

public class HttpClientUtil implements IHttpUtil {
    /**
     * Shared instance; the delegate fields below are public and not final, so swapping either one
     * changes what every later call on this instance reaches.
     */
    public final static HttpClientUtil DEFAULT = new HttpClientUtil();

    public IHttpUtil fileUtil = new HttpFileUtil();

    public IHttpUtil httpUtil = new HttpUtil();

    @Override
    public String post(String url, TreeMap<String, Object> parameters, byte[] fileContent, String fileName) throws IOException {
        return fileUtil.post(url,parameters,fileContent,fileName);
    }

    @Override
    public String post(String url, TreeMap<String, Object> parameters, File file) {
        return fileUtil.post(url,parameters,file);
    }

    @Override
    public String post(String url, TreeMap<String, Object> parameter) {
        return httpUtil.post(url,parameter);
    }

    @Override
    public HttpFileResponse formResponseStream(String url, TreeMap<String, Object> parameter) {
        return fileUtil.formResponseStream(url,parameter);
    }
}
