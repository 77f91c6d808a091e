/*
 * Equalizer entry with an index and parallel arrays of band frequencies and gains. The setters
 * keep the array references they receive, so later writes to those arrays show through the
 * getters. Nothing checks that the two arrays have equal length. toString labels the object
 * EqInfo.
 */
package com.selviro.langsdom.data;

import java.util.Arrays;

public class CommonEqInfo {

    private int index;
    private int[] freq;
    private float[] gain;

    public int[] getFreq() {
        return freq;
    }
    public float[] getGain() {
        return gain;
    }
    public int getIndex() {
        return index;
    }
    public void setFreq(int[] freq) {
        this.freq = freq;
    }
    public void setGain(float[] gain) {
        this.gain = gain;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "EqInfo{" +
                "index=" + index +
                ", freq=" + Arrays.toString(freq) +
                ", gain=" + Arrays.toString(gain) +
                '}';
    }
}
