package com.selviro.ai.data;

/**
 * One sentence of a simultaneous interpretation session: its index, the recogniser's sid, the
 * source and translated text with their languages, when it was spoken (wall clock, the saved
 * session's start and end times) and the session time at that point.
 */
public class SimulInterpListItem {
    private int id;
    private String sid;
    private String src;
    private String tran;
    private String srcLang;
    private String tranLang;
    private long time;
    private long recordTime;

    public SimulInterpListItem(int id, String sid, String src, String tran, String srcLang, String tranLang,
                               long time, long recordTime) {
        this.id = id;
        this.sid = sid;
        this.src = src;
        this.tran = tran;
        this.srcLang = srcLang;
        this.tranLang = tranLang;
        this.time = time;
        this.recordTime = recordTime;
    }

    public int getId() { return id; }
    public String getSid() { return sid; }
    public String getSrc() { return src; }
    public void setSrc(String src) { this.src = src; }
    public String getTran() { return tran; }
    public void setTran(String tran) { this.tran = tran; }
    public String getSrcLang() { return srcLang; }
    public void setSrcLang(String srcLang) { this.srcLang = srcLang; }
    public String getTranLang() { return tranLang; }
    public void setTranLang(String tranLang) { this.tranLang = tranLang; }
    public long getRecordTime() { return recordTime; }
    public long getTime() { return time; }

    @Override
    public String toString() {
        return "SimulInterpListItem{id=" + id + ", sid='" + sid + "', src='" + src + "', tran='" + tran + "', srcLang='"
                + srcLang + "', tranLang='" + tranLang + "', time=" + time + ", recordTime=" + recordTime + "}";
    }
}
