// Stand-in for the iFlytek SparkChain SDK's LLMEvent.
package com.iflytek.sparkchain.core;

public class LLMEvent {
    final String sid, eventMsg;
    final int eventID;

    LLMEvent(String sid, int eventID, String eventMsg) {
        this.sid = sid;
        this.eventID = eventID;
        this.eventMsg = eventMsg;
    }

    public String getSid() { return sid; }
    public int getEventID() { return eventID; }
    public String getEventMsg() { return eventMsg; }
}
