/*
 * Binds the call summary view model's LiveData to the screen, and the action int chooses the value
 * type. List updates go to the adapter, and the next two String updates set the title and summary
 * text. The default treats its String as an audio file path: it is logged, and when it is not
 * empty the control bar is made visible and the file is passed to the activity's audio player.
 */
package app.callback2;

import androidx.lifecycle.Observer;

import bindings.ActivityCallTransSummaryBinding;
import app.util.AppUtils;
import app.util.Logger;
import com.selviro.ai.ui.CallTransSummaryActivity;

import java.util.List;

public final class CallTransSummaryObserver implements Observer {
    private final int action;
    private final CallTransSummaryActivity activity;

    public CallTransSummaryObserver(CallTransSummaryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int action = this.action;
        CallTransSummaryActivity activity = this.activity;
        switch (action) {
            case 0:
                List list = (List) obj;
                // The adapter receives the list as given, with no copy or filtering here.
                activity.adapter.setItems(list);
                break;
            case 1:
                String str = (String) obj;
                int i = CallTransSummaryActivity.DEFAULT_TYPE;
                ((ActivityCallTransSummaryBinding) activity.binding).tvTitle.setText(str);
                break;
            case 2:
                String str2 = (String) obj;
                int i2 = CallTransSummaryActivity.DEFAULT_TYPE;
                ((ActivityCallTransSummaryBinding) activity.binding).tvSummary.setText(str2);
                break;
            default:
                String str3 = (String) obj;
                int i3 = CallTransSummaryActivity.DEFAULT_TYPE;
                Logger.log(activity.tag, "audioFilePath: " + str3);
                // A null or empty path leaves the control bar as it was and starts no playback.
                if (!AppUtils.isNullOrEmpty(str3)) {
                    ActivityCallTransSummaryBinding activityCallTransSummaryBinding = (ActivityCallTransSummaryBinding) activity.binding;
                    activityCallTransSummaryBinding.llControlBar.setVisibility(0);
                    activity.audioPlayer.playFile(str3);
                    break;
                }
                break;
        }
    }
}
