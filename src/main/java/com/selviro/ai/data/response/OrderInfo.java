package com.selviro.ai.data.response;

/**
 * State of an order; status "1" means paid.
 */
public class OrderInfo {

    private String status;

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
                "status='" + status + '\'' +
                '}';
    }
}
