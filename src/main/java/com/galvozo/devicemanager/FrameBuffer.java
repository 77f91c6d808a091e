/*
 * Holds the state of one frame being assembled: the collected bytes, its command, type and
 * declared length, and an optional pending value, alongside the handler passed in. reset() clears
 * everything except that handler.
 */
package com.galvozo.devicemanager;

import android.os.Handler;

import java.io.ByteArrayOutputStream;

public final class FrameBuffer {
    public final ByteArrayOutputStream output = new ByteArrayOutputStream();
    public byte frameCommand;
    public byte frameType;
    public final Handler handler;
    public int frameLength;
    public Integer pending = null;

    public FrameBuffer(Handler mainHandler) {
        this.handler = mainHandler;
    }

    public final void reset() {
        output.reset();
        pending = null;
        frameType = 0;
        frameCommand = 0;
        frameLength = 0;
    }
}
