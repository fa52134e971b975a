/*
 * Declares one excute call that turns a DictSearchRequest into a DictSearchResponse.
 */
package com.ralredex.javasdkapi.clients.interfaces;

import com.ralredex.javasdkapi.request.DictSearchRequest;
import com.ralredex.javasdkapi.response.DictSearchResponse;

public interface IDictSearchOpenApiClient {

    DictSearchResponse excute(DictSearchRequest request);

}
