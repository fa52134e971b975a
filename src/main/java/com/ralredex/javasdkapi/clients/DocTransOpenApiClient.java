/*
 * Calls the document translation endpoints: upload, progress query, download, page detection and
 * submitting a detected document. Each call turns its request into a sorted map, adds signing
 * parameters with generateCommonParameter, posts it through the IHttpUtil and logs the parameters
 * with the reply. It then parses the JSON reply into the matching response type, and any parse
 * failure becomes SYSTEM_ERROR. Upload and page detection take either a File or bytes with a file
 * name. Download reads raw bytes and headers and parses the body as JSON only when no bytes
 * arrive.
 */
package com.ralredex.javasdkapi.clients;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralredex.javasdkapi.clients.interfaces.CommonOpenApiClient;
import com.ralredex.javasdkapi.clients.interfaces.IDocTransOpenApiClient;
import com.ralredex.javasdkapi.common.ApiCode;
import com.ralredex.javasdkapi.common.JsonUtil;
import com.ralredex.javasdkapi.common.UrlConstansts;
import com.ralredex.javasdkapi.request.DetectDocPageRequest;
import com.ralredex.javasdkapi.request.DownloadFileRequest;
import com.ralredex.javasdkapi.request.QueryTransProgressRequest;
import com.ralredex.javasdkapi.request.SubmitForDetectDocRequest;
import com.ralredex.javasdkapi.request.UploadTransRequest;
import com.ralredex.javasdkapi.response.ApiResponse;
import com.ralredex.javasdkapi.response.DetectDocPageResponse;
import com.ralredex.javasdkapi.response.DownloadFileResponse;
import com.ralredex.javasdkapi.response.QueryTransProgressResponse;
import com.ralredex.javasdkapi.response.SubmitForDetectDocResponse;
import com.ralredex.javasdkapi.response.UploadTransResponse;
import com.ralredex.javasdkapi.utils.HttpClientUtil;
import com.ralredex.javasdkapi.utils.IHttpUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocTransOpenApiClient extends CommonOpenApiClient implements IDocTransOpenApiClient {

    private Logger log = LoggerFactory.getLogger(DocTransOpenApiClient.class);

    /**
     * Default HTTP helper for all calls. The three-argument constructor replaces it.
     */
    private IHttpUtil httpUtil = HttpClientUtil.DEFAULT;

    public DocTransOpenApiClient(String appId, String privateKey) {
        super(appId, privateKey);
    }

    public DocTransOpenApiClient(String appId, String privateKey, IHttpUtil httpUtil) {
        super(appId, privateKey);
        this.httpUtil = httpUtil;
    }

    @Override
    public UploadTransResponse excute(UploadTransRequest uploadTransRequest) {
        String urlResult;
        // A non-null File wins over the byte fields.
        if (uploadTransRequest.getFile() != null) {
            urlResult = excuteFile(uploadTransRequest);
        } else {
            urlResult = excuteBytes(uploadTransRequest);
        }

        UploadTransResponse uploadResponse = new UploadTransResponse();
        ApiResponse<Map<String, Integer>> baseResponse;
        try {
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            uploadResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            // Only a code mapping to OK adds the tid. Other codes leave the server code and
            // message on the response.
            if (apiCode == ApiCode.OK && null != baseResponse.getData() && baseResponse.getData().containsKey("tid")) {
                uploadResponse.setTid(baseResponse.getData().get("tid"));
            }
            return uploadResponse;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when the reply cannot be parsed. That includes the empty string from a
        // failed byte upload.
        uploadResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(),
                ApiCode.SYSTEM_ERROR.getMessage());

        return uploadResponse;
    }


    private String excuteFile(UploadTransRequest uploadTransRequest) {
        TreeMap<String, Object> treeMap = uploadTransRequest.transToMap();
        //生成并添加签名参数
        treeMap = generateCommonParameter(treeMap);

        //调用接口
        String urlResult = httpUtil.post(UrlConstansts.DOC_TRANS_UPLOAD_URL, treeMap, uploadTransRequest.getFile());

        //记录日志
        try {
            log.info("url: {}\n参数:{}\n结果{}", UrlConstansts.DOC_TRANS_UPLOAD_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return urlResult;

    }

    /**
     * The nested try keeps a logging failure from being treated like a post failure. If post
     * throws IOException, result stays "" and the caller reports SYSTEM_ERROR.
     */
    private String excuteBytes(UploadTransRequest uploadTransRequest) {
        TreeMap<String, Object> treeMap = uploadTransRequest.transToMap();
        //生成并添加签名参数
        treeMap = generateCommonParameter(treeMap);
        String result = "";
        try {
            //调用接口
            result = httpUtil.post(UrlConstansts.DOC_TRANS_UPLOAD_URL, treeMap, uploadTransRequest.getFileBytes(), uploadTransRequest.getFileName());
            //记录日志
            try {
                log.info("url: {}\n参数:{}\n结果{}", UrlConstansts.DOC_TRANS_UPLOAD_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), result);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses formResponseStream instead of post, because a successful download is binary data and
     * not JSON.
     */
    @Override
    public DownloadFileResponse excute(DownloadFileRequest downloadRequest) {
        TreeMap<String, Object> treeMap = downloadRequest.transToMap();
        //生成并添加签名参数
        treeMap = generateCommonParameter(treeMap);
        IHttpUtil.HttpFileResponse res = httpUtil.formResponseStream(
                UrlConstansts.DOC_TRANS_DOWNDLOAD_URL, treeMap);
        DownloadFileResponse downloadResponse = new DownloadFileResponse();
        // Success means a non-null, non-empty byte array. The code is set to OK without reading
        // any status from the server.
        if (res.getBytes() != null && res.getBytes().length > 0) {
            downloadResponse.setBytes(res.getBytes());
            downloadResponse.setApiCode(ApiCode.OK.getCode(), ApiCode.OK.getMessage());
            Map<String, String> headers = res.getHeaders();
            // Both header values are optional. Each is copied only when non-empty, so a missing
            // header leaves that field unset.
            String docType = headers.get("Doc-Suffix");
            String detectLanguage = headers.get("detectLanguage");
            if (StringUtils.isNotEmpty(docType)) {
                downloadResponse.setDocType(docType);
            }
            if (StringUtils.isNotEmpty(detectLanguage)) {
                downloadResponse.setDetectLanguage(detectLanguage);
            }
            
            return downloadResponse;
        }
        // Reached for a null or zero-length byte body. A body that is missing (a failed download)
        // or cannot be parsed falls through to SYSTEM_ERROR.
        ApiResponse baseResponse = null;
        try {
            baseResponse = JsonUtil.objectMapper.readValue(StringUtils.defaultString(res.getBody()), ApiResponse.class);
            downloadResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            return downloadResponse;
        } catch (IOException e) {
            e.printStackTrace();
        }
        downloadResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(),
                ApiCode.SYSTEM_ERROR.getMessage());
        return downloadResponse;
    }

    /**
     * Also serves DocConvertOpenApiClient, which passes its progress queries here.
     */
    @Override
    public QueryTransProgressResponse excute(QueryTransProgressRequest queryTransProgressRequest) {
        TreeMap<String, Object> treeMap = queryTransProgressRequest.transToMap();
        //生成并添加签名参数
        treeMap = generateCommonParameter(treeMap);

        QueryTransProgressResponse transProgressResponse = new QueryTransProgressResponse();

        //请求查询进度
        String urlResult = httpUtil.post(UrlConstansts.DOC_TRANS_PROCESS_URL, treeMap);
        try {
            // The raw reply is logged before parsing, so a reply that later fails to parse is
            // still in the log.
            log.info("url: {}\n参数: {}\n 结果{}", UrlConstansts.DOC_TRANS_PROCESS_URL, JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        ApiResponse<Map<String, Object>> baseResponse = null;
        try {
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            transProgressResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            // Progress accepts OK2 as well as OK. Page detection accepts only OK.
            if (apiCode == ApiCode.OK || apiCode == ApiCode.OK2) {
                Map<String, Object> data = baseResponse.getData();
                // An OK reply with no data keeps just the code and message.
                if (data == null || data.size() == 0) {
                    return transProgressResponse;
                }

                // BeanUtils.populate sets each bean property whose name matches a data key,
                // converting the value to the property type. Keys with no matching property are
                // skipped. A failing setter throws InvocationTargetException.
                BeanUtils.populate(transProgressResponse, baseResponse.getData());
                return transProgressResponse;

            } else {
                return transProgressResponse;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Also reached after setApiCode has stored the server code, if populate fails.
        // SYSTEM_ERROR then overwrites that code.
        transProgressResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(), ApiCode.SYSTEM_ERROR.getMessage());
        return transProgressResponse;

    }

    @Override
    public DetectDocPageResponse excute(DetectDocPageRequest detectDocPageRequest) {
        String urlResult = "";
        if (detectDocPageRequest.getFile() != null) {
            urlResult = excuteFile(detectDocPageRequest);
        } else {
            urlResult = excuteBytes(detectDocPageRequest);
        }
        DetectDocPageResponse detectDocPageResponse = new DetectDocPageResponse();
        ApiResponse<Map<String, Integer>> baseResponse;
        try {
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);
            detectDocPageResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            ApiCode apiCode = ApiCode.getByCode(baseResponse.getCode());
            // Data is copied onto the response only for OK with a non-empty map. Otherwise only
            // the code and message remain.
            if (apiCode == ApiCode.OK && baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                BeanUtils.populate(detectDocPageResponse, baseResponse.getData());
            }
            return detectDocPageResponse;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        detectDocPageResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(),
                ApiCode.SYSTEM_ERROR.getMessage());
        return detectDocPageResponse;
    }

    /**
     * Unlike the upload helpers this one is public, so it can be called directly to get the raw
     * reply string.
     */
    public String excuteFile(DetectDocPageRequest detectDocPageRequest) {
        TreeMap<String, Object> treeMap = detectDocPageRequest.transToMap();
        //生成并添加签名参数
        treeMap = generateCommonParameter(treeMap);
        String urlResult = httpUtil.post(UrlConstansts.DOC_TRANS_DETECT_PAGE_URL,
                treeMap, detectDocPageRequest.getFile());

        // Runs after the post, so the upload already has whatever the map held. Only the logged
        // JSON leaves out "file".
        treeMap.remove("file");
        try {
            log.info("url: {} \n,参数: {}\n结果{}", UrlConstansts.DOC_TRANS_DETECT_PAGE_URL,
                    JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return urlResult;
    }

    public String excuteBytes(DetectDocPageRequest detectDocPageRequest) {
        TreeMap<String, Object> treeMap = detectDocPageRequest.transToMap();
        //生成并添加签名参数
        treeMap = generateCommonParameter(treeMap);
        // Stays "" if the post throws. Jackson fails on empty content with an IOException, so
        // excute then reports SYSTEM_ERROR.
        String urlResult = "";
        try {
            urlResult = httpUtil.post(UrlConstansts.DOC_TRANS_DETECT_PAGE_URL,
                    treeMap, detectDocPageRequest.getFileBytes(), detectDocPageRequest.getFileName());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The "file" entry is removed even when the post failed, so the log shows the same
        // parameter set as the File path.
        treeMap.remove("file");
        try {
            log.info("url: {} \n,参数: {}\n结果{}", UrlConstansts.DOC_TRANS_DETECT_PAGE_URL,
                    JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return urlResult;
    }

    /**
     * Sends parameters only, with no file. Only the code and message are kept from the reply.
     */
    @Override
    public SubmitForDetectDocResponse excute(SubmitForDetectDocRequest submitForDetectDocRequest) {
        TreeMap<String, Object> treeMap = submitForDetectDocRequest.transToMap();
        //生成并添加签名参数
        treeMap = generateCommonParameter(treeMap);
        //执行
        String urlResult = httpUtil.post(UrlConstansts.DOC_TRANS_SUBMIT_DETECTPAGE_DOC_URL, treeMap);
        //记录日志
        try {
            log.info("url: {}\n参数:{}\n结果{}", UrlConstansts.DOC_TRANS_SUBMIT_DETECTPAGE_DOC_URL,
                    JsonUtil.objectMapper.writeValueAsString(treeMap), urlResult);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        //结果解析
        SubmitForDetectDocResponse submitForDetectDocResponse = new SubmitForDetectDocResponse();
        ApiResponse baseResponse = null;
        try {
            // Parsed into the raw ApiResponse, so any data in the reply is read but never used.
            baseResponse = JsonUtil.objectMapper.readValue(urlResult, ApiResponse.class);

            submitForDetectDocResponse.setApiCode(baseResponse.getCode(), baseResponse.getMsg());
            return submitForDetectDocResponse;
        } catch (IOException e) {
            e.printStackTrace();
        }
        submitForDetectDocResponse.setApiCode(ApiCode.SYSTEM_ERROR.getCode(),
                ApiCode.SYSTEM_ERROR.getMessage());

        return submitForDetectDocResponse;
    }
}
