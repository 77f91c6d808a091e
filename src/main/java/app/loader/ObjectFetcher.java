/*
 * Delivers local data to Glide in one step, chosen by kind. Kind 0 reads the File model into a
 * ByteBuffer and reports an IOException as a load failure; every other kind passes the model on
 * unchanged, and getDataClass names the class that matches that choice.
 */
package app.loader;

import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Kind 0 reads a File into a ByteBuffer; kind 1 hands back the model itself.
 */
public final class ObjectFetcher implements DataFetcher {
    public final int kind;
    public final Object model;

    public ObjectFetcher(int kind, Object model) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        switch (kind) {
            case 0:
                ByteBuffer buffer;
                try {
                    // Kind 0 needs a File model; any other type throws ClassCastException here.
                    buffer = ByteBufferUtil.fromFile((File) model);
                } catch (IOException e) {
                    if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
                        Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                    }
                    callback.onLoadFailed(e);
                    // Returning keeps onDataReady from also being called after the failure.
                    return;
                }
                callback.onDataReady(buffer);
                return;
            default:
                callback.onDataReady(model);
        }
    }

    /** Nothing is held open between loads. */
    @Override
    public void cleanup() {
    }

    /** Both kinds finish at once, so there is nothing to stop. */
    @Override
    public void cancel() {
    }

    @Override
    public Class getDataClass() {
        switch (kind) {
            case 0:
                return ByteBuffer.class;
            default:
                // The model's runtime class, so a String model reports String.class.
                return model.getClass();
        }
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
