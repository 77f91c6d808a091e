package app.media;

import app.options.Options;
import app.resource.Resource;

/**
 * Maps one resource to another; implementations may recycle the input.
 */
public interface BitmapTransformer {
    Resource transform(Resource resource, Options options);
}
