package dispatch;

import androidx.lifecycle.Observer;

import com.selviro.ai.ui.CallTranslationActivity;

import java.util.Locale;

/**
 * Screen observers picked by kind. Kind 19: the call translation session's elapsed time (Long, ms)
 * shown as minutes:seconds on CallTranslationActivity's record time; e.g. 125000 shows "02:05".
 */
public final class ActivityObserver implements Observer<Object> {
    public final int kind;
    public final Object target;

    public ActivityObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        if (kind != 19 || value == null) {
            return;
        }
        CallTranslationActivity activity = (CallTranslationActivity) target;
        if (activity.binding == null) {
            return;
        }
        long seconds = ((Long) value) / 1000L;
        activity.binding.tvRecordTime.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
