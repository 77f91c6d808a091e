/*
 * Room entity marking a device address as blocked and when; because the address is the primary
 * key, each address has at most one record.
 */
package com.galvozo.devicemanager.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 屏蔽记录: a device address and when it was blocked (table block_record).
 */
@Entity(tableName = "block_record", indices = {@Index("address")})
public class BlockRecord {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "address")
    public final String address;

    // The time is kept as a plain long, and nothing here fixes its unit.
    @ColumnInfo(name = "block_time")
    public final long blockTime;

    public BlockRecord(@NonNull String address, long blockTime) {
        this.address = address;
        this.blockTime = blockTime;
    }

    public String getAddress() {
        return address;
    }

    public long getBlockTime() {
        return blockTime;
    }
}
