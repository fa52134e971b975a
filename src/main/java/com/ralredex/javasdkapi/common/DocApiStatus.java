/*
 * Lists the document-processing status codes 300–330, skipping 308 and 319, with code and message
 * fields that have no setters. getByCode scans values() linearly and throws for any code not
 * listed instead of returning a fallback.
 */
package com.ralredex.javasdkapi.common;

/**
 * @Description: api 状态码
 */
public enum DocApiStatus {

    PARAMETERISNULL(300, "参数为空"),
    DOCISNULL(301, "文件为空"),
    DOCTYPENOTSUPPORT(302, "文件类型不支持"),
    MD5NOTMATCH(303, "文件MD5不匹配"),
    ACCOUNT_NOT_ENOUGH(304, "可用积分不足"),
    DOC_ENCRYPTION(305, "文档已加密或被保护"),
    DOC_UNRECOGNIZE(306, "文档不能识别"),
    DOC_THE_DAMAGE(307, "文档损坏"),
    DOC_READ_FAIL(309, "文档无法成功读取或读取超时，请将文件转换成其他版本的word或pdf后再次尝试"),
    DOC_MANUAL_HANDLING(310, "自动处理超时，等待人工处理"),
    EXCEEDS_THE_LIMIT(311, "文件大小超过限制（50M)"),
    TRANSLATE_NOT_EXISTS(312, "该翻译不存在"),
    TRANSLATING(313, "进行中"),
    TRANSLATE_COMPLETED(314, "翻译完成"),
    PASSING(315, "正在传递"),
    TIMEOUT(316, "处理超时"),
    CANCEL(317, "已取消"),
    DOC_NOT_EXISTS(318, "该文件不存在"),
    TRANSLATION_CHANNEL_OCCUPIED(320, "翻译通道已被占用（不能上传进行翻译，需等待正在翻译的文件翻译结束）"),
    NOT_READ_NEED(321, "没有读取到需要翻译的内容"),
    IMAGE_SIZE_TO_LARGE(322, "图片文件大小超过限制（20M)"),
    PIXEL_LIMIT_EXCEEDED(323, "图片文件像素超过限制（1000万）"),
    PARSING_FAILED(324, "图片文件解析失败"),
    MANUAL_HANDLING(325, "正在人工处理"),
    REPEAT_TRANS(326, "重复翻译"),
    DOC_PAGECOUNT_EXCEEDED(327, "文档页数超限"),
    GENERATION_IMAGE_FAIL(328, "图片生成失败"),
    DOC_ABNORMAL(329, "该文档状态异常"),
    DETECTE_PAGE_COMPELETE(330, "检测页数完成"),

    ;

    private int code;
    private String msg;


    DocApiStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Takes a primitive int, so passing a null Integer fails with NullPointerException at the
     * call. Codes not in the table, such as 100 or 308, reach the RuntimeException below, so
     * callers should pass only codes this enum lists.
     */
    public static DocApiStatus getByCode(int code) {
        for (DocApiStatus docApiStatus : values()) {
            if (docApiStatus.getCode() == code) {
                return docApiStatus;
            }
        }
        // The exception message says the status list is out of sync and does not include the
        // unmatched code.
        throw new RuntimeException("api状态新增未同步");
    }
}
