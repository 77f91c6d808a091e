package com.selviro.ai.data;

import app.call.CallState;

/** The state of a call-like session (AI voice call, call translation) as published to its screen. */
public class StateInfo {
    private final CallState state;

    public StateInfo(CallState state) {
        this.state = state;
    }

    public CallState getState() { return state; }

    @Override
    public String toString() {
        return "StateInfo{state=" + state + "}";
    }
}
