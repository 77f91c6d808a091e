/*
 * Bottom-anchored voice assistant dialog that runs a SparkChain recognition and chat session
 * together with FragmentAsrCallback and the callbacks built in its constructor. Session work goes
 * through a single-thread executor in queue order. onResume builds the LLM, queues task 0 and arms
 * a 60-second timeout on a private worker thread; onDestroyView cancels that timeout and queues
 * task 3. The flags listening, asrRunning and sessionActive, plus requestId and textBuffer, are
 * shared with FragmentAsrCallback, and release ends the executor and the worker thread.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.assistant.TtsManagerHolder;
import databinding.HomeBinding;
import app.callback2.MultiCallback;
import app.callback2.MultiCallbackHandler;
import app.databinding.AiDialogVoiceAssistantBinding;
import callbacks.CallbackDispatcher;
import app.util.AppUtils;
import app.util.AsrListenerHolder;
import app.util.Logger;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.Memory;
import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.selviro.ai.ui.AIHomeActivity;
import com.selviro.langsdom.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceAssistantDialogFragment extends androidx.fragment.app.DialogFragment {

    public AiDialogVoiceAssistantBinding binding;

    public CallbackDispatcher activity;

    public RTASR asr;

    /**
     * Declared volatile so that a write on one thread is seen by reads on others;
     * FragmentAsrCallback and stopAsr clear it.
     */
    public volatile boolean listening = false;

    public volatile boolean asrRunning = false;

    public LLM llm;

    public final String language = "cn";

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on a HandlerThread started in the constructor, so every instance owns a live thread
     * until release quits its looper.
     */
    public final Handler workerHandler;

    /**
     * With a single thread, queued tasks such as 0 and 3 run one at a time in the order they were
     * queued.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean sessionActive = false;
    public int requestId = 0;
    /**
     * Emptied each time FragmentAsrCallback's arun call is accepted.
     */
    public final StringBuilder textBuffer = new StringBuilder();

    public boolean welcomePending;

    public final VoiceAssistantRunnable timeoutTask;

    public final MultiCallback llmCallbacks;

    public final VoiceAssistantRunnable stopTask;

    public final AsrListenerHolder speechHelper;

    /**
     * Builds the timeout and stop tasks, the LLM callback and the speech listener around this
     * instance. It also starts the worker thread here, so that thread keeps running across
     * onDestroyView until release.
     */
    public VoiceAssistantDialogFragment() {
        this.timeoutTask = new VoiceAssistantRunnable(this, 1);
        this.llmCallbacks = new MultiCallback(5, this);
        this.stopTask = new VoiceAssistantRunnable(this, 2);
        this.speechHelper = new AsrListenerHolder();
        speechHelper.listener =
                new MultiCallbackHandler(14, this);
        HandlerThread thread = new HandlerThread("VoiceAssistantDialogFragment");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        AiDialogVoiceAssistantBinding binding = AiDialogVoiceAssistantBinding.inflate(this.requireActivity().getLayoutInflater());
        this.binding = binding;
        builder.setView((ConstraintLayout) binding.root);

        ((TextView) binding.firstOption).setOnClickListener(new ChoiceClickListener(this, 0));
        ((TextView) binding.secondOption).setOnClickListener(new ChoiceClickListener(this, 1));
        ((TextView) binding.thirdOption).setOnClickListener(new ChoiceClickListener(this, 2));

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true); // 点击外部关闭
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
     * Removing the old timeout before posting keeps at most one pending. Calls at 0 s and 30 s
     * make task 1 run at 90 s, not at 60 s.
     */
    public final void resetTimeout() {
        workerHandler.removeCallbacks(this.timeoutTask);
        workerHandler.postDelayed(this.timeoutTask, 60000);
    }

    public final void stopAsr() {
        // listening is cleared first so FragmentAsrCallback ignores final results delivered while
        // the recognizer stops. A failed stop is logged, and the reference is still dropped.
        listening = false;
        this.speechHelper.recording = false;
        RTASR asr = this.asr;
        if (asr != null) {
            try {
                asr.stop();
            } catch (Exception e) {
                Logger.error("VoiceAssistantDialogFragment", "stopASR ERROR " + e.getMessage());
            }
            this.asr = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Clearing activity makes a later onDismiss skip the host updates. welcomePending is
        // cleared so the next resume does not replay the welcome speech unless it is set again.
        this.activity = null;
        this.welcomePending = false;

        workerHandler.removeCallbacks(this.timeoutTask);
        // Task 3 runs on the executor after any task still queued, such as task 0 from onResume.
        VoiceAssistantRunnable task = new VoiceAssistantRunnable(this, 3);
        executor.execute(task);
    }

    /** AIHomeActivity keeps this dialog and shows it again; its threads end when the activity is destroyed. */
    public final void release() {
        // Queued tasks, including task 3, still run before the executor ends.
        executor.shutdown();
        // quitSafely lets messages already due run and then ends the worker thread; timeouts still
        // waiting or posted later are not delivered.
        workerHandler.getLooper().quitSafely();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        // When the dialog closes, the payload is cast to AIHomeActivity, its voice tip is shown
        // again and audio focus is given back.
        CallbackDispatcher callback = this.activity;
        if (callback != null) {
            AIHomeActivity aiHomeActivity = (AIHomeActivity) callback.payload;
            int i = AIHomeActivity.initialState;
            ((HomeBinding) aiHomeActivity.binding).llVoiceAssistantTip.setVisibility(View.VISIBLE);
            AppUtils.abandonAudioFocus2(aiHomeActivity);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        Logger.debug("VoiceAssistantDialogFragment", "setLLMConfig");
        // A new LLM with a window memory of 5 is built on every resume, replacing the last one. It
        // is assigned before task 0 is queued, so it is in place when the executor runs that task.
        LLMConfig config = LLMConfig.builder()
                .domain("generalv3.5")
                .url("ws(s)://spark-api.xf-yun.com/v3.5/chat");
        llm = LLMFactory.textGeneration(config, Memory.windowMemory(5));
        llm.registerLLMCallbacks(llmCallbacks);

        if (this.welcomePending) {
            TtsManagerHolder.instance.playTts(50, "VoiceAssistantDialogFragment", this.getString(R.string.ivw_welcome_word), this.language);
        }

        VoiceAssistantRunnable task = new VoiceAssistantRunnable(this, 0);
        executor.execute(task);
        this.resetTimeout();
    }

    @Override
    public final void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                DisplayMetrics dm = new DisplayMetrics();
                this.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams layoutParams = window.getAttributes();

                // Anchored to the bottom edge at full width with zero offset; the height follows
                // the content.
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.x = 0;
                layoutParams.y = 0;

                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                window.setAttributes(layoutParams);
                AppUtils.setStatusBarLightMode(window, true);
            }
        }
    }
}
