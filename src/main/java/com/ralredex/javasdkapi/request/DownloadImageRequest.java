/*
 * Carries a single tid for an image download and exposes it as the one map entry keyed "tid".
 */
package com.ralredex.javasdkapi.request;

import java.util.TreeMap;

public class DownloadImageRequest extends BaseRequest {
    private int tid;

    private DownloadImageRequest() {
    }

    public DownloadImageRequest(Builder builder) {
        // A tid that was never set stays null in the Builder and is rejected here with
        // NullPointerException; otherwise it is unboxed to int.
        if (builder.tid == null) {
            throw new NullPointerException("tid 字段为空");
        }
        this.tid = builder.tid;
    }

    @Override
    public TreeMap<String, Object> transToMap() {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
         map.put("tid", tid);
         return map;
    }

    public static class Builder {
        private Integer tid;

        public Builder() {
        }

        public Builder setTid(Integer tid) {
            this.tid = tid;
            return this;
        }


        public DownloadImageRequest builder() {
            return new DownloadImageRequest(this);
        }
    }
}
