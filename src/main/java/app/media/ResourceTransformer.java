/*
 * Uses one Resources object for two jobs: building a resource-id loader on top of the factory's
 * Uri-to-file-descriptor loader, and wrapping bitmap resources as lazily created drawables.
 */
package app.media;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import app.loader.DataSourceFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

public final class ResourceTransformer implements BitmapTransformer, DataSourceFactory {
    public final Resources resources;
    public ResourceTransformer(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory resource) {
        // The Uri delegate is fetched from the factory on every build call.
        ModelLoader loader = resource.build(Uri.class, AssetFileDescriptor.class);
        return new ResourceLoader(this.resources, loader);
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        // A null input yields null instead of a wrapper.
        if (resource == null) {
            return null;
        }
        return LazyBitmapDrawableResource.obtain(this.resources, resource);
    }
}
