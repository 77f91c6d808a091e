/*
 * Shows a three-option dialog at the bottom of the screen and drives background work while it is
 * on screen. Each instance starts its own worker HandlerThread in the constructor and owns a
 * single-thread executor; both live until release is called. onResume optionally plays a welcome
 * prompt, queues DialogTaskRunnable code 1 on the executor and arms a 60-second timeout on the
 * worker thread. onDestroyView clears controller, cancels the timeout and queues code 0. onDismiss
 * uses controller, when it is still set, to show the home screen's voice-assistant tip again and
 * give up audio focus.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.assistant.TtsManagerHolder;
import app.callback2.AIHomeNavigator;
import app.callback2.CallbackRouter;
import app.databinding.AiDialogVoiceAssistantBinding;
import app.util.AppUtils;
import app.util.AsrListenerHolder;

import databinding.HomeBinding;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceAssistantDialog extends DialogFragment {
    public AiDialogVoiceAssistantBinding binding;
    public AIHomeNavigator controller;
    public RTASR recognizer;

    /**
     * Volatile so that a write on one thread is seen by reads on another.
     */
    public volatile boolean running = false, stopping = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs tasks in submission order, so code 1 queued by onResume runs before
     * code 0 queued by a later onDestroyView.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the constructor's HandlerThread, so timeoutTask runs there rather than on the main
     * looper.
     */
    public final Handler workerHandler;
    public boolean welcomeEnabled, dismissed = false;
    /**
     * Kept as fields so removeCallbacks finds the same instances that were posted.
     */
    public final DialogTaskRunnable timeoutTask = new DialogTaskRunnable(this, 2),
            resetTask = new DialogTaskRunnable(this, 3);
    public final AsrListenerHolder callbacks = new AsrListenerHolder();

    public VoiceAssistantDialog() {
        // The listener is attached at construction, before any view exists.
        callbacks.listener = new CallbackRouter(7, this);
        // Started at construction, so the thread exists as soon as the fragment does and is ended
        // only through release.
        HandlerThread thread = new HandlerThread("VoiceAssistantDialogFragment");
        thread.start();
        this.workerHandler = new Handler(thread.getLooper());
    }

    @Override
    public final @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        binding = AiDialogVoiceAssistantBinding.inflate(inflater);
        builder.setView((ConstraintLayout) binding.root);
        ((TextView)binding.firstOption).setOnClickListener(new OptionClickListener(this, 0));
        ((TextView)binding.secondOption).setOnClickListener(new OptionClickListener(this, 1));
        ((TextView)binding.thirdOption).setOnClickListener(new OptionClickListener(this, 2));
        final AlertDialog dialog = builder.create();
        // Closes on an outside touch; transparent background with 0.4 dim behind.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0.4f);
        return dialog;
    }

    /**
     * Called by AIHomeActivity when the talk is stopped while the dialog is open, just before its close is posted;
     * the dialog's option rows stay as they are, so there is nothing to redraw.
     */
    public final void refreshViews() {
    }

    /**
     * Removing before posting keeps at most one pending timeout, and each call restarts the full
     * 60 000 ms; e.g. calls at 0 s and 45 s leave the timeout due at 105 s.
     */
    public final void resetAutoCloseTimer() {
        workerHandler.removeCallbacks(timeoutTask);
        workerHandler.postDelayed(timeoutTask, 60_000L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.controller = null;
        // Cleared so a later onResume plays no welcome prompt unless a caller sets the flag again.
        welcomeEnabled = false;
        // The pending timeout is removed before code 0 is queued, so it no longer fires once the
        // view is gone.
        workerHandler.removeCallbacks(timeoutTask);
        executor.execute(new DialogTaskRunnable(this, 0));
    }

    /** AIHomeActivity keeps this dialog and shows it again; its threads end when the activity is destroyed. */
    public final void release() {
        // Queued executor tasks still run before the thread ends; the worker looper quits once idle.
        executor.shutdown();
        workerHandler.getLooper().quitSafely();
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        final AIHomeNavigator controller = this.controller;
        // onDestroyView sets controller to null, so this block runs only while it is still held.
        if (controller != null) {
            final BaseActivity activity = controller.activity;
            int homeState = AIHomeActivity.homeState;
            ((HomeBinding) activity.binding).llVoiceAssistantTip.setVisibility(0);
            AppUtils.abandonAudioFocus2(activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The greeting plays only when welcomeEnabled was set before the resume.
        if(welcomeEnabled) {
            TtsManagerHolder.instance.playTts(
                    50, "VoiceAssistantDialogFragment",
                    getString(R.string.ivw_welcome_word),
                    "cn"
            );
        }
        // Every resume queues code 1 and restarts the timeout, so returning to the dialog gives a
        // fresh 60 seconds.
        executor.execute(new DialogTaskRunnable(this, 1));
        resetAutoCloseTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        final Window window;
        if (dialog == null || (window = dialog.getWindow()) == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centered horizontally at the bottom with no offset, full width and content height.
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        AppUtils.setStatusBarLightMode(window, true);
    }

}
