package com.selviro.ai.data.response;

import java.util.List;

/**
 * The price plans offered for a device brand and model.
 */
public class ChargeListResponse {

    private int errorCode;
    private List<ChargeInfo> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<ChargeInfo> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ChargeListResponse{" +
                "errorCode=" + errorCode +
                ", data=" + data +
                '}';
    }
}
