/*
 * Loads an Android resource id given as an Integer, in one of two modes fixed by the constructor
 * used. With an opener, each load gets a ResourceFetcher that opens the resource through it and
 * closes the result on cleanup. With a Uri loader, the id is rewritten as an android.resource Uri
 * and handed to that loader, whose fetcher does the reading. handles accepts every Integer in both
 * modes, so an unknown id only shows up when load data is built or run.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;

/**
 * Loads Android resource ids (Integer models): either opened directly through a {@link LoadListener}
 * with the context's resources, or turned into an android.resource Uri for the given Uri loader.
 */
public final class ContextLoader implements ModelLoader<Object, Object> {
    public final Resources resources;
    public final Resources.Theme theme;
    public final LoadListener opener;
    /**
     * Null in opener mode, while opener is null in Uri mode; buildLoadData tests opener to pick
     * the mode.
     */
    public final ModelLoader uriLoader;

    public ContextLoader(Context context, LoadListener opener) {
        this.resources = context.getResources();
        this.theme = context.getTheme();
        this.opener = opener;
        this.uriLoader = null;
    }

    public ContextLoader(Resources resources, ModelLoader uriLoader) {
        this.resources = resources;
        this.theme = null;
        this.opener = null;
        this.uriLoader = uriLoader;
    }

    @Override
    public LoadData<Object> buildLoadData(Object model, int width, int height, Options options) {
        int resId = (Integer) model;
        if (opener != null) {
            return new LoadData<>(new ObjectKey(model), new ResourceFetcher(resources, theme, opener, resId));
        }
        Uri uri;
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(resId)
                    + '/' + resources.getResourceTypeName(resId) + '/' + resources.getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            // An id the resources don't know yields null load data rather than a thrown error.
            return null;
        }
        // Also null when the Uri loader refuses the built Uri.
        return uriLoader.handles(uri) ? uriLoader.buildLoadData(uri, width, height, options) : null;
    }

    @Override
    public boolean handles(Object model) {
        return model instanceof Integer;
    }

    /** Opens one resource through the opener and closes it on cleanup. */
    static final class ResourceFetcher implements DataFetcher<Object> {
        final Resources resources;
        final Resources.Theme theme;
        final LoadListener opener;
        final int resId;
        /**
         * Kept after loadData so cleanup can close it; null before a load and after cleanup.
         */
        Object data;

        ResourceFetcher(Resources resources, Resources.Theme theme, LoadListener opener, int resId) {
            this.resources = resources;
            this.theme = theme;
            this.opener = opener;
            this.resId = resId;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Object> callback) {
            try {
                data = opener.i(resources, resId, theme);
                callback.onDataReady(data);
            } catch (Resources.NotFoundException e) {
                // Only NotFoundException is reported as a load failure; any other exception from
                // the opener leaves this method.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            if (data != null) {
                try {
                    opener.k(data);
                } catch (IOException ignored) {
                    // the data is not used any more
                }
                // Cleared so a second cleanup does not close the same data again.
                data = null;
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<Object> getDataClass() {
            return opener.b();
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
