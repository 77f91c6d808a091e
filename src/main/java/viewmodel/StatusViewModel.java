package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Thin state holder for a single observable value.
 */
public class StatusViewModel extends ViewModel {

    /** Observable state value. */
    public final MutableLiveData status = new MutableLiveData();
}
