package com.galvozo.fota.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

/**
 * 升级请求 (command -96): an operation byte, then its data. The device answers each with the same
 * operation byte and a status (OtaInfoResponseCallable).
 */
public class OtaRequest extends Request {
    public static final byte COMMAND = -96;
    /** 查询是否允许升级: data is the file size and CRC32, 4 bytes each, big-endian */
    public static final byte OP_QUERY = 0;
    /** 开始升级: data is the file size */
    public static final byte OP_START = 1;
    /** 升级数据: data is the offset (4 bytes), then the block */
    public static final byte OP_DATA = 2;
    /** 数据发送完毕: the device checks the image and reports the result as notification -93 */
    public static final byte OP_END = 3;

    public final byte operation;
    public final byte[] data;

    public OtaRequest(byte operation, byte[] data) {
        super(COMMAND);
        this.operation = operation;
        this.data = data;
    }

    @Override
    public byte[] getPayload() {
        byte[] payload = new byte[data.length + 1];
        payload[0] = operation;
        System.arraycopy(data, 0, payload, 1, data.length);
        return payload;
    }
}
