/*
 * Declares five excute overloads over document request types, each tied to one response type and
 * resolved by the argument's compile-time type.
 */
package com.ralredex.javasdkapi.clients.interfaces;

import com.ralredex.javasdkapi.request.DetectDocPageRequest;
import com.ralredex.javasdkapi.request.DownloadFileRequest;
import com.ralredex.javasdkapi.request.QueryTransProgressRequest;
import com.ralredex.javasdkapi.request.SubmitForDetectDocRequest;
import com.ralredex.javasdkapi.request.UploadTransRequest;
import com.ralredex.javasdkapi.response.DetectDocPageResponse;
import com.ralredex.javasdkapi.response.DownloadFileResponse;
import com.ralredex.javasdkapi.response.QueryTransProgressResponse;
import com.ralredex.javasdkapi.response.SubmitForDetectDocResponse;
import com.ralredex.javasdkapi.response.UploadTransResponse;

public interface IDocTransOpenApiClient {


    UploadTransResponse excute(UploadTransRequest request);

    /**
     * Shares its signature and return type with IDocConvertOpenApiClient, as does the
     * QueryTransProgressRequest overload. A class implementing both interfaces therefore needs
     * only one method for each.
     */
    DownloadFileResponse excute(DownloadFileRequest request);

    QueryTransProgressResponse excute(QueryTransProgressRequest request);


    DetectDocPageResponse excute(DetectDocPageRequest request);

    SubmitForDetectDocResponse excute(SubmitForDetectDocRequest request);
}
