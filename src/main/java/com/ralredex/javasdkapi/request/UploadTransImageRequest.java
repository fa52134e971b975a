/*
 * Prepares an image upload for translation. The caller supplies languages plus either a File, or
 * an InputStream together with a file name. The constructor reads any stream into memory and fills
 * in a missing md5 before storing the values. transToMap sends only from, to and md5, while the
 * file, its bytes and its name stay reachable only through getters.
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
 * 上传图片翻译请求
 *
 */
public class UploadTransImageRequest extends BaseRequest {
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
     * 文件
     */
    private File file;
    /**
     * 文件字节数组
     */
    private byte[] fileBytes;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getMd5() {
        return md5;
    }

    public File getFile() {
        return file;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 文件名
     */
    private String fileName;

    private UploadTransImageRequest(){}

    @Override
    public TreeMap<String, Object> transToMap() {
        // Keys come out in the order from, md5, to.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("from",this.from);
        map.put("to",this.to);
        map.put("md5",this.md5);
        return map;
    }

    /**
     * Order matters: the stream has to be read into fileBytes before hashing, because the byte
     * hash is computed from that array.
     */
    public UploadTransImageRequest(Builder builder) {
        if (StringUtils.isEmpty(builder.from)) {
            throw new NullPointerException("from 字段为空");
        }
        if (StringUtils.isEmpty(builder.to)) {
            throw new NullPointerException("to 字段为空");
        }
        // A File alone is enough. Without one, both a non-empty file name and a stream are
        // required, so a stream with no name fails.
        if (builder.file == null ){
            if (StringUtils.isEmpty(builder.fileName)){
                throw new NullPointerException("file为空");
            }
            if (builder.fileStream == null ){
                throw new NullPointerException("file为空");
            }
        }
        // Reads the whole stream into memory whenever one is set, whether or not an md5 is given.
        if (null != builder.fileStream) {
            this.fileBytes = InputStreamUtil.transToBytes(builder.fileStream);
        }
        // When both a File and a stream are given, the byte hash is applied second and replaces
        // the File's hash, so the md5 then describes the stream contents.
        if (StringUtils.isEmpty(builder.md5)) {
            if (null != builder.file) {
                // The computed hash is written back into the builder, so a later builder() call on
                // the same builder uses it instead of hashing again.
                builder.setMd5(SecureUtil.md5(builder.file));
            }
            if (null != this.fileBytes) {
                // The same array is kept in fileBytes and hashed, so the md5 describes exactly the
                // kept bytes.
                builder.setMd5(Md5BytesUtil.md5(this.fileBytes));
            }
        }

        // md5字段不为空
        if (StringUtils.isEmpty(builder.md5)) {
            throw new NullPointerException("md5 字段为空");
        }
        // fileBytes was already set above; only the stream's bytes are kept, not the stream
        // itself.
        this.from = builder.from;
        this.to = builder.to;
        this.md5 = builder.md5;
        this.file = builder.file;
        this.fileName = builder.fileName;
    }

    /**
     * Holds raw inputs; nothing is read or hashed until builder() runs the constructor.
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
         * The constructor reads this fully whenever it is set, even alongside a File.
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

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setFileStream(InputStream fileStream) {
            this.fileStream = fileStream;
            return this;
        }

        public Builder setFileName(String filename) {
            this.fileName = filename;
            return this;
        }

        public UploadTransImageRequest builder() {
            return new UploadTransImageRequest(this);
        }
    }
}
