/*
 * Holds only the recordList LiveData that CallTransInfoCallback fills; onCleared releases nothing
 * extra.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CallTransInfoViewModel extends ViewModel {
    public MutableLiveData recordList;

    @Override
    public final void onCleared() {

    }
}
