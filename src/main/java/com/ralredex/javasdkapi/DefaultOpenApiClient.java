/*
 * Gives callers one object for every service call. It is built from an app id and private key, and
 * its field initializers create eight per-service clients from the same credentials. Each excute
 * overload, and getConnectionWebSocketUrl, passes its argument unchanged to one of those clients
 * and returns that client's result. Signing, HTTP and response parsing therefore all happen in the
 * service clients. Java picks the overload from the static type of the request object. No state is
 * kept here beyond the eight client references.
 */
package com.ralredex.javasdkapi;

import com.ralredex.javasdkapi.clients.AccountsOpenApiClient;
import com.ralredex.javasdkapi.clients.AudioTransOpenApiClient;
import com.ralredex.javasdkapi.clients.DocConvertOpenApiClient;
import com.ralredex.javasdkapi.clients.DocTransOpenApiClient;
import com.ralredex.javasdkapi.clients.ImageOcrOpenApiClient;
import com.ralredex.javasdkapi.clients.ImageTransOpenApiClient;
import com.ralredex.javasdkapi.clients.OnlineVoiceTransOpenApiClient;
import com.ralredex.javasdkapi.clients.TextTransOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.CommonOpenApiClient;
import com.ralredex.javasdkapi.request.AudioGetDownloadUrlRequest;
import com.ralredex.javasdkapi.request.AudioQueryProgressRequest;
import com.ralredex.javasdkapi.request.AudioUploadTransRequest;
import com.ralredex.javasdkapi.request.ConvertRequest;
import com.ralredex.javasdkapi.request.DetectDocPageRequest;
import com.ralredex.javasdkapi.request.DownloadFileRequest;
import com.ralredex.javasdkapi.request.DownloadImageRequest;
import com.ralredex.javasdkapi.request.GetAccountRequest;
import com.ralredex.javasdkapi.request.OcrUploadTransRequest;
import com.ralredex.javasdkapi.request.OnlineVoiceGetConnecionIdRequest;
import com.ralredex.javasdkapi.request.OnlineVoiceGetDownloadUrlRequest;
import com.ralredex.javasdkapi.request.QueryTransImageProgressRequest;
import com.ralredex.javasdkapi.request.QueryTransProgressRequest;
import com.ralredex.javasdkapi.request.SubmitForDetectDocRequest;
import com.ralredex.javasdkapi.request.TextTransRequest;
import com.ralredex.javasdkapi.request.UploadTransImageRequest;
import com.ralredex.javasdkapi.request.UploadTransRequest;
import com.ralredex.javasdkapi.response.AudioGetDownloadUrlResponse;
import com.ralredex.javasdkapi.response.AudioQueryProcessResponse;
import com.ralredex.javasdkapi.response.AudioUploadTransResponse;
import com.ralredex.javasdkapi.response.ConvertResponse;
import com.ralredex.javasdkapi.response.DetectDocPageResponse;
import com.ralredex.javasdkapi.response.DownloadFileResponse;
import com.ralredex.javasdkapi.response.DownloadImageResponse;
import com.ralredex.javasdkapi.response.GetAccountResponse;
import com.ralredex.javasdkapi.response.OcrImageUploadResponse;
import com.ralredex.javasdkapi.response.OnlineVoiceGetConnectionIdResponse;
import com.ralredex.javasdkapi.response.OnlineVoiceGetDownloadUrlResponse;
import com.ralredex.javasdkapi.response.QueryTransImageProgressResponse;
import com.ralredex.javasdkapi.response.QueryTransProgressResponse;
import com.ralredex.javasdkapi.response.SubmitForDetectDocResponse;
import com.ralredex.javasdkapi.response.TextTransResponse;
import com.ralredex.javasdkapi.response.UploadTransImageResponse;
import com.ralredex.javasdkapi.response.UploadTransResponse;

/**
 * Extends CommonOpenApiClient, whose getAppId and getPrivateKey feed the field initializers below;
 * none of the methods here call generateCommonParameter themselves.
 */
public class DefaultOpenApiClient extends CommonOpenApiClient implements OpenApiClient {

    /**
     * Java runs the field initializers after super(appId, privateKey) returns, so the getters used
     * below are called only once the base constructor has finished. Declaring the fields after
     * this constructor does not change that order.
     */
    public DefaultOpenApiClient(String appId, String privateKey) {
        super(appId, privateKey);
    }
    /**
     * Each public, non-final field is created with the two-argument constructor, so the account
     * and audio clients use HttpClientUtil.DEFAULT. Assigning a different instance to a field
     * after construction redirects every method that delegates to it.
     */
    public DocTransOpenApiClient docTransOpenApiClient = new DocTransOpenApiClient(this.getAppId(),getPrivateKey());
    public TextTransOpenApiClient textTransOpenApiClient = new TextTransOpenApiClient(this.getAppId(),getPrivateKey());
    public DocConvertOpenApiClient docConvertOpenApiClient = new DocConvertOpenApiClient(this.getAppId(),getPrivateKey());
    public ImageTransOpenApiClient imageTransOpenApiClient = new ImageTransOpenApiClient(this.getAppId(),getPrivateKey());
    public ImageOcrOpenApiClient imageOcrOpenApiClient = new ImageOcrOpenApiClient(this.getAppId(),getPrivateKey());
    public OnlineVoiceTransOpenApiClient onlineVoiceTransOpenApiClient = new OnlineVoiceTransOpenApiClient(this.getAppId(),getPrivateKey());
    public AudioTransOpenApiClient audioTransOpenApiClient = new AudioTransOpenApiClient(this.getAppId(),getPrivateKey());
    public AccountsOpenApiClient accountsOpenApiClient = new AccountsOpenApiClient(this.getAppId(),getPrivateKey());

    /**
     * The five document-translation requests (download, upload, progress, page detection and
     * detection submit) all go to docTransOpenApiClient.
     */
    @Override
    public DownloadFileResponse excute(DownloadFileRequest downloadRequest) {
        return docTransOpenApiClient.excute(downloadRequest);
    }

    @Override
    public UploadTransResponse excute(UploadTransRequest uploadTransRequest) {
        return docTransOpenApiClient.excute(uploadTransRequest);
    }

    @Override
    public QueryTransProgressResponse excute(QueryTransProgressRequest queryTransProgressRequest) {
        return docTransOpenApiClient.excute(queryTransProgressRequest);
    }

    @Override
    public DetectDocPageResponse excute(DetectDocPageRequest detectDocPageRequest) {
        return docTransOpenApiClient.excute(detectDocPageRequest);
    }

    @Override
    public SubmitForDetectDocResponse excute(SubmitForDetectDocRequest submitForDetectDocRequest) {
        return docTransOpenApiClient.excute(submitForDetectDocRequest);
    }

    /**
     * Text translation and document conversion each have a single overload, handled by
     * textTransOpenApiClient and docConvertOpenApiClient respectively.
     */
    @Override
    public TextTransResponse excute(TextTransRequest textTransRequest) {
        return textTransOpenApiClient.excute(textTransRequest);
    }

    @Override
    public ConvertResponse excute(ConvertRequest convertRequest) {
        return docConvertOpenApiClient.excute(convertRequest);
    }

    /**
     * Image translation covers upload, progress query and result download, all routed to
     * imageTransOpenApiClient; the OCR upload below uses the separate imageOcrOpenApiClient.
     */
    @Override
    public UploadTransImageResponse excute(UploadTransImageRequest uploadTransImageRequest) {
        return imageTransOpenApiClient.excute(uploadTransImageRequest);
    }

    @Override
    public QueryTransImageProgressResponse excute(QueryTransImageProgressRequest queryTransImageProgressRequest) {
        return imageTransOpenApiClient.excute(queryTransImageProgressRequest);
    }

    @Override
    public DownloadImageResponse excute(DownloadImageRequest downloadImageRequest) {
        return imageTransOpenApiClient.excute(downloadImageRequest);
    }

    @Override
    public OcrImageUploadResponse excute(OcrUploadTransRequest ocrUploadTransRequest) {
        return imageOcrOpenApiClient.excute(ocrUploadTransRequest);
    }

    /**
     * The three audio overloads reach AudioTransOpenApiClient, which reports response-parsing
     * failures as a SYSTEM_ERROR code on the returned object instead of throwing.
     */
    @Override
    public AudioUploadTransResponse excute(AudioUploadTransRequest audioUploadTransRequest) {
        return audioTransOpenApiClient.excute(audioUploadTransRequest);
    }

    @Override
    public AudioQueryProcessResponse excute(AudioQueryProgressRequest audioQueryProgressRequest) {
        return audioTransOpenApiClient.excute(audioQueryProgressRequest);
    }

    @Override
    public AudioGetDownloadUrlResponse excute(AudioGetDownloadUrlRequest audioGetDownloadUrlRequest) {
        return audioTransOpenApiClient.excute(audioGetDownloadUrlRequest);
    }

    /**
     * The online-voice calls, including getConnectionWebSocketUrl, all go to
     * onlineVoiceTransOpenApiClient; the URL method returns a plain String rather than a response
     * object.
     */
    @Override
    public OnlineVoiceGetDownloadUrlResponse excute(OnlineVoiceGetDownloadUrlRequest onlineVoiceGetDownloadUrlRequest) {
        return onlineVoiceTransOpenApiClient.excute(onlineVoiceGetDownloadUrlRequest);
    }

    @Override
    public String getConnectionWebSocketUrl(String connectionId) {
        return onlineVoiceTransOpenApiClient.getConnectionWebSocketUrl(connectionId);
    }

    @Override
    public OnlineVoiceGetConnectionIdResponse excute(OnlineVoiceGetConnecionIdRequest onlineVoiceGetConnecionIdRequest) {
        return onlineVoiceTransOpenApiClient.excute(onlineVoiceGetConnecionIdRequest);
    }

    /**
     * Account queries go to accountsOpenApiClient, whose result gets deductType and balance only
     * when the service reports success.
     */
    @Override
    public GetAccountResponse excute(GetAccountRequest getAccountRequest) {
        return accountsOpenApiClient.excute(getAccountRequest);
    }
}
