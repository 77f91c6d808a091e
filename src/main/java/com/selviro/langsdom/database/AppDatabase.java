/*
 * Stores earbud records in SQLite through SQLiteOpenHelper: device_info is created in onCreate and
 * holds one row per MAC, read back oldest record first, while eq_info holds custom EQ gains keyed
 * by MAC and preset index and is created on demand before each EQ read or write. Both save methods
 * replace on conflict, so saving again under the same key overwrites the earlier row. Gains are
 * kept as one comma-joined text column and split back into floats on read.
 */
package com.selviro.langsdom.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selviro.langsdom.database.entity.DeviceInfoEntity;
import com.selviro.langsdom.database.entity.EqInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备数据库: the saved earbuds (table device_info, one row per classic MAC) with their last known
 * position. appContext must be set before DatabaseHolder opens it.
 */
public class AppDatabase extends SQLiteOpenHelper {
    public static Context appContext;

    public static final String TABLE_DEVICE_INFO = "device_info";

    /**
     * Name, factory and version go straight to SQLiteOpenHelper; a version higher than the one on
     * disk makes it call onUpgrade on the next open.
     */
    public AppDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /** Opens the database, creating or upgrading its tables. */
    public void initialize() {
        // SQLiteOpenHelper opens lazily, so this call runs onCreate or onUpgrade now rather than
        // on the first query; the returned handle is not kept.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // mac is the primary key, which is what lets the replace in saveDeviceInfo overwrite a
        // device's earlier row; product_id and last_record_time must not be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS device_info (mac TEXT PRIMARY KEY NOT NULL, product_id INTEGER NOT NULL, "
                + "device_name TEXT, ble_mac TEXT, location TEXT, longitude TEXT, latitude TEXT, last_record_time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-runs the create statement; with IF NOT EXISTS an existing device_info table keeps its
        // columns and rows.
        onCreate(db);
    }

    /** Inserts the device, or replaces the row with the same MAC. */
    public void saveDeviceInfo(DeviceInfoEntity entity) {
        ContentValues values = new ContentValues();
        values.put("mac", entity.getMac());
        values.put("product_id", entity.getProductId());
        values.put("device_name", entity.getDeviceName());
        values.put("ble_mac", entity.getBleMac());
        values.put("location", entity.getLocation());
        values.put("longitude", entity.getLongitude());
        values.put("latitude", entity.getLatitude());
        values.put("last_record_time", entity.getLastRecordTime());
        // CONFLICT_REPLACE deletes any row with the same mac and inserts this one, so every
        // column, including ones left null in the entity, takes the new value.
        getWritableDatabase().insertWithOnConflict(TABLE_DEVICE_INFO, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Every saved device, oldest record first. */
    public List<DeviceInfoEntity> getDeviceInfos() {
        List<DeviceInfoEntity> list = new ArrayList<>();
        // Null projection, selection and grouping read every column of every row; rows with equal
        // last_record_time come back in no set order.
        Cursor cursor = getReadableDatabase().query(TABLE_DEVICE_INFO, null, null, null, null, null, "last_record_time ASC");
        try {
            while (cursor.moveToNext()) {
                DeviceInfoEntity entity = new DeviceInfoEntity();
                entity.setMac(cursor.getString(cursor.getColumnIndexOrThrow("mac")));
                entity.setProductId(cursor.getInt(cursor.getColumnIndexOrThrow("product_id")));
                entity.setDeviceName(cursor.getString(cursor.getColumnIndexOrThrow("device_name")));
                entity.setBleMac(cursor.getString(cursor.getColumnIndexOrThrow("ble_mac")));
                entity.setLocation(cursor.getString(cursor.getColumnIndexOrThrow("location")));
                entity.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
                entity.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
                entity.setLastRecordTime(cursor.getLong(cursor.getColumnIndexOrThrow("last_record_time")));
                list.add(entity);
            }
        } finally {
            // Closing in finally also covers getColumnIndexOrThrow throwing when a column is
            // absent; an empty table gives an empty list.
            cursor.close();
        }
        return list;
    }

    public static final String TABLE_EQ_INFO = "eq_info";

    /**
     * eq_info is not created in onCreate, so both EQ methods call this first; IF NOT EXISTS makes
     * repeat calls do nothing.
     */
    private static void ensureEqTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS eq_info (mac TEXT NOT NULL, eq_index INTEGER NOT NULL, gains TEXT, "
                + "PRIMARY KEY (mac, eq_index))");
    }

    /** Saves the custom EQ of a device under its preset index, replacing an earlier one. */
    public void saveEqInfo(EqInfoEntity entity) {
        SQLiteDatabase db = getWritableDatabase();
        ensureEqTable(db);
        StringBuilder gains = new StringBuilder();
        // Joins the gains with commas, e.g. [1.5, -2.0, 0.0] becomes "1.5,-2.0,0.0"; an empty list
        // gives an empty string.
        for (Float gain : entity.getGain()) {
            if (gains.length() > 0) {
                gains.append(',');
            }
            gains.append(gain);
        }
        ContentValues values = new ContentValues();
        values.put("mac", entity.getMac());
        values.put("eq_index", entity.getIndex());
        values.put("gains", gains.toString());
        // The key is the pair (mac, eq_index), so each preset of a device keeps one row and saving
        // it again replaces that row.
        db.insertWithOnConflict(TABLE_EQ_INFO, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The custom EQ saved for the device under the preset index, or null when there is none. */
    public EqInfoEntity getEqInfo(String mac, int index) {
        // A writable handle is needed because ensureEqTable may have to create the table before
        // the query runs.
        SQLiteDatabase db = getWritableDatabase();
        ensureEqTable(db);
        Cursor cursor = db.query(TABLE_EQ_INFO, new String[]{"gains"}, "mac = ? AND eq_index = ?",
                new String[]{mac, String.valueOf(index)}, null, null, null);
        try {
            // No row for this mac and index means nothing was saved for that preset.
            if (!cursor.moveToFirst()) {
                return null;
            }
            EqInfoEntity entity = new EqInfoEntity();
            entity.setMac(mac);
            entity.setIndex(index);
            List<Float> gainList = new ArrayList<>();
            String gains = cursor.getString(0);
            // A null or empty gains column gives an empty gain list instead of parsing an empty
            // part; otherwise each comma-separated part is parsed back, so "1.5,-2.0" gives [1.5,
            // -2.0].
            if (gains != null && !gains.isEmpty()) {
                for (String gain : gains.split(",")) {
                    gainList.add(Float.parseFloat(gain));
                }
            }
            entity.setGain(gainList);
            return entity;
        } finally {
            cursor.close();
        }
    }
}
