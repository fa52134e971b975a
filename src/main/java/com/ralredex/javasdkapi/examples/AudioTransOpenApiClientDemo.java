/*
 * Uploads an audio file for recognition and translation, then polls its progress by the record id
 * from the upload, and when the status string equals "8" fetches and logs a download link. All
 * three requests go through one client built from the app credentials. The record id returned by
 * the upload is the only value carried into the later progress and download-url requests. Polling
 * ends early if a progress query returns null.
 */
package com.ralredex.javasdkapi.examples;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.AudioTransOpenApiClient;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.request.AudioGetDownloadUrlRequest;
import com.ralredex.javasdkapi.request.AudioQueryProgressRequest;
import com.ralredex.javasdkapi.request.AudioUploadTransRequest;
import com.ralredex.javasdkapi.response.AudioGetDownloadUrlResponse;
import com.ralredex.javasdkapi.response.AudioQueryProcessResponse;
import com.ralredex.javasdkapi.response.AudioUploadTransResponse;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioTransOpenApiClientDemo {

    private static final String uploadFilePath = "需要上传的音频文件路径";

    //在这边替换成从申请平台上申请到的现有key
    private static final String appId =  "您的appId";

    //这边替换成从申请平台上申请到的sk
    private static final String privateKey = "您的privateKey";

    private static final String fromLan = "音频文件的原语言";

    private static final String toLan = "音频文件的目标语言";

    private static final String docName = "你的文件全名名称";

    private static final Logger log = LoggerFactory.getLogger(AudioTransOpenApiClientDemo.class);

    /**
     * Shared by the upload, progress and download-url helpers, so every call uses the same
     * credentials.
     */
    private static AudioTransOpenApiClient audioTransOpenApiClient = new AudioTransOpenApiClient(appId,privateKey);

    //上传音频文件识别
    public static AudioUploadTransResponse uploadAudio(String filePath) throws FileNotFoundException {
        AudioUploadTransRequest audioUploadTransRequest = new AudioUploadTransRequest.Builder()
                .setFrom(fromLan)
                .setTo(toLan)
                .setFileStream(new FileInputStream(filePath))
                .setFileName(docName)
                .builder();

        return audioTransOpenApiClient.excute(audioUploadTransRequest);
    }

    //转译进度查询
    public static AudioQueryProcessResponse getTransProgress(Integer recordId){
        AudioQueryProgressRequest audioQueryProgressRequest = new AudioQueryProgressRequest.Builder()
                .setRecordId(recordId)
                .builder();

        // Each call is a single query; main repeats it to poll.
        return audioTransOpenApiClient.excute(audioQueryProgressRequest);
    }

    //获取下载链接
    public static AudioGetDownloadUrlResponse getDownloadUrl(Integer recordId){
        AudioGetDownloadUrlRequest audioGetDownloadUrlRequest = new AudioGetDownloadUrlRequest.Builder()
                .setRecordId(recordId)
                .builder();
        return audioTransOpenApiClient.excute(audioGetDownloadUrlRequest);
    }

    public static void main(String[] args) throws JsonProcessingException, FileNotFoundException {
        AudioUploadTransResponse audioUploadTransResponse = uploadAudio(uploadFilePath);
        // Polling starts only when an upload response exists and carries a positive record id;
        // otherwise main returns without further calls.
        if(audioUploadTransResponse != null && audioUploadTransResponse.getRecordId() > 0){
            //轮询转译进度
            AudioQueryProcessResponse audioQueryProcessResponse = null;
            while (true){
                audioQueryProcessResponse = getTransProgress(audioUploadTransResponse.getRecordId());

                // A null progress response stops polling without asking for a download link.
                if(null == audioQueryProcessResponse){
                    break;
                }
                log.info("查询进度结果{}", JsonUtil.objectMapper.writeValueAsString(audioQueryProcessResponse));
                // The status is compared as a string. On "8" the download URL is requested exactly
                // once and the loop ends; any other status falls through to the wait and another
                // query.
                if (audioQueryProcessResponse.getStatus().equals("8")){
                    AudioGetDownloadUrlResponse audioGetDownloadUrlResponse = getDownloadUrl(audioUploadTransResponse.getRecordId());
                    log.info("获取下载链接{}",JsonUtil.objectMapper.writeValueAsString(audioGetDownloadUrlResponse));

                    break;
                }
                try {
                    // Waits three seconds between progress queries.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    // An interrupt is printed and polling carries on with the next query.
                    e.printStackTrace();
                }
            }
        }
    }
}
