package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the list of interpretation records, created and posted by ResultDispatcher kind 7.
 */
public class SimulInterpInfoListViewModel extends ViewModel {
    public MutableLiveData itemsLiveData;

    @Override
    public final void onCleared() {
    }
}
