/*
 * Holds an account type and returns it as the single "type" entry of the parameter map, built
 * through the nested Builder.
 */
package com.ralredex.javasdkapi.request;

import java.util.TreeMap;

public class GetAccountRequest extends BaseRequest {

    private Integer type;

    @Override
    public TreeMap<String, Object> transToMap() {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("type", type);
        return treeMap;
    }

    private GetAccountRequest() {
    }

    public GetAccountRequest(Builder builder) {
        // A null type from the Builder aborts construction, so a request created through the
        // Builder always carries a non-null type.
        if (builder.type == null) {
            throw new NullPointerException("type 字段为空");
        }
        this.type = builder.type;
    }

    public static class Builder {
        private Integer type;

        public Builder() {
        }

        public Builder setType(Integer type) {
            this.type = type;
            return this;
        }

        public GetAccountRequest builder() {
            return new GetAccountRequest(this);
        }
    }
}
