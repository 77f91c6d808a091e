/*
 * Handles debounced taps on the two-way conversation translator, with the kind fixed at
 * construction. Kind 0 drives speaker A's talk button, kind 1 drives speaker B's, and any other
 * kind flips the saved playback type. A talk tap starts recognition only when no speaker is
 * active, and stops it only when that same speaker is active, so tapping the other speaker's
 * button mid-turn does nothing. Starting and stopping post ConvTranslationRunnable jobs to the UI
 * thread to lock or unlock the other controls, and they record usage and duration analytics when
 * holder.b is set.
 */
package app.callback2;

import android.content.Context;

import analytics.dispatch.Analytics;
import app.assistant.ExecutorHolder;
import app.assistant.SingletonHolderC;
import app.assistant.TtsManagerHolder;
import config.AiModelConstants;
import app.util.DebouncedClickListener;
import app.util.Logger;
import app.util.PrefsHelper;

import com.selviro.ai.constant.Role;
import com.selviro.ai.ui.ConvTranslationActivity;

import java.util.HashMap;

public final class ConvTranslationClickListener extends DebouncedClickListener {
    /**
     * Selects the branch in onDebouncedClick: 0, 1, or any other value for the play-type toggle.
     */
    public final int kind;
    public final ConvTranslationActivity activity;

    public ConvTranslationClickListener(ConvTranslationActivity activity, int i) {
        super();
        kind = i;
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        int k = kind;
        ConvTranslationActivity act = activity;
        switch (k) {
            case 0: {
                com.bumptech.glide.manager.r_2 holder = ExecutorHolder.smallPool;
                Role role = act.role;
                // From idle, speaker A takes the turn. The UI is locked through runnable 2, role
                // becomes A, and languageA and languageB are set from languageIn and languageOut
                // before startAsrRecognition is called.
                if (role == null) {
                    TtsManagerHolder.instance.runOnExecutor(null);
                    act.runOnUiThread(new ConvTranslationRunnable(act, 2));
                    act.role = Role.A;
                    String s = act.languageIn;
                    String s1 = act.languageOut;
                    act.languageA = s;
                    act.languageB = s1;
                    act.startAsrRecognition();
                    if (holder.b) {
                        HashMap map = new HashMap();
                        map.put("count", 1);
                        Analytics.trackEvent((Context) holder.d, "chat_translation_use", map);
                    }
                    // startTime is stored so the stop branch can report whole seconds; for
                    // example, 12,800 ms later the integer division sends a duration of 12.
                    act.startTime = System.currentTimeMillis();
                } else if (role != Role.B && role == Role.A) {
                    act.runOnUiThread(new ConvTranslationRunnable(act, 3));
                    act.role = null;
                    Logger.log(act.tag, "stopASR");
                    SingletonHolderC.instance.B();
                    act.viewModel.engine.stopAsr();
                    long l = (System.currentTimeMillis() - act.startTime) / 1000L;
                    if (holder.b) {
                        HashMap map = new HashMap();
                        map.put("duration", l);
                        Analytics.trackEvent((Context) holder.d, "chat_translation_duration", map);
                    }
                }
                return;
            }
            case 1: {
                com.bumptech.glide.manager.r_2 holder = ExecutorHolder.smallPool;
                Role role = act.role;
                if (role == null) {
                    TtsManagerHolder.instance.runOnExecutor(null);
                    act.runOnUiThread(new ConvTranslationRunnable(act, 1));
                    act.role = Role.B;
                    // Speaker B reverses the mapping: languageA gets languageOut and languageB
                    // gets languageIn.
                    String s = act.languageOut;
                    String s1 = act.languageIn;
                    act.languageA = s;
                    act.languageB = s1;
                    act.startAsrRecognition();
                    if (holder.b) {
                        HashMap map = new HashMap();
                        map.put("count", 1);
                        Analytics.trackEvent((Context) holder.d, "chat_translation_use", map);
                    }
                    act.startTime = System.currentTimeMillis();
                } else if (role != Role.A && role == Role.B) {
                    act.runOnUiThread(new ConvTranslationRunnable(act, 4));
                    act.role = null;
                    Logger.log(act.tag, "stopASR");
                    SingletonHolderC.instance.B();
                    act.viewModel.engine.stopAsr();
                    long l = (System.currentTimeMillis() - act.startTime) / 1000L;
                    if (holder.b) {
                        HashMap map = new HashMap();
                        map.put("duration", l);
                        Analytics.trackEvent((Context) holder.d, "chat_translation_duration", map);
                    }
                }
                return;
            }
            default: {
                PrefsHelper helper = PrefsHelper.getInstance();
                int defaultType = AiModelConstants.PLAY_TYPE_BT;
                // Toggles ct_play_type between PLAY_TYPE_BT and PLAY_TYPE_ALTERNATE. A missing
                // preference counts as PLAY_TYPE_BT, so the first tap stores the alternate type,
                // and any stored value other than PLAY_TYPE_BT is reset to it. putInt takes the
                // value first and the key second.
                if (helper.prefs.getInt("ct_play_type", defaultType) == defaultType) {
                    PrefsHelper.getInstance().putInt(AiModelConstants.PLAY_TYPE_ALTERNATE, "ct_play_type");
                } else {
                    PrefsHelper.getInstance().putInt(defaultType, "ct_play_type");
                }
                int i = ConvTranslationActivity.DEFAULT_VALUE;
                // refreshPlayType runs after the write so the screen reflects the newly stored
                // type.
                act.refreshPlayType();
                return;
            }
        }
    }
}
