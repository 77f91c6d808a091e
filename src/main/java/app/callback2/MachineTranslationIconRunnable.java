/*
 * A Runnable that changes the play-type icon on the machine translation screen. Action 0 sets the
 * plain speaker image and any other action sets the selected speaker image. It reaches the
 * activity through the owner's target, which is cast to MachineTranslationAction, so the target
 * must be of that type.
 */
package app.callback2;

import com.selviro.ai.ui.MachineTranslationActivity;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;
import databinding.MachineTranslationBinding;

public final class MachineTranslationIconRunnable implements Runnable {
    private final int action;
    /**
     * Only its target field is used; the target's activity binding is cast to
     * MachineTranslationBinding.
     */
    private final PlaybackListener owner;

    public MachineTranslationIconRunnable(PlaybackListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int action = this.action;
        PlaybackListener owner = this.owner;
        switch (action) {
            case 0:
                BaseActivity activity = ((MachineTranslationAction) owner.target).activity;
                int i = MachineTranslationActivity.defaultValue;
                ((MachineTranslationBinding) activity.binding).ivPlayType.setImageResource(R.drawable.ai_ic_speaker);
                break;
            default:
                BaseActivity playbackActivity = ((MachineTranslationAction) owner.target).activity;
                int i2 = MachineTranslationActivity.defaultValue;
                ((MachineTranslationBinding) playbackActivity.binding).ivPlayType.setImageResource(R.drawable.ai_ic_speaker_selected);
                break;
        }
    }
}
