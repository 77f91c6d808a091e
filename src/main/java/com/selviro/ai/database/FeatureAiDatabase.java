package com.selviro.ai.database;

import androidx.room.RoomDatabase;

import app.device3.AudioPartHolderPresenter;
import app.device3.AudioPartPresenter;
import app.device3.DeviceManager;

/**
 * Room database exposing three DAOs; FeatureAiDatabase_Impl creates each one lazily and caches it.
 */
public abstract class FeatureAiDatabase extends RoomDatabase {

    public abstract AudioPartHolderPresenter simulInterpDao();

    public abstract AudioPartPresenter recordDao();

    public abstract DeviceManager callTransDao();

}
