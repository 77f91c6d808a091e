/*
 * Runs a firmware upgrade as request/answer steps. prepareToUpdate sends the image size and CRC32,
 * and an accepted answer sets the resume offset and calls onOtaAllowUpdate. startOTA asks to
 * begin, and each accepted answer advances offset and calls sendNextBlock until OP_END goes out.
 * offset, upgrading and otaData are shared by these steps and the answer callback; upgrading
 * becomes true only when OP_START is accepted. After OP_END a main-thread timer waits for the
 * state notification.
 */
package com.galvozo.fota;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.Request;
import com.galvozo.fota.cmd.request.OtaRequest;
import com.galvozo.fota.cmd.response.OtaInfoResponse;

import java.util.zip.CRC32;

/**
 * 固件升级 (BT chips): asks the device whether it takes the image (prepareToUpdate), then sends
 * it block by block, each block waiting for the device's answer, and reports progress; the device
 * reports the result as OTA state notification -93, which reaches onReceiveNotification.
 */
public class OtaManager implements DeviceCommManager.NotificationCallback {
    public static final String TAG = "OtaManager";
    public static final int STATE_FINISHED = 0;
    public static final int STATE_CONTINUE = 1;
    public static final int STATE_PAUSED = 2;
    /** Error codes reported through onOtaError */
    public static final int ERROR_NO_DATA = 1;
    public static final int ERROR_REFUSED = 2;
    public static final int ERROR_TIMEOUT = 3;
    /** How long the device may take to check the image after the last block. */
    public static final int RESULT_TIMEOUT = 30000;

    /** Sends OTA requests to the device. */
    public interface RequestDelegate {
        void sendRequest(Request request);

        void sendRequest(Request request, DeviceCommManager.RequestCallback callback);
    }

    public interface EventListener {
        void onOtaAllowUpdate(boolean allow);

        void onOtaContinue();

        void onOtaError(int err);

        void onOtaFinish();

        void onOtaPause();

        void onOtaProgress(int progress);

        void onOtaStart();
    }

    public final RequestDelegate requestDelegate;
    public final EventListener eventListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Uses one Runnable instance, so removeCallbacks can cancel the timeout that sendNextBlock
     * posted.
     */
    public final Runnable timeoutTask = this::onOtaTimeout;
    public byte[] otaData;
    public int packetSize = 128;
    /**
     * The next image byte to send; the query answer sets it, and each accepted block advances it.
     */
    public int offset;
    public boolean upgrading;

    public OtaManager(RequestDelegate requestDelegate, EventListener eventListener) {
        this.requestDelegate = requestDelegate;
        this.eventListener = eventListener;
    }

    public void setOtaData(byte[] otaData) {
        this.otaData = otaData;
    }

    /** The largest request payload; each data block leaves room for the operation and offset. */
    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    /** Asks the device whether it takes an image of this size and CRC. */
    public void prepareToUpdate() {
        byte[] data = this.otaData;
        // An absent or empty image reports ERROR_NO_DATA, and nothing is sent.
        if (data == null || data.length == 0) {
            eventListener.onOtaError(ERROR_NO_DATA);
            return;
        }
        CRC32 crc = new CRC32();
        crc.update(data);
        byte[] info = new byte[8];
        // The info is the size and then the CRC32, each big-endian; the cast keeps the low 32 bits
        // of the CRC's long value.
        putInt(info, 0, data.length);
        putInt(info, 4, (int) crc.getValue());
        requestDelegate.sendRequest(new OtaRequest(OtaRequest.OP_QUERY, info), new OtaResponseCallback());
    }

    /** Starts sending the image (after onOtaAllowUpdate). */
    public void startOTA() {
        // Does nothing when there is no image or an upgrade is already running; offset stays where
        // the query answer set it, so a resumed upgrade starts there.
        if (otaData == null || upgrading) {
            return;
        }
        byte[] size = new byte[4];
        putInt(size, 0, otaData.length);
        requestDelegate.sendRequest(new OtaRequest(OtaRequest.OP_START, size), new OtaResponseCallback());
    }

    public void sendNextBlock() {
        byte[] data = this.otaData;
        if (!upgrading || data == null) {
            return;
        }
        // Once the whole image is sent, OP_END goes out with no answer callback and the result
        // timer starts; the result arrives as a notification.
        if (offset >= data.length) {
            requestDelegate.sendRequest(new OtaRequest(OtaRequest.OP_END, new byte[0]));
            handler.postDelayed(timeoutTask, RESULT_TIMEOUT);
            return;
        }
        // Five payload bytes go to the operation and the 4-byte offset. Example: packetSize 128
        // and a 300-byte image give blocks of 123, 123 and 54; max(1) keeps each block at least
        // one byte long.
        int blockSize = Math.max(1, Math.min(packetSize - 5, data.length - offset));
        byte[] block = new byte[blockSize + 4];
        putInt(block, 0, offset);
        System.arraycopy(data, offset, block, 4, blockSize);
        requestDelegate.sendRequest(new OtaRequest(OtaRequest.OP_DATA, block), new OtaResponseCallback());
    }

    /** The OTA state notification (-93). */
    @Override
    public void onReceiveNotification(Object notification) {
        if (!(notification instanceof Integer)) {
            return;
        }
        int state = (Integer) notification;
        Log.d(TAG, "ota state = " + state);
        switch (state) {
            case STATE_FINISHED:
                // Finish and error both cancel the timer and clear upgrading, so a late timeout
                // reports nothing.
                handler.removeCallbacks(timeoutTask);
                upgrading = false;
                eventListener.onOtaFinish();
                break;
            // Continue and pause are only passed on; they leave the timer and upgrading unchanged.
            case STATE_CONTINUE:
                eventListener.onOtaContinue();
                break;
            case STATE_PAUSED:
                eventListener.onOtaPause();
                break;
            // Any other state reaches onOtaError as the error code itself.
            default:
                handler.removeCallbacks(timeoutTask);
                upgrading = false;
                eventListener.onOtaError(state);
                break;
        }
    }

    /** No result from the device in time. */
    public void onOtaTimeout() {
        if (upgrading) {
            upgrading = false;
            eventListener.onOtaError(ERROR_TIMEOUT);
        }
    }

    public void reset() {
        handler.removeCallbacks(timeoutTask);
        upgrading = false;
        offset = 0;
        otaData = null;
    }

    /**
     * Writes the value big-endian into four bytes starting at at: 300 becomes 00 00 01 2C.
     */
    public static void putInt(byte[] bytes, int at, int value) {
        bytes[at] = (byte) (value >> 24);
        bytes[at + 1] = (byte) (value >> 16);
        bytes[at + 2] = (byte) (value >> 8);
        bytes[at + 3] = (byte) value;
    }

    /** Handles the answer to each OtaRequest. */
    public final class OtaResponseCallback implements DeviceCommManager.RequestCallback {
        @Override
        public void onComplete(Request request, Object response) {
            if (!(response instanceof OtaInfoResponse)) {
                return;
            }
            OtaInfoResponse info = (OtaInfoResponse) response;
            if (!info.isAccepted()) {
                upgrading = false;
                // Status 0xff, which the parser also returns for a payload too short to hold a
                // status, maps to ERROR_REFUSED; other non-zero statuses pass through as the error
                // code.
                eventListener.onOtaError(info.status == 0xff ? ERROR_REFUSED : info.status);
                return;
            }
            switch (((OtaRequest) request).operation) {
                case OtaRequest.OP_QUERY:
                    // Resumes at the device's offset only when it is below the image length: for a
                    // 300-byte image, 246 resumes there, while 300 restarts at 0.
                    offset = otaData != null && info.offset < otaData.length ? info.offset : 0;
                    eventListener.onOtaAllowUpdate(true);
                    break;
                case OtaRequest.OP_START:
                    upgrading = true;
                    eventListener.onOtaStart();
                    sendNextBlock();
                    break;
                case OtaRequest.OP_DATA:
                    // An answer that arrives after an error or reset does not restart sending.
                    if (!upgrading || otaData == null) {
                        break;
                    }
                    // Advances by the block just sent (its data minus the 4-byte offset); progress
                    // is integer percent, so 123 of 300 bytes gives 41.
                    offset += ((OtaRequest) request).data.length - 4;
                    eventListener.onOtaProgress((int) (offset * 100L / otaData.length));
                    sendNextBlock();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTimeout(Request request) {
            // A request with no answer ends the upgrade with ERROR_TIMEOUT.
            upgrading = false;
            eventListener.onOtaError(ERROR_TIMEOUT);
        }
    }
}
