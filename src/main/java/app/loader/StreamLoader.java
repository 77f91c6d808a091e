/*
 * Wraps a StreamData as a Glide model loader: buildLoadData keys each load by the model and gives
 * it a StreamFetcher, which opens the data on loadData, keeps it, and passes it to
 * StreamData.close on cleanup.
 */
package app.loader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;

/**
 * Loads any model through a StreamData: the fetcher opens the data on load and closes it on
 * cleanup.
 */
public final class StreamLoader implements ModelLoader {
    /**
     * Stored as passed in; nothing in this class reads it.
     */
    public final int kind;
    public final StreamData streamData;

    public StreamLoader(int kind, StreamData streamData) {
        this.kind = kind;
        this.streamData = streamData;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        return new LoadData(new ObjectKey(model), new StreamFetcher(model, streamData));
    }

    @Override
    public boolean handles(Object model) {
        // Accepts every model, so this loader takes whatever Glide offers it and the StreamData
        // has to handle each one.
        return true;
    }

    static final class StreamFetcher implements DataFetcher {
        final Object model;
        final StreamData streamData;
        /**
         * The opened data, kept for cleanup; it stays null when open throws, so cleanup then does
         * nothing.
         */
        Object data;

        StreamFetcher(Object model, StreamData streamData) {
            this.model = model;
            this.streamData = streamData;
        }

        @Override
        public void loadData(Priority priority, DataCallback callback) {
            try {
                data = streamData.open(model);
            } catch (IOException e) {
                callback.onLoadFailed(e);
                return;
            }
            callback.onDataReady(data);
        }

        @Override
        public void cleanup() {
            if (data == null) {
                return;
            }
            try {
                streamData.close(data);
            } catch (IOException ignored) {
                // Closing is best effort; the data is no longer used.
            }
            // Cleared so a repeated cleanup does not close the same data twice.
            data = null;
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class getDataClass() {
            return streamData.getDataClass();
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
