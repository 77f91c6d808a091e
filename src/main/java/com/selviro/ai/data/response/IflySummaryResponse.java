package com.selviro.ai.data.response;

/**
 * Reply of the iFlytek summary API. code 0 is success (20003: the text is too short); data is
 * the task id on submission and the task as JSON text on a query.
 */
public class IflySummaryResponse<T> {

    private int code;
    private String desc;
    private T data;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "IflySummaryResponse{" +
                "code=" + code +
                ", desc='" + desc + '\'' +
                ", data=" + data +
                '}';
    }
}
