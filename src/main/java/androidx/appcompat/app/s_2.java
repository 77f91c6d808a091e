package androidx.appcompat.app;

import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import app.util.Fields;

/**
 * An animation listener picked by kind (not a served class; the name is the first commit's).
 * Kind 2: the fade-out of a finished support action mode (target: the
 * app.network.call.TaskDispatcher whose secondary is the activity's AppCompat delegate) has ended:
 * the mode bar is hidden, its popup dismissed (or its parent's insets asked for again), the mode
 * killed, and the delegate forgets the animation.
 */
public final class s_2 implements ViewPropertyAnimatorListener {
    public final int kind;
    public final Object target;

    public s_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        Object delegate = ((app.network.call.TaskDispatcher) target).secondary;
        View modeView = (View) Fields.get(delegate, "mActionModeView");
        modeView.setVisibility(View.GONE);
        PopupWindow popup = (PopupWindow) Fields.get(delegate, "mActionModePopup");
        if (popup != null) {
            popup.dismiss();
        } else if (modeView.getParent() instanceof View) {
            ViewCompat.requestApplyInsets((View) modeView.getParent());
        }
        Fields.call(modeView, "killMode");
        ViewPropertyAnimatorCompat fade = (ViewPropertyAnimatorCompat) Fields.get(delegate, "mFadeAnim");
        if (fade != null) {
            fade.setListener(null);
        }
        Fields.set(delegate, "mFadeAnim", null);
        ViewCompat.requestApplyInsets((View) Fields.get(delegate, "mSubDecor"));
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
