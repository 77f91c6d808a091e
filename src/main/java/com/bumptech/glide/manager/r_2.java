package com.bumptech.glide.manager;

import android.media.AudioManager;

import app.util.GsonHolder;
import app.util.PrefsHelper;

/**
 * App state holder (not a Glide class, although it sits in Glide's package). One class serves
 * several shared holders; the kind passed to the constructor says which:
 * <ul>
 *     <li>2 ({@code SingletonHolderC.instance}): audio routing for recognition. c is the
 *     AudioManager and d the receiver of SCO/headset broadcasts, both set by FeatureAi.init.</li>
 *     <li>3 ({@code ExecutorHolder.smallPool}): usage reporting. b says whether reporting is on
 *     (FeatureAi.setUseUmReport), c is the app key (setUmAppKey), d the Context events are sent
 *     with.</li>
 *     <li>4 ({@code ExecutorHolder.largePool}): the AI module's login. b is logged in, c the token,
 *     d the {@link com.selviro.ai.data.response.UserInfo}.</li>
 *     <li>8 ({@code LoginStateHolder.loginState}): the earbuds app's login. b is logged in, c the
 *     token, d the {@link com.selviro.langsdom.data.UserInfo}.</li>
 * </ul>
 */
public final class r_2 {
    public final int kind;
    /** Logged in (kinds 4 and 8); reporting on (kind 3). */
    public boolean b;
    /** The token (kinds 4 and 8); the reporting app key (kind 3); the AudioManager (kind 2). */
    public Object c;
    /** The user info (kinds 4 and 8); the Context (kind 3); the audio broadcast receiver (kind 2). */
    public Object d;

    public r_2(int kind) {
        this(kind, false);
    }

    public r_2(int kind, boolean flag) {
        this.kind = kind;
        this.b = flag;
    }

    /** Kind 4: the AI module's saved user, or null when none is set. */
    public com.selviro.ai.data.response.UserInfo t() {
        return (com.selviro.ai.data.response.UserInfo) d;
    }

    /** Kind 8: the earbuds app's saved user, or null when none is set. */
    public com.selviro.langsdom.data.UserInfo u() {
        return (com.selviro.langsdom.data.UserInfo) d;
    }

    /**
     * Kind 4: keeps the user info and saves it as JSON under "user_info", where FeatureAi.init reads
     * it back on the next start.
     */
    public void y(Object userInfo) {
        this.d = userInfo;
        PrefsHelper.getInstance().putString("user_info", GsonHolder.gson.toJson(userInfo));
    }

    /**
     * Kind 8: keeps the user info and saves it as JSON under "user_info", where SplashActivity reads
     * it back on the next start.
     */
    public void z(Object userInfo) {
        this.d = userInfo;
        PrefsHelper.getInstance().putString("user_info", GsonHolder.gson.toJson(userInfo));
    }

    /**
     * Kind 2, before recognition starts: routes the microphone through the Bluetooth headset (SCO)
     * when the device supports SCO outside calls. Does nothing before FeatureAi.init set the
     * AudioManager.
     */
    public void A() {
        AudioManager audioManager = (AudioManager) c;
        if (audioManager == null || !audioManager.isBluetoothScoAvailableOffCall()) {
            return;
        }
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
    }

    /**
     * Kind 2, when a translation screen comes back to the foreground: the SCO link may have dropped
     * while the app was in the background, so it is started again when it is not on.
     */
    public void e() {
        AudioManager audioManager = (AudioManager) c;
        if (audioManager == null || audioManager.isBluetoothScoOn()) {
            return;
        }
        A();
    }

    /**
     * Kind 2: whether an earphone is attached as an audio output now (a Bluetooth headset, A2DP or
     * SCO, or a wired headset / headphones). False before FeatureAi.init set the AudioManager.
     */
    public boolean isEarphoneConnected() {
        AudioManager audioManager = (AudioManager) c;
        if (audioManager == null) {
            return false;
        }
        for (android.media.AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (device.getType()) {
                case android.media.AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                case android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                case android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case android.media.AudioDeviceInfo.TYPE_USB_HEADSET:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /** Kind 2, play type "Bluetooth": sound leaves through the headset, the loudspeaker is off. */
    public void j() {
        AudioManager audioManager = (AudioManager) c;
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /** Kind 2, play type "speaker": sound leaves through the phone's loudspeaker. */
    public void l() {
        AudioManager audioManager = (AudioManager) c;
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(true);
        }
    }

    /** Kind 2, after recognition stops: ends the SCO link started by {@link #A()}. */
    public void B() {
        AudioManager audioManager = (AudioManager) c;
        if (audioManager == null) {
            return;
        }
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
    }

    /**
     * Kind 3: reports a failed activation payment (event "device_activation_payment_fail", count 1)
     * when reporting is on; the counterpart of the success event AuthPayRunnable sends.
     */
    public void x() {
        if (b) {
            java.util.HashMap params = new java.util.HashMap();
            params.put("count", 1);
            analytics.dispatch.Analytics.trackEvent((android.content.Context) d, "device_activation_payment_fail", params);
        }
    }
}
