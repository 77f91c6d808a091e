package viewmodel;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.r0_2;

import app.remote.ApiClient;
import app.remote.ApiService;

/**
 * Holds an observable state and the backend service.
 */
public class SessionViewModel extends r0_2 {

    /** Observable state. */
    public final b0_2 state = new b0_2();

    /** Backend service. */
    public final ApiService repository = ApiClient.getService();
}
