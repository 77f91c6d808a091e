/*
 * Debounced click handler for the simultaneous-interpretation screen: mode 0 starts or stops
 * interpretation, mode 1 stops and saves, and any other mode toggles automatic speech playback.
 * activity.lastTime holds the session start in milliseconds. It is set on the first start and
 * cleared only after a save, so duration events measure from that first start. Analytics events
 * are sent only when ExecutorHolder.smallPool.b is true.
 */
package app.callback2;

import android.content.Context;

import com.bumptech.glide.manager.r_2;
import com.selviro.ai.ui.SimulInterpActivity;
import com.selviro.langsdom.R;

import analytics.dispatch.Analytics;
import app.assistant.SingletonHolderC;
import app.assistant.ExecutorHolder;
import app.assistant.TtsManagerHolder;
import app.util.AppUtils;
import app.util.DebouncedClickListener;
import app.util.Logger;
import app.viewmodel.SimulInterpViewModel;

import java.util.HashMap;

public final class SimulInterpToggleAction extends DebouncedClickListener {
    public final int mode;
    public final SimulInterpActivity activity;

    public SimulInterpToggleAction(SimulInterpActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        switch (this.mode) {
            case 0:
                // Start or stop simultaneous interpretation
                SimulInterpActivity activity = this.activity;
                r_2 smallPool = ExecutorHolder.smallPool;

                if (activity.viewModel.recorder.isRunning()) {
                    if (activity.lastTime != 0) {
                        // Elapsed time in seconds
                        long duration = (System.currentTimeMillis() - activity.lastTime) / 1000;
                        if (smallPool.b) {
                            HashMap map = new HashMap<>();
                            map.put("duration", duration);
                            Analytics.trackEvent((Context) smallPool.d, "simultaneous_translation_duration", map);
                        }
                    }
                    // The UI runnable with mode 0 is posted before stopRecording, while mode 1 is
                    // posted when starting.
                    activity.runOnUiThread(new SimulInterpUiRunnable(activity, 0));
                    SimulInterpActivity.stopRecording(activity);

                } else {
                    TtsManagerHolder.instance.runOnExecutor(null);
                    activity.runOnUiThread(new SimulInterpUiRunnable(activity, 1));

                    // lastTime is kept across stop and restart. Starting at 0 s, stopping at 60 s,
                    // restarting at 90 s and stopping at 120 s reports 120.
                    if (activity.lastTime == 0) activity.lastTime = System.currentTimeMillis();

                    Logger.debug(activity.tag, "startASR");
                    SingletonHolderC.instance.A();

                    SimulInterpViewModel viewModel = activity.viewModel;
                    String langIn = activity.langIn;
                    String langOut = activity.langOut;
                    // The view model's paused flag is set to true just before the recorder starts
                    // with the input and output languages.
                    viewModel.paused = true;
                    viewModel.recorder.start("SimulInterpViewModel", langIn, true, langOut);
                    if (smallPool.b) {
                        HashMap map = new HashMap<>();
                        map.put("count", 1);
                        Analytics.trackEvent((Context) smallPool.d, "simultaneous_translation_use", map);
                    }
                }
                return;

            case 1:
                // Stop and save
                SimulInterpActivity activity2 = this.activity;

                // With lastTime 0, no duration is reported, as when saving twice without a new
                // start.
                if (activity2.lastTime != 0) {
                    r_2 smallPool2 = ExecutorHolder.smallPool;
                    long duration = (System.currentTimeMillis() - activity2.lastTime) / 1000;
                    if (smallPool2.b) {
                        HashMap map = new HashMap<>();
                        map.put("duration", duration);
                        Analytics.trackEvent((Context) smallPool2.d, "simultaneous_translation_duration", map);
                    }
                }

                TtsManagerHolder.instance.runOnExecutor(null);

                if (activity2.viewModel.recorder.isRunning()) {
                    activity2.runOnUiThread(new SimulInterpUiRunnable(activity2, 0));
                    SimulInterpActivity.stopRecording(activity2);
                }
                // The save happens whether or not the recorder was running, and lastTime is reset
                // afterwards so the next start begins a new duration.
                activity2.viewModel.saveRecord();
                AppUtils.showToast(activity2, activity2.getString(R.string.saved));
                activity2.lastTime = 0;
                return;

            default:
                // Toggle automatic broadcast
                SimulInterpActivity activity3 = this.activity;
                activity3.speakerOn = !activity3.speakerOn;
                activity3.binding.ivAutoPlay.setImageResource(
                        activity3.speakerOn ? R.drawable.ai_ic_speaker_selected : R.drawable.ai_ic_speaker_mute);

                // The assignment copies speakerOn into viewModel.saved, and the branch tests the
                // new value. Turning playback off also calls runOnExecutor with null.
                if (activity3.viewModel.saved = activity3.speakerOn) {
                    AppUtils.showToast(activity3, activity3.getString(R.string.automatic_broadcast_on));
                } else {
                    TtsManagerHolder.instance.runOnExecutor(null);
                    AppUtils.showToast(activity3, activity3.getString(R.string.automatic_broadcast_off));
                }
        }
    }
}
