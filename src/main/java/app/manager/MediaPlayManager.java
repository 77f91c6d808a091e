/*
 * Prepares the bundled opening sound for looped playback under transient audio focus, then tears
 * it down. startRinging builds the player and a focus request whose listener runs on the
 * main-looper handler. stopRinging restores a saved music volume if one was recorded, stops and
 * releases the player, and abandons focus. Each startRinging replaces mediaPlayer and
 * focusRequest, so stopRinging only reaches the latest pair.
 */
package app.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import app.assistant.AudioFocusListener;
import app.ui.CommonUtils;
import app.util.MediaCompletionListener;

import app.util.Logger;
import com.selviro.langsdom.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class MediaPlayManager {
    public MediaPlayer mediaPlayer;
    public boolean volumeAdjusted;
    public AudioManager audioManager;
    public final ArrayList pendingQueue;
    /**
     * -1 means nothing was saved, and stopRinging then skips the restore even if volumeAdjusted is
     * true.
     */
    public int savedVolume;
    public AudioManager audioManagerFocus;
    public AudioFocusRequest focusRequest;
    public final Handler handler;
    public final AudioFocusListener focusListener;

    public MediaPlayManager() {
        this.savedVolume = -1;
        this.pendingQueue = new ArrayList();
        this.handler = new Handler(Looper.getMainLooper());
        this.focusListener = new AudioFocusListener(0);
    }

    public final void startRinging() {
        audioManager = (AudioManager) CommonUtils.app.getSystemService(Context.AUDIO_SERVICE);
        MediaPlayer mp = MediaPlayer.create(CommonUtils.app, R.raw.opening);
        mediaPlayer = mp;
        mp.setLooping(true);
        AudioManager am = audioManagerFocus;
        // The focus AudioManager is fetched once and kept, while audioManager is fetched again on
        // each call.
        if (am == null) {
            audioManagerFocus = (AudioManager) CommonUtils.app.getSystemService(Context.AUDIO_SERVICE);
        }

        // 创建音频焦点请求
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA) // 使用媒体音频流通道
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC) // 为音乐内容
                        .build())
                .setWillPauseWhenDucked(true) // 被 ducking（降低音量）时由应用自行暂停
                .setAcceptsDelayedFocusGain(true) // 接受延迟获得音频焦点
                .setOnAudioFocusChangeListener(focusListener, handler) // 焦点变化
                .build();

        // 请求音频焦点
        audioManagerFocus.requestAudioFocus(focusRequest);

        mp.setOnCompletionListener(new MediaCompletionListener(2, this));
    }

    public final void stopRinging() {
        Logger.debug("MediaPlayManager", "stop ringing");
        try {
            MediaPlayer mp = mediaPlayer;
            if (mp != null) {
                int volume = savedVolume;
                if (volume != -1 && volumeAdjusted) {
                    AudioManager am = audioManager;
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                }
                // Cleared whenever a player existed, so a later stop will not restore the volume
                // again.
                volumeAdjusted = false;
                if (mp.isPlaying()) {
                    mp.stop();
                }
                mp.release();
                // Nulled after release, so a second stopRinging skips this block but still
                // abandons focus.
                mediaPlayer = null;
            }

            // 取消音频焦点
            AudioManager am2 = audioManagerFocus;
            if(am2 != null){
                AudioFocusRequest focus = focusRequest;
                if(focus != null){
                    am2.abandonAudioFocusRequest(focus);
                }
            }
            // 队列中有元素时抛出异常，由下方 catch 处理
            Iterator iterator = pendingQueue.iterator();
            if (!iterator.hasNext()) {
                return;
            }
            if (iterator.next() == null) {
                throw null;
            }
            throw new ClassCastException();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
