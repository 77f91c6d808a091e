/*
 * Pairs the id of a new order with its PayData; both fields stay null until filled reflectively
 * and are only read here.
 */
package com.selviro.ai.data.response;

/**
 * A new order and its pay parameters.
 */
public class PayDataInfo {

    private String orderId;
    private PayData payData;

    public String getOrderId() {
        return orderId;
    }

    public PayData getPayData() {
        return payData;
    }

    @Override
    public String toString() {
        return "PayDataInfo{" +
                "orderId='" + orderId + '\'' +
                ", payData=" + payData +
                '}';
    }
}
