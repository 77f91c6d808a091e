/*
 * Runnable that shows the talk panel and, half a second later, hides it and runs a supplied task.
 * Mode 0 makes llTalk visible and posts a mode 1 copy carrying the same activity and task. Mode 1
 * hides llTalk and runs the task, so the task runs once per mode 0 run.
 */
package app.callback2;

import databinding.ActivityVoiceTranslationBinding;
import app.tasks.TaskRunnable;
import app.util.DefaultHolder;
import com.selviro.ai.ui.VoiceTranslationActivity;

public final class VoiceTranslationRunnable implements Runnable {
    public final int mode;
    public final VoiceTranslationActivity activity;
    public final TaskRunnable callback;

    public VoiceTranslationRunnable(VoiceTranslationActivity voiceTranslationActivity, TaskRunnable taskRunnable, int i) {
        this.mode = i;
        this.activity = voiceTranslationActivity;
        this.callback = taskRunnable;
    }

    @Override
    public final void run() {
        int i = this.mode;
        TaskRunnable taskRunnable = this.callback;
        VoiceTranslationActivity voiceTranslationActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = VoiceTranslationActivity.DEFAULT_VALUE;
                ((ActivityVoiceTranslationBinding) voiceTranslationActivity.binding).llTalk.setVisibility(0);
                // The follow-up is posted with a 500 millisecond delay, so the panel stays visible
                // for about that long before the task starts.
                DefaultHolder.defaultHelper.postDelayed2(new VoiceTranslationRunnable(voiceTranslationActivity, taskRunnable, 1), 500L);
                break;
            default:
                int i3 = VoiceTranslationActivity.DEFAULT_VALUE;
                ((ActivityVoiceTranslationBinding) voiceTranslationActivity.binding).llTalk.setVisibility(8);
                // The panel is set to View.GONE before the task runs.
                taskRunnable.run();
                break;
        }
    }
}
