/*
 * Mutable row with the same four fields as a recording row, all starting at zero or null; the
 * setters apply no checks, so a negative duration or a null title is stored as given.
 */
package com.selviro.ai.data;

/** One row of the call translation records list. */
public class CallTransInfoListItem {
    private long id;
    private String title;
    private long addTime;
    private long duration;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getAddTime() { return addTime; }
    public void setAddTime(long addTime) { this.addTime = addTime; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
