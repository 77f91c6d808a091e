// Stand-in for the iFlytek AIKit SDK's CoreListener (authorisation state of AiHelper.initEntry).
package com.iflytek.aikit.core;

public interface CoreListener {
    void onAuthStateChange(ErrType type, int code);
}
