/*
 * Carries the source and target language for getting an online voice connectionId. A Builder
 * collects both values, the constructor refuses either one when it is empty, and transToMap hands
 * them back as a sorted map.
 */
package com.ralredex.javasdkapi.request;

import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 在线语音获取connectionId请求
 */
public class OnlineVoiceGetConnecionIdRequest extends BaseRequest {
    /**
     * 源语言
     */
    private String from;
    /**
     * 目标语言
     */
    private String to;

    private OnlineVoiceGetConnecionIdRequest() {
    }

    /**
     * Throws NullPointerException when from or to is null or empty, checking from first, so every
     * request built here holds both values.
     */
    public OnlineVoiceGetConnecionIdRequest(Builder builder) {
        if (StringUtils.isEmpty(builder.from)) {
            throw new NullPointerException("from 字段为空");
        }
        if (StringUtils.isEmpty(builder.to)) {
            throw new NullPointerException("to 字段为空");
        }
        this.from = builder.from;
        this.to = builder.to;
    }

    @Override
    public TreeMap<String, Object> transToMap() {
        // A TreeMap keeps the keys sorted, so the map always lists from before to.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("from", from);
        map.put("to", to);
        return map;
    }

    public static class Builder {
        private String from;
        private String to;

        public Builder() {
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public OnlineVoiceGetConnecionIdRequest builder() {
            return new OnlineVoiceGetConnecionIdRequest(this);
        }
    }
}
