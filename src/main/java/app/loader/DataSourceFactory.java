package app.loader;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Builds a model loader, taking the loaders it wraps from the given factory.
 */
public interface DataSourceFactory {
    ModelLoader build(MultiModelLoaderFactory factory);
}
