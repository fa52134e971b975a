/*
 * Declares one excute call that turns a GetAccountRequest into a GetAccountResponse.
 */
package com.ralredex.javasdkapi.clients.interfaces;

import com.ralredex.javasdkapi.request.GetAccountRequest;
import com.ralredex.javasdkapi.response.GetAccountResponse;

public interface IAccountApiClient {
    GetAccountResponse excute(GetAccountRequest request);
}
