package com.selviro.ai.database;

import app.assistant.FeatureDatabaseExecutor;
import app.assistant.ResultCallback;

/**
 * Reads every row of one table on the database executor and hands the list of entities to
 * callback. Kind 2 reads call_trans_info, 3 simul_interp_info, any other kind record_info.
 */
public final class LoadAllTask implements Runnable {
    public final FeatureDatabaseExecutor owner;
    public final int kind;
    public final ResultCallback callback;

    public LoadAllTask(FeatureDatabaseExecutor owner, int kind, ResultCallback callback) {
        this.owner = owner;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                callback.onResult(owner.database.callTransInfoDao().getAll());
                break;
            case 3:
                callback.onResult(owner.database.simulInterpInfoDao().getAll());
                break;
            default:
                callback.onResult(owner.database.recordInfoDao().getAll());
                break;
        }
    }
}
