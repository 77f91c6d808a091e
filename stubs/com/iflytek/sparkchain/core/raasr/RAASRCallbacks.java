// Stand-in for the iFlytek SparkChain SDK's RAASRCallbacks (results and errors of recorded-audio transcription).
package com.iflytek.sparkchain.core.raasr;

public interface RAASRCallbacks {
    void onResult(RAASR.RaAsrResult result, Object usrTag);

    void onError(RAASR.RaAsrError error, Object usrTag);
}
