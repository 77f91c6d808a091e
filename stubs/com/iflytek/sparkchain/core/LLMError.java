// Stand-in for the iFlytek SparkChain SDK's LLMError.
package com.iflytek.sparkchain.core;

public class LLMError {
    final String sid, errMsg;
    final int errCode;

    LLMError(String sid, int errCode, String errMsg) {
        this.sid = sid;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getSid() { return sid; }
    public int getErrCode() { return errCode; }
    public String getErrMsg() { return errMsg; }
}
