/*
 * Carries the text to translate with its source and target language. The Builder collects the
 * three values, the constructor checks them, and transToMap returns them under their own names in
 * a sorted map.
 */
package com.ralredex.javasdkapi.request;

import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 文本翻译请求
 */
public class TextTransRequest extends BaseRequest {
    /**
     * 需要翻译的文本
     */
    private String text;
    /**
     * 源语言
     */
    private String from;
    /**
     * 目标语言
     */
    private String to;

    private TextTransRequest() {
    }

    /**
     * Checks text, then from, then to, and throws NullPointerException naming the first one that
     * is null or empty; a builder with only text set therefore fails on from.
     */
    public TextTransRequest(Builder builder) {
        if (StringUtils.isEmpty(builder.text)) {
            throw new NullPointerException("text 字段为空");
        }
        if (StringUtils.isEmpty(builder.from)) {
            throw new NullPointerException("from 字段为空");
        }
        if (StringUtils.isEmpty(builder.to)) {
            throw new NullPointerException("to 字段为空");
        }
        this.text = builder.text;
        this.from = builder.from;
        this.to = builder.to;
    }

    @Override
    public TreeMap<String, Object> transToMap() {
        // The TreeMap orders the keys as from, text, to, whatever order they are put in.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("text", this.text);
        map.put("from", this.from);
        map.put("to", this.to);
        return map;
    }

    public static class Builder {
        private String text;
        private String from;
        private String to;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public TextTransRequest builder() {
            return new TextTransRequest(this);
        }
    }
}
