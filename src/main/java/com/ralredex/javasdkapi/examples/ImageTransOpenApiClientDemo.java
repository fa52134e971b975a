/*
 * Runs one image translation against ImageTransOpenApiClient. main uploads the image with the
 * configured source and target languages. If the returned tid is above zero, main polls the
 * progress query with that tid once a second, and when the status equals 0 it downloads the
 * translated image by the same tid and writes its bytes through bytesToFile from CommonDemo. Each
 * of the three static helpers builds one request with its Builder and passes it to the shared
 * client's excute.
 */
package com.ralredex.javasdkapi.examples;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.ImageTransOpenApiClient;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.request.DownloadImageRequest;
import com.ralredex.javasdkapi.request.QueryTransImageProgressRequest;
import com.ralredex.javasdkapi.request.UploadTransImageRequest;
import com.ralredex.javasdkapi.response.DownloadImageResponse;
import com.ralredex.javasdkapi.response.QueryTransImageProgressResponse;
import com.ralredex.javasdkapi.response.UploadTransImageResponse;

import java.io.File;
import java.io.FileNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// 本类是图片翻译测试demo，功能流程如下
// 第一步上传图片，可以从上传接口中拿到tid，tid大于0时进行下一步操作
// 第二步查询翻译的进度，拿到该tid，判断status,如果为0则表示成功，进入第三步，如果为1则表示翻译中1s后再次查询，如果为-1则表示失败
// 第三步根据图片的tid拿到图片的byte数组
// 第四步将图片的byte数组保存为图片

public class ImageTransOpenApiClientDemo extends CommonDemo{


    // 需要被测试的图片的路径
    private static final String uploadFilePath ="需要翻译的图片路径";
    private static final String appId = "您的appId";
    private static final String privateKey = "您的privateKey";
    // 图片的原语言
    private static final String fromLan = "图片的原语言";
    // 图片的目标语言
    private static final String toLan = "图片的目标语言";
    private static final String saveTransDirPath = "保存翻译后的文件目录名称";
    private static final String saveTransFileName = "保存翻译后的文件名称";
    private static final String docName = "你的文件全名名称";
    private static final Integer dType = 3;
    private static final Logger log = LoggerFactory.getLogger(ImageTransOpenApiClientDemo.class);
    /**
     * One client built from appId and privateKey serves downloadFile, uploadImage and
     * queryTransImageProgress, so every request carries the same credentials.
     */
    private static ImageTransOpenApiClient imageTransOpenApiClient = new ImageTransOpenApiClient(appId,privateKey);

    // 图片下载
    public static DownloadImageResponse downloadFile(Integer tid) {
        DownloadImageRequest downloadFileRequest = new DownloadImageRequest.Builder().setTid(tid).builder();
        return imageTransOpenApiClient.excute(downloadFileRequest);
    }

    // 图片上传
    public static UploadTransImageResponse uploadImage(String filePath) throws FileNotFoundException {
        // The request is built from a File for the given path plus fromLan and toLan; the declared
        // FileNotFoundException is also declared by main rather than caught.
        UploadTransImageRequest uploadTransImageRequest = new UploadTransImageRequest.Builder().setFile(new File(filePath)).setFrom(fromLan).setTo(toLan).builder();
        return imageTransOpenApiClient.excute(uploadTransImageRequest);
    }

    //翻译的状态查询
    public static QueryTransImageProgressResponse queryTransImageProgress(Integer tid) {
        QueryTransImageProgressRequest queryTransImageProgressRequest = new QueryTransImageProgressRequest.Builder().setTid(tid).builder();
        return imageTransOpenApiClient.excute(queryTransImageProgressRequest);
    }

    public static void main(String[] args) throws JsonProcessingException, FileNotFoundException {

        // 1-上传文件
        UploadTransImageResponse uploadTransResponse = uploadImage(uploadFilePath);
        log.info("图片翻译上传结果： {}",JsonUtil.objectMapper.writeValueAsString(uploadTransResponse));
        // A null upload response or a tid of 0 or less ends main without polling; otherwise this
        // one tid keys both the progress query and the download.
        if (uploadTransResponse != null && uploadTransResponse.getTid() > 0) {
            // flag drives the polling loop: only status -1 clears it, and status 0 leaves through
            // return instead.
            boolean flag = true;
            while (flag) {
                QueryTransImageProgressResponse queryTransProgressResponse = queryTransImageProgress(uploadTransResponse.getTid());
                log.info("图片翻译查询进度： {}",JsonUtil.objectMapper.writeValueAsString(queryTransProgressResponse));
                // 0-翻译成功 1-翻译中 -1-翻译失败
                if (queryTransProgressResponse.getStatus().equals(0)) {
                    // Status 0 means done: the image is fetched by the same tid and its bytes are
                    // saved under the configured directory and file name, and the return then ends
                    // main and the loop.
                    DownloadImageResponse response = downloadFile(uploadTransResponse.getTid());
                    bytesToFile(response.getBytes(), saveTransDirPath, saveTransFileName);
                    return;
                } else if (queryTransProgressResponse.getStatus().equals(1)) {
                    // Status 1 leaves flag true, so the loop sleeps and queries again.
                    flag = true;
                }
                if (queryTransProgressResponse.getStatus().equals(-1)) {
                    // Status -1 clears flag; the loop still sleeps once more before the while
                    // check ends it.
                    flag = false;
                }
                try {
                    // Waits 1000 ms between progress queries; an interrupt is only printed and
                    // polling goes on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
