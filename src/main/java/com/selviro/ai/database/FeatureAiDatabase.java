/*
 * Abstract Room database that exposes three DAO accessors; FeatureAiDatabase_Impl supplies their
 * bodies and creates and caches one instance of each DAO.
 */
package com.selviro.ai.database;

import androidx.room.RoomDatabase;

import com.selviro.ai.database.dao.CallTransInfoDao;
import com.selviro.ai.database.dao.RecordInfoDao;
import com.selviro.ai.database.dao.SimulInterpInfoDao;

public abstract class FeatureAiDatabase extends RoomDatabase {

    public abstract SimulInterpInfoDao simulInterpInfoDao();

    public abstract RecordInfoDao recordInfoDao();

    public abstract CallTransInfoDao callTransInfoDao();

}
