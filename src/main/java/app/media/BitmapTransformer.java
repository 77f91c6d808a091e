/*
 * Contract for turning one loaded resource into another under the given load options.
 */
package app.media;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface BitmapTransformer {
    Resource transform(Resource resource, Options options);
}
