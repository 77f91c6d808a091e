package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.remote.ApiClient;
import app.remote.ApiService;

/**
 * Holds an observable state and the backend service.
 */
public class SessionViewModel extends ViewModel {

    /** Observable state. */
    public final MutableLiveData state = new MutableLiveData();

    /** Backend service. */
    public final ApiService repository = ApiClient.getService();
}
