/*
 * Declares three excute overloads for audio requests, each request class paired with its own
 * response class. Java picks the overload from the argument's compile-time type, so a request must
 * be passed as its concrete class.
 */
package com.ralredex.javasdkapi.clients.interfaces;

import com.ralredex.javasdkapi.request.AudioGetDownloadUrlRequest;
import com.ralredex.javasdkapi.request.AudioQueryProgressRequest;
import com.ralredex.javasdkapi.request.AudioUploadTransRequest;
import com.ralredex.javasdkapi.response.AudioGetDownloadUrlResponse;
import com.ralredex.javasdkapi.response.AudioQueryProcessResponse;
import com.ralredex.javasdkapi.response.AudioUploadTransResponse;

public interface IAudioTransOpenApiClient {

    AudioUploadTransResponse excute(AudioUploadTransRequest request);

    AudioQueryProcessResponse excute(AudioQueryProgressRequest request);

    AudioGetDownloadUrlResponse excute(AudioGetDownloadUrlRequest request);

}
