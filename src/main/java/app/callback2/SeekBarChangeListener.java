/*
 * One SeekBar listener serves three screens and an audio player, and mode decides how the untyped
 * target is cast and used. Modes 0 and 1 seek the audio of the call summary or record summary
 * screen only when the thumb is released. Mode 2 swaps the EQ bar's drawable while it is touched
 * and, on release, pushes the current band values through the effect model. Any other mode seeks
 * an AudioPlayerController live during a drag. A target of the wrong class for its mode fails with
 * ClassCastException at the cast.
 */
package app.callback2;

import android.graphics.drawable.Drawable;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.ai.ui.RecordSummaryActivity;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.CommonEqInfo;
import com.selviro.langsdom.ui.EqSettingActivity;

import callback.ActionCallback;
import preset.EqPresets;
import app.device.EqSettingsModel;
import app.player.AudioPlayerController;
import app.util.AppUtils;
import viewmodel.EffectViewModel;

// EqSettingActivity

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Mode must match the target's class: 0 is CallTransSummaryActivity, 1 is
     * RecordSummaryActivity, 2 is EqSettingActivity, and any other value is AudioPlayerController.
     */
    public final int mode;
    public final Object target;

    public SeekBarChangeListener(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    private final void handleProgressChange(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private final void handleProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private final void handleProgressEnd(SeekBar seekBar, int progress, boolean fromUser) {
    }

    private final void handleStartTouch(SeekBar seekBar) {
    }

    private final void handleStopTouch(SeekBar seekBar) {
    }

    private final void handleTouchBegin(SeekBar seekBar) {
    }

    private final void handleTouchFinish(SeekBar seekBar) {
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int mode = this.mode;
        switch (mode) {
            case 0:
            case 1:
            case 2:
                return;
            default:
                AudioPlayerController PlayerController = (AudioPlayerController)target;
                // Only changes with fromUser true act here. Progress set from code leaves the
                // label and the player alone.
                if (fromUser) {
                    seekBar.setProgress(progress);
                    // The position label updates on every drag step, but the player seeks only
                    // when isPrepared is true.
                    String formatted = AppUtils.formatDuration(progress);
                    TextView textView = PlayerController.positionText;
                    textView.setText(formatted);

                    if (PlayerController.isPrepared()) {
                        PlayerController.mediaPlayer.seekTo(seekBar.getProgress());
                    }
                }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int mode = this.mode;
        switch (mode) {
            case 0:
            case 1:
                break;

            // While touched, the EQ bar shows progress_eq_selected; onStopTrackingTouch restores
            // progress_eq.
            case 2:
                EqSettingActivity eqActivity = (EqSettingActivity)target;
                Drawable casted = eqActivity.getDrawable(R.drawable.progress_eq_selected);
                seekBar.setProgressDrawable(casted);
                break;

            default:
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                // Modes 0 and 1 seek once, on release, using the bar's final progress as the
                // position.
                CallTransSummaryActivity callSummaryActivity = (CallTransSummaryActivity)target;
                int pos = seekBar.getProgress();
                callSummaryActivity.audioPlayer.seekTo(pos);
                break;

            case 1:
                RecordSummaryActivity recordSummaryActivity = (RecordSummaryActivity)target;
                int position = seekBar.getProgress();
                recordSummaryActivity.playbackHolder.seekTo(position);
                break;

            case 2:
                EqSettingActivity activity = (EqSettingActivity)target;
                Drawable drawable = activity.getDrawable(R.drawable.progress_eq);
                seekBar.setProgressDrawable(drawable);
                EffectViewModel vm = activity.viewModel;
                LiveData liveData = vm.getLiveData();
                Object value = liveData.getValue();

                // With no current CommonEqInfo nothing is sent, although the drawable has already
                // been restored.
                if (value != null) {
                    CommonEqInfo info = (CommonEqInfo) value;
                    int index = info.getIndex();
                    // An index below 32 goes through attachView with an ActionCallback built from
                    // code 6 and this listener. An index of 32 or more updates the gains and then
                    // the bands, each with the shared frequencies, fresh band values read from the
                    // activity, and the index.
                    if (index < 32) {
                        EffectViewModel vmm = activity.viewModel;

                        ActionCallback callback = new ActionCallback(6, this);

                        EqSettingsModel model = vmm.effect;

                        model.attachView(callback);
                    } else {
                        EffectViewModel vm1 = activity.viewModel;
                        int id = info.getIndex();
                        float[] values1 = EqSettingActivity.getBandValues(activity);
                        EqSettingsModel model = vm1.effect;
                        model.updateEqGains(EqPresets.frequencies, values1, id);

                        vm1 = activity.viewModel;
                        id = info.getIndex();
                        values1 = EqSettingActivity.getBandValues(activity);
                        model = vm1.effect;
                        model.updateEqBands(EqPresets.frequencies, values1, id);
                    }
                }
        }
    }

}
