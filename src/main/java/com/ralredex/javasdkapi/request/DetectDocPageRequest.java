/*
 * Prepares a page-detection request whose only parameter is the document's md5, while the document
 * itself is kept as a File or as bytes read from a stream and exposed through getters. When no md5
 * is given, the constructor hashes the File or the bytes, and it rejects the request if no hash
 * results.
 */
package com.ralredex.javasdkapi.request;

import cn.hutool.crypto.SecureUtil;

import com.ralredex.javasdkapi.utils.InputStreamUtil;
import com.ralredex.javasdkapi.utils.Md5BytesUtil;

import java.io.File;
import java.io.InputStream;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class DetectDocPageRequest extends BaseRequest {
    private String md5;
    /**
     * 二选一
     *
     */
    private File file;
    private byte[] fileBytes;
    private String fileName;

    public File getFile() {
        return file;
    }

    private DetectDocPageRequest() {
    }

    public byte[] getFileBytes() {
        return fileBytes;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public TreeMap<String,Object> transToMap() {
        TreeMap<String,Object> map = new TreeMap<String,Object>();
        // The file data and name are not in the map; callers take them from getFile, getFileBytes
        // and getFileName.
        map.put("md5",md5);
        return map;
    }

    public DetectDocPageRequest(Builder builder) {
        // A File on its own satisfies the check; otherwise a non-empty fileName and a non-null
        // stream must both be present.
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
        // Only a null or empty md5 leads to hashing, and the else below makes a File take
        // precedence over stream bytes.
        if (StringUtils.isEmpty(builder.md5)) {
            //读取 文件 md5
            if (null != builder.file) {
                // setMd5 stores the result on the Builder itself, so building again from the same
                // Builder keeps this hash.
                builder.setMd5(SecureUtil.md5(builder.file));
            } else if (null != fileBytes) {
                builder.setMd5(Md5BytesUtil.md5(fileBytes));
            }
        }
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

        public DetectDocPageRequest builder() {
            return new DetectDocPageRequest(this);
        }
    }
}
