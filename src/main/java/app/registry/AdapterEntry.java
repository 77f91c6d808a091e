package app.registry;

import com.bumptech.glide.load.Encoder;

/**
 * One registered encoder with the class of data it writes.
 */
public final class AdapterEntry {
    public final Class dataClass;
    public final Encoder adapter;

    public AdapterEntry(Class dataClass, Encoder adapter) {
        this.dataClass = dataClass;
        this.adapter = adapter;
    }
}
