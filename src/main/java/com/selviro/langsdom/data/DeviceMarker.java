/*
 * Mutable holder for one map marker: every field has a getter and a setter, and no setter checks
 * its value.
 */
package com.selviro.langsdom.data;

/**
 * A device shown on the find-my-earbuds map, at its last known position.
 */
public class DeviceMarker {

    private String deviceName;
    private String mac;
    /**
     * Boxed Double, so a marker can have no position: latitude and longitude stay null until set,
     * and unboxing a null one throws.
     */
    private Double latitude;
    private Double longitude;
    /**
     * An int that stays 0 until setImageResId is called.
     */
    private int imageResId;

    public String getDeviceName() {
        return deviceName;
    }

    public String getMac() {
        return mac;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    public String toString() {
        return "DeviceMarker{" +
                "deviceName='" + deviceName + '\'' +
                ", mac='" + mac + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", imageResId=" + imageResId +
                '}';
    }
}
