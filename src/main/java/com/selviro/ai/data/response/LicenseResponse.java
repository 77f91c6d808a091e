package com.selviro.ai.data.response;

/**
 * Reply of the licence server. errorCode 0 with non-empty data is an activation; data is the
 * licence and licenseType its type as a number in text.
 */
public class LicenseResponse {

    private int errorCode;
    private String message;
    private String data;
    private String licenseType;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getLicenseType() {
        return licenseType;
    }

    @Override
    public String toString() {
        return "LicenseResponse{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                ", licenseType='" + licenseType + '\'' +
                '}';
    }
}
