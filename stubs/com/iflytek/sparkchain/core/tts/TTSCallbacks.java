// Stand-in for the iFlytek SparkChain SDK's TTSCallbacks (synthesised audio and errors of TTS).
package com.iflytek.sparkchain.core.tts;

public interface TTSCallbacks {
    void onResult(TTS.TTSResult result, Object usrTag);

    void onError(TTS.TTSError error, Object usrTag);
}
