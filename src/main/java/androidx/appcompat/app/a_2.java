package androidx.appcompat.app;

import android.view.View;

import com.selviro.ai.ui.CallTransSummaryActivity;
import com.selviro.ai.ui.RecordSummaryActivity;

/**
 * The "original text" tab of the summary screens (not an AppCompat class; the name comes from its
 * callers), picked by kind: 6 CallTransSummaryActivity, 7 RecordSummaryActivity. A tap shows the
 * transcript tab (tab 1); the summary tab (2) has its own listener.
 */
public final class a_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6:
                ((CallTransSummaryActivity) target).switchTab(1);
                break;
            case 7:
                ((RecordSummaryActivity) target).selectTab(1);
                break;
            default:
                break;
        }
    }
}
