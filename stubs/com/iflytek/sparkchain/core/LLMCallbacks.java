// Stand-in for the iFlytek SparkChain SDK's LLMCallbacks (results, events and errors of LLM.arun).
package com.iflytek.sparkchain.core;

public interface LLMCallbacks {
    void onLLMResult(LLMResult result, Object usrContext);

    void onLLMEvent(LLMEvent event, Object usrContext);

    void onLLMError(LLMError error, Object usrContext);
}
