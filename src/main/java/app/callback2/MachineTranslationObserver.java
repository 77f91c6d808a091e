/*
 * Observes machine translation results. Action 0 expects TranslateData and writes its output text
 * into tvOutput. Any other action expects an ErrorMsg and shows its toString() as a toast. The
 * action int fixes the expected type, so each instance has to be registered on LiveData of the
 * matching type or the cast fails.
 */
package app.callback2;

import androidx.lifecycle.Observer;

import app.util.AppUtils;
import databinding.MachineTranslationBinding;
import com.selviro.ai.data.ErrorMsg;
import com.selviro.ai.data.TranslateData;
import com.selviro.ai.ui.MachineTranslationActivity;

public final class MachineTranslationObserver implements Observer {
    private final int action;
    private final MachineTranslationActivity activity;

    public MachineTranslationObserver(MachineTranslationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int action = this.action;
        MachineTranslationActivity activity = this.activity;
        switch (action) {
            case 0:
                TranslateData translateData = (TranslateData) obj;
                int i = MachineTranslationActivity.defaultValue;
                ((MachineTranslationBinding) activity.binding).tvOutput.setText(translateData.getOutText());
                break;
            default:
                ErrorMsg errorMsg = (ErrorMsg) obj;
                int i2 = MachineTranslationActivity.defaultValue;
                String errorMsg2 = errorMsg.toString();
                AppUtils.showToast(activity, errorMsg2);
                break;
        }
    }
}
