/*
 * Carries downloaded file content as raw bytes, plus a detected language and a document type, next
 * to the inherited code and message.
 */
package com.ralredex.javasdkapi.response;

public class DownloadFileResponse extends BaseResponse {

    /**
     * The setter keeps the array reference it is given and the getter hands back that same array,
     * so a caller's later changes show through.
     */
    private byte[] bytes;
    private String detectLanguage;
    private String docType;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getDetectLanguage() {
        return detectLanguage;
    }

    public void setDetectLanguage(String detectLanguage) {
        this.detectLanguage = detectLanguage;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }
}
