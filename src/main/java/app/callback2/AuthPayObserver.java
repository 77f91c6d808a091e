/*
 * Observer for the pay screen whose mode, fixed at construction, decides what an emitted value
 * means. Mode 0 treats it as a list of price entries and hands it to bindPriceCards. Any other
 * mode treats it as a ChargeInfo that fills the free-trial row.
 */
package app.callback2;

import app.databinding.AuthPayBinding;
import com.selviro.ai.data.response.ChargeInfo;
import com.selviro.ai.ui.AuthPayActivity;
import com.selviro.langsdom.R;

import java.util.List;

public final class AuthPayObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final AuthPayActivity activity;

    public AuthPayObserver(AuthPayActivity authPayActivity, int i) {
        this.mode = i;
        this.activity = authPayActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.mode;
        AuthPayActivity authPayActivity = this.activity;
        switch (i) {
            case 0:
                List list = (List) obj;
                int i2 = AuthPayActivity.DEFAULT_INDEX;
                authPayActivity.bindPriceCards(list);
                break;
            default:
                // The trial text is the ai_free_trial string followed by the result of
                // formatChargeDuration. The row is set to View.VISIBLE, and the ChargeInfo is
                // stored as its tag.
                ChargeInfo chargeInfo = (ChargeInfo) obj;
                int i3 = AuthPayActivity.DEFAULT_INDEX;
                ((AuthPayBinding) authPayActivity.binding).tvFreeTrialTime.setText(authPayActivity.getString(R.string.ai_free_trial) + authPayActivity.formatChargeDuration(chargeInfo));
                ((AuthPayBinding) authPayActivity.binding).llFreeTrial.setVisibility(0);
                ((AuthPayBinding) authPayActivity.binding).llFreeTrial.setTag(chargeInfo);
                break;
        }
    }
}
