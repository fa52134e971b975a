/*
 * Wraps one translation id for an image-translation progress query: the Builder collects it, the
 * constructor checks it, and transToMap emits it under the key tid.
 */
package com.ralredex.javasdkapi.request;

import java.util.TreeMap;

/**
 * 查询图片翻译进度
 */
public class QueryTransImageProgressRequest extends BaseRequest {
    /**
     * 翻译id
     */
    private int tid;

    private QueryTransImageProgressRequest(){}

    /**
     * An unset Integer is null and is caught here before it is unboxed into the int field; 0 and
     * negatives still pass.
     */
    public QueryTransImageProgressRequest(Builder builder) {
        if (builder.tid == null) {
            throw new NullPointerException("tid 字段为空");
        }

        this.tid = builder.tid;
    }

    @Override
    public TreeMap<String, Object> transToMap() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("tid",this.tid);
        return map;
    }

    public static class Builder {

        /**
         * 翻译id
         */
        private Integer tid;

        public Builder setTid(Integer tid) {
            this.tid = tid;
            return this;
        }

        public QueryTransImageProgressRequest builder() {
            return new QueryTransImageProgressRequest(this);
        }
    }
}
