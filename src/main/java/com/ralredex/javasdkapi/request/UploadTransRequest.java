/*
 * Prepares a document upload for translation. The caller gives languages, an optional md5 and
 * translation options, plus either a File or an InputStream with a file name. The constructor
 * checks the inputs and reads the stream into memory only when no File is set. It then derives a
 * missing md5 from whichever source is used and copies the values over. transToMap sends the
 * languages, the md5 and only the options that are set; the file, its bytes and its name are
 * exposed only through getters.
 */
package com.ralredex.javasdkapi.request;

import cn.hutool.crypto.SecureUtil;

import com.ralredex.javasdkapi.utils.InputStreamUtil;
import com.ralredex.javasdkapi.utils.Md5BytesUtil;

import java.io.File;
import java.io.InputStream;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 上传文档翻译请求
 *
 */
public class UploadTransRequest extends BaseRequest {
    /**
     * 源语言
     */
    private String from;
    /**
     * 目标语言
     */
    private String to;
    /**
     * 文件md5值
     */
    private String md5;
    /**
     * 行业ID
     */
    private Integer industryId;
    /**
     * 是否翻译图片
     */
    private Integer transImg;
    /**
     * excel的翻译方式
     */
    private Integer excelMode;
    /**
     * 是否开启对照
     */
    private Integer bilingualControl;

    /**
     * 文件名
     */
    private String fileName;

    /**
     * 文件字节数组
     */
    private byte[] fileBytes;

    /**
     * 文件
     */
    private File file;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMd5() {
        return md5;
    }

    public Integer getIndustryId() {
        return industryId;
    }

    public Integer getTransImg() {
        return transImg;
    }

    public Integer getExcelMode() {
        return excelMode;
    }

    public Integer getBilingualControl() {
        return bilingualControl;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    /**
     * Kept private, so the builder constructor is the only public way to create an instance.
     */
    private UploadTransRequest(){}

    @Override
    public TreeMap<String, Object> transToMap() {
        // With no options set the keys are from, md5, to. Set options fall in by name order, so
        // the full order is bilingualControl, excelMode, from, industryId, md5, to, transImg.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("from",this.from);
        map.put("to",this.to);
        map.put("md5",this.md5);
        // Unset options are left out of the map rather than sent as null.
        if (industryId != null) {
            map.put("industryId",this.industryId);
        }
        if (transImg != null) {
            map.put("transImg",this.transImg);
        }
        if (excelMode != null) {
            map.put("excelMode",this.excelMode);
        }
        if (bilingualControl != null) {
            map.put("bilingualControl",this.bilingualControl);
        }
        return map;
    }

    /**
     * Validation failures are thrown as NullPointerException with a message, and a blank string
     * such as " " passes isEmpty.
     */
    public UploadTransRequest(Builder builder) {
        if (StringUtils.isEmpty(builder.from)) {
            throw new NullPointerException("from 字段为空");
        }
        if (StringUtils.isEmpty(builder.to)) {
            throw new NullPointerException("to 字段为空");
        }
        // A File alone suffices; otherwise both a non-empty fileName and a stream are needed. For
        // example, a stream with a name passes, while a stream without a name fails.
        if (builder.file == null ){
            if (StringUtils.isEmpty(builder.fileName)){
                throw new NullPointerException("file为空");
            }
            if (builder.fileStream == null ){
                throw new NullPointerException("file为空");
            }
        }
        // file takes priority: when both are set, the stream is never read and fileBytes stays
        // null. Otherwise the whole stream is read into memory, whether or not an md5 is given.
        if (null == builder.file && null != builder.fileStream) {
            this.fileBytes = InputStreamUtil.transToBytes(builder.fileStream);
        }
        // Hashing happens only for an empty md5. A given md5 is used as is.
        if (StringUtils.isEmpty(builder.md5)) {
            // A File is hashed from disk through Hutool's SecureUtil. The else branch means a
            // stream is never hashed while a File is present.
            if (null != builder.file) {
                builder.setMd5(SecureUtil.md5(builder.file));
            }else if (null != this.fileBytes) {
                // Hashes the same array kept in fileBytes, so the md5 matches it. Writing the md5
                // back into the builder means a reused builder keeps this hash, even if its file
                // or stream is later replaced.
                builder.setMd5(Md5BytesUtil.md5(this.fileBytes));
            }
        }

        // md5字段不为空
        if (StringUtils.isEmpty(builder.md5)) {
            throw new NullPointerException("md5 字段为空");
        }
        // fileBytes was already set above; the stream itself is not stored.
        this.from = builder.from;
        this.to = builder.to;
        this.md5 = builder.md5;
        this.file = builder.file;
        this.industryId = builder.industryId;
        this.transImg = builder.transImg;
        this.excelMode = builder.excelMode;
        this.bilingualControl = builder.bilingualControl;
        this.fileName = builder.fileName;
    }

    /**
     * Holds raw inputs with no checks. Reading and hashing happen only when builder() runs the
     * constructor, and each call builds a fresh request.
     */
    public static class Builder {
        /**
         * 源语言
         */
        private  String from;
        /**
         * 目标语言
         */
        private  String to;
        /**
         * 文件md5值
         */
        private String md5;
        /**
         * 文件
         */
        private File file;
        /**
         * 行业ID
         */
        private Integer industryId;
        /**
         * 是否翻译图片
         */
        private Integer transImg;
        /**
         * excel的翻译方式
         */
        private Integer excelMode;
        /**
         * 是否开启对照
         */
        private Integer bilingualControl;

        /**
         * Used only when file is null; otherwise the constructor never reads it.
         */
        private InputStream fileStream;
        /**
         * 文件名
         */
        private String fileName;

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setIndustryId(Integer industryId) {
            this.industryId = industryId;
            return this;
        }

        public Builder setTransImg(Integer transImg) {
            this.transImg = transImg;
            return this;
        }

        public Builder setExcelMode(Integer excelMode) {
            this.excelMode = excelMode;
            return this;
        }

        public Builder setBilingualControl(Integer bilingualControl) {
            this.bilingualControl = bilingualControl;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setFileStream(InputStream fileStream) {
            this.fileStream = fileStream;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public UploadTransRequest builder() {
            return new UploadTransRequest(this);
        }
    }
}
