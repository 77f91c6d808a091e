/*
 * Holds the payment screen's state: a paid flag, LiveData for the charge list, demo URL and order
 * info, and the order poll timer.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AuthPayViewModel extends ViewModel {
    public boolean paid = false;
    public MutableLiveData chargeList;
    public MutableLiveData<String> demoVideoUrl;
    public MutableLiveData orderInfo;
    public OrderPollTimer pollTimer;

    /**
     * Created on first call so that callers and AuthPayCallback share one instance.
     */
    public final MutableLiveData getChargeList() {
        if (this.chargeList == null) {
            this.chargeList = new MutableLiveData();
        }
        return this.chargeList;
    }

}
