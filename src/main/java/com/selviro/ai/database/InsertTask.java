package com.selviro.ai.database;

import app.assistant.FeatureDatabaseExecutor;
import app.assistant.ResultCallback;

import com.selviro.ai.database.entity.CallTransInfoEntity;
import com.selviro.ai.database.entity.RecordInfoEntity;
import com.selviro.ai.database.entity.SimulInterpInfoEntity;

/**
 * Inserts one entity on the database executor and hands the new row id (a Long) to callback.
 * Kind 1 is a call_trans_info row, 2 a simul_interp_info row, any other kind a record_info row.
 */
public final class InsertTask implements Runnable {
    public final FeatureDatabaseExecutor owner;
    public final ResultCallback callback;
    public final Object entity;
    public final int kind;

    public InsertTask(FeatureDatabaseExecutor owner, ResultCallback callback, Object entity, int kind) {
        this.owner = owner;
        this.callback = callback;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public void run() {
        long id;
        switch (kind) {
            case 1:
                id = owner.database.callTransInfoDao().insert((CallTransInfoEntity) entity);
                break;
            case 2:
                id = owner.database.simulInterpInfoDao().insert((SimulInterpInfoEntity) entity);
                break;
            default:
                id = owner.database.recordInfoDao().insert((RecordInfoEntity) entity);
                break;
        }
        callback.onResult(Long.valueOf(id));
    }
}
