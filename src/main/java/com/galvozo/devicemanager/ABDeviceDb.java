/*
 * Declares a version-1 Room database whose single entity is BaseDevice, exposing its DAO through
 * an abstract accessor that the Room implementation fills in.
 */
package com.galvozo.devicemanager;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.galvozo.devicemanager.db.BaseDevice;
import com.galvozo.devicemanager.db.BaseDeviceDao;

/**
 * 设备数据库 (base_device); ABDeviceDb_Impl is its Room implementation.
 */
@Database(entities = {BaseDevice.class}, version = 1, exportSchema = false)
public abstract class ABDeviceDb extends RoomDatabase {
    public abstract BaseDeviceDao baseDeviceDao();
}
