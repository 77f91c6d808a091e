/*
 * Holds an error code and a list of BannerData; getData returns the held list itself, which is
 * null when unset, so callers should check it before iterating.
 */
package com.selviro.langsdom.data;

import java.util.List;

/**
 * Banners of the device list page.
 */
public class BannerListResponse {

    private int errorCode;
    private List<BannerData> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<BannerData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BannerListResponse{" +
                "errorCode=" + errorCode +
                ", data=" + data +
                '}';
    }
}
