package a9;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** The capture sessions of one camera: f the ones created, in order; c guards it. */
public final class y_2 {
    public final Object c = new Object();
    public final LinkedHashSet f = new LinkedHashSet();

    /** The created sessions, oldest first. */
    public List j() {
        synchronized (c) {
            return new ArrayList(f);
        }
    }
}
