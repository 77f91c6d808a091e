package com.selviro.ai.data.response;

/**
 * One price plan. timeType "1" to "4" means forever, days, months, years (timeCount of them);
 * isDiscount "1" marks a discounted plan whose oldPrice is shown struck through.
 */
public class ChargeInfo {

    private String chargeId;
    private String timeType;
    private String timeCount;
    private String salePrice;
    private String oldPrice;
    private String isDiscount;

    public String getChargeId() {
        return chargeId;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    @Override
    public String toString() {
        return "ChargeInfo{" +
                "chargeId='" + chargeId + '\'' +
                ", timeType='" + timeType + '\'' +
                ", timeCount='" + timeCount + '\'' +
                ", salePrice='" + salePrice + '\'' +
                ", oldPrice='" + oldPrice + '\'' +
                ", isDiscount='" + isDiscount + '\'' +
                '}';
    }
}
