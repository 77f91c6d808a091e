package com.selviro.ai.data.response;

/**
 * Reply to the trial eligibility check: the trial plan, or no data when there is none.
 */
public class FreeTrialChargeResponse {

    private int errorCode;
    private ChargeInfo data;

    public int getErrorCode() {
        return errorCode;
    }

    public ChargeInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "FreeTrialChargeResponse{" +
                "errorCode=" + errorCode +
                ", data=" + data +
                '}';
    }
}
