/*
 * Reacts to LiveData updates on the AI voice-call screen, and the int given at construction
 * decides which value type onChanged casts to. Case 0 shows an ErrorMsg as a toast. Case 1 closes
 * the screen for one particular call state. Case 2 gives a new message list to the adapter and
 * schedules a follow-up task. The default updates the switch icon and its hint from a Boolean.
 */
package app.callback2;

import android.view.View;

import androidx.lifecycle.Observer;

import databinding.AIChatCallBinding;
import app.util.AppUtils;
import app.util.DefaultHolder;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.ui.AIChatCallActivity;
import app.task.ChatItemTask;

import java.util.List;

/** Observes ViewModel LiveData (messages, connection status, errors). */
public final class AIChatCallObserver implements Observer {

    private final int action;
    private final AIChatCallActivity activity;

    public AIChatCallObserver(AIChatCallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        int action = this.action;
        AIChatCallActivity activity = this.activity;
        switch (action) {
            case 0:
                ErrorMsg errorMsg = (ErrorMsg) value;
                int i = AIChatCallActivity.CALL_DEFAULT_MODE;
                // The toast text is the error object's toString(), shown as it is.
                String errorMsg2 = errorMsg.toString();
                AppUtils.showToast(activity, errorMsg2);
                break;
            case 1:
                StateInfo stateInfo = (StateInfo) value;
                int i2 = AIChatCallActivity.CALL_DEFAULT_MODE;
                // The screen closes only when the state's ordinal equals 5; every other state
                // leaves it open.
                if (stateInfo.getState().ordinal() == 5) {
                    activity.finish();
                }
                break;
            case 2:
                List list = (List) value;
                activity.adapter.setItems(list);
                // 延迟 100ms 后执行
                DefaultHolder.defaultHelper.postDelayed2(new c0.e_2(10, activity, list, false), 100L);
                break;
            // Every action other than 0 to 2 expects a Boolean. true deselects ivSwitch and hides
            // the hint, and false selects it and shows the hint. Because of unboxing, the value
            // must not be null.
            default:
                Boolean bool = (Boolean) value;
                int i3 = AIChatCallActivity.CALL_DEFAULT_MODE;
                if (bool) {
                    ((AIChatCallBinding) activity.binding).ivSwitch.setSelected(false);
                    ((AIChatCallBinding) activity.binding).viewSwitchHint.setVisibility(View.INVISIBLE);
                    break;
                } else {
                    ((AIChatCallBinding) activity.binding).ivSwitch.setSelected(true);
                    ((AIChatCallBinding) activity.binding).viewSwitchHint.setVisibility(View.VISIBLE);
                    break;
                }
        }
    }
}
