package app.view;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/**
 * View helpers: the running property animators, one per view (the views are held weakly).
 */
public final class ViewHelpers {
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = new WeakHashMap<>();

    private ViewHelpers() {
    }
}
