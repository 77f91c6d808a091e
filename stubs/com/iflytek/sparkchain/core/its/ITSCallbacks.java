// Stand-in for the iFlytek SparkChain SDK's ITSCallbacks (results and errors of text translation).
package com.iflytek.sparkchain.core.its;

public interface ITSCallbacks {
    void onResult(ITS.ITSResult result, Object usrTag);

    void onError(ITS.ITSError error, Object usrTag);
}
