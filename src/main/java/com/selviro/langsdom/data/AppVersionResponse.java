/*
 * Pairs an error code with one AppVersionData; getData returns null when no data was filled in,
 * and the class has no setters.
 */
package com.selviro.langsdom.data;

/**
 * Reply to the app version request.
 */
public class AppVersionResponse {

    private int errorCode;
    private AppVersionData data;

    public int getErrorCode() {
        return errorCode;
    }

    public AppVersionData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppVersionResponse{" +
                "errorCode=" + errorCode +
                ", data=" + data +
                '}';
    }
}
