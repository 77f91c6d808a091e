package com.selviro.ai.database;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import model.IntTriple;

/**
 * One automatic migration of FeatureAiDatabase, from IntTriple.first to IntTriple.second (third is
 * its index in the list). Every step leads to the current schema, so each one creates the tables
 * an older file lacks and adds the columns its tables lack, leaving existing rows in place.
 */
public final class FeatureAiAutoMigration extends Migration {
    public final int index;

    /** Table name, then its current CREATE statement, then its columns as "name TYPE". */
    private static final String[][] TABLES = {
        {"simul_interp_info",
            "CREATE TABLE IF NOT EXISTS `simul_interp_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `src_language` TEXT, `tran_language` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `data` TEXT)",
            "title TEXT", "src_language TEXT", "tran_language TEXT", "start_time INTEGER", "end_time INTEGER", "data TEXT"},
        {"record_info",
            "CREATE TABLE IF NOT EXISTS `record_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang` TEXT)",
            "title TEXT", "record_type INTEGER", "start_time INTEGER", "end_time INTEGER", "add_time INTEGER", "duration INTEGER", "tag TEXT", "file_path TEXT", "list_data TEXT", "text_data TEXT", "summary_data TEXT", "mind_map_data TEXT", "lang TEXT"},
        {"call_trans_info",
            "CREATE TABLE IF NOT EXISTS `call_trans_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang_our` TEXT, `lang_other` TEXT)",
            "title TEXT", "record_type INTEGER", "start_time INTEGER", "end_time INTEGER", "add_time INTEGER", "duration INTEGER", "tag TEXT", "file_path TEXT", "list_data TEXT", "text_data TEXT", "summary_data TEXT", "mind_map_data TEXT", "lang_our TEXT", "lang_other TEXT"},
    };

    public FeatureAiAutoMigration(IntTriple versions) {
        super(versions.first, versions.second);
        this.index = versions.third;
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        for (String[] table : TABLES) {
            db.execSQL(table[1]);
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.query("PRAGMA table_info(`" + table[0] + "`)");
            try {
                int nameColumn = cursor.getColumnIndexOrThrow("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameColumn));
                }
            } finally {
                cursor.close();
            }
            for (int i = 2; i < table.length; i++) {
                String[] column = table[i].split(" ");
                if (existing.contains(column[0])) {
                    continue;
                }
                // INTEGER columns are NOT NULL in the schema, so old rows get 0.
                String definition = "INTEGER".equals(column[1]) ? "INTEGER NOT NULL DEFAULT 0" : column[1];
                db.execSQL("ALTER TABLE `" + table[0] + "` ADD COLUMN `" + column[0] + "` " + definition);
            }
        }
    }
}
