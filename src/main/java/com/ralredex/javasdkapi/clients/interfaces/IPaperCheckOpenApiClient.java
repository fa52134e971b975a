/*
 * Declares three excute overloads. The submit call returns the general BaseResponse.
 */
package com.ralredex.javasdkapi.clients.interfaces;

import com.ralredex.javasdkapi.request.DetectDocPageRequest;
import com.ralredex.javasdkapi.request.DownloadCheckSubmitRequest;
import com.ralredex.javasdkapi.request.PaperCheckSubmitRequest;
import com.ralredex.javasdkapi.response.BaseResponse;
import com.ralredex.javasdkapi.response.DetectDocCharactersResponse;
import com.ralredex.javasdkapi.response.DownloadPaperCheckResponse;

public interface IPaperCheckOpenApiClient {

    /**
     * IDocTransOpenApiClient maps the same DetectDocPageRequest to DetectDocPageResponse. One
     * class can implement both interfaces only if one response type extends the other.
     */
    DetectDocCharactersResponse excute(DetectDocPageRequest request);

    BaseResponse excute(PaperCheckSubmitRequest request);

    DownloadPaperCheckResponse excute(DownloadCheckSubmitRequest request);
}
