/*
 * Observes LiveData for the recording screen. The action code fixed at construction decides what
 * value type arrives and how it is shown. Code 0 takes the record list and switches between the
 * list and the empty-state view. Code 1 shows the elapsed time, code 2 maps a sound level to one
 * of four level images, and any other code shows an error as a toast. Each branch casts the value
 * to its expected type and writes straight into the activity's binding.
 */
package app.callback2;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.RecordActivity;
import com.selviro.langsdom.R;

import java.util.List;

import databinding.RecordBinding;
import app.util.AppUtils;
import app.util.Logger;

//RecordActivity

public final class RecordObserver implements Observer {
    public final int action;
    public final RecordActivity activity;

    public RecordObserver(RecordActivity recordActivity, int action) {
        this.action = action;
        this.activity = recordActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int action = this.action;
        RecordActivity activity = this.activity;

        switch (action) {
            case 0:
                List list = (List) obj;
                int i10 = RecordActivity.defaultValue;
                // A null list and an empty list look the same: rvContent goes INVISIBLE and
                // llNoRecord VISIBLE. INVISIBLE keeps the list's layout space, unlike GONE.
                if (list != null) {
                    if (!list.isEmpty()) {
                        ((RecordBinding) activity.binding).rvContent.setVisibility(View.VISIBLE);
                        ((RecordBinding) activity.binding).llNoRecord.setVisibility(View.INVISIBLE);
                    } else {
                        ((RecordBinding) activity.binding).rvContent.setVisibility(View.INVISIBLE);
                        ((RecordBinding) activity.binding).llNoRecord.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((RecordBinding) activity.binding).rvContent.setVisibility(View.INVISIBLE);
                    ((RecordBinding) activity.binding).llNoRecord.setVisibility(View.VISIBLE);
                }
                // The adapter gets the list even when it is null. Afterwards only a non-null list
                // scrolls, to position list.size().
                activity.adapter.setItems(list);
                if (list != null) {
                    ((RecordBinding) activity.binding).rvContent.smoothScrollToPosition(list.size());
                    return;
                }
                return;

            case 1:
                Long l4 = (Long) obj;
                int i11 = RecordActivity.defaultValue;
                // The raw value is logged before formatDuration turns it into the text shown.
                Logger.log(activity.tag, "duration:" + l4);
                ((RecordBinding) activity.binding).tvRecordTime.setText(AppUtils.formatDuration(l4.longValue()));
                return;

            case 2:
                Double d10 = (Double) obj;
                // Once the view model's task runner reports finished, the level image stays at 0
                // whatever the value.
                if (activity.viewModel.taskRunner.isFinished()) {
                    ((RecordBinding) activity.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_0);
                    return;
                }
                // The thresholds are half-open. Below 50 gives level 0, 50 up to under 60 gives 1,
                // 60 up to under 70 gives 2, and 70 or more gives 3. For example, 59.9 shows level
                // 1 and 70.0 shows level 3.
                if (d10.doubleValue() < 50.0d) {
                    ((RecordBinding) activity.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_0);
                    return;
                } else if (d10.doubleValue() < 60.0d) {
                    ((RecordBinding) activity.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_1);
                    return;
                } else if (d10.doubleValue() < 70.0d) {
                    ((RecordBinding) activity.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_2);
                    return;
                } else {
                    ((RecordBinding) activity.binding).ivVoiceLevel.setImageResource(R.drawable.image_voice_level_3);
                    return;
                }

            default:
                // The toast shows whatever ErrorMsg.toString returns.
                ErrorMsg msg = (ErrorMsg) obj;
                int i12 = RecordActivity.defaultValue;
                activity.getClass();
                AppUtils.showToast(activity, msg.toString());
                return;
        }
    }
}
