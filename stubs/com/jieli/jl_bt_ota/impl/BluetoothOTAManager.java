/*
 * Stand-in for the Jieli OTA SDK (com.jieli.jl_bt_ota), which Maven Central does not serve.
 * Only the members this app calls. Instead of the RCSP upgrade protocol it sends the firmware file
 * to the stand-in "JL" earbud connected through the RCSP stand-in, in packets of the configured
 * MTU, and reports progress and the result on the main thread.
 */
package com.jieli.jl_bt_ota.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import earbud.EarbudState;

public class BluetoothOTAManager {
    public static final int ERR_NO_DEVICE = 0x4001;
    public static final int ERR_FILE = 0x4002;
    public static final int ERR_IN_PROGRESS = 0x4003;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BluetoothOTAConfigure configure = BluetoothOTAConfigure.createDefault();
    public volatile boolean otaRunning;

    public BluetoothOTAManager(Context context) {
        this.context = context;
    }

    public void configure(BluetoothOTAConfigure configure) {
        this.configure = configure;
    }

    public boolean isOTA() {
        return otaRunning;
    }

    /** Sends the configured file to the connected JL earbud on a worker thread. */
    public void startOTA(IUpgradeCallback callback) {
        if (otaRunning) {
            handler.post(() -> callback.onError(new BaseError(ERR_IN_PROGRESS, 0, "upgrade in progress")));
            return;
        }
        EarbudState state = RCSPController.getInstance().earbudOf(RCSPController.getInstance().getUsingDevice());
        if (state == null) {
            handler.post(() -> callback.onError(new BaseError(ERR_NO_DEVICE, 0, "device not connected")));
            return;
        }
        String path = configure.firmwareFilePath;
        int mtu = Math.max(1, configure.mtu);
        otaRunning = true;
        Thread worker = new Thread(() -> {
            byte[] image;
            try {
                image = Files.readAllBytes(Paths.get(path));
            } catch (IOException | RuntimeException e) {
                otaRunning = false;
                handler.post(() -> callback.onError(new BaseError(ERR_FILE, 0, "firmware file: " + e.getMessage())));
                return;
            }
            handler.post(callback::onStartOTA);
            byte[] received = new byte[image.length];
            int lastPercent = -1;
            for (int offset = 0; offset < image.length; offset += mtu) {
                int length = Math.min(mtu, image.length - offset);
                System.arraycopy(image, offset, received, offset, length);
                synchronized (state) {
                    state.upgradeSize = image.length;
                    state.upgradeReceived = offset + length;
                }
                int percent = (int) ((offset + length) * 100L / image.length);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    float progress = percent;
                    handler.post(() -> callback.onProgress(1, progress));
                }
            }
            state.restartOn(received);
            otaRunning = false;
            handler.post(callback::onStopOTA);
        }, "BluetoothOTAManager");
        worker.setDaemon(true);
        worker.start();
    }
}
