package com.selviro.langsdom.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Row data for the device list. recordTime holds display text, not a timestamp.
 */
public class DeviceListItem {
    private String mac;
    private int productId;
    private int productImageResId;
    private String deviceName;
    private boolean isConnected;
    private String recordTime;

    public DeviceListItem() {
    }

    public DeviceListItem(int productId, String deviceName, int productImageResId) {
        this.productId = productId;
        this.deviceName = deviceName;
        this.productImageResId = productImageResId;
    }

    public DeviceListItem(DeviceInfo item) {
        this.setMac(item.getMac());
        this.setDeviceName(item.getDeviceName());
        // The accessors of the boolean isConnected are named isConnected() and
        // setConnected(), which these calls rely on.
        this.setConnected(item.isConnected());
        this.setProductId(item.getProductId());
        this.setProductImageResId(item.getImageResId());

        long recordTime = item.getLastRecordTime();
        // The pattern keeps minutes and drops seconds, and the time zone is the device default. A
        // zero lastRecordTime still formats, as the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);


        this.setRecordTime(sdf.format(new Date(recordTime)));

    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductImageResId() {
        return productImageResId;
    }

    public void setProductImageResId(int productImageResId) {
        this.productImageResId = productImageResId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
