/*
 * Turns a local Uri into Glide load data. handles accepts only Uri models with the file,
 * android.resource or content scheme, and buildLoadData keys the load by that Uri and takes its
 * fetcher from the factory.
 */
package app.loader;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads local Uris (file, android.resource and content schemes) with the fetchers the given
 * factory creates for them.
 */
public final class ContentFetcherFactory implements ModelLoader {
    public final DataFetcherFactory factory;

    public ContentFetcherFactory(DataFetcherFactory factory) {
        this.factory = factory;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        // The cast relies on handles having accepted the model first; any other type throws
        // ClassCastException.
        Uri uri = (Uri) model;
        return new LoadData(new ObjectKey(uri), factory.createFetcher(uri));
    }

    @Override
    public boolean handles(Object model) {
        if (!(model instanceof Uri)) {
            return false;
        }
        String scheme = ((Uri) model).getScheme();
        // A Uri without a scheme gives null here, matches none of the three constants and is
        // rejected.
        return ContentResolver.SCHEME_FILE.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)
                || ContentResolver.SCHEME_CONTENT.equals(scheme);
    }
}
