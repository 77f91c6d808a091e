/*
 * Holds seven text values of one payment order, each read through its own getter and none written
 * by any method here, so they reach callers exactly as they were filled.
 */
package com.selviro.ai.data.response;

/**
 * WeChat Pay parameters of an order, copied into the pay request as they are.
 */
public class PayData {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    /**
     * Returned as stored; nothing here checks it against the other fields.
     */
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Prints all seven values, sign and nonceStr included; a field never filled prints as 'null'
     * inside its quotes.
     */
    @Override
    public String toString() {
        return "PayData{" +
                "appId='" + appId + '\'' +
                ", partnerId='" + partnerId + '\'' +
                ", prepayId='" + prepayId + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
