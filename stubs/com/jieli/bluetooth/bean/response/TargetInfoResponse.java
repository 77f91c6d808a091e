/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.response;

/** 设备信息 (target info): name, firmware version, product ids. */
public class TargetInfoResponse {
    public String name;
    public String versionName;
    public int versionCode;
    public int pid;
    public int vid;

    public String getName() {
        return name;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getPid() {
        return pid;
    }

    public int getVid() {
        return vid;
    }
}
