package app.loader;

import android.content.res.AssetManager;

import com.bumptech.glide.load.model.AssetUriLoader;

/**
 * Glide model loader for file:///android_asset/ Uris: Glide's asset loader, with the fetcher for
 * each asset path built by the given factory.
 */
public class AssetModelLoader extends AssetUriLoader {
    public final int kind;

    public AssetModelLoader(AssetManager assetManager, int kind, app.loader.AssetFetcherFactory factory) {
        super(assetManager, factory::buildFetcher);
        this.kind = kind;
    }
}
