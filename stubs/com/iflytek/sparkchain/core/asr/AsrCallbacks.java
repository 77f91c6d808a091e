// Stand-in for the iFlytek SparkChain SDK's AsrCallbacks (results and errors of ASR).
package com.iflytek.sparkchain.core.asr;

public interface AsrCallbacks {
    void onResult(ASR.ASRResult result, Object usrTag);

    void onError(ASR.ASRError error, Object usrTag);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onRecordVolume(double volume, int percent);
}
