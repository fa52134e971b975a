/*
 * Wraps one record id for an online-voice download-URL request and returns it as the single
 * "recordId" map entry; instances are made through the nested Builder.
 */
package com.ralredex.javasdkapi.request;

import java.util.TreeMap;

public class OnlineVoiceGetDownloadUrlRequest extends BaseRequest {
    private int recordId;

    private OnlineVoiceGetDownloadUrlRequest() {
    }

    public OnlineVoiceGetDownloadUrlRequest(Builder builder) {
        // The id must have been set on the Builder; a null Integer is refused here before it is
        // unboxed into the int field.
        if (builder.recordId == null) {
            throw new NullPointerException("tid 字段为空");
        }
        this.recordId = builder.recordId;
    }

    @Override
    public TreeMap<String,Object> transToMap() {
        TreeMap<String,Object> map = new TreeMap<String,Object>();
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

        public OnlineVoiceGetDownloadUrlRequest builder() {
            return new OnlineVoiceGetDownloadUrlRequest(this);
        }
    }
}
