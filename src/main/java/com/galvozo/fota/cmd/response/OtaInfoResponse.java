package com.galvozo.fota.cmd.response;

/**
 * The device's answer to an OtaRequest: the operation, its status (0 accepted) and, for a query,
 * the offset the device already holds (a resumed upgrade continues from there).
 */
public class OtaInfoResponse {
    public final byte operation;
    public final int status;
    public final int offset;

    public OtaInfoResponse(byte operation, int status, int offset) {
        this.operation = operation;
        this.status = status;
        this.offset = offset;
    }

    public boolean isAccepted() {
        return status == 0;
    }
}
