/*
 * Contract for building a Glide DataFetcher that reads one path through an AssetManager.
 */
package app.loader;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

public interface AssetFetcherFactory  {
    DataFetcher buildFetcher(AssetManager assetManager, String assetPath);
}
