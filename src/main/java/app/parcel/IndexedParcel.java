package app.parcel;

import androidx.collection.ArrayMap;

/**
 * Base of the keyed Parcel readers/writers: the caches shared by a reader and the sub-readers
 * it copies, and the keyed-entry operations each format implements.
 */
public abstract class IndexedParcel {

    public final ArrayMap primaryCache;

    public final ArrayMap secondaryCache;

    public final ArrayMap tertiaryCache;

    public IndexedParcel(ArrayMap primaryCache, ArrayMap secondaryCache, ArrayMap tertiaryCache) {
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
        this.tertiaryCache = tertiaryCache;
    }

    /** A reader over the entries from the current position on, sharing this one's caches. */
    public abstract IndexedParcel copy();

    /** Moves to the entry with this key; false when there is none. */
    public abstract boolean seekKey(int key);

    /** Starts a new entry with this key. */
    public abstract void writeKey(int key);
}
