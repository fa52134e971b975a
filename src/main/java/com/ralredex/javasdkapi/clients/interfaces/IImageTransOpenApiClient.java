/*
 * Declares three excute overloads for image requests, each request class with its own response
 * class. The overload is chosen from the argument's compile-time type, not its runtime class.
 */
package com.ralredex.javasdkapi.clients.interfaces;

import com.ralredex.javasdkapi.request.DownloadImageRequest;
import com.ralredex.javasdkapi.request.QueryTransImageProgressRequest;
import com.ralredex.javasdkapi.request.UploadTransImageRequest;
import com.ralredex.javasdkapi.response.DownloadImageResponse;
import com.ralredex.javasdkapi.response.QueryTransImageProgressResponse;
import com.ralredex.javasdkapi.response.UploadTransImageResponse;

public interface IImageTransOpenApiClient {

    UploadTransImageResponse excute(UploadTransImageRequest request);

    QueryTransImageProgressResponse excute(QueryTransImageProgressRequest request);

    DownloadImageResponse excute(DownloadImageRequest request);
}
