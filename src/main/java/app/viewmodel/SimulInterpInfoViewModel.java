package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one record's interpretation items, created and posted by ResultDispatcher kind 2.
 */
public class SimulInterpInfoViewModel extends ViewModel {
    public MutableLiveData itemsLiveData;

    @Override
    public final void onCleared() {
    }
}
