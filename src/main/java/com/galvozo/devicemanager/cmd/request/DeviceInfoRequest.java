package com.galvozo.devicemanager.cmd.request;

import com.galvozo.devicemanager.cmd.Request;

import java.io.ByteArrayOutputStream;

/**
 * 查询设备信息. The payload lists the info types wanted; the device answers with command 39
 * holding one type/length/value entry per type it knows.
 */
public class DeviceInfoRequest extends Request {
    public static final byte COMMAND = 39;

    /** 电量: left, right, case; each bit 7 charging, bits 0-6 level */
    public static final byte INFO_POWER = 1;
    /** 固件版本: major, minor, patch */
    public static final byte INFO_FIRMWARE_VERSION = 2;
    /** 蓝牙名称 (UTF-8) */
    public static final byte INFO_NAME = 3;
    /** 音量 */
    public static final byte INFO_VOLUME = 4;
    /** 按键设置: gesture/function pairs */
    public static final byte INFO_KEY_SETTINGS = 5;
    /** EQ: mode, then one signed gain per band */
    public static final byte INFO_EQ_SETTINGS = 6;
    /** 工作模式 (低延时游戏模式) */
    public static final byte INFO_WORK_MODE = 8;
    /** 降噪模式 */
    public static final byte INFO_ANC_MODE = 12;
    /** 最大包长 */
    public static final byte INFO_MTU = -1;

    public final ByteArrayOutputStream types = new ByteArrayOutputStream();

    public DeviceInfoRequest() {
        super(COMMAND);
    }

    public DeviceInfoRequest(byte type) {
        super(COMMAND);
        types.write(type);
    }

    /** Asks for everything the device page shows. */
    public static DeviceInfoRequest defaultInfoRequest() {
        DeviceInfoRequest request = new DeviceInfoRequest();
        request.require(INFO_MTU);
        request.require(INFO_POWER);
        request.require(INFO_FIRMWARE_VERSION);
        request.require(INFO_NAME);
        request.require(INFO_ANC_MODE);
        request.require(INFO_WORK_MODE);
        return request;
    }

    /** An empty request; callers add the types they need. */
    public static DeviceInfoRequest simpleInfoRequest() {
        return new DeviceInfoRequest();
    }

    public DeviceInfoRequest require(byte type) {
        types.write(type);
        return this;
    }

    public DeviceInfoRequest requireWorkMode() {
        return require(INFO_WORK_MODE);
    }

    public DeviceInfoRequest requireEqSettings() {
        return require(INFO_EQ_SETTINGS);
    }

    public DeviceInfoRequest requireKeySettings() {
        return require(INFO_KEY_SETTINGS);
    }

    @Override
    public byte[] getPayload() {
        return types.toByteArray();
    }
}
