/*
 * Holds the status code and message shared by the response classes that extend it; subclasses add
 * their own payload fields on top.
 */
package com.ralredex.javasdkapi.response;

public class BaseResponse {

    private Integer apiCode;
    private String apiMsg;

    /**
     * Sets code and message together, while the one-argument overload below changes only the code
     * and leaves any earlier message in place.
     */
    public void setApiCode(Integer apiCode, String msg) {
        this.apiCode = apiCode;
        this.apiMsg = msg;
    }

    public void setApiCode(Integer apiCode) {
        this.apiCode = apiCode;
    }

    public Integer getApiCode() {
        return apiCode;
    }

    public String getApiMsg() {
        return apiMsg;
    }

    public void setApiMsg(String apiMsg) {
        this.apiMsg = apiMsg;
    }
}
