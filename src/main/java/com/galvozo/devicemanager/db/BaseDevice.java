/*
 * Room entity for one saved device, holding its address, name and random bytes; the final fields
 * are filled only through the constructor.
 */
package com.galvozo.devicemanager.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 已保存的设备: address, name and the device's random bytes (table base_device).
 */
@Entity(tableName = "base_device", indices = {@Index("address")})
public class BaseDevice {
    // The address is the primary key, so each address has at most one row; the address column is
    // also indexed.
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "address")
    public final String address;

    @NonNull
    @ColumnInfo(name = "name")
    public final String name;

    @NonNull
    @ColumnInfo(name = "random")
    public final byte[] random;

    public BaseDevice(@NonNull String address, @NonNull String name, @NonNull byte[] random) {
        this.address = address;
        this.name = name;
        this.random = random;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public byte[] getRandom() {
        // Returns the stored array itself, not a copy.
        return random;
    }
}
