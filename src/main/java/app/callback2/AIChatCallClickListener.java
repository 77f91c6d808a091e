/*
 * Handles taps on the AI voice-call screen, where one class serves several buttons and the integer
 * given to the constructor picks the branch. Cases 0 and 4 read the activity's SpeechViewModel:
 * the first time, each creates a LiveData and attaches a listener to the view model's engine, then
 * acts on that LiveData's current value. Cases 1 to 3 switch the mode icons and the panel through
 * the activity's view binding and its shared modeOn flag. Any other action value falls to the
 * default, which only closes the activity.
 */
package app.callback2;

import android.view.View;

import app.viewmodel.SpeechViewModel;
import app.viewmodel.ConvStateDispatcher;
import app.viewmodel.LiveDataForwarder;
import databinding.AIChatCallBinding;
import com.selviro.ai.data.StateInfo;
import com.selviro.ai.ui.AIChatCallActivity;
import app.call.CallState;

public final class AIChatCallClickListener implements View.OnClickListener {
    /**
     * Picks the branch taken in onClick and is fixed at construction, so each button needs its own
     * instance.
     */
    private final int action;
    private final AIChatCallActivity activity;

    public AIChatCallClickListener(AIChatCallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // This is Android's View.INVISIBLE; in the setVisibility calls below, 0 is View.VISIBLE.
        int invisible = 4;
        AIChatCallActivity activity = this.activity;
        switch (action) {
            case 0: {
                SpeechViewModel viewModel = activity.viewModel;
                // 状态 LiveData 懒加载，首次使用时注册监听
                if (viewModel.statusLive == null) {
                    viewModel.statusLive = new androidx.lifecycle.MutableLiveData();
                    viewModel.engine.setListener(new ConvStateDispatcher(viewModel, 1));
                }
                // A MutableLiveData made with no argument holds null, so right after lazy creation
                // this tap goes to finish() and not to the dialog.
                StateInfo info = (StateInfo) viewModel.statusLive.getValue();
                // Only a RUNNING call asks for confirmation before leaving; any other state, or no
                // state yet, closes the screen at once.
                if (info != null && info.getState() == CallState.RUNNING) {
                    activity.showChattingTipDialog();
                } else {
                    activity.finish();
                }
                break;
            }
            // Mode off hides the on icon, shows the off icon and clears modeOn. Case 3 reads
            // modeOn to decide which icon comes back when the panel closes.
            case 1: {
                int i = AIChatCallActivity.CALL_DEFAULT_MODE;
                ((AIChatCallBinding) activity.binding).ivModeOn.setVisibility(4);
                ((AIChatCallBinding) activity.binding).ivModeOff.setVisibility(0);
                activity.modeOn = false;
                break;
            }
            // This mirrors case 1: it shows the on icon, hides the off icon and sets modeOn, so
            // both icons and the flag always agree.
            case 2: {
                int i = AIChatCallActivity.CALL_DEFAULT_MODE;
                ((AIChatCallBinding) activity.binding).ivModeOff.setVisibility(4);
                ((AIChatCallBinding) activity.binding).ivModeOn.setVisibility(0);
                activity.modeOn = true;
                break;
            }
            case 3: {
                int i = AIChatCallActivity.CALL_DEFAULT_MODE;
                // Toggles the panel. When it is showing, it is hidden and exactly one mode icon
                // returns according to modeOn. When it is hidden, it is shown and both mode icons
                // are hidden.
                if (((AIChatCallBinding) activity.binding).layoutPanel.getVisibility() == 0) {
                    ((AIChatCallBinding) activity.binding).ivPanel.setSelected(false);
                    ((AIChatCallBinding) activity.binding).layoutPanel.setVisibility(4);
                    ((AIChatCallBinding) activity.binding).ivModeOn.setVisibility(activity.modeOn ? 0 : 4);
                    ((AIChatCallBinding) activity.binding).ivModeOff.setVisibility(!activity.modeOn ? 0 : invisible);
                } else {
                    ((AIChatCallBinding) activity.binding).ivPanel.setSelected(true);
                    ((AIChatCallBinding) activity.binding).layoutPanel.setVisibility(0);
                    ((AIChatCallBinding) activity.binding).ivModeOn.setVisibility(4);
                    ((AIChatCallBinding) activity.binding).ivModeOff.setVisibility(4);
                }
                break;
            }
            case 4: {
                SpeechViewModel viewModel = activity.viewModel;
                if (viewModel.readyLive == null) {
                    // This is created lazily like statusLive in case 0. Its first value is null,
                    // so the first tap after creation takes the destroy() branch.
                    androidx.lifecycle.MutableLiveData liveData = viewModel.readyLive = new androidx.lifecycle.MutableLiveData();
                    viewModel.engine.setStateListener(new LiveDataForwarder(liveData, 0));
                }
                Boolean value = (Boolean) viewModel.readyLive.getValue();
                // readyLive carries the recording's mute state: muted unmutes (release), else it mutes
                // (destroy).
                if (value != null && value) {
                    activity.viewModel.engine.release();
                } else {
                    activity.viewModel.engine.destroy();
                }
                break;
            }
            // Any action other than 0 to 4 closes the screen.
            default: {
                int i = AIChatCallActivity.CALL_DEFAULT_MODE;
                activity.finish();
                break;
            }
        }
    }
}
