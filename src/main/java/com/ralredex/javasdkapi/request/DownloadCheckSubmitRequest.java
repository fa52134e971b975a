/*
 * Holds one positive task id for a submission check, with equals, hashCode and toString all based
 * on that id; it is built through the nested Builder's bulider() method.
 */
package com.ralredex.javasdkapi.request;

import java.util.TreeMap;

public class DownloadCheckSubmitRequest extends BaseRequest {
    private int taskId;

    public DownloadCheckSubmitRequest(Builder builder) {
        // The Builder's int defaults to 0, so an unset task id fails here along with any negative
        // value.
        if (builder.taskId <= 0) {
            throw new NullPointerException("taskId 不合法");
        }
        this.taskId = builder.taskId;
    }

    @Override
    public TreeMap<String, Object> transToMap() {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("taskId", taskId);
        return map;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DownloadCheckSubmitRequest)) return false;
        final DownloadCheckSubmitRequest other = (DownloadCheckSubmitRequest) o;
        // canEqual lets a subclass that overrides it refuse equality, which keeps equals symmetric
        // across the type hierarchy.
        if (!other.canEqual(this)) return false;
        if (getTaskId() != other.getTaskId()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DownloadCheckSubmitRequest;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // The hash is 59 + taskId; for example, taskId 7 gives 66. Equal ids give equal hashes,
        // which matches equals.
        result = result * PRIME + getTaskId();
        return result;
    }

    public String toString() {
        return "DownloadCheckSubmitRequest(taskId=" + getTaskId() + ")";
    }

    public static class Builder {
        private int taskId;

        public Builder() {
        }

        public Builder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public DownloadCheckSubmitRequest bulider() {
            return new DownloadCheckSubmitRequest(this);
        }

        /**
         * Exposes the pending value so it can be inspected before bulider() runs the check.
         */
        public int getTaskId() {
            return taskId;
        }

    }
}
