/*
 * Builds a paper-check request whose parameter map holds only the md5, while the file is carried
 * as a File or as stream bytes and read back through getters. Construction demands a file source
 * and fills in a missing md5 by hashing. Unlike the sibling requests, stream bytes here are read
 * and hashed even when a File is present.
 */
package com.ralredex.javasdkapi.request;

import cn.hutool.crypto.SecureUtil;

import com.ralredex.javasdkapi.utils.InputStreamUtil;
import com.ralredex.javasdkapi.utils.Md5BytesUtil;

import java.io.File;
import java.io.InputStream;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class PaperCheckDetectRequest   extends BaseRequest {
    private String md5;
    /**
     * 二选一
     *
     */
    private File file;
    private byte[] fileBytes;
    private String fileName;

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

    private PaperCheckDetectRequest() {
    }

    @Override
    public TreeMap<String,Object> transToMap() {
        TreeMap<String,Object> map = new TreeMap<String,Object>();
        // Only md5 goes into the map; the file content and name stay outside it.
        map.put("md5",md5);
        return map;
    }

    public PaperCheckDetectRequest(Builder builder) {
        // With no File, a non-empty fileName and a non-null stream are both required; a File alone
        // passes.
        if (builder.file == null) {
            if (StringUtils.isEmpty(builder.fileName)) {
                throw new NullPointerException("file为空");
            }
            if (builder.fileStream == null) {
                throw new NullPointerException("file为空");
            }

        }
        // The stream is read whenever one is set, even alongside a File or a supplied md5.
        if (null != builder.fileStream) {
            fileBytes =  InputStreamUtil.transToBytes(builder.fileStream);
        }
        // A non-empty md5 from the caller skips both hashes, while null or "" triggers them.
        if (StringUtils.isEmpty(builder.md5)) {
            //读取 文件 md5
            if (null != builder.file) {
                // The result is stored on the Builder, so building again from it reuses the md5
                // without rehashing.
                builder.setMd5(SecureUtil.md5(builder.file));
            }
            // This is not an else. When a File and a stream are both set, the stream's hash
            // overwrites the File's.
            if (null != fileBytes) {
                builder.setMd5(Md5BytesUtil.md5(fileBytes));
            }
        }
        // A constructed request therefore always has a non-empty md5.
        if (StringUtils.isEmpty(builder.md5)) {
            throw new NullPointerException("md5 字段为空");
        }
        this.md5 = builder.md5;
        this.file = builder.file;
        this.fileName = builder.fileName;
    }
    public static class Builder {
        private String md5;
        private File file;
        private InputStream fileStream;
        private String fileName;

        public Builder() {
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

        public PaperCheckDetectRequest builder() {
            return new PaperCheckDetectRequest(this);
        }
    }
}
