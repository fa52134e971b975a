/*
 * Pairs a connection id and a record id with the inherited code and message, and both stay null
 * until set.
 */
package com.ralredex.javasdkapi.response;

public class OnlineVoiceGetConnectionIdResponse extends BaseResponse {
    /**
     * websocket连接所需的connectId
     */
    private String connectionId;
    /**
     * 本次在线语音sdk的id标识
     */
    private Integer recordId;

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    /**
     * recordId is an Integer, so unboxing it into an int throws if it was never set.
     */
    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }
}
