package com.selviro.ai.data.response;

/**
 * State of an order; status "1" means paid.
 */
public class OrderInfo {

    private String orderId;
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
