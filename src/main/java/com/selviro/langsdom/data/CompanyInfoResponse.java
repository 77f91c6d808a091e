package com.selviro.langsdom.data;

/**
 * Reply to the company info request: contacts and buy channels.
 */
public class CompanyInfoResponse {

    private int errorCode;
    private CompanyInfo data;

    public int getErrorCode() {
        return errorCode;
    }

    public CompanyInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CompanyInfoResponse{" +
                "errorCode=" + errorCode +
                ", data=" + data +
                '}';
    }
}
