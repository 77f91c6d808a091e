/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.bean.response;

import java.util.ArrayList;
import java.util.List;

/** 设备设置信息 (ADV info): battery of left/right/case, name, key settings, work mode. */
public class ADVInfoResponse {
    public int leftDeviceQuantity;
    public int rightDeviceQuantity;
    public int chargingBinQuantity;
    public String deviceName;
    public int workModel;
    public List<KeySettings> keySettingsList = new ArrayList<>();

    public int getLeftDeviceQuantity() {
        return leftDeviceQuantity;
    }

    public int getRightDeviceQuantity() {
        return rightDeviceQuantity;
    }

    public int getChargingBinQuantity() {
        return chargingBinQuantity;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getWorkModel() {
        return workModel;
    }

    public List<KeySettings> getKeySettingsList() {
        return keySettingsList;
    }

    /** One key: which earbud (key number), the gesture (action) and its function. */
    public static class KeySettings {
        public int keyNum;
        public int action;
        public int function;

        public int getKeyNum() {
            return keyNum;
        }

        public void setKeyNum(int keyNum) {
            this.keyNum = keyNum;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public int getFunction() {
            return function;
        }

        public void setFunction(int function) {
            this.function = function;
        }

        @Override
        public String toString() {
            return "KeySettings{keyNum=" + keyNum + ", action=" + action + ", function=" + function + "}";
        }
    }
}
