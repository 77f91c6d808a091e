/*
 * Runs the AI module's record tasks one after another on the test thread by calling run()
 * directly, checking insert, rename, list and delete in that order. Every callback writes into the
 * single slot out[0], so each read sees the result of the task just run. A Room database that
 * allows main-thread queries is placed on the shared DatabaseHolder executor before any task runs.
 */
package com.selviro.ai.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import app.assistant.DatabaseHolder;
import app.assistant.DbResultCallback;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.RecordDbRunnable;
import com.selviro.ai.database.entity.RecordInfoEntity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A record saved, renamed, listed and deleted through the AI module's database tasks. */
@RunWith(RobolectricTestRunner.class)
public class FeatureAiDatabaseTest {

    @Test
    public void recordSavedRenamedAndDeleted() {
        FeatureDatabaseExecutor executor = DatabaseHolder.instance;
        executor.database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), FeatureAiDatabase.class,
                "feature_ai_database").allowMainThreadQueries().build();
        Object[] out = new Object[1];
        RecordInfoEntity record = new RecordInfoEntity();
        record.title = "meeting";
        record.duration = 4500;
        record.filePath = "/x.wav";
        new InsertTask(executor, o -> out[0] = o, record, 3).run();
        // The insert callback delivers the new row's id as a Long; the rename and the delete both
        // address the record by it.
        long id = (Long) out[0];

        new RecordDbRunnable(2, id, new DbResultCallback(executor, "weekly meeting", 0), executor).run();
        new LoadAllTask(executor, 4, o -> out[0] = o).run();
        List<?> all = (List<?>) out[0];
        assertEquals(1, all.size());
        assertEquals("weekly meeting", ((RecordInfoEntity) all.get(0)).title);
        assertEquals(4500, ((RecordInfoEntity) all.get(0)).duration);

        new RecordDbRunnable(executor, id, o -> out[0] = o).run();
        new LoadAllTask(executor, 4, o -> out[0] = o).run();
        assertTrue(((List<?>) out[0]).isEmpty());
    }
}
