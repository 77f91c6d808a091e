package app.loader;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * Creates the fetcher that reads the data behind one Uri.
 */
public interface DataFetcherFactory {
    DataFetcher createFetcher(Uri uri);
}
