// Stand-in for the iFlytek AIKit SDK's AiHandle (a started ability session; code 0 = started).
package com.iflytek.aikit.core;

public class AiHandle {
    final int id;
    final int code;
    final String ability;
    final Object usrContext;

    AiHandle(int id, int code, String ability, Object usrContext) {
        this.id = id;
        this.code = code;
        this.ability = ability;
        this.usrContext = usrContext;
    }

    public int getId() { return id; }
    public int getCode() { return code; }
    public boolean isSuccess() { return code == 0; }
}
