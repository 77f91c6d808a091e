/*
 * Runs on whatever thread it is posted to and, only for kind 2, scrolls the AIDrawActivity
 * conversation list to position; every other kind does nothing.
 */
package com.jieli.bluetooth.impl.rcsp.task;

import com.selviro.ai.ui.AIDrawActivity;

import databinding.AIDrawBinding;

/**
 * A UI step posted by TaskRunnable: kind 2 scrolls the AI drawing conversation to position.
 */
public final class d_2 implements Runnable {
    public final int position;
    public final int kind;
    public final Object target;

    public d_2(int position, int kind, Object target) {
        this.position = position;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 2) {
            AIDrawActivity activity = (AIDrawActivity) target;
            // Skips the scroll when the binding is null, which would otherwise throw
            // NullPointerException, and when position is negative.
            if (activity.binding != null && position >= 0) {
                ((AIDrawBinding) activity.binding).rvConv.scrollToPosition(position);
            }
        }
    }
}
