/*
 * Read-only holder of one activity entry: six string fields with getters and a toString, but no
 * constructor or setters, so nothing shown here sets them.
 */
package com.selviro.langsdom.data;

/**
 * One entry of the activities page.
 */
public class ActivityData {

    private String id;
    private String title;
    private String content;
    private String image;
    /**
     * Kept as a string; nothing here parses it.
     */
    private String date;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "ActivityData{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", date='" + date + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
