/*
 * Room database at schema version 1 whose one entity is BlockRecord, with no exported schema file;
 * blockRecordDao gives its DAO.
 */
package com.galvozo.devicemanager;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.galvozo.devicemanager.db.BlockRecord;
import com.galvozo.devicemanager.db.BlockRecordDao;

/**
 * 屏蔽记录数据库 (block_record); ABBlockDb_Impl is its Room implementation.
 */
@Database(entities = {BlockRecord.class}, version = 1, exportSchema = false)
public abstract class ABBlockDb extends RoomDatabase {
    public abstract BlockRecordDao blockRecordDao();
}
