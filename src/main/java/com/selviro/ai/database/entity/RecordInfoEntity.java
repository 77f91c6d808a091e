/*
 * Holds one record_info row as public fields that RecordInfoDao binds and reads by hand. The field
 * order here differs from the column order; only the DAO's SQL strings and bind code fix which
 * column each field goes to.
 */
package com.selviro.ai.database.entity;

/**
 * One saved recording (table record_info). Field names follow the table's columns; lang is the
 * recognition language.
 */
public class RecordInfoEntity {
    /**
     * Maps to column id. RecordInfoDao inserts 0 as NULL, and update uses this value to find the
     * row.
     */
    public long recordId;
    public int recordType;
    public String title;
    public long startTime;
    public long endTime;
    public long addTime;
    public long duration;
    public String lang;
    public String tag;
    public String filePath;
    public String textData;
    public String listData;
    public String summaryData;
    public String mindMapData;

    /**
     * Final, and prints recordId under the label id.
     */
    @Override
    public final String toString() {
        return "RecordInfoEntity{" +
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
                ", lang='" + lang + '\'' +
                '}';
    }
}
