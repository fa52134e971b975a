/*
 * Reports an account's billing metering method and remaining balance next to the inherited code
 * and message.
 */
package com.ralredex.javasdkapi.response;

public class GetAccountResponse extends BaseResponse {
    /**
     * Both fields are boxed Integers, so they stay null when nothing sets them.
     */
    private Integer deductType; //扣费计量方式

    private Integer balance; //当前剩余值

    public Integer getDeductType() {
        return deductType;
    }

    public void setDeductType(Integer deductType) {
        this.deductType = deductType;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

}
