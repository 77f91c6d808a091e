/*
 * Handles clicks on the EQ settings screen, one listener per button, with the kind fixed at
 * construction choosing the action on the activity's view model. Most actions set a preset index
 * or an effect and then call presetListener.start(); kind 0 closes the screen, and kind 3 resets
 * the current custom preset without starting the listener.
 */
package app.callbacks;

import android.view.View;

import com.selviro.langsdom.data.CommonEqInfo;
import com.selviro.langsdom.ui.EqSettingActivity;

import preset.EqPresets;

public final class EqSettingClickListener implements View.OnClickListener {
    /**
     * Button role: 0 back, 1 and 2 fixed preset indices, 3 reset, 4 to 9 effects, any other value
     * preset index 32.
     */
    public final int kind;
    public final EqSettingActivity activity;

    public EqSettingClickListener(EqSettingActivity activity, int watcherKind) {
        this.kind = watcherKind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        EqSettingActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int i = EqSettingActivity.DEFAULT_INDEX;
                activity.finish();
                break;
            }
            case 1: {
                activity.viewModel.effect.setPresetIndex(33);
                activity.presetListener.start();
                break;
            }
            case 2: {
                activity.viewModel.effect.setPresetIndex(34);
                activity.presetListener.start();
                break;
            }
            case 3: {
                // Resets the custom EQ presets (index 32 and above) to the default bands and gains.
                final CommonEqInfo effectValue = (CommonEqInfo) activity.viewModel.getLiveData().getValue();
                // A null current value or an index below 32 makes the reset do nothing; gains are
                // written before bands, both from the same frequency list and default gains.
                if (effectValue != null && effectValue.getIndex() >= 32) {
                    activity.viewModel.effect.updateEqGains(EqPresets.frequencies, EqPresets.defaultGains, effectValue.getIndex());
                    activity.viewModel.effect.updateEqBands(EqPresets.frequencies, EqPresets.defaultGains, effectValue.getIndex());
                }
                break;
            }
            // Kinds 4 to 9 map to effects 1 to 6, the kind minus 3; e.g. kind 6 selects effect 3.
            case 4: {
                activity.viewModel.setEffect(1);
                activity.presetListener.start();
                break;
            }
            case 5: {
                activity.viewModel.setEffect(2);
                activity.presetListener.start();
                break;
            }
            case 6: {
                activity.viewModel.setEffect(3);
                activity.presetListener.start();
                break;
            }
            case 7: {
                activity.viewModel.setEffect(4);
                activity.presetListener.start();
                break;
            }
            case 8: {
                activity.viewModel.setEffect(5);
                activity.presetListener.start();
                break;
            }
            case 9: {
                activity.viewModel.setEffect(6);
                activity.presetListener.start();
                break;
            }
            // Every unlisted kind lands here and selects preset index 32.
            default: {
                activity.viewModel.effect.setPresetIndex(32);
                activity.presetListener.start();
            }
        }
    }
}
