/*
 * Holds one real-time transcription result: tag, sid, srcLang and transLang are fixed by the
 * constructor, while data, transData, both states and pid can be updated as the result changes.
 * The constructor does not take pid, so it stays null until setPid runs.
 */
package com.selviro.ai.data;

/**
 * One real-time transcription result: the sentence (data, dataState 2 = final) in srcLang and its
 * translation (transData, tranState 2 = final) in transLang. pid links a translation to its sentence.
 */
public class RTASRData {
    private String tag;
    private String sid;
    /**
     * Only 2 has a meaning here; any other value is stored as given, without a check.
     */
    private int dataState;
    private String srcLang;
    private String data;
    /**
     * Kept apart from dataState, so a final sentence can carry a translation that is not yet
     * final.
     */
    private int tranState;
    private String transLang;
    private String transData;
    private String pid;

    public RTASRData(String tag, String sid, int dataState, String srcLang, String data, int tranState,
                     String transLang, String transData) {
        this.tag = tag;
        this.sid = sid;
        this.dataState = dataState;
        this.srcLang = srcLang;
        this.data = data;
        this.tranState = tranState;
        this.transLang = transLang;
        this.transData = transData;
    }

    public String getTag() { return tag; }
    public String getSid() { return sid; }
    public int getDataState() { return dataState; }
    public void setDataState(int dataState) { this.dataState = dataState; }
    public String getSrcLang() { return srcLang; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public int getTranState() { return tranState; }
    public void setTranState(int tranState) { this.tranState = tranState; }
    public String getTransLang() { return transLang; }
    public String getTransData() { return transData; }
    public void setTransData(String transData) { this.transData = transData; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }

    @Override
    public String toString() {
        // Prints all nine fields, including pid, which shows as null until it is set.
        return "RTASRData{tag='" + tag + "', sid='" + sid + "', dataState=" + dataState + ", srcLang='" + srcLang
                + "', data='" + data + "', tranState=" + tranState + ", transLang='" + transLang + "', transData='"
                + transData + "', pid='" + pid + "'}";
    }
}
