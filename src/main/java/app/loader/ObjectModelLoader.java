/*
 * Glide ModelLoader that loads the model object itself. Kind 0 accepts any model and kind 1 takes
 * a File; each is keyed by the model and fetched by an ObjectFetcher with its own mode number.
 */
package app.loader;

import java.io.File;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;

public final class ObjectModelLoader implements ModelLoader {

    /**
     * Shared kind-0 loader that accepts any model type.
     */
    public static final ObjectModelLoader INSTANCE = new ObjectModelLoader(0);
    public final int kind;

    public ObjectModelLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {

        return switch (kind) {
            case 0 -> new LoadData(new ObjectKey(model), new ObjectFetcher(1, model));
            case 1 -> {
                File file = (File) model;

                yield new LoadData(new ObjectKey(file), new ObjectFetcher(0, file));
            }
            // Any other kind gives null, which offers Glide no load data.
            default -> null;
        };

    }

    @Override
    public boolean handles(Object model) {
        return switch (kind) {
            case 0->true;
            case 1->{
                // A model that is not a File throws ClassCastException here rather than returning
                // false.
                File file = (File) model;
                yield true;
            }
            default -> false;
        };
    }
}
