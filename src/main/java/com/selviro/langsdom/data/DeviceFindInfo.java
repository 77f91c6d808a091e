/*
 * Decodes a two-byte status into left and right EarState values, reading byte 0 for left and byte
 * 1 for right.
 */
package com.selviro.langsdom.data;

import state.EarState;

public class DeviceFindInfo {

    private EarState leftState;
    private EarState rightState;

    public EarState getLeftState() {
        return leftState;
    }

    public EarState getRightState() {
        return rightState;
    }

    public void setLeftState(EarState leftState) {
        this.leftState = leftState;
    }

    public void setRightState(EarState rightState) {
        this.rightState = rightState;
    }

    public DeviceFindInfo(byte[] bytes){

        // Each byte is compared with the value of each entry in EarState.VALUES, and the first
        // equal entry wins. A byte that matches no entry leaves that side null. An array shorter
        // than two bytes throws ArrayIndexOutOfBoundsException.
        for (EarState state : EarState.VALUES) {
            if (state.value == bytes[0]) {
                leftState = state;
                break;
            }
        }

        for (EarState state : EarState.VALUES) {
            if (state.value == bytes[1]) {
                rightState = state;
                break;
            }
        }
    }


    @Override
    public String toString() {
        return "DeviceFindInfo{" +
                "leftState=" + leftState +
                ", rightState=" + rightState +
                '}';
    }
}
