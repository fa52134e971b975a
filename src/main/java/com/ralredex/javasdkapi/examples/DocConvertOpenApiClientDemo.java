/*
 * Sends a file with a fixed source language and conversion code, then queries progress once a
 * second by the tid from the convert response. When the status matches
 * ApiCode.TRANSLATE_COMPLETED, it downloads the result and writes its bytes through the inherited
 * bytesToFile. One client built from the app credentials serves the convert, progress and download
 * requests, and the tid ties them together.
 */
package com.ralredex.javasdkapi.examples;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.DocConvertOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.request.ConvertRequest;
import com.ralredex.javasdkapi.request.DownloadFileRequest;
import com.ralredex.javasdkapi.request.QueryTransProgressRequest;
import com.ralredex.javasdkapi.response.ConvertResponse;
import com.ralredex.javasdkapi.response.DownloadFileResponse;
import com.ralredex.javasdkapi.response.QueryTransProgressResponse;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

//文档格式转换示例：上传文档进行转换，轮询转换进度，完成后下载转换后的文档
public class DocConvertOpenApiClientDemo extends CommonDemo {

    //在这边替换成从申请平台上申请到的现有key
    private static final String appId =  "您的appId";

    //这边替换成从申请平台上申请到的sk
    private static final String privateKey = "您的privateKey";

    private static final String convertFilePath = "需要格式转换的文件";

    private static final String saveConvertedDirPath = "保存转换后的文件目录名称";

    private static final String saveConvertedFileName = "保存转换后的文件名称";
    //转换格式，可以自行修改
    private static final Integer conversionformat = -8;

    private static final String docName = "你的文件全名名称";

    /**
     * Passed as the dtype of the download request once conversion is complete.
     */
    private static final Integer dType = 6;

    /**
     * Source language sent with the conversion request.
     */
    private static final String fromLan = "zh";

    private static final Logger log = LoggerFactory.getLogger(DocConvertOpenApiClientDemo.class);

    /**
     * Shared by convertFile, queryTransProcess and downloadFile.
     */
    private static DocConvertOpenApiClient docConvertOpenApiClient = new DocConvertOpenApiClient(appId,privateKey);

    //上传待转换文件进行转换
    public static ConvertResponse convertFile(String filePath){
        ConvertRequest convertRequest = null;
        try {
            // If building the request throws, the exception is only printed, and excute is still
            // called with whatever convertRequest holds at that point.
            convertRequest = new ConvertRequest.Builder()
                    .setFile(new File(filePath))
                    .setFrom(fromLan)
                    .setConversionFormat(conversionformat)
                    .builder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return docConvertOpenApiClient.excute(convertRequest);
    }

    //查询转换进度
    public static QueryTransProgressResponse queryTransProcess(Integer tid){
        QueryTransProgressRequest queryTransProgressRequest = new QueryTransProgressRequest.Builder()
                .setTid(tid)
                .builder();
        return docConvertOpenApiClient.excute(queryTransProgressRequest);
    }

    //下载转换后的文档
    public static DownloadFileResponse downloadFile(Integer tid,Integer dtype){
        DownloadFileRequest downloadFileRequest = new DownloadFileRequest.Builder()
                .setTid(tid)
                .setDtype(dtype)
                .builder();
        // Needs the same tid that convertFile's response returned, so it can run only after a
        // conversion has been submitted.
        return docConvertOpenApiClient.excute(downloadFileRequest);
    }

    public static void main(String[] args) throws JsonProcessingException {
        ConvertResponse convertResponse = convertFile(convertFilePath);
        log.info("转换文件结果{}",JsonUtil.objectMapper.writeValueAsString(convertResponse));

        //轮询转换进度
        boolean flag = true;
        while (flag){
            // Every round queries by the tid from the single convert response made before the
            // loop.
            QueryTransProgressResponse queryTransProgressResponse = queryTransProcess(convertResponse.getTid());
            log.info("查询转换文件进度结果{}",JsonUtil.objectMapper.writeValueAsString(queryTransProgressResponse));

            // The completed branch downloads once and saves the bytes under saveConvertedFileName
            // with the response's doc type appended directly. For example, the name "out" with doc
            // type "X" gives "outX". break then leaves the loop without sleeping.
            if (queryTransProgressResponse!=null && queryTransProgressResponse.getStatus() == ApiCode.TRANSLATE_COMPLETED.getCode()) {
                //文档处理完成，开始下载转换后的文档到本地
                DownloadFileResponse response=downloadFile(convertResponse.getTid(),dType);
                bytesToFile(response.getBytes(),saveConvertedDirPath,saveConvertedFileName+response.getDocType());
                break;
            }else if (queryTransProgressResponse!=null && queryTransProgressResponse.getStatus() == ApiCode.TRANSLATING.getCode()) {
                flag = true;
            }else if(queryTransProgressResponse==null){
                break;
            }else{
                // Any other status clears flag. The sleep below still runs once before the loop
                // condition ends polling.
                flag = false;
            }
            try {
                // One-second pause between progress queries.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
