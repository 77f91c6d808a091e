/*
 * Pairs a device side, a key gesture and a key function, all set by the constructor; there are no
 * setters, though the fields are not final.
 */
package com.selviro.langsdom.data;

import key.KeyAction;
import key.KeyFunction2;

/**
 * One key setting of a product: on which side, which gesture, which function.
 */
public class KeySettingsData {

    private DeviceSide deviceSide;
    private KeyAction uiAction;
    private KeyFunction2 uiFunction;

    /**
     * Stores the three values as given; null is accepted for any of them.
     */
    public KeySettingsData(DeviceSide deviceSide, KeyAction uiAction, KeyFunction2 uiFunction) {
        this.deviceSide = deviceSide;
        this.uiAction = uiAction;
        this.uiFunction = uiFunction;
    }

    public DeviceSide getDeviceSide() {
        return deviceSide;
    }

    public KeyAction getUiAction() {
        return uiAction;
    }

    public KeyFunction2 getUiFunction() {
        return uiFunction;
    }
}
