package com.selviro.langsdom.data;

import java.util.List;

/**
 * A product as the backend describes it: its newest firmware version, what changed, and the
 * firmware files.
 */
public class ProductInfo {

    private String pid;
    private String productName;
    private String firmwareVersion;
    private String firmwareUpdateDesc;
    private List<FirmwareFile> firmwareList;

    public String getPid() {
        return pid;
    }

    public String getProductName() {
        return productName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getFirmwareUpdateDesc() {
        return firmwareUpdateDesc;
    }

    public List<FirmwareFile> getFirmwareList() {
        return firmwareList;
    }

    @Override
    public String toString() {
        return "ProductInfo{" +
                "pid='" + pid + '\'' +
                ", productName='" + productName + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", firmwareUpdateDesc='" + firmwareUpdateDesc + '\'' +
                ", firmwareList=" + firmwareList +
                '}';
    }
}
