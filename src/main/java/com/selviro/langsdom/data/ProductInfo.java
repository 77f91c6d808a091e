package com.selviro.langsdom.data;

import java.util.List;

/**
 * A product as the backend describes it: its newest firmware version, what changed, and the
 * firmware files.
 */
public class ProductInfo {

    private String firmwareVersion;
    private String firmwareUpdateDesc;
    private List<FirmwareFile> firmwareList;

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
                "firmwareVersion='" + firmwareVersion + '\'' +
                ", firmwareUpdateDesc='" + firmwareUpdateDesc + '\'' +
                ", firmwareList=" + firmwareList +
                '}';
    }
}
