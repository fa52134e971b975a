/*
 * Holds one record id and turns it into a single-entry parameter map; instances come from the
 * nested Builder, whose builder() passes itself to the public constructor.
 */
package com.ralredex.javasdkapi.request;

import java.util.TreeMap;

public class AudioGetDownloadUrlRequest extends BaseRequest {
    private int recordId;

    private AudioGetDownloadUrlRequest() {
    }

    public AudioGetDownloadUrlRequest(Builder builder) {
        // The Builder keeps an Integer so an unset id stays null and is rejected here; once
        // checked, it is unboxed into the int field.
        if (builder.recordId == null) {
            throw new NullPointerException("tid 字段为空");
        }
        this.recordId = builder.recordId;
    }

    @Override
    public TreeMap<String, Object> transToMap() {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("recordId", recordId);
        return map;
    }

    public static class Builder {
        private Integer recordId;

        public Builder() {
        }

        public Builder setRecordId(Integer recordId) {
            this.recordId = recordId;
            return this;
        }

        public AudioGetDownloadUrlRequest builder() {
            return new AudioGetDownloadUrlRequest(this);
        }
    }
}
