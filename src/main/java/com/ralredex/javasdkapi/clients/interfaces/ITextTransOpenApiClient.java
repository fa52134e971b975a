/*
 * Declares one excute call that turns a TextTransRequest into a TextTransResponse.
 */
package com.ralredex.javasdkapi.clients.interfaces;

import com.ralredex.javasdkapi.request.TextTransRequest;
import com.ralredex.javasdkapi.response.TextTransResponse;

public interface ITextTransOpenApiClient {

    TextTransResponse excute(TextTransRequest request);
}
