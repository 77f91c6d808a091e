/*
 * Holds one simul_interp_info row as public fields that SimulInterpInfoDao binds and reads by
 * hand.
 */
package com.selviro.ai.database.entity;

/**
 * One saved simultaneous-interpretation session (table simul_interp_info); data holds the
 * session's item list as JSON.
 */
public class SimulInterpInfoEntity {
    /**
     * Maps to column id; the DAO inserts 0 as NULL, and getAll reads the stored id back into this
     * field.
     */
    public long recordId;
    public String title;
    public String srcLanguage;
    public String tranLanguage;
    public long startTime;
    public long endTime;
    public String data;

    @Override
    public final String toString() {
        return "SimulInterpInfoEntity{" +
                "id=" + recordId +
                ", title='" + title + '\'' +
                ", srcLanguage='" + srcLanguage + '\'' +
                ", tranLanguage='" + tranLanguage + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", data='" + data + '\'' +
                '}';
    }
}
