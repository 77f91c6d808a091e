// Stand-in for the iFlytek AIKit SDK's ErrType (kind of state reported to CoreListener).
package com.iflytek.aikit.core;

public enum ErrType {
    AUTH,
    HTTP,
    UNKNOWN
}
