package events;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selviro.ai.ui.CallTranslationActivity;

/**
 * Screen observers of switch-like events, picked by kind. Kind 21: the call translation screen's
 * debug switch (Boolean); when on, the translation delay (tvDelay) is shown, when off it is hidden.
 */
public final class ActivityEventObserver implements Observer<Object> {
    public final int kind;
    public final Object target;

    public ActivityEventObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        if (kind != 21) {
            return;
        }
        CallTranslationActivity activity = (CallTranslationActivity) target;
        if (activity.binding == null) {
            return;
        }
        activity.binding.tvDelay.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
    }
}
