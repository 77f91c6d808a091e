/*
 * Acts as an LrcReadObserver that turns each lyric-read callback (start, stop with the lyric text,
 * failure with an error code) into an event object passed to postCbEvent of the Handler-backed
 * CbBasicHelper base. The static methods invoke the matching callback directly on one given
 * observer.
 */
package com.jieli.filebrowse.callback;

import android.os.Handler;

import androidx.camera.lifecycle.c_2;

import app.bridge.ApiCallbackDispatcher;

import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.filebrowse.interfaces.lrc.LrcReadObserver;

import app.filebrowse.handlers.ObserverDispatcher;

public class LrcReadObserverCbManager extends CbBasicHelper<LrcReadObserver> implements LrcReadObserver {

    public LrcReadObserverCbManager(Handler handler) {
        super(handler);
    }

    @Override
    public void onLrcReadStart() {
        postCbEvent(new ApiCallbackDispatcher(14));
    }

    @Override
    public void onLrcReadStop(String lrc) {
        postCbEvent(new c_2(25, lrc));
    }

    @Override
    public void onLrcReadFailed(int errCode) {
        postCbEvent(new ObserverDispatcher(errCode, 1));
    }

    /**
     * Calls the observer synchronously on the caller's thread; nothing is posted to the Handler
     * here.
     */
    public static void dispatchLrcReadFailed(int errCode, LrcReadObserver cb) {
        cb.onLrcReadFailed(errCode);
    }

    public static void dispatchLrcReadStop(String lrc, LrcReadObserver cb) {
        cb.onLrcReadStop(lrc);
    }

}
