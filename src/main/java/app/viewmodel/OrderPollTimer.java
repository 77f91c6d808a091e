/*
 * Counts down for 30 seconds and, on each 3-second tick, requests the order's info through
 * ApiService. When the countdown ends, it calls callback.onFailed unless AuthPayViewModel.paid is
 * already set. The paid flag must therefore be set before the 30 seconds run out.
 */
package app.viewmodel;

import android.os.CountDownTimer;

import app.callback2.MultiCallback;
import app.callback2.MultiCallbackHandler;
import app.remote2.ApiService;
import callbacks.CallbackDispatcher;
import app.util.AppUtils;
import app.util.Logger;

public final class OrderPollTimer extends CountDownTimer {
    public final AuthPayViewModel viewModel;
    public final String orderId;
    public final CallbackDispatcher callback;

    public OrderPollTimer(AuthPayViewModel viewModel, String orderId, CallbackDispatcher callback) {
        // A 30000 ms total with a 3000 ms interval gives about ten ticks.
        super(30 * 1000, 3000);
        this.viewModel = viewModel;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public final void onFinish() {
        if (!viewModel.paid) {
            callback.onFailed();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        MultiCallback callback = new MultiCallback(8, this);
        String orderId = this.orderId;
        if (AppUtils.isNullOrEmpty(orderId)) {
            Logger.error("AuthPayViewModel", "getOrderInfo error");
            return;
        }
        ApiService.getOriginalSoundApi().getOrderInfo(orderId).enqueue(new MultiCallbackHandler(16, callback));
    }
}
