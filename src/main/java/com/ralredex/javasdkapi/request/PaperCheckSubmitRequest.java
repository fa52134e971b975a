/*
 * Carries the parameters for submitting a paper-check task. Callers fill a nested Builder, and its
 * bulider() hands the builder to the validating constructor. transToMap then flattens all seven
 * fields into a key-sorted map. Equality, hashing and toString all go through the getters over the
 * same seven fields. Public setters let any field change after construction.
 */
package com.ralredex.javasdkapi.request;

import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 论文查重任务提交
 */
public class PaperCheckSubmitRequest extends BaseRequest {
    /**
     * 论文id
     */
    private int taskId;
    /**
     * 检测类型
     */
    private int type;
    /**
     * 论文标题
     */
    private String title;
    /**
     * 作者
     */
    private String author;
    /**
     * Like weightReduction below, this is copied from the builder with no range check, so it is 0
     * when never set.
     */
    private int robot;
    private int weightReduction;
    /**
     * 是否加速
     */
    private int speedUp;

    /**
     * All checks run before any field is copied. type, robot, weightReduction and speedUp are
     * taken unchecked. Every failure is raised as a NullPointerException with a message, even for
     * a non-null value that is out of range.
     */
    public PaperCheckSubmitRequest(Builder builder) {
        // Zero and negatives are rejected, including the default 0 of a builder whose taskId was
        // never set.
        if (builder.taskId <= 0) {
            throw new NullPointerException("taskId 不合法");
        }
        // isEmpty covers both null and "", so a title must be 1 to 200 characters and a
        // 201-character title fails. length() counts UTF-16 units, so a character outside the BMP
        // counts as two.
        if (StringUtils.isEmpty(builder.title) || builder.title.length() > 200) {
            throw new NullPointerException("title 不合法");
        }
        // Same rule as the title, with a ceiling of 150 characters.
        if (StringUtils.isEmpty(builder.author) || builder.author.length() > 150) {
            throw new NullPointerException("author 不合法");
        }
        this.author = builder.author;
        this.taskId = builder.taskId;
        this.type = builder.type;
        this.title = builder.title;
        this.robot = builder.robot;
        this.weightReduction = builder.weightReduction;
        this.speedUp = builder.speedUp;
    }

    @Override
    public TreeMap<String, Object> transToMap() {
        // TreeMap keeps its keys in natural String order, so iteration gives author, robot,
        // speedUp, taskId, title, type, weightReduction whatever the insertion order.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("author", this.author);
        map.put("taskId", this.taskId);
        map.put("type", this.type);
        map.put("title", this.title);
        map.put("robot", this.robot);
        map.put("weightReduction", this.weightReduction);
        map.put("speedUp", this.speedUp);
        return map;
    }

    @Override
    public boolean equals(final Object o) {
        // A shortcut for the same instance, before any field is compared.
        if (o == this) return true;
        if (!(o instanceof PaperCheckSubmitRequest)) return false;
        final PaperCheckSubmitRequest other = (PaperCheckSubmitRequest) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse to equal a
        // plain instance, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        if (this.getTaskId() != other.getTaskId()) return false;
        if (this.getType() != other.getType()) return false;
        final Object thisTitle = this.getTitle();
        final Object otherTitle = other.getTitle();
        // A null title matches only another null title; otherwise String.equals decides.
        if (thisTitle == null ? otherTitle != null : !thisTitle.equals(otherTitle)) return false;
        final Object thisAuthor = this.getAuthor();
        final Object otherAuthor = other.getAuthor();
        if (thisAuthor == null ? otherAuthor != null : !thisAuthor.equals(otherAuthor)) return false;
        if (this.getRobot() != other.getRobot()) return false;
        if (this.getWeightReduction() != other.getWeightReduction()) return false;
        if (this.getSpeedUp() != other.getSpeedUp()) return false;
        return true;
    }

    /**
     * Subclasses can override this to narrow which objects may be equal to them.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PaperCheckSubmitRequest;
    }

    @Override
    public int hashCode() {
        // Fields are mixed in the order equals compares them, so equal objects get equal hashes,
        // and a null string contributes 43. For example, with taskId 1 and type 0: 1*59+1=60, then
        // 60*59+0=3540, then a null title gives 3540*59+43=208903. Later steps overflow int and
        // wrap around.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getTaskId();
        result = result * PRIME + this.getType();
        final Object thisTitle = this.getTitle();
        result = result * PRIME + (thisTitle == null ? 43 : thisTitle.hashCode());
        final Object thisAuthor = this.getAuthor();
        result = result * PRIME + (thisAuthor == null ? 43 : thisAuthor.hashCode());
        result = result * PRIME + this.getRobot();
        result = result * PRIME + this.getWeightReduction();
        result = result * PRIME + this.getSpeedUp();
        return result;
    }

    @Override
    public String toString() {
        // Reads through the getters, so a null title or author prints as the text null.
        return "PaperCheckSubmitRequest(taskId=" + this.getTaskId() + ", type=" + this.getType() + ", title=" + this.getTitle() + ", author=" + this.getAuthor() + ", robot=" + this.getRobot() + ", weightReduction=" + this.getWeightReduction() + ", speedUp=" + this.getSpeedUp() + ")";
    }

    /**
     * Holds pending values with no checks; all validation happens when bulider() calls the
     * enclosing constructor. Each setter returns this for chaining.
     */
    public static class Builder {
        /**
         * 论文id
         */
        private int taskId;
        /**
         * 检测类型
         */
        private int type;
        /**
         * 论文标题
         */
        private String title;
        /**
         * 作者
         */
        private String author;
        private int robot;
        private int weightReduction;
        /**
         * 是否加速
         */
        private int speedUp;

        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAuthor(String author) {
            this.author = author;
            return this;
        }

        public Builder setRobot(int robot) {
            this.robot = robot;
            return this;
        }

        public Builder setWeightReduction(int weightReduction) {
            this.weightReduction = weightReduction;
            return this;
        }

        public Builder setSpeedUp(int speedUp) {
            this.speedUp = speedUp;
            return this;
        }

        /**
         * Every call builds a new request from the builder's current values, so one builder can
         * yield several requests. It throws when a constructor rule fails.
         */
        public PaperCheckSubmitRequest bulider() {
            return new PaperCheckSubmitRequest(this);
        }

        /**
         * These getters expose the builder's pending values; the constructor reads the fields
         * directly instead.
         */
        public int getTaskId() {
            return taskId;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public int getRobot() {
            return robot;
        }

        public int getWeightReduction() {
            return weightReduction;
        }

        public int getSpeedUp() {
            return speedUp;
        }
    }

    public int getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public int getRobot() {
        return robot;
    }

    public int getWeightReduction() {
        return weightReduction;
    }

    public int getSpeedUp() {
        return speedUp;
    }

    /**
     * These setters write straight to the fields without the constructor's checks, so a built
     * request can hold values such as taskId 0 or a null title, which transToMap would then
     * include.
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setRobot(int robot) {
        this.robot = robot;
    }

    public void setWeightReduction(int weightReduction) {
        this.weightReduction = weightReduction;
    }

    public void setSpeedUp(int speedUp) {
        this.speedUp = speedUp;
    }
}
