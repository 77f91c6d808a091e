/*
 * Declares the saved device operations: insert, update and delete by entity, delete by address or
 * all rows, and lookup by address.
 */
package com.galvozo.devicemanager.db;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * DAO of base_device; BaseDeviceDao_Impl holds the SQL.
 */
public interface BaseDeviceDao {
    void insertBaseDevice(BaseDevice device);

    void deleteBaseDevice(BaseDevice device);

    void updateBaseDevice(BaseDevice device);

    void deleteBaseDevice(String address);

    void deleteAll();

    /**
     * Returns every device as LiveData, so observers get the list again when it changes.
     */
    LiveData<List<BaseDevice>> getBaseDevices();

    BaseDevice getBaseDevice(String address);
}
