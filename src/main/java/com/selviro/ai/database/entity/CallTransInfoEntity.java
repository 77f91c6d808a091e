/*
 * Plain mutable holder for one stored record: an id and type, a title, start, end and add times, a
 * duration, two language fields, a tag, a file path and four text payload fields, with a toString
 * for logs.
 */
package com.selviro.ai.database.entity;

public class CallTransInfoEntity {
    public long recordId;
    public int recordType;
    public String title;
    public long startTime;
    public long endTime;
    public long addTime;
    public long duration;
    public String langOur;
    public String langOther;
    public String tag;
    public String filePath;
    public String textData;
    public String listData;
    public String summaryData;
    public String mindMapData;

    /**
     * Prints recordId under the label id and wraps every string field in quotes, so a null string
     * shows as 'null'; the printed order differs from the declaration order.
     */
    @Override
    public final String toString() {
        return "CallTransInfoEntity{" +
                "id=" + recordId +
                ", title='" + title + '\'' +
                ", recordType=" + recordType +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", addTime=" + addTime +
                ", duration=" + duration +
                ", tag='" + tag + '\'' +
                ", filePath='" + filePath + '\'' +
                ", listData='" + listData + '\'' +
                ", textData='" + textData + '\'' +
                ", summaryData='" + summaryData + '\'' +
                ", mindMapData='" + mindMapData + '\'' +
                ", langOur='" + langOur + '\'' +
                ", langOther='" + langOther + '\'' +
                '}';
    }
}
