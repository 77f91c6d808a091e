/*
 * Wraps an error code and a list of ActivityData. With no constructor or setters, errorCode stays
 * 0 and data stays null unless they are filled from outside.
 */
package com.selviro.langsdom.data;

import java.util.List;

/**
 * Entries of the activities page.
 */
public class ActivityListResponse {

    private int errorCode;
    private List<ActivityData> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<ActivityData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ActivityListResponse{" +
                "errorCode=" + errorCode +
                ", data=" + data +
                '}';
    }
}
