package app.loader;

import android.content.res.AssetManager;

/**
 * Creates a data fetcher that reads assetPath through the given AssetManager.
 */
public interface AssetFetcherFactory  {
    com.bumptech.glide.load.data.e_2 buildFetcher(AssetManager assetManager, String assetPath);
}
