/*
 * Pairs a UiInfo with the DeviceSide it applies to for one key-setting entry. Both stay null until
 * set.
 */
package com.selviro.langsdom.data;

public class KeySettingItem {

    private UiInfo uiInfo;
    private DeviceSide deviceSide;

    public DeviceSide getDeviceSide() {
        return deviceSide;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public void setDeviceSide(DeviceSide deviceSide) {
        this.deviceSide = deviceSide;
    }

    public void setUiInfo(UiInfo uiInfo) {
        this.uiInfo = uiInfo;
    }
}
