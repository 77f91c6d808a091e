package h0;

import android.util.Size;

/** What a stream of a surface edge carries: its resolution (a). */
public final class StreamSpec {
    public final Size a;

    public StreamSpec(Size resolution) {
        this.a = resolution;
    }
}
