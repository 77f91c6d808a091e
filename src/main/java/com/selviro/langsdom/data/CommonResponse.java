package com.selviro.langsdom.data;

/**
 * Reply of the earbuds backend to a request that returns no data. errorCode 0 means success;
 * other codes are read through ResponseCode.
 */
public class CommonResponse {

    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CommonResponse{" +
                "errorCode=" + errorCode +
                ", message='" + message + '\'' +
                '}';
    }
}
