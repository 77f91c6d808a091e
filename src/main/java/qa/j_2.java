package qa;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

/**
 * A value others can watch: a holds it, c maps each observer key to the wrapper (z.l0_2) that
 * delivers it to that observer.
 */
public final class j_2 {
    public final MutableLiveData a = new MutableLiveData();
    public final HashMap c = new HashMap();
}
