/*
 * Wraps a single search word in a one-entry parameter map; the Builder validates the word as it is
 * set.
 */
package com.ralredex.javasdkapi.request;

import java.security.InvalidParameterException;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class DictSearchRequest extends BaseRequest {
    private String word;

    private DictSearchRequest() {
    }

    public DictSearchRequest(Builder builder) {
        // This null check catches only a Builder whose setWord was never called, since setWord
        // itself refuses null.
        if (builder.word == null) {
            throw new NullPointerException("word 字段为空");
        }
        this.word = builder.word;
    }

    @Override
    public TreeMap<String, Object> transToMap() {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("word", word);
        return map;
    }

    public static class Builder {
        private String word;

        public Builder() {
        }

        public Builder setWord(String word) {
            // Null and empty words are rejected here, before the length test.
            if (StringUtils.isEmpty(word)) {
                throw new NullPointerException("word 字段为空");
            }
            // length() counts UTF-16 units, so 15 characters pass, while 16 characters, such as
            // "abcdefghijklmnop", throw InvalidParameterException.
            if (word.length() > 15) {
                throw new InvalidParameterException("word字段长度大于15");
            }
            this.word = word;
            return this;
        }

        public DictSearchRequest builder() {


            return new DictSearchRequest(this);
        }
    }
}
