package androidx.fragment.app;

import android.app.Activity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.selviro.langsdom.R;

/**
 * 返回键: the system back of the AI screens that register it (1 AI chat call, 2 licence purchase,
 * 3 call translation, 4 conversation translation, 5 free talk, 6 record, 7 simultaneous
 * interpretation, 8 voice translation). Back does what the screen's own back arrow (iv_back) does,
 * so a running session asks before leaving just as a tap on the arrow does.
 */
public final class j0_2 extends OnBackPressedCallback {

    public final Object activity;
    public final int kind;

    public j0_2(Object activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        Activity screen = (Activity) activity;
        View back = screen.findViewById(R.id.iv_back);
        if (back != null) {
            back.performClick();
        } else {
            screen.finish();
        }
    }
}
