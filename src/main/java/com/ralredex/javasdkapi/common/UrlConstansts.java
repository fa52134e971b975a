package com.ralredex.javasdkapi.common;

/**
 * The fields are static but not final, and each derived URL is concatenated only once, when the
 * class is initialized.
 */
public class UrlConstansts {

    /**
     * Reassigning this later does not update the derived URLs, e.g. DOC_TRANS_UPLOAD_URL keeps the
     * old server followed by "/TranslateApi/api/uploadTranslate". The system property
     * OPEN_API_SERVER, read when the class is loaded, takes the place of the default.
     */
    public static String OPEN_API_SERVER = System.getProperty("OPEN_API_SERVER", "https://www.fanyigou.com");

    /**
     * This is not built from OPEN_API_SERVER, so a server change has to be made here separately,
     * and the value ends with "/". The system property ONLINE_VOICE_WS_URL takes the place of the
     * default.
     */
    public static String ONLINE_VOICE_WS_URL = System.getProperty("ONLINE_VOICE_WS_URL", "wss://www.fanyigou.com/TranslateApi/api/voice/trans/online/");

    /**
     * 文档翻译上传
     */
    public static String DOC_TRANS_UPLOAD_URL = OPEN_API_SERVER + "/TranslateApi/api/uploadTranslate";
    /**
     * 文档翻译下载
     */
    public static String DOC_TRANS_DOWNDLOAD_URL = OPEN_API_SERVER + "/TranslateApi/api/downloadFile";
    /**
     * 文档翻译查询进度
     */
    public static String DOC_TRANS_PROCESS_URL = OPEN_API_SERVER + "/TranslateApi/api/queryTransProgress";
    /**
     * 文档翻译检测页数
     */
    public static String DOC_TRANS_DETECT_PAGE_URL = OPEN_API_SERVER + "/TranslateApi/api/detectDocPage";
    /**
     * 文档翻译提交预检测页数文档
     */
    public static String DOC_TRANS_SUBMIT_DETECTPAGE_DOC_URL = OPEN_API_SERVER + "/TranslateApi/api/submitForDetectDoc";
    /**
     * 文本翻译
     */
    public static String TEXT_TRANS_URL = OPEN_API_SERVER + "/TranslateApi/api/trans";
    /**
     * 文档格式转换
     */
    public static String CONVERT_DOC_URL = OPEN_API_SERVER + "/TranslateApi/api/convert";

    /**
     * 图片翻译下载
     */
    public static String IMAGE_DOWNDLOAD__URL = OPEN_API_SERVER + "/TranslateApi/api/image/downloadImage";

    /**
     * 图片翻译上传
     */
    public static String IMAGE_UPLOAD_URL = OPEN_API_SERVER + "/TranslateApi/api/image/uploadTranslateImage";

    /**
     * 图片翻译查询进度
     */
    public static String IMAGE_TRANS_PROGRES_URL = OPEN_API_SERVER + "/TranslateApi/api/image/queryImageTransProgress";

    /**
     * 获取账户
     */
    public static String GET_ACCOUNT_URL = OPEN_API_SERVER + "/TranslateApi/api/getAccount";

    /**
     * 图片OCR上传
     */
    public static String OCR_UPLOAD_URL = OPEN_API_SERVER + "/TranslateApi/api/image/ocrUploadImage";

    /**
     * 词典API
     */
    public static String DICT_SEARCH_URL = OPEN_API_SERVER + "/TranslateApi/api/dict/search";

    /**
     * 语音转写上传
     */
    public static String AUDIO_UPLOAD_URL = OPEN_API_SERVER + "/TranslateApi/api/voice/audio/upload";

    /**
     * 语音转写查询进度
     */
    public static String AUDIO_QUERY_PROCESS_URL = OPEN_API_SERVER + "/TranslateApi/api/voice/audio/queryProgress";

    /**
     * 语音转写下载
     */
    public static String AUDIO_GET_DOWNLOAD_URL = OPEN_API_SERVER + "/TranslateApi/api/voice/audio/download";

    /**
     * 在线语音转写获取连接ID api
     */
    public static String ONLINE_VOICE_GET_CONNECTIONID_URL = OPEN_API_SERVER + "/TranslateApi/api/voice/online/getConnectionId";

    /**
     * 获取在线语音转写下载链接
     */
    public static String ONLINE_VOICE_GET_DOWNLOAD_URL = OPEN_API_SERVER + "/TranslateApi/api/voice/online/getTransAudioLink";

    /**
     * 论文检测
     */
    public static String PAPER_CHECK_DETECT_URL = OPEN_API_SERVER + "/TranslateApi/api/paper/detectDocCharacters";
    /**
     * The submit and download URLs share the "/TranslateApi/api/paper/" prefix with
     * PAPER_CHECK_DETECT_URL.
     */
    public static String PAPER_CHECK_SUBMIT_URL = OPEN_API_SERVER + "/TranslateApi/api/paper/submitForPaperCheck";
    public static String PAPER_CHECK_DOWNLOAD_URL = OPEN_API_SERVER + "/TranslateApi/api/paper/downloadPaperCheckFile";
}
