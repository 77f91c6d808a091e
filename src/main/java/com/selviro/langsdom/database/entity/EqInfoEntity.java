package com.selviro.langsdom.database.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义EQ: the custom EQ saved for one device (by MAC address): the preset index it belongs to and
 * one gain (dB) per band.
 */
public class EqInfoEntity {
    private String mac;
    private int index;
    private List<Float> gain = new ArrayList<>();

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<Float> getGain() {
        return gain;
    }

    public void setGain(List<Float> gain) {
        this.gain = gain;
    }
}
