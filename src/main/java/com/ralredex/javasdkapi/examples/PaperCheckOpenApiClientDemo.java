/*
 * Calls the paper-check client for three steps. Each step builds one request with its Builder and
 * passes it to the shared PaperCheckOpenApiClient's excute. Detection reads the paper file as a
 * stream named by title, submission sends author, title, type and taskId, and download asks for
 * the report by taskId. main runs only the detection step and logs its response as JSON.
 */
package com.ralredex.javasdkapi.examples;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.PaperCheckOpenApiClient;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.request.DetectDocPageRequest;
import com.ralredex.javasdkapi.request.DownloadCheckSubmitRequest;
import com.ralredex.javasdkapi.request.PaperCheckSubmitRequest;
import com.ralredex.javasdkapi.response.BaseResponse;
import com.ralredex.javasdkapi.response.DetectDocCharactersResponse;
import com.ralredex.javasdkapi.response.DownloadPaperCheckResponse;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// 学术论文检测功能
// 1--论文信息检测
// 2--论文提交检测
// 3--论文检测报告下载

public class PaperCheckOpenApiClientDemo {
    private static final String appId = "您的appId";
    private static final String privateKey = "您的privateKey";
    // 论文的路径
    private static final String filePath = "论文路径";
    // 论文作者的名称
    private static final String author = "论文作者名称";
    // 论文的题目
    private static final String title = "论文标题";
    // 论文类型
    private static final Integer type = 1;
    /**
     * Task id 0 is sent by both submit and download, so both refer to the same task.
     */
    private static final Integer taskId = 0;
    private static final Logger log = LoggerFactory.getLogger(PaperCheckOpenApiClientDemo.class);
    private static PaperCheckOpenApiClient paperCheckOpenApiClient = new PaperCheckOpenApiClient(appId, privateKey);


    // 论文信息的获取
    public static DetectDocCharactersResponse detectedPaperInfo() {

        // Declared outside the try so it can be returned after it; a missing file is caught here
        // and only printed.
        DetectDocPageRequest detectDocPageRequest = null;
        try {
            // The file name sent with the stream is the paper title, not the name of the file on
            // disk.
            detectDocPageRequest = new DetectDocPageRequest.Builder().setFileStream(new FileInputStream(filePath)).setFileName(title).builder();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return paperCheckOpenApiClient.excute(detectDocPageRequest);


    }

    // 论文提交
    public static BaseResponse submit(){
        PaperCheckSubmitRequest paperCheckSubmitRequest = new PaperCheckSubmitRequest.Builder().setAuthor(author)
                .setTitle(title)
                .setType(type)
                .setTaskId(taskId)
                .bulider();
        return  paperCheckOpenApiClient.excute(paperCheckSubmitRequest);
    }

    // 论文文件下载
    public static DownloadPaperCheckResponse download(){
        DownloadCheckSubmitRequest downloadCheckSubmitRequest = new DownloadCheckSubmitRequest.Builder().setTaskId(taskId).bulider();
        return paperCheckOpenApiClient.excute(downloadCheckSubmitRequest);
    }



    public static void main(String[] args)  {
        try {
            // The detection result is held as BaseResponse, the type submit also returns; a
            // serialization error from the log call is printed.
            BaseResponse result = detectedPaperInfo();
            log.info("理工类论文模板.docx {}",JsonUtil.objectMapper.writeValueAsString(result));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

    }

}
