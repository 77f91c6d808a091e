package app.viewmodel;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.r0_2;

/**
 * Holds the session list. itemsLiveData is filled by ResultDispatcher kind 7.
 */
public class SimulInterpInfoListViewModel extends r0_2 {
    public b0_2 itemsLiveData;

    @Override
    public final void b() {
    }
}
