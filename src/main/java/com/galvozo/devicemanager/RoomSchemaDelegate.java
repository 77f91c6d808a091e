/*
 * Supplies Room's open-helper hooks for three SQLite schemas, with databaseIndex choosing the
 * schema in every hook. Index 0 is a single address-keyed block table, 1 is a single address-keyed
 * device table, and any other value gives three auto-increment record tables. Room calls these
 * hooks as it creates, migrates, validates and opens the file. The table shapes in createAllTables
 * and onValidateSchema must stay in step, since validation fails on any column, type, nullability,
 * key or index that differs between them.
 */
package com.galvozo.devicemanager;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selviro.ai.database.FeatureAiDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class RoomSchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * Picks the branch in every hook; the FeatureAi constructor fixes it at 2, which lands in the
     * default branch with the three record tables.
     */
    public final int databaseIndex;
    /**
     * Each branch casts this to the implementation class for its index, so the index and the
     * database class must match or a ClassCastException follows.
     */
    public final RoomDatabase database;

    /**
     * Passes 4 as the schema version that Room compares with the version stored in the file, for
     * the record-table schema.
     */
    public RoomSchemaDelegate(FeatureAiDatabase_Impl database) {
        super(4);
        this.databaseIndex = 2;
        this.database = database;
    }

    /**
     * Passes version 1 for callers that pick index 0 or 1; any other index reaches the
     * record-table branches, which still cast the database to the FeatureAi implementation.
     */
    public RoomSchemaDelegate(RoomDatabase database, int databaseIndex) {
        super(1);
        this.databaseIndex = databaseIndex;
        this.database = database;
    }

    private void createMasterTable(SupportSQLiteDatabase db) {
    }

    private void createLegacyTables(SupportSQLiteDatabase db) {
    }

    private void createIndexes(SupportSQLiteDatabase db) {
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        switch (databaseIndex) {
            case 0: {
                // address is the primary key, so a second row with the same address conflicts
                // unless the insert chooses a conflict strategy; validation also expects the
                // separate index on the same column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `block_record` (`address` TEXT NOT NULL, `block_time` INTEGER NOT NULL, PRIMARY KEY(`address`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_block_record_address` ON `block_record` (`address`)");
                // Room keeps a master table whose single row holds the schema identity hash;
                // INSERT OR REPLACE overwrites that row instead of adding a second one.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '957358835a3d7330cca6470b33503d14')");
                break;
            }
            case 1: {
                // Same address-keyed layout as index 0, with a required name and a required BLOB
                // column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `base_device` (`address` TEXT NOT NULL, `name` TEXT NOT NULL, `random` BLOB NOT NULL, PRIMARY KEY(`address`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_base_device_address` ON `base_device` (`address`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aceb51004628f9518e316da307c8bc22')");
                break;
            }
            default: {
                // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row; start_time and
                // end_time are required, while title, languages and data may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `simul_interp_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `src_language` TEXT, `tran_language` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `data` TEXT)");
                // record_info and call_trans_info share their first thirteen columns; record_info
                // ends with a single lang column, call_trans_info with lang_our and lang_other.
                db.execSQL("CREATE TABLE IF NOT EXISTS `record_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `call_trans_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang_our` TEXT, `lang_other` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Each branch writes its own hash string into the same master row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d11aed24574294c4410d8dd5d2248b7')");
                break;
            }
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS lets the drop succeed on a file where the table was never created; SQLite
        // removes a table's indexes along with it, so no separate index drop is needed.
        switch (databaseIndex) {
            case 0: {
                db.execSQL("DROP TABLE IF EXISTS `block_record`");
                if (ABBlockDb_Impl.getCallbacks((ABBlockDb_Impl) this.database) != null && ABBlockDb_Impl.readCallbacks((ABBlockDb_Impl) this.database).size() > 0) {
                    ABBlockDb_Impl.fetchCallbacks((ABBlockDb_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
            case 1: {
                db.execSQL("DROP TABLE IF EXISTS `base_device`");
                if (ABDeviceDb_Impl.getCallbacks((ABDeviceDb_Impl) this.database) != null && ABDeviceDb_Impl.readCallbacks((ABDeviceDb_Impl) this.database).size() > 0) {
                    ABDeviceDb_Impl.fetchCallbacks((ABDeviceDb_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
            default: {
                // All three record tables are dropped, matching the three that createAllTables
                // makes.
                db.execSQL("DROP TABLE IF EXISTS `simul_interp_info`");
                db.execSQL("DROP TABLE IF EXISTS `record_info`");
                db.execSQL("DROP TABLE IF EXISTS `call_trans_info`");
                if (FeatureAiDatabase_Impl.getCallbacks((FeatureAiDatabase_Impl) this.database) != null && FeatureAiDatabase_Impl.getCallbacks2((FeatureAiDatabase_Impl) this.database).size() > 0) {
                    FeatureAiDatabase_Impl.getCallbacks4((FeatureAiDatabase_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // No tables are touched here; createAllTables has already built them for a new file.
        switch (databaseIndex) {
            case 0: {
                if (ABBlockDb_Impl.listCallbacks((ABBlockDb_Impl) this.database) != null && ABBlockDb_Impl.peekCallbacks((ABBlockDb_Impl) this.database).size() > 0) {
                    ABBlockDb_Impl.copyCallbacks((ABBlockDb_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
            case 1: {
                if (ABDeviceDb_Impl.listCallbacks((ABDeviceDb_Impl) this.database) != null && ABDeviceDb_Impl.peekCallbacks((ABDeviceDb_Impl) this.database).size() > 0) {
                    ABDeviceDb_Impl.copyCallbacks((ABDeviceDb_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
            default: {
                if (FeatureAiDatabase_Impl.getCallbacks5((FeatureAiDatabase_Impl) this.database) != null && FeatureAiDatabase_Impl.getCallbacks6((FeatureAiDatabase_Impl) this.database).size() > 0) {
                    FeatureAiDatabase_Impl.getCallbacks7((FeatureAiDatabase_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Every branch uses the same order: first store the opened connection on the database,
        // then initialize its invalidation tracker on that connection.
        switch (databaseIndex) {
            case 0: {
                ABBlockDb_Impl.setDatabase((ABBlockDb_Impl) this.database, db);
                ((ABBlockDb_Impl) this.database).internalInitInvalidationTracker(db);
                if (ABBlockDb_Impl.snapshotCallbacks((ABBlockDb_Impl) this.database) != null && ABBlockDb_Impl.collectCallbacks((ABBlockDb_Impl) this.database).size() > 0) {
                    ABBlockDb_Impl.loadCallbacks((ABBlockDb_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
            case 1: {
                ABDeviceDb_Impl.setDatabase((ABDeviceDb_Impl) this.database, db);
                ((ABDeviceDb_Impl) this.database).internalInitInvalidationTracker(db);
                if (ABDeviceDb_Impl.snapshotCallbacks((ABDeviceDb_Impl) this.database) != null && ABDeviceDb_Impl.collectCallbacks((ABDeviceDb_Impl) this.database).size() > 0) {
                    ABDeviceDb_Impl.loadCallbacks((ABDeviceDb_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
            default: {
                FeatureAiDatabase_Impl.setDatabase((FeatureAiDatabase_Impl) this.database, db);
                ((FeatureAiDatabase_Impl) this.database).internalInitInvalidationTracker(db);
                if (FeatureAiDatabase_Impl.getCallbacks8((FeatureAiDatabase_Impl) this.database) != null && FeatureAiDatabase_Impl.getCallbacks9((FeatureAiDatabase_Impl) this.database).size() > 0) {
                    FeatureAiDatabase_Impl.getCallbacks3((FeatureAiDatabase_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are dropped before migrating; all three branches do the same,
        // so the index doesn't change the outcome.
        switch (databaseIndex) {
            case 0: {
                DBUtil.dropFtsSyncTriggers(db);
                break;
            }
            case 1: {
                DBUtil.dropFtsSyncTriggers(db);
                break;
            }
            default: {
                DBUtil.dropFtsSyncTriggers(db);
                break;
            }
        }
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
        // No branch has work after a migration, so this returns at once for every index.
        switch (databaseIndex) {
        }
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each table check builds the expected TableInfo from columns, foreign keys and indexes,
        // reads the actual one from the file, and returns a failure carrying both descriptions
        // when they differ.
        switch (databaseIndex) {
            case 0: {
                // Column arguments are name, SQL type, not-null flag, position in the primary key
                // with 0 for none, and default value; address is key position 1, and block_time is
                // outside the key.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
                columns.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, 1));
                columns.put("block_time", new TableInfo.Column("block_time", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indexes = new HashSet<>(1);
                // The index is non-unique and ascending on address, as in the CREATE INDEX of
                // createAllTables; changing either side alone fails validation.
                indexes.add(new TableInfo.Index("index_block_record_address", false, Arrays.asList(new String[]{"address"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo expected = new TableInfo("block_record", columns, foreignKeys, indexes);
                TableInfo found = TableInfo.read(db, "block_record");
                // The message names the table and its entity class, then prints the expected and
                // found shapes so the differing column or index can be read off.
                return !expected.equals(found)
                    ? new RoomOpenHelper.ValidationResult(false, "block_record(com.galvozo.devicemanager.db.BlockRecord).\n Expected:\n" + expected + "\n Found:\n" + found)
                    : new RoomOpenHelper.ValidationResult(true, null);
            }
            case 1: {
                // Map capacities equal the column counts (2, 3, 7, 14 and 15 across the tables);
                // they only size the maps and don't limit them.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(3);
                columns.put("address", new TableInfo.Column("address", "TEXT", true, 1, null, 1));
                columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columns.put("random", new TableInfo.Column("random", "BLOB", true, 0, null, 1));
                HashSet foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indexes = new HashSet<>(1);
                // As for block_record, a non-unique ascending index on address is expected.
                indexes.add(new TableInfo.Index("index_base_device_address", false, Arrays.asList(new String[]{"address"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo expected = new TableInfo("base_device", columns, foreignKeys, indexes);
                TableInfo found = TableInfo.read(db, "base_device");
                return !expected.equals(found)
                    ? new RoomOpenHelper.ValidationResult(false, "base_device(com.galvozo.devicemanager.db.BaseDevice).\n Expected:\n" + expected + "\n Found:\n" + found)
                    : new RoomOpenHelper.ValidationResult(true, null);
            }
            default: {
                // The three tables are checked in order, and the first mismatch returns at once.
                // Example: if simul_interp_info matches but record_info lacks lang, the result
                // names record_info and call_trans_info is never read.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(7);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // Nullable columns carry false for not-null, matching the columns declared without
                // NOT NULL in createAllTables.
                columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columns.put("src_language", new TableInfo.Column("src_language", "TEXT", false, 0, null, 1));
                columns.put("tran_language", new TableInfo.Column("tran_language", "TEXT", false, 0, null, 1));
                columns.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
                columns.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
                columns.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
                HashSet foreignKeys = new HashSet<>(0);
                // Empty sets mean each record table is expected to have no foreign keys and no
                // indexes.
                HashSet<TableInfo.Index> indexes = new HashSet<>(0);
                TableInfo expected = new TableInfo("simul_interp_info", columns, foreignKeys, indexes);
                TableInfo found = TableInfo.read(db, "simul_interp_info");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "simul_interp_info(com.selviro.ai.database.entity.SimulInterpInfoEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                // record_info is checked only after simul_interp_info has matched, against its
                // fourteen columns.
                HashMap<String, TableInfo.Column> columns2 = new HashMap<>(14);
                columns2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns2.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columns2.put("record_type", new TableInfo.Column("record_type", "INTEGER", true, 0, null, 1));
                columns2.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
                columns2.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
                columns2.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, 1));
                columns2.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                columns2.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                columns2.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, 1));
                columns2.put("list_data", new TableInfo.Column("list_data", "TEXT", false, 0, null, 1));
                columns2.put("text_data", new TableInfo.Column("text_data", "TEXT", false, 0, null, 1));
                columns2.put("summary_data", new TableInfo.Column("summary_data", "TEXT", false, 0, null, 1));
                columns2.put("mind_map_data", new TableInfo.Column("mind_map_data", "TEXT", false, 0, null, 1));
                // lang is the one column that sets this table apart from call_trans_info.
                columns2.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, 1));
                HashSet foreignKeys2 = new HashSet<>(0);
                HashSet<TableInfo.Index> indexes2 = new HashSet<>(0);
                TableInfo expected2 = new TableInfo("record_info", columns2, foreignKeys2, indexes2);
                TableInfo found2 = TableInfo.read(db, "record_info");
                if (!expected2.equals(found2)) {
                    return new RoomOpenHelper.ValidationResult(false, "record_info(com.selviro.ai.database.entity.RecordInfoEntity).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
                }
                // call_trans_info repeats record_info's first thirteen columns and replaces lang
                // with lang_our and lang_other.
                HashMap<String, TableInfo.Column> columns3 = new HashMap<>(15);
                columns3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns3.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columns3.put("record_type", new TableInfo.Column("record_type", "INTEGER", true, 0, null, 1));
                columns3.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
                columns3.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
                columns3.put("add_time", new TableInfo.Column("add_time", "INTEGER", true, 0, null, 1));
                columns3.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                columns3.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
                columns3.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, 1));
                columns3.put("list_data", new TableInfo.Column("list_data", "TEXT", false, 0, null, 1));
                columns3.put("text_data", new TableInfo.Column("text_data", "TEXT", false, 0, null, 1));
                columns3.put("summary_data", new TableInfo.Column("summary_data", "TEXT", false, 0, null, 1));
                columns3.put("mind_map_data", new TableInfo.Column("mind_map_data", "TEXT", false, 0, null, 1));
                columns3.put("lang_our", new TableInfo.Column("lang_our", "TEXT", false, 0, null, 1));
                columns3.put("lang_other", new TableInfo.Column("lang_other", "TEXT", false, 0, null, 1));
                HashSet foreignKeys3 = new HashSet<>(0);
                HashSet<TableInfo.Index> indexes3 = new HashSet<>(0);
                TableInfo expected3 = new TableInfo("call_trans_info", columns3, foreignKeys3, indexes3);
                TableInfo found3 = TableInfo.read(db, "call_trans_info");
                // Reaching this line means the first two tables matched, so success here, with a
                // null message, covers all three.
                return !expected3.equals(found3)
                    ? new RoomOpenHelper.ValidationResult(false, "call_trans_info(com.selviro.ai.database.entity.CallTransInfoEntity).\n Expected:\n" + expected3 + "\n Found:\n" + found3)
                    : new RoomOpenHelper.ValidationResult(true, null);
            }
        }
    }
}
