// Stand-in for the iFlytek SparkChain SDK's AudioAttributes (format of the PCM fed to ASR: 16 kHz, 16-bit, mono).
package com.iflytek.sparkchain.core.asr;

public class AudioAttributes {
    int sampleRate = 16000;
    int bitDepth = 16;
    int channels = 1;

    public AudioAttributes() {
    }
}
