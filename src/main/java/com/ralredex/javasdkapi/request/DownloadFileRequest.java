/*
 * Packages a dtype and a tid into a two-entry parameter map; both must be set on the nested
 * Builder before builder() is called.
 */
package com.ralredex.javasdkapi.request;

import java.util.TreeMap;

public class DownloadFileRequest extends BaseRequest {
    private int dtype;
    private int tid;

    private DownloadFileRequest() {
    }

    public DownloadFileRequest(Builder builder) {
        // The Builder holds Integer fields so that missing values are null, and each is checked
        // before unboxing. dtype is checked first, so when both are missing the dtype message is
        // the one thrown.
        if (builder.dtype == null) {
            throw new NullPointerException("dtype 字段为空");
        }

        if (builder.tid == null) {
            throw new NullPointerException("tid 字段为空");
        }
        this.dtype = builder.dtype;
        this.tid = builder.tid;
    }

    @Override
    public TreeMap<String, Object> transToMap() {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("dtype", dtype);
        map.put("tid", tid);
        return map;
    }

    public static class Builder {
        private Integer dtype;
        private Integer tid;

        public Builder() {
        }

        public Builder setDtype(Integer dtype) {
            this.dtype = dtype;
            return this;
        }

        public Builder setTid(Integer tid) {
            this.tid = tid;
            return this;
        }

        public DownloadFileRequest builder() {
            return new DownloadFileRequest(this);
        }
    }
}
