/*
 * Holds one transcript sentence: id and time are fixed by the constructor, so text is the only
 * field of a row that can be replaced later.
 */
package com.selviro.ai.data;

/** One timed sentence of a recording's transcript. */
public class RecordPartListItem {
    private String id;
    private String text;
    private long time;

    public RecordPartListItem(String id, String text, long time) {
        this.id = id;
        this.text = text;
        this.time = time;
    }

    public String getId() { return id; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public long getTime() { return time; }
}
