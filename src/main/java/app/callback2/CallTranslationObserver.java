/*
 * LiveData observer for the call-translation screen. Mode 0 receives the message list, submits it
 * to the adapter and schedules the activity's translationTask to run 100 ms later. Any other mode
 * receives a latency in milliseconds and shows it in tvDelay with a colour chosen by its size.
 */
package app.callback2;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.selviro.ai.ui.CallTranslationActivity;

import java.util.List;

import databinding.CallTranslationBinding;
import app.util.DefaultHolder;

public final class CallTranslationObserver implements Observer {
    public final int mode;
    public final CallTranslationActivity activity;

    public CallTranslationObserver(CallTranslationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        CallTranslationActivity activity;
        int unused;
        String text;
        switch (this.mode) {
            case 0:
                List messages = (List) value;
                activity = this.activity;
                CallTranslationAction action = activity.translationTask;
                activity.messageAdapter.submitList(messages);
                // Scroll later unless the user is touching the list
                if (!((CallTranslationBinding) this.activity.binding).rvContent.isPressed()) {
                    // The pending task is removed before being posted again, so a burst of updates
                    // within 100 ms leads to one run of translationTask. While the list is
                    // pressed, no run is scheduled.
                    MultiCallback handler = DefaultHolder.defaultHelper;
                    handler.removeCallback(action);
                    handler.postDelayed2(action, 100L);
                }

                return;
            default:
                Long latency = (Long) value;
                unused = CallTranslationActivity.O;
                // A null latency leaves the current text and colour unchanged.
                if (latency == null) {
                    return;
                }

                TextView latencyView = ((CallTranslationBinding) this.activity.binding).tvDelay;
                text = latency + "ms";
                latencyView.setText(text);
                // There are three colour bands: under 100 ms, 100 to 119 ms, and 120 ms or more; a
                // latency of 110 gets the second colour.
                if (latency < 100L) {
                    ((CallTranslationBinding) this.activity.binding).tvDelay.setTextColor(-16711936);
                } else if (latency < 120L) {
                    ((CallTranslationBinding) this.activity.binding).tvDelay.setTextColor(-256);
                } else {
                    ((CallTranslationBinding) this.activity.binding).tvDelay.setTextColor(-65536);
                }

        }
    }
}
