package com.google.android.material.textfield;

import android.view.View;

/**
 * The clear-text end icon of a text field (TaskRunnable kind 14 shows it): s(show) fades and
 * scales the icon in or out.
 */
public final class c_2 {
    public final View icon;

    public c_2(View icon) {
        this.icon = icon;
    }

    public void s(boolean show) {
        icon.animate().cancel();
        if (show) {
            icon.setVisibility(View.VISIBLE);
        }
        icon.animate().alpha(show ? 1f : 0f).scaleX(show ? 1f : 0.8f).scaleY(show ? 1f : 0.8f)
                .withEndAction(() -> {
                    if (!show) {
                        icon.setVisibility(View.INVISIBLE);
                    }
                }).start();
    }
}
