/*
 * Runs one of two cleanups on target when a MediaPlayer finishes, picked by kind. Kind also
 * decides which type target is cast to, so a kind paired with a target of the other type throws
 * ClassCastException at completion.
 */
package app.util;

import android.media.MediaPlayer;

import app.manager.MediaPlayManager;

/**
 * 播放结束回调, 由 kind 决定做什么:
 *  0: target 是 MediaPlayer (AppUtils.playSilenceForFocus 播的静音片段), 播完释放它;
 *  2: target 是 MediaPlayManager, 播完停止响铃 (恢复音量、释放播放器、放弃音频焦点).
 */
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    public final int kind;

    public final Object target;

    public MediaCompletionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 0:
                ((MediaPlayer) target).release();
                return;
            case 2:
                ((MediaPlayManager) target).stopRinging();
                return;
            // Any other kind, 1 included, does nothing on completion.
            default:
        }
    }
}
