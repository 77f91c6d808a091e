package app.viewmodel;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.r0_2;

/**
 * Holds the rows of one session. itemsLiveData is filled by ResultDispatcher kind 2.
 */
public class SimulInterpInfoViewModel extends r0_2 {
    public b0_2 itemsLiveData;

    @Override
    public final void b() {
    }
}
