/*
 * Queues database work on one background thread. Each public method wraps an operation code, the
 * id, the callback and this object in a RecordDbRunnable. It hands that to the static
 * single-thread executor, so tasks from every instance run one at a time in submission order.
 */
package app.assistant;

import com.selviro.ai.database.FeatureAiDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在单线程后台执行器上执行数据库任务，通过回调返回结果.
 */
public final class FeatureDatabaseExecutor {

    /**
     * Static, so all instances share this one worker thread and no two tasks ever run at the same
     * time.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public FeatureAiDatabase database;

    public final void submitQuery(long userId, ResultCallback callback) {
        RecordDbRunnable task = new RecordDbRunnable(1, userId, callback, this);
        executor.execute(task);
    }

    public final void submitUpdate(long userId, ResultCallback callback) {
        RecordDbRunnable task = new RecordDbRunnable(2, userId, callback, this);
        executor.execute(task);
    }

    /** The record_info row with this id (null when there is none), as RecordDbRunnable's record query gives it. */
    public final void getRecord(long id, ResultCallback callback) {
        executor.execute(new RecordDbRunnable(2, id, callback, this));
    }
}
