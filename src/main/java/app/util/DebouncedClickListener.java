/*
 * Base click listener that passes a click to onDebouncedClick only when more than clickIntervalMs
 * has passed since the last accepted click, measured on the elapsed-realtime clock. Subclasses
 * implement onDebouncedClick.
 */
package app.util;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public final long clickIntervalMs;
    public long lastClickTime;

    /**
     * 默认防抖 1000ms
     */
    public DebouncedClickListener() {
        clickIntervalMs = 1000;
    }

    /**
     * 防抖 300ms
     */
    public DebouncedClickListener(int flag) {
        // The flag's value is ignored; any int selects 300 ms.
        clickIntervalMs = 300;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();

        if (now - lastClickTime > clickIntervalMs) {
            onDebouncedClick(); // 抖动过滤基于elapsedRealtime设计，即使调整系统时间，不考虑关机因素，一般不影响防抖功能
            lastClickTime = now;
        }
    }

    /**
     * 真正的点击回调（防抖后）
     */
    public abstract void onDebouncedClick();
}
