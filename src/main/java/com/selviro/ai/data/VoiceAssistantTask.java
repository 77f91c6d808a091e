package com.selviro.ai.data;

import app.data.VoiceAssistantTaskType;

/**
 * A voice assistant command: a common action with its task code (strategy 1 = matched when the
 * spoken text contains the command, 0 = only on an exact match), or a screen to open.
 */
public class VoiceAssistantTask {
    private final VoiceAssistantTaskType voiceAssistantTaskType;
    private int taskCode;
    private int strategy;
    private Class<?> targetActivityClass;
    private String content;

    public VoiceAssistantTask(VoiceAssistantTaskType type, int taskCode) {
        this(type, taskCode, 0);
    }

    public VoiceAssistantTask(VoiceAssistantTaskType type, int taskCode, int strategy) {
        this.voiceAssistantTaskType = type;
        this.taskCode = taskCode;
        this.strategy = strategy;
    }

    public VoiceAssistantTask(VoiceAssistantTaskType type, Class<?> targetActivityClass) {
        this.voiceAssistantTaskType = type;
        this.targetActivityClass = targetActivityClass;
    }

    public VoiceAssistantTaskType getVoiceAssistantTaskType() { return voiceAssistantTaskType; }
    public int getTaskCode() { return taskCode; }
    public int getStrategy() { return strategy; }
    public Class<?> getTargetActivityClass() { return targetActivityClass; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    @Override
    public String toString() {
        return "VoiceAssistantTask{type=" + voiceAssistantTaskType + ", taskCode=" + taskCode + ", strategy=" + strategy
                + ", target=" + targetActivityClass + ", content='" + content + "'}";
    }
}
