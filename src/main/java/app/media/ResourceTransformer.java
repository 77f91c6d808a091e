package app.media;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import app.loader.DataSourceFactory;
import app.loader.ModelLoader;
import app.loader.RequestOptions;
import app.loader.ResourceLoader;
import app.options.Options;
import app.resource.Resource;
import app.wrapper.ResourceWrapper;

/**
 * Wraps resources with the app Resources and builds loaders on top of a Uri-to-AssetFileDescriptor
 * loader.
 */
public final class ResourceTransformer implements BitmapTransformer, DataSourceFactory {
    public final Resources resources;
    public ResourceTransformer(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final ModelLoader buildLoader(RequestOptions resource) {
        // The request options must supply a loader from Uri to AssetFileDescriptor.
        ModelLoader loader = resource.getLoader(Uri.class, AssetFileDescriptor.class);
        return new ResourceLoader(this.resources, loader);
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        // A null resource passes through as null instead of being wrapped.
        if (resource == null) {
            return null;
        }
        return new ResourceWrapper(this.resources, resource);
    }
}
