package com.galvozo.devicemanager;

import androidx.room.r_2;
import androidx.room.s_2;
import androidx.room.t_2;

import app.media2.MediaUtils;

import com.selviro.ai.database.FeatureAiDatabase_Impl;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * One delegate class serves three databases, chosen by databaseIndex. Index 0 handles block_record
 * and index 1 handles base_device. Every other value takes the default branch with
 * simul_interp_info, record_info and call_trans_info. Every method switches on the same index, so
 * adding a database means adding a case to each method.
 */
public final class RoomSchemaDelegate extends s_2 {
    /**
     * The index also fixes the concrete type that the database field is cast to in dropAllTables,
     * onCreate and onOpen. An index other than 0 or 1, paired with a database that is not
     * FeatureAiDatabase_Impl, throws ClassCastException at the first of those casts.
     */
    public final int databaseIndex;
    public final r_2 database;

    /**
     * The index is fixed at 2, which no case names, so every switch takes its default branch. The
     * value passed to super is 4 here and 1 in the other constructor.
     */
    public RoomSchemaDelegate(FeatureAiDatabase_Impl database) {
        super(4);
        this.databaseIndex = 2;
        this.database = database;
    }

    /**
     * Only 0 and 1 select their own schema; any other value falls to the default branch. Index 0
     * must come with an ABBlockDb_Impl and index 1 with an ABDeviceDb_Impl, or the later casts
     * fail.
     */
    public RoomSchemaDelegate(r_2 database, int databaseIndex) {
        super(1);
        this.databaseIndex = databaseIndex;
        this.database = database;
    }

    private void createMasterTable(l2.a_2 db) {
    }

    private void createLegacyTables(l2.a_2 db) {
    }

    private void createIndexes(l2.a_2 db) {
    }

    @Override
    public void createAllTables(l2.a_2 db) {
        // Every statement uses IF NOT EXISTS, so running this against existing tables leaves them
        // as they are. The identity row always uses id 42 with INSERT OR REPLACE, so each call
        // overwrites it and there is only ever one row.
        switch (databaseIndex) {
            // Column types, NOT NULL flags, the primary key and the index here must match the
            // entries checked in case 0 of onValidateSchema. Otherwise that check reports a
            // mismatch.
            case 0: {
                ((m2.c_2) db).f("CREATE TABLE IF NOT EXISTS `block_record` (`address` TEXT NOT NULL, `block_time` INTEGER NOT NULL, PRIMARY KEY(`address`))");
                ((m2.c_2) db).f("CREATE INDEX IF NOT EXISTS `index_block_record_address` ON `block_record` (`address`)");
                ((m2.c_2) db).f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((m2.c_2) db).f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '957358835a3d7330cca6470b33503d14')");
                break;
            }
            case 1: {
                ((m2.c_2) db).f("CREATE TABLE IF NOT EXISTS `base_device` (`address` TEXT NOT NULL, `name` TEXT NOT NULL, `random` BLOB NOT NULL, PRIMARY KEY(`address`))");
                ((m2.c_2) db).f("CREATE INDEX IF NOT EXISTS `index_base_device_address` ON `base_device` (`address`)");
                ((m2.c_2) db).f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((m2.c_2) db).f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aceb51004628f9518e316da307c8bc22')");
                break;
            }
            // None of these three tables gets an index. Accordingly, onValidateSchema's default
            // branch expects an empty index set for each of them.
            default: {
                ((m2.c_2) db).f("CREATE TABLE IF NOT EXISTS `simul_interp_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `src_language` TEXT, `tran_language` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `data` TEXT)");
                ((m2.c_2) db).f("CREATE TABLE IF NOT EXISTS `record_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang` TEXT)");
                ((m2.c_2) db).f("CREATE TABLE IF NOT EXISTS `call_trans_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang_our` TEXT, `lang_other` TEXT)");
                ((m2.c_2) db).f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((m2.c_2) db).f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d11aed24574294c4410d8dd5d2248b7')");
                break;
            }
        }
    }

    @Override
    public void dropAllTables(l2.a_2 db) {
        // Only the entity tables are dropped; room_master_table stays in place.
        switch (databaseIndex) {
            case 0: {
                ((m2.c_2) db).f("DROP TABLE IF EXISTS `block_record`");
                if (ABBlockDb_Impl.getCallbacks((ABBlockDb_Impl) this.database) != null && ABBlockDb_Impl.readCallbacks((ABBlockDb_Impl) this.database).size() > 0) {
                    ABBlockDb_Impl.fetchCallbacks((ABBlockDb_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
            case 1: {
                ((m2.c_2) db).f("DROP TABLE IF EXISTS `base_device`");
                if (ABDeviceDb_Impl.getCallbacks((ABDeviceDb_Impl) this.database) != null && ABDeviceDb_Impl.readCallbacks((ABDeviceDb_Impl) this.database).size() > 0) {
                    ABDeviceDb_Impl.fetchCallbacks((ABDeviceDb_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
            default: {
                ((m2.c_2) db).f("DROP TABLE IF EXISTS `simul_interp_info`");
                ((m2.c_2) db).f("DROP TABLE IF EXISTS `record_info`");
                ((m2.c_2) db).f("DROP TABLE IF EXISTS `call_trans_info`");
                if (FeatureAiDatabase_Impl.getCallbacks((FeatureAiDatabase_Impl) this.database) != null && FeatureAiDatabase_Impl.getCallbacks2((FeatureAiDatabase_Impl) this.database).size() > 0) {
                    FeatureAiDatabase_Impl.getCallbacks4((FeatureAiDatabase_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(l2.a_2 db) {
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
    public void onOpen(l2.a_2 db) {
        // The connection is handed to the database before its invalidation tracker is initialised
        // with the same db, and callbacks are checked only after both steps.
        switch (databaseIndex) {
            case 0: {
                ABBlockDb_Impl.setDatabase((ABBlockDb_Impl) this.database, (m2.c_2) db);
                ((ABBlockDb_Impl) this.database).internalInitInvalidationTracker(db);
                if (ABBlockDb_Impl.snapshotCallbacks((ABBlockDb_Impl) this.database) != null && ABBlockDb_Impl.collectCallbacks((ABBlockDb_Impl) this.database).size() > 0) {
                    ABBlockDb_Impl.loadCallbacks((ABBlockDb_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
            case 1: {
                ABDeviceDb_Impl.setDatabase((ABDeviceDb_Impl) this.database, (m2.c_2) db);
                ((ABDeviceDb_Impl) this.database).internalInitInvalidationTracker(db);
                if (ABDeviceDb_Impl.snapshotCallbacks((ABDeviceDb_Impl) this.database) != null && ABDeviceDb_Impl.collectCallbacks((ABDeviceDb_Impl) this.database).size() > 0) {
                    ABDeviceDb_Impl.loadCallbacks((ABDeviceDb_Impl) this.database).get(0).getClass();
                    throw new ClassCastException();
                }
                break;
            }
            default: {
                FeatureAiDatabase_Impl.setDatabase((FeatureAiDatabase_Impl) this.database, (m2.c_2) db);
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
    public void onPreMigrate(l2.a_2 db) throws IOException {
        // All three branches make the same call, so the index makes no difference before
        // migration.
        switch (databaseIndex) {
            case 0: {
                MediaUtils.dropFtsSyncTriggers(db);
                break;
            }
            case 1: {
                MediaUtils.dropFtsSyncTriggers(db);
                break;
            }
            default: {
                MediaUtils.dropFtsSyncTriggers(db);
                break;
            }
        }
    }

    @Override
    public void onPostMigrate(l2.a_2 db) {
        switch (databaseIndex) {
        }
    }

    @Override
    public t_2 onValidateSchema(l2.a_2 db) throws IOException {
        // Each branch builds the expected table description from hard-coded column entries and
        // compares it with what is read back from db. On a mismatch, the message names the table
        // and its entity class and prints both descriptions.
        switch (databaseIndex) {
            case 0: {
                // Initial capacity equals the column count: 2 here, 3 for base_device, and 7, 14
                // and 15 for the three tables in the default branch.
                HashMap<String, j2.a_2> columns = new HashMap<>(2);
                // address carries 1 where block_time carries 0, in line with address being the
                // only PRIMARY KEY column in createAllTables.
                columns.put("address", new j2.a_2("address", "TEXT", true, 1, null, 1));
                columns.put("block_time", new j2.a_2("block_time", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys = new HashSet<>(0);
                HashSet<j2.d_2> indexes = new HashSet<>(1);
                // The index is expected on address in ascending order, matching the CREATE INDEX
                // statement in createAllTables.
                indexes.add(new j2.d_2("index_block_record_address", false, Arrays.asList(new String[]{"address"}), Arrays.asList(new String[]{"ASC"})));
                j2.e_2 expected = new j2.e_2("block_record", columns, foreignKeys, indexes);
                j2.e_2 found = j2.e_2.a(db, "block_record");
                return !expected.equals(found)
                    ? new t_2(false, "block_record(com.galvozo.devicemanager.db.BlockRecord).\n Expected:\n" + expected + "\n Found:\n" + found)
                    : new t_2(true, null);
            }
            case 1: {
                HashMap<String, j2.a_2> columns = new HashMap<>(3);
                columns.put("address", new j2.a_2("address", "TEXT", true, 1, null, 1));
                columns.put("name", new j2.a_2("name", "TEXT", true, 0, null, 1));
                columns.put("random", new j2.a_2("random", "BLOB", true, 0, null, 1));
                HashSet foreignKeys = new HashSet<>(0);
                HashSet<j2.d_2> indexes = new HashSet<>(1);
                indexes.add(new j2.d_2("index_base_device_address", false, Arrays.asList(new String[]{"address"}), Arrays.asList(new String[]{"ASC"})));
                j2.e_2 expected = new j2.e_2("base_device", columns, foreignKeys, indexes);
                j2.e_2 found = j2.e_2.a(db, "base_device");
                return !expected.equals(found)
                    ? new t_2(false, "base_device(com.galvozo.devicemanager.db.BaseDevice).\n Expected:\n" + expected + "\n Found:\n" + found)
                    : new t_2(true, null);
            }
            // Tables are checked in the order simul_interp_info, record_info, call_trans_info. The
            // first mismatch returns at once, so the later tables go unchecked and the message
            // names only the failing one.
            default: {
                HashMap<String, j2.a_2> columns = new HashMap<>(7);
                // id is the only entry with 1 in the fourth argument, in line with its INTEGER
                // PRIMARY KEY declaration. Columns declared without NOT NULL carry false here.
                columns.put("id", new j2.a_2("id", "INTEGER", true, 1, null, 1));
                columns.put("title", new j2.a_2("title", "TEXT", false, 0, null, 1));
                columns.put("src_language", new j2.a_2("src_language", "TEXT", false, 0, null, 1));
                columns.put("tran_language", new j2.a_2("tran_language", "TEXT", false, 0, null, 1));
                columns.put("start_time", new j2.a_2("start_time", "INTEGER", true, 0, null, 1));
                columns.put("end_time", new j2.a_2("end_time", "INTEGER", true, 0, null, 1));
                columns.put("data", new j2.a_2("data", "TEXT", false, 0, null, 1));
                HashSet foreignKeys = new HashSet<>(0);
                HashSet<j2.d_2> indexes = new HashSet<>(0);
                j2.e_2 expected = new j2.e_2("simul_interp_info", columns, foreignKeys, indexes);
                j2.e_2 found = j2.e_2.a(db, "simul_interp_info");
                if (!expected.equals(found)) {
                    return new t_2(false, "simul_interp_info(com.selviro.ai.database.entity.SimulInterpInfoEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                HashMap<String, j2.a_2> columns2 = new HashMap<>(14);
                columns2.put("id", new j2.a_2("id", "INTEGER", true, 1, null, 1));
                columns2.put("title", new j2.a_2("title", "TEXT", false, 0, null, 1));
                columns2.put("record_type", new j2.a_2("record_type", "INTEGER", true, 0, null, 1));
                columns2.put("start_time", new j2.a_2("start_time", "INTEGER", true, 0, null, 1));
                columns2.put("end_time", new j2.a_2("end_time", "INTEGER", true, 0, null, 1));
                columns2.put("add_time", new j2.a_2("add_time", "INTEGER", true, 0, null, 1));
                columns2.put("duration", new j2.a_2("duration", "INTEGER", true, 0, null, 1));
                columns2.put("tag", new j2.a_2("tag", "TEXT", false, 0, null, 1));
                columns2.put("file_path", new j2.a_2("file_path", "TEXT", false, 0, null, 1));
                columns2.put("list_data", new j2.a_2("list_data", "TEXT", false, 0, null, 1));
                columns2.put("text_data", new j2.a_2("text_data", "TEXT", false, 0, null, 1));
                columns2.put("summary_data", new j2.a_2("summary_data", "TEXT", false, 0, null, 1));
                columns2.put("mind_map_data", new j2.a_2("mind_map_data", "TEXT", false, 0, null, 1));
                columns2.put("lang", new j2.a_2("lang", "TEXT", false, 0, null, 1));
                HashSet foreignKeys2 = new HashSet<>(0);
                HashSet<j2.d_2> indexes2 = new HashSet<>(0);
                j2.e_2 expected2 = new j2.e_2("record_info", columns2, foreignKeys2, indexes2);
                j2.e_2 found2 = j2.e_2.a(db, "record_info");
                if (!expected2.equals(found2)) {
                    return new t_2(false, "record_info(com.selviro.ai.database.entity.RecordInfoEntity).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
                }
                // These are the record_info columns with lang split into lang_our and lang_other,
                // giving 15 entries instead of 14.
                HashMap<String, j2.a_2> columns3 = new HashMap<>(15);
                columns3.put("id", new j2.a_2("id", "INTEGER", true, 1, null, 1));
                columns3.put("title", new j2.a_2("title", "TEXT", false, 0, null, 1));
                columns3.put("record_type", new j2.a_2("record_type", "INTEGER", true, 0, null, 1));
                columns3.put("start_time", new j2.a_2("start_time", "INTEGER", true, 0, null, 1));
                columns3.put("end_time", new j2.a_2("end_time", "INTEGER", true, 0, null, 1));
                columns3.put("add_time", new j2.a_2("add_time", "INTEGER", true, 0, null, 1));
                columns3.put("duration", new j2.a_2("duration", "INTEGER", true, 0, null, 1));
                columns3.put("tag", new j2.a_2("tag", "TEXT", false, 0, null, 1));
                columns3.put("file_path", new j2.a_2("file_path", "TEXT", false, 0, null, 1));
                columns3.put("list_data", new j2.a_2("list_data", "TEXT", false, 0, null, 1));
                columns3.put("text_data", new j2.a_2("text_data", "TEXT", false, 0, null, 1));
                columns3.put("summary_data", new j2.a_2("summary_data", "TEXT", false, 0, null, 1));
                columns3.put("mind_map_data", new j2.a_2("mind_map_data", "TEXT", false, 0, null, 1));
                columns3.put("lang_our", new j2.a_2("lang_our", "TEXT", false, 0, null, 1));
                columns3.put("lang_other", new j2.a_2("lang_other", "TEXT", false, 0, null, 1));
                HashSet foreignKeys3 = new HashSet<>(0);
                HashSet<j2.d_2> indexes3 = new HashSet<>(0);
                j2.e_2 expected3 = new j2.e_2("call_trans_info", columns3, foreignKeys3, indexes3);
                j2.e_2 found3 = j2.e_2.a(db, "call_trans_info");
                return !expected3.equals(found3)
                    ? new t_2(false, "call_trans_info(com.selviro.ai.database.entity.CallTransInfoEntity).\n Expected:\n" + expected3 + "\n Found:\n" + found3)
                    : new t_2(true, null);
            }
        }
    }
}
