/*
 * Pairs a frame sequence counter and a FrameBuffer with two Handlers: the one passed in, and a
 * worker Handler bound to a dedicated HandlerThread started in the constructor.
 */
package com.galvozo.devicemanager;

import android.os.Handler;
import android.os.HandlerThread;

public final class FrameProcessor {
    public byte frameSequence = 0;
    public final FrameBuffer frameBuffer;
    public final Handler handler;
    public final Handler workerHandler;

    public FrameProcessor(Handler mainHandler) {
        this.frameBuffer = new FrameBuffer(mainHandler);
        this.handler = mainHandler;

        HandlerThread workerThread = new HandlerThread("THREAD_NAME_HANDLE_FRAME");
        workerThread.start();
        this.workerHandler = new Handler(workerThread.getLooper());
    }
}
