/*
 * Holds an error code and the ProductInfo payload of a reply, read through getters; toString
 * prints both for logging, a null data showing as the text null.
 */
package com.selviro.langsdom.data;

/**
 * Reply to the product info request.
 */
public class ProductInfoResponse {

    private int errorCode;
    private ProductInfo data;

    public int getErrorCode() {
        return errorCode;
    }

    public ProductInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ProductInfoResponse{" +
                "errorCode=" + errorCode +
                ", data=" + data +
                '}';
    }
}
