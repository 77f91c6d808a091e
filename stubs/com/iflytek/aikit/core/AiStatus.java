// Stand-in for the iFlytek AIKit SDK's AiStatus (position of a data piece in a stream).
package com.iflytek.aikit.core;

public enum AiStatus {
    BEGIN,
    CONTINUE,
    END,
    ONCE
}
