/*
 * Builds the parameters for handing a translation to quality checking. The Builder gathers values,
 * and builder() passes them to the constructor, which requires from, to and tid. transToMap turns
 * the result into a key-sorted map. The four optional Integer settings are copied as given and
 * appear in the map only when set, so unset options are left out rather than sent as null.
 */
package com.ralredex.javasdkapi.request;

import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 提交翻译给质检
 *
 */
public class SubmitForDetectDocRequest extends BaseRequest {
    /**
     * 源语言
     */
    private String from;
    /**
     * 目标语言
     */
    private String to;
    /**
     * 翻译id
     */
    private Integer tid;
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
     * Being private, it keeps outside code from making an instance that skips the builder
     * constructor's checks.
     */
    private SubmitForDetectDocRequest(){}

    @Override
    public TreeMap<String, Object> transToMap() {
        // The required keys are always present. For example, with only from, to and tid set, the
        // map holds exactly those three keys, in the order from, tid, to.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("from",this.from);
        map.put("to",this.to);
        map.put("tid",this.tid);
        // A null option is left out entirely rather than mapped to null.
        if (null != industryId) {
            map.put("industryId",this.industryId);
        }
        if (null != transImg) {
            map.put("transImg",this.transImg);
        }
        if (null != excelMode) {
            map.put("excelMode",this.excelMode);
        }
        if (null != bilingualControl) {
            map.put("bilingualControl",this.bilingualControl);
        }
        return map;
    }

    /**
     * isEmpty treats null and "" alike, while a blank such as " " still passes. Failures surface
     * as NullPointerException with a message, and all checks run before any field is assigned.
     */
    public SubmitForDetectDocRequest(Builder builder) {
        if (StringUtils.isEmpty(builder.from)) {
            throw new NullPointerException("from 字段为空");
        }
        if (StringUtils.isEmpty(builder.to)) {
            throw new NullPointerException("to 字段为空");
        }
        if (null == builder.tid) {
            throw new NullPointerException("tid 字段为空");
        }
        this.from = builder.from;
        this.to = builder.to;
        this.tid = builder.tid;
        this.industryId = builder.industryId;
        this.transImg = builder.transImg;
        this.excelMode = builder.excelMode;
        this.bilingualControl = builder.bilingualControl;
    }

    /**
     * Holds values without checking them, and can be reused to produce further requests.
     */
    public static class Builder {
        /**
         * 源语言
         */
        private String from;
        /**
         * 目标语言
         */
        private String to;
        /**
         * 翻译id
         */
        private Integer tid;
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

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setTid(Integer tid) {
            this.tid = tid;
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

        public SubmitForDetectDocRequest builder() {
            return new SubmitForDetectDocRequest(this);
        }
    }

}
