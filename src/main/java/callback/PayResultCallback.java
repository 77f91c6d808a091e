package callback;

import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.langsdom.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.assistant.ResultCallback2;
import app.callback2.CallbackRouter;
import app.util.DefaultHolder;
import app.util.Logger;
import app.viewmodel.AuthPayViewModel;
import app.viewmodel.OrderPollTimer;

/**
 * Waits for WeChat's answer to the payment of one order (registered in StatsHolder.stats under the
 * pay screen's tag; WXPayEntryActivity passes the answer on). WeChat's "paid" is not trusted on its
 * own: the order is then polled on the server until it reports paid or the poll times out. Any other
 * answer (cancelled, failed) ends the payment as failed.
 */
public final class PayResultCallback implements ResultCallback2 {
    public final AuthPayActivity activity;
    public final String orderId;

    public PayResultCallback(AuthPayActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onResult(CallbackRouter result) {
        BaseResp resp = (BaseResp) result.target;
        Logger.info("AuthPayViewModel", "pay result " + resp.errCode + " for order " + orderId);
        activity.paymentPending = false;
        DefaultHolder.defaultHelper.removeCallback(activity.paymentTimeoutTask);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            AuthPayViewModel viewModel = activity.viewModel;
            if (viewModel.pollTimer != null) {
                viewModel.pollTimer.cancel();
            }
            viewModel.paid = false;
            viewModel.pollTimer = new OrderPollTimer(viewModel, orderId, new callbacks.CallbackDispatcher(24, activity));
            viewModel.pollTimer.start();
            return;
        }
        activity.hideLoadingDialog();
        activity.showTipDialog(activity.getString(R.string.payment_failed), null);
    }
}
