/*
 * Offers two ways to translate a document. Both poll progress each second and, on completion,
 * download the result into a local directory through the inherited bytesToFile. trans uploads the
 * file with source and target languages in one request and polls by the returned tid.
 * transForDeteDocPage first sends the file to a detection request, then submits that tid with the
 * languages, and polls by the same tid. All requests share one client built from the app
 * credentials, and main runs only trans.
 */
package com.ralredex.javasdkapi.examples;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.DocTransOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocTransOpenApiClientDemo extends CommonDemo{

    private static final String uploadFilePath = "需要上传的文件路径";

    //在这边替换成从申请平台上申请到的现有key
    private static final String appId =  "您的appId";

    //这边替换成从申请平台上申请到的sk
    private static final String privateKey = "您的privateKey";

    private static final String fromLan = "文件的原语言";

    private static final String toLan = "文件的目标语言";

    private static final String saveTransDirPath = "保存翻译后的文件目录名称";

    private static final String saveTransFileName = "保存翻译后的文件名称";

    private static final String docName = "你的文件全名名称";

    /**
     * Passed as dtype on every download, in both flows.
     */
    private static final Integer dType = 3;

    private static final Logger log = LoggerFactory.getLogger(DocTransOpenApiClientDemo.class);

    /**
     * Shared by every helper below, so upload, detection, submit, progress and download all use
     * the same credentials.
     */
    private static DocTransOpenApiClient docTransOpenApiClient = new DocTransOpenApiClient(appId,privateKey);

    //上传待转译文档，返回tid
    public static UploadTransResponse upload(String path){
        // Language pair and file go out in one request; its response tid is what trans polls with.
        UploadTransRequest uploadTransRequest = new UploadTransRequest.Builder()
                .setFrom(fromLan)
                .setTo(toLan)
                .setFile(new File(path))
                .builder();

        return docTransOpenApiClient.excute(uploadTransRequest);
    }

    //查询文档状态
    public static QueryTransProgressResponse queryTransProgress(Integer docId){
        QueryTransProgressRequest queryTransProgressRequest = new QueryTransProgressRequest.Builder()
                .setTid(docId)
                .builder();

        return docTransOpenApiClient.excute(queryTransProgressRequest);
    }

    //下载文件
    public static DownloadFileResponse downloadFile(Integer docId,Integer dType){
        DownloadFileRequest downloadFileRequest= new DownloadFileRequest.Builder()
                .setTid(docId)
                .setDtype(dType)
                .builder();

        return docTransOpenApiClient.excute(downloadFileRequest);
    }

    /*
      文档检测上传接口
     */
    public static DetectDocPageResponse detected(String path) throws FileNotFoundException {
        DetectDocPageRequest detectDocPageRequest = new DetectDocPageRequest.Builder()
                .setFileStream(new FileInputStream(path))
                .setFileName(docName)
                .builder();

        return docTransOpenApiClient.excute(detectDocPageRequest);
    }

    /*
        根据检测接口返回的tid，以及原语言和目标语言，提交翻译
     */
    public static SubmitForDetectDocResponse submitForDetectDoc(Integer tid){
        // The tid must come from a detection response. The language pair is the same one the
        // direct upload uses.
        SubmitForDetectDocRequest submitForDetectDocRequest = new  SubmitForDetectDocRequest.Builder()
                .setTid(tid)
                .setFrom(fromLan)
                .setTo(toLan)
                .builder();

        return docTransOpenApiClient.excute(submitForDetectDocRequest);
    }

    public static void transForDeteDocPage() throws FileNotFoundException, JsonProcessingException {
        DetectDocPageResponse docPageResponse = detected(uploadFilePath);
        log.info("文档上传上传结果： {}",JsonUtil.objectMapper.writeValueAsString(docPageResponse));
        // The flow continues only when detection returned a tid. The submit response is logged but
        // not checked, and polling uses the detection tid.
        if (docPageResponse.getTid()!=null) {
            //检测文档成功，提交翻译
            SubmitForDetectDocResponse submitForDetectDocResponse = submitForDetectDoc(docPageResponse.getTid());
            log.info("文档翻译上传结果： {}",JsonUtil.objectMapper.writeValueAsString(submitForDetectDocResponse));

            //轮询翻译进度
            boolean flag = true;
            while (flag){
                try {
                    // Polls with the tid from detection, not from the submit response.
                    QueryTransProgressResponse queryTransProgressResponse = queryTransProgress(docPageResponse.getTid());
                    log.info("文档翻译查询进度： {}",JsonUtil.objectMapper.writeValueAsString(queryTransProgressResponse));
                    // On completion the download uses the tid carried by the progress response.
                    // The file is saved as saveTransFileName with the response's doc type
                    // appended, and break skips the sleep.
                    if (queryTransProgressResponse.getStatus() == ApiCode.TRANSLATE_COMPLETED.getCode()) {
                        //文档处理完成，开始下载翻译后的文档到本地
                        DownloadFileResponse response=downloadFile(queryTransProgressResponse.getTid(),dType);
                        bytesToFile(response.getBytes(),saveTransDirPath,saveTransFileName+response.getDocType());
                        break;
                    }else if(queryTransProgressResponse.getStatus() == ApiCode.TRANSLATING.getCode()){
                        flag = true;
                    }else{
                        // Any other status clears flag, so the loop ends after one more sleep.
                        flag = false;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // An exception in one round is printed and ends the loop.
                    e.printStackTrace();
                    // Clearing flag here is what stops the loop after an exception, since the
                    // catch sits inside the while.
                    flag = false;
                }
            }
        }
    }

    public static void trans() throws FileNotFoundException, JsonProcessingException {
        UploadTransResponse uploadTransResponse =upload(uploadFilePath);
        log.info("文档翻译上传结果： {}",JsonUtil.objectMapper.writeValueAsString(uploadTransResponse));

        // Polling happens only when the upload returned a response with a positive tid.
        if(uploadTransResponse != null && uploadTransResponse.getTid() > 0){

            //轮询翻译进度
            boolean flag = true;
            while (flag){
                try {
                    // Each round queries by the tid from the upload response made before the loop.
                    QueryTransProgressResponse queryTransProgressResponse = queryTransProgress(uploadTransResponse.getTid());
                    log.info("文档翻译查询进度： {}",JsonUtil.objectMapper.writeValueAsString(queryTransProgressResponse));
                    // Same branching as the detection flow: completed downloads and breaks,
                    // TRANSLATING keeps polling, and anything else clears flag.
                    if (queryTransProgressResponse.getStatus() == ApiCode.TRANSLATE_COMPLETED.getCode()) {
                        //文档处理完成，开始下载翻译后的文档到本地
                        DownloadFileResponse response=downloadFile(queryTransProgressResponse.getTid(),dType);
                        // The saved name is saveTransFileName followed directly by the response's
                        // doc type, inside saveTransDirPath.
                        bytesToFile(response.getBytes(),saveTransDirPath,saveTransFileName+response.getDocType());

                        break;
                    }else if(queryTransProgressResponse.getStatus() == ApiCode.TRANSLATING.getCode()){
                        flag = true;
                    }else{
                        // Stops polling after the pause below for any status other than completed
                        // or translating.
                        flag = false;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception in any round, including one from the download or the file
                    // write, ends polling here.
                    flag = false;
                }
            }
        }
    }

    public static void main(String[] args) throws FileNotFoundException, JsonProcessingException {
        // Runs the direct-upload flow. Calling transForDeteDocPage instead runs the
        // detect-then-submit flow.
        trans();
    }
}
