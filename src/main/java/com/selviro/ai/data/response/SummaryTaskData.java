/*
 * Splits one queried summary task into TaskInfo, which names the task and its progress, and
 * TaskResult, which holds the summary text; callers go through getTaskInfo().getTaskStatus() for
 * progress and getTaskResult().getFullTextSummary() for the text.
 */
package com.selviro.ai.data.response;

/**
 * A summary task as the iFlytek query returns it (parsed from IflySummaryResponse.data).
 */
public class SummaryTaskData {

    private TaskInfo taskInfo;
    private TaskResult taskResult;

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public TaskResult getTaskResult() {
        return taskResult;
    }

    @Override
    public String toString() {
        return "SummaryTaskData{" +
                "taskInfo=" + taskInfo +
                ", taskResult=" + taskResult +
                '}';
    }

    /**
     * Which task and how far it is.
     */
    public static class TaskInfo {

        private String taskId;
        /**
         * A primitive int, so a reply without a status reads as 0 rather than null; no status
         * value is interpreted in this class.
         */
        private int taskStatus;

        public String getTaskId() {
            return taskId;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        @Override
        public String toString() {
            return "TaskInfo{" +
                    "taskId='" + taskId + '\'' +
                    ", taskStatus=" + taskStatus +
                    '}';
        }
    }

    /**
     * What the task produced.
     */
    public static class TaskResult {

        /**
         * Null until filled, so read it only after checking that getTaskResult() is not null.
         */
        private String fullTextSummary;

        public String getFullTextSummary() {
            return fullTextSummary;
        }

        @Override
        public String toString() {
            return "TaskResult{" +
                    "fullTextSummary='" + fullTextSummary + '\'' +
                    '}';
        }
    }

}
