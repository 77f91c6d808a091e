package com.selviro.ai.data.response;

/**
 * A device the account has licensed. timeType "1" is a permanent licence; otherwise endTime
 * (seconds since the epoch, as text) is when it runs out.
 */
public class AuthDeviceInfo {

    private String bid;
    private String pid;
    private String mac;
    private String deviceName;
    private String timeType;
    private String endTime;

    public String getBid() {
        return bid;
    }

    public String getPid() {
        return pid;
    }

    public String getMac() {
        return mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public String toString() {
        return "AuthDeviceInfo{" +
                "bid='" + bid + '\'' +
                ", pid='" + pid + '\'' +
                ", mac='" + mac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", timeType='" + timeType + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
