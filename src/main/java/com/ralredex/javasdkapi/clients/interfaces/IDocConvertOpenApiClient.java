/*
 * Declares excute overloads for ConvertRequest, QueryTransProgressRequest and DownloadFileRequest.
 * The overload is chosen by the request's compile-time type.
 */
package com.ralredex.javasdkapi.clients.interfaces;

import com.ralredex.javasdkapi.request.ConvertRequest;
import com.ralredex.javasdkapi.request.DownloadFileRequest;
import com.ralredex.javasdkapi.request.QueryTransProgressRequest;
import com.ralredex.javasdkapi.response.ConvertResponse;
import com.ralredex.javasdkapi.response.DownloadFileResponse;
import com.ralredex.javasdkapi.response.QueryTransProgressResponse;

public interface IDocConvertOpenApiClient {
    /**
     * 文件格式转换java客户端接口
     *
     * @param request 请求参数
     */
    ConvertResponse excute(ConvertRequest request);


    /**
     * 查询文档转换进度
     *
     * @param request 请求参数
     */
    QueryTransProgressResponse excute(QueryTransProgressRequest request);

    /**
     * Has the same signature and return type as in IDocTransOpenApiClient, so one method satisfies
     * both interfaces when a class implements them together.
     */
    DownloadFileResponse excute(DownloadFileRequest request);
}
