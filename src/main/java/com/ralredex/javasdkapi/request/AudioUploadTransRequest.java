/*
 * Validates and packages an upload: the source and target strings go into the parameter map, while
 * the audio travels separately as either a File or bytes read from an InputStream, and getters
 * expose both. The nested Builder gathers the inputs, and its builder() runs the checks in the
 * constructor.
 */
package com.ralredex.javasdkapi.request;

import com.ralredex.javasdkapi.utils.InputStreamUtil;

import java.io.File;
import java.io.InputStream;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class AudioUploadTransRequest extends BaseRequest {
    private String from;
    private String to;
    /**
     * 二选一
     *
     */
    private File file;
    private byte[] fileBytes;
    private String fileName;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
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

    private AudioUploadTransRequest() {
    }

    @Override
    public TreeMap<String, Object> transToMap() {
        // Only from and to are placed in the map; file, fileBytes and fileName stay out of it and
        // must be read through the getters.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("from", from);
        map.put("to", to);
        return map;
    }

    public AudioUploadTransRequest(Builder builder) {
        // StringUtils.isEmpty is true for both null and "", so an empty string fails the same way
        // as an unset value.
        if (StringUtils.isEmpty(builder.from)) {
            throw new NullPointerException("from 字段为空");
        }

        if (StringUtils.isEmpty(builder.to)) {
            throw new NullPointerException("to 字段为空");
        }
        // With no File, a non-empty fileName and a stream are both required; when a File is set,
        // neither is checked.
        if (builder.file == null) {
            if (StringUtils.isEmpty(builder.fileName)) {
                throw new NullPointerException("file为空");
            }
            if (builder.fileStream == null) {
                throw new NullPointerException("file为空");
            }

        }
        this.from = builder.from;
        this.to = builder.to;
        this.file = builder.file;
        this.fileName = builder.fileName;
        // The stream is read into memory whenever one is set, even if a File was also supplied, so
        // getFile and getFileBytes can then both be non-null.
        if (null != builder.fileStream) {
            fileBytes = InputStreamUtil.transToBytes(builder.fileStream);
        }
    }

    public static class Builder {
        private String from;
        private String to;
        private File file;
        private InputStream fileStream;
        private String fileName;

        public Builder() {
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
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


        public AudioUploadTransRequest builder() {
            return new AudioUploadTransRequest(this);
        }
    }
}
