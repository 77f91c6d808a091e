package com.selviro.ai.data;

/** A brand/product pair an activation code may be used for. */
public class AuthCodeLimit {
    private String bid;
    private String pid;

    public AuthCodeLimit() {
    }

    public AuthCodeLimit(String bid, String pid) {
        this.bid = bid;
        this.pid = pid;
    }

    public String getBid() { return bid; }
    public void setBid(String bid) { this.bid = bid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
}
