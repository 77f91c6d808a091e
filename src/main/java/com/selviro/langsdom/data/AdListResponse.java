/*
 * Holds an error code and a list of AdData. With no constructor or setters, errorCode stays 0 and
 * data stays null unless filled from outside.
 */
package com.selviro.langsdom.data;

import java.util.List;

/**
 * Startup adverts.
 */
public class AdListResponse {

    private int errorCode;
    private List<AdData> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<AdData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AdListResponse{" +
                "errorCode=" + errorCode +
                ", data=" + data +
                '}';
    }
}
