/*
 * Mutable holder for one chat message; the constructor sets sid, role and msg, while type,
 * filePath and playing keep their defaults (0 = text, null, false) until set.
 */
package com.selviro.ai.data;

/**
 * One message of an AI chat or drawing conversation, keyed by sid.
 * role: 0 = the user, 1 = the assistant; type: 0 = text, 1 = image (filePath holds the image).
 */
public class AIChatListItem {
    private String sid;
    private int role;
    private String msg;
    private int type;
    private String filePath;
    /**
     * Starts false and changes only through setPlaying; nothing in this class resets it.
     */
    private boolean playing;

    public AIChatListItem(String sid, int role, String msg) {
        this.sid = sid;
        this.role = role;
        this.msg = msg;
    }

    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public boolean isPlaying() { return playing; }
    public void setPlaying(boolean playing) { this.playing = playing; }

    @Override
    public String toString() {
        // Includes filePath but leaves out playing, so two items that differ only in playback
        // state print the same.
        return "AIChatListItem{sid='" + sid + "', role=" + role + ", type=" + type + ", msg='" + msg + "', filePath='" + filePath + "'}";
    }
}
