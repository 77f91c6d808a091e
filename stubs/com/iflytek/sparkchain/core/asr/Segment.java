// Stand-in for the iFlytek SparkChain SDK's ASR Segment (one recognised word or phrase and its language).
package com.iflytek.sparkchain.core.asr;

public class Segment {
    final String text;
    final String lg;

    Segment(String text, String lg) {
        this.text = text;
        this.lg = lg;
    }

    public String getText() { return text; }
    public String getLg() { return lg; }
}
