package com.google.android.material.textfield;

import android.view.MotionEvent;
import android.view.View;

import app.assistant.SingletonHolderC;
import app.assistant.TtsManagerHolder;
import app.util.Logger;

import com.selviro.ai.ui.VoiceTranslationActivity;

import databinding.ActivityVoiceTranslationBinding;

/**
 * The app's press-to-talk touch listener (not a Material class; the name comes from its callers).
 * Kind 1: the voice translation screen's talk area. Pressing it starts recognition from the input
 * language into the output language and locks the other controls; lifting the finger (or a
 * cancelled gesture) stops it and puts the screen back to idle (VoiceTranslationActivity.resetState).
 */
public final class g_2 implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public g_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        VoiceTranslationActivity activity = (VoiceTranslationActivity) target;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!activity.isTalking) {
                    startTalking(activity);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activity.isTalking) {
                    Logger.log(activity.tag, "stopASR");
                    activity.resetState();
                }
                return true;
            default:
                return true;
        }
    }

    private static void startTalking(VoiceTranslationActivity activity) {
        ActivityVoiceTranslationBinding binding = activity.binding;
        activity.isTalking = true;
        activity.startTime = System.currentTimeMillis();
        // Speech still playing would be heard by the microphone: it stops before recording starts.
        TtsManagerHolder.instance.runOnExecutor(null);

        // The controls resetState enables again are locked while the finger is down.
        binding.ivVoiceLevel.setVisibility(View.VISIBLE);
        binding.llLanguageSelect.setAlpha(0.35f);
        binding.llLanguageIn.setEnabled(false);
        binding.llLanguageOut.setEnabled(false);
        binding.ivChange.setEnabled(false);
        binding.ivClear.setAlpha(0.35f);
        binding.ivClear.setEnabled(false);
        binding.ivBack.setAlpha(0.35f);
        binding.ivBack.setEnabled(false);

        Logger.log(activity.tag, "startASR");
        SingletonHolderC.instance.A();
        activity.viewModel.engine.start(activity.role.name(), activity.langIn, true, activity.langOut);
    }
}
