/*
 * Builds a conversion request whose parameter map carries from, conversionFormat and md5, with the
 * document supplied as a File or as bytes read from a stream. The constructor requires a format
 * and a document, then fills in the md5 when none was given, hashing the File with hutool or the
 * bytes with Md5BytesUtil. The public setters let from, conversionFormat, md5 and file be changed
 * after construction.
 */
package com.ralredex.javasdkapi.request;

import cn.hutool.crypto.SecureUtil;

import com.ralredex.javasdkapi.utils.InputStreamUtil;
import com.ralredex.javasdkapi.utils.Md5BytesUtil;

import java.io.File;
import java.io.InputStream;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class ConvertRequest extends BaseRequest {
    private String from;
    private Integer conversionFormat;

    private String md5;
    /**
     * 二选一
     *
     */
    private File file;
    private byte[] fileBytes;
    private String fileName;

    private ConvertRequest() {
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Integer getConversionFormat() {
        return conversionFormat;
    }

    public void setConversionFormat(Integer conversionFormat) {
        this.conversionFormat = conversionFormat;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public TreeMap<String,Object> transToMap() {
        // Because this is a TreeMap, the entries iterate in key order: conversionFormat, from,
        // md5. from is never checked, so it may be put as null.
        TreeMap<String,Object> map = new TreeMap<String,Object>();
        map.put("from",from);
        map.put("conversionFormat",conversionFormat);
        map.put("md5",md5);
        return map;
    }

    public ConvertRequest(Builder builder) {
        // conversionFormat must be non-null, unlike from; a null format fails before any stream is
        // read.
        if (null == builder.conversionFormat) {
            throw new NullPointerException("conversionFormat 字段为空");
        }
        // A File alone satisfies the document rule; without one, a non-empty fileName and a stream
        // are both needed.
        if (builder.file == null) {
            if (StringUtils.isEmpty(builder.fileName)) {
                throw new NullPointerException("file为空");
            }
            if (builder.fileStream == null) {
                throw new NullPointerException("file为空");
            }
        }
        // Without a File the stream is read, whether or not an md5 is supplied.
        if (null == builder.file && null != builder.fileStream) {
            fileBytes = InputStreamUtil.transToBytes(builder.fileStream);
        }
        // Only a null or empty md5 triggers hashing; a non-empty md5 that was supplied is kept as
        // given, and no hashing happens.
        if (StringUtils.isEmpty(builder.md5)) {
            //读取 文件 md5
            if (null != builder.file) {
                // The computed hash is written back into the builder, so a second builder() call
                // on the same Builder reuses it instead of hashing again.
                builder.setMd5(SecureUtil.md5(builder.file));
            } else if (null != fileBytes) {
                builder.setMd5(Md5BytesUtil.md5(fileBytes));
            }
        }
        // Final guard: the constructor never completes with an empty md5.
        if (StringUtils.isEmpty(builder.md5)) {
            throw new NullPointerException("md5 字段为空");
        }

        this.from = builder.from;
        this.md5 = builder.md5;
        this.file = builder.file;
        this.conversionFormat = builder.conversionFormat;
        this.fileName = builder.fileName;
    }

    public static class Builder {
        private String from;
        private Integer conversionFormat;
        private String md5;
        private File file;
        private InputStream fileStream;
        private String fileName;

        public Builder() {
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setConversionFormat(Integer conversionFormat) {
            this.conversionFormat = conversionFormat;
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

        public ConvertRequest builder() {
            return new ConvertRequest(this);
        }
    }
}
