/*
 * Plain data holder for one device's stored record: hardware MAC, a separate BLE MAC, product id,
 * display name, location text with longitude and latitude kept as strings, and the time of the
 * last record. It is built either empty and filled through setters, or copied field by field from
 * a DeviceInfo.
 */
package com.selviro.langsdom.database.entity;

import com.selviro.langsdom.data.DeviceInfo;

public class DeviceInfoEntity {

    private String mac;
    private int productId;
    private String deviceName;
    private String bleMac;      // BLE蓝牙的Mac地址
    private String location;
    /**
     * Coordinates are held as text, not numbers; this class does no parsing or range checking on
     * them.
     */
    private String longitude;
    private String latitude;
    /**
     * Zero when built with the no-argument constructor and not set afterwards.
     */
    private long lastRecordTime;

    public DeviceInfoEntity() {
    }

    /**
     * Copies all eight fields through the setters; info must be non-null, or the first getter call
     * throws NullPointerException.
     */
    public DeviceInfoEntity(DeviceInfo info) {
        setMac(info.getMac());
        setBleMac(info.getBleMac());
        setProductId(info.getProductId());
        setDeviceName(info.getDeviceName());
        setLocation(info.getLocation());
        setLongitude(info.getLongitude());
        setLatitude(info.getLatitude());
        setLastRecordTime(info.getLastRecordTime());
    }

    public String getBleMac() {
        return bleMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getLastRecordTime() {
        return lastRecordTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMac() {
        return mac;
    }

    public int getProductId() {
        return productId;
    }

    public void setBleMac(String bleMac) {
        this.bleMac = bleMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
