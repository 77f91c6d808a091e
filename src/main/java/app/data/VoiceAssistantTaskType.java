package app.data;

/** Kind of a voice assistant command: a common action (by task code) or opening a screen. */
public enum VoiceAssistantTaskType {
    COMMON,
    JUMP_ACTIVITY
}
