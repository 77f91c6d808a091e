package q;

import androidx.lifecycle.MediatorLiveData;

/**
 * A camera value that can be switched to follow another source; each value the source sends is
 * taken with k(value).
 */
public final class r_2 extends MediatorLiveData {
    public void k(Object value) {
        setValue(value);
    }
}
