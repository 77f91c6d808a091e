// Stand-in for the iFlytek AIKit SDK's AiResponse (one keyed output of an ability).
package com.iflytek.aikit.core;

public class AiResponse {
    final String key;
    final byte[] value;

    AiResponse(String key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }
    public byte[] getValue() { return value; }
}
