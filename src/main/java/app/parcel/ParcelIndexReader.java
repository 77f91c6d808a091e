package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import util.ErrorLogger;

/**
 * Reads and writes a keyed map on a Parcel.
 * Each entry is stored as its size and its integer key; keys are read in order.
 */
public final class ParcelIndexReader extends IndexedParcel {
    /**
     * Parcel offset of each written entry's size slot, keyed by entry key.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final Parcel parcel;
    public final int start, end;
    public int position, openKey = -1, headKey = -1;
    public final String prefix;

    public ParcelIndexReader(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(), new ArrayMap(), new ArrayMap());
    }

    public ParcelIndexReader(Parcel parcel, int start, int end, String prefix, ArrayMap factory, ArrayMap secondaryCache, ArrayMap tertiaryCache) {
        super(factory, secondaryCache, tertiaryCache);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.position = start;
        this.prefix = prefix;
    }

    @Override
    public ParcelIndexReader copy() {
        final Parcel p = parcel;
        final int s = p.dataPosition();
        final int e = position == start ? end : position; //If base reader is not used yet, extract whole map
        return new ParcelIndexReader(p, s, e, ErrorLogger.join(new StringBuilder(), prefix, "  "), primaryCache, secondaryCache, tertiaryCache);
    }

    /**
     * Walks entries in order until the key is found. It stops early once the last read key sorts
     * after the target as a string. For example, "10" sorts before "9", so keys must be written in
     * that string order.
     */
    @Override
    public boolean seekKey(int key) {
        Parcel p = parcel;
        while (position < end) {
            if (headKey == key) return true;
            if (String.valueOf(headKey).compareTo(String.valueOf(key)) > 0) return false;
            // Each entry starts with its size, measured from the size slot, then its key. Adding
            // size lands on the next entry.
            p.setDataPosition(position);
            final int size = p.readInt();
            headKey = p.readInt();
            position = size != 0 ? position + size : end;
        }
        return headKey == key;
    }

    /**
     * Writes a zero size placeholder and the key. The placeholder is patched when the next key is
     * written, so the last entry keeps size 0 until then.
     */
    @Override
    public void writeKey(int key) {
        final Parcel p = parcel;
        SparseIntArray i = offsets;
        // -1 means no entry has been written yet, so there is nothing to patch.
        if (openKey >= 0) {
            // Patch the size of the previous entry now that its end is known
            int o = i.get(openKey);
            final int b = p.dataPosition();
            p.setDataPosition(o);
            p.writeInt(b - o);
            p.setDataPosition(b);
        }
        i.put(openKey = key, p.dataPosition());
        p.writeInt(0);
        p.writeInt(key);
    }
}
