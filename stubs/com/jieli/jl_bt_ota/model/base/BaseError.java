/*
 * Stand-in for the Jieli OTA SDK (com.jieli.jl_bt_ota), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.jl_bt_ota.model.base;

/** An OTA error: a code, a sub code and a message. */
public class BaseError {
    public int code;
    public int subCode;
    public String message;

    public BaseError(int code, int subCode, String message) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseError{code=" + code + ", subCode=" + subCode + ", message=" + message + "}";
    }
}
