package androidx.appcompat.app;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The window-inset state of an activity's decor that app.analytics.CallbackDispatcher's inset
 * listener keeps in step (appcompat keeps its own delegate's state private): k the context,
 * v_2 the action mode bar, A the content root it sits in, C the status bar guard view (made on
 * demand), M0/N0 scratch rects, H whether the action mode bar overlays the content.
 */
public final class d0_2 {
    public final Context k;
    public final ViewGroup A;
    public View v_2;
    public View C;
    public Rect M0;
    public Rect N0;
    public boolean H;

    public d0_2(Context context, ViewGroup contentRoot) {
        this.k = context;
        this.A = contentRoot;
    }
}
