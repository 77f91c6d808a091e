package com.selviro.ai.data;

/** One dictation result: the recogniser's status (2 = session ended) and the text so far. */
public class ASRData {
    private int state;
    private String text;

    public ASRData(int state, String text) {
        this.state = state;
        this.text = text;
    }

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    @Override
    public String toString() {
        return "ASRData{state=" + state + ", text='" + text + "'}";
    }
}
