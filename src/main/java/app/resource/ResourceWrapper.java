/*
 * A Glide model loader that accepts only Integer models. It delegates each load to a ContextLoader
 * built on the CommonUtils.app context and the stored opener.
 */
package app.resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import app.loader.ContextLoader;
import app.loader.LoadListener;
import app.ui.CommonUtils;

/**
 * Loads resource ids of the application's own resources through the given opener.
 */
public final class ResourceWrapper implements ModelLoader<Object, Object> {
    public final LoadListener opener;

    public ResourceWrapper(LoadListener opener) {
        this.opener = opener;
    }

    @Override
    public LoadData<Object> buildLoadData(Object model, int width, int height, Options options) {
        // A new ContextLoader is made for each request.
        return new ContextLoader(CommonUtils.app, opener).buildLoadData(model, width, height, options);
    }

    @Override
    public boolean handles(Object model) {
        return model instanceof Integer;
    }
}
