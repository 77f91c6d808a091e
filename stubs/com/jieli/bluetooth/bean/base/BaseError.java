/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.base;

/** An SDK error: a code, a sub code and a message. */
public class BaseError {
    public int code;
    public int subCode;
    public String message;

    public BaseError() {
    }

    public BaseError(int code) {
        this.code = code;
    }

    public BaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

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
