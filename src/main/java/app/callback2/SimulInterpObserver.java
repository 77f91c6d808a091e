/*
 * Observes LiveData for the simultaneous interpretation screen, and the action code decides the
 * value's type. Code 0 receives the item list, switches between the list and the tip text, and
 * scrolls toward the end. Code 1 shows an ErrorMsg as a toast. Any other code receives a Long and
 * shows it formatted in tvRecordTime.
 */
package app.callback2;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.ui.SimulInterpActivity;

import java.util.List;

import databinding.SimulInterpBinding;
import app.util.AppUtils;

//SimulInterpActivity

public final class SimulInterpObserver implements Observer {
    public final int action;
    public final SimulInterpActivity activity;

    public SimulInterpObserver(SimulInterpActivity simulInterpActivity, int action) {
        this.action = action;
        this.activity = simulInterpActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int action = this.action;
        SimulInterpActivity activity = this.activity;

        switch (action) {
            case 0:
                List list = (List) obj;
                int i10 = SimulInterpActivity.DEFAULT_CODE;
                // Null and empty lists both make rvContent INVISIBLE and show tvTip. A non-empty
                // list shows rvContent and removes tvTip with GONE.
                if (list != null) {
                    activity.getClass();
                    if (!list.isEmpty()) {
                        ((SimulInterpBinding) activity.binding).rvContent.setVisibility(View.VISIBLE);
                        ((SimulInterpBinding) activity.binding).tvTip.setVisibility(View.GONE);
                    } else {
                        ((SimulInterpBinding) activity.binding).rvContent.setVisibility(View.INVISIBLE);
                        ((SimulInterpBinding) activity.binding).tvTip.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((SimulInterpBinding) activity.binding).rvContent.setVisibility(View.INVISIBLE);
                    ((SimulInterpBinding) activity.binding).tvTip.setVisibility(View.VISIBLE);
                }
                // setItems gets the list even when it is null. Only a non-null list then scrolls,
                // to position list.size().
                activity.adapter.setItems(list);
                if (list != null) {
                    ((SimulInterpBinding) activity.binding).rvContent.smoothScrollToPosition(list.size());
                    return;
                }
                return;

            case 1:
                ErrorMsg errorMsg = (ErrorMsg) obj;
                int i11 = SimulInterpActivity.DEFAULT_CODE;
                activity.getClass();
                // The toast shows whatever ErrorMsg.toString returns.
                AppUtils.showToast(activity, errorMsg.toString());
                return;

            default:
                // formatDuration turns this Long into the elapsed-time text.
                Long durationMs = (Long) obj;
                int i12 = SimulInterpActivity.DEFAULT_CODE;
                ((SimulInterpBinding) activity.binding).tvRecordTime.setText(AppUtils.formatDuration(durationMs.longValue()));
        }
    }
}
