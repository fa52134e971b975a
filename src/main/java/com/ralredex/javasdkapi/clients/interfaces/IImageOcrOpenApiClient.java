/*
 * Declares one excute call that turns an OcrUploadTransRequest into an OcrImageUploadResponse.
 */
package com.ralredex.javasdkapi.clients.interfaces;

import com.ralredex.javasdkapi.request.OcrUploadTransRequest;
import com.ralredex.javasdkapi.response.OcrImageUploadResponse;

public interface IImageOcrOpenApiClient {

    OcrImageUploadResponse excute(OcrUploadTransRequest request);

}
