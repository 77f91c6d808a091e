// Stand-in for the iFlytek SparkChain SDK's OnlineTTS (cloud speech synthesis with the speaker vcn).
package com.iflytek.sparkchain.core.tts;

public class OnlineTTS extends TTS {
    public OnlineTTS(String vcn) {
        super(vcn);
    }
}
