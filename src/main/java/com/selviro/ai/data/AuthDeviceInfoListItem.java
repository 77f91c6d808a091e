/*
 * Plain mutable row for one authorised device; every field starts at null or false and is filled
 * through its setter.
 */
package com.selviro.ai.data;

/** One row of the authorised devices list. */
public class AuthDeviceInfoListItem {
    private String name;
    private String mac;
    private String bid;
    private String pid;
    /**
     * permanent and activation are separate flags, and nothing here ties validity to them;
     * validity is kept as text and never parsed in this class.
     */
    private boolean permanent;
    private boolean activation;
    private String validity;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getBid() { return bid; }
    public void setBid(String bid) { this.bid = bid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public boolean isPermanent() { return permanent; }
    public void setPermanent(boolean permanent) { this.permanent = permanent; }
    public boolean isActivation() { return activation; }
    public void setActivation(boolean activation) { this.activation = activation; }
    public String getValidity() { return validity; }
    public void setValidity(String validity) { this.validity = validity; }
}
