package com.jieli.bluetooth.impl;

import aichat.AssetFileOpener;
import app.profile.ProfileCallback;

/**
 * A posted task of the app (not a Jieli class; the name comes from its callers), picked by kind.
 * Kind 3: an AssetFileOpener result (code and extra data) handed to the opener's callback on the
 * opener's executor. Kind 4: EqModelImpl's preset change
 * (the saved custom EQ of the preset, through jl_bt_ota.impl.e_2).
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int code;
    public final Object data;
    public final int kind;

    public a_2(Object target, int code, Object data, int kind) {
        this.target = target;
        this.code = code;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                AssetFileOpener opener = (AssetFileOpener) target;
                ProfileCallback callback = (ProfileCallback) opener.callback;
                if (callback != null) {
                    callback.onInstallResult(code, data);
                }
                return;
            }
            case 4:
                // EqModelImpl's preset change: target is the device address, code the preset
                // index and data the EqInfoCallback that gets the saved custom EQ.
                new com.jieli.jl_bt_ota.impl.e_2(null, (String) target, code, (app.device.EqInfoCallback) data).run();
                return;
            default:
                throw new IllegalStateException("a_2 kind " + kind);
        }
    }
}
