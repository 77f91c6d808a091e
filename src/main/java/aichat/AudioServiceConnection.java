/*
 * Binds an audio service to one of two call models, chosen by mode: 0 expects an AiChatCallModel
 * and any other value an AiChatCallModelImpl, so a mismatched owner fails the cast with
 * ClassCastException. On connect the model gets the binder's service, is marked bound and has a
 * listener built around this connection installed. On disconnect the bound flag is cleared and a
 * STOPPED StateInfo goes to the model's message or error listener.
 */
package aichat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selviro.ai.data.StateInfo;

import app.service.AudioServiceBinder;
import app.call.CallState;
import app.callback.CallbackAdapter;
import callbacks.CallbackDispatcher;
import app.util.Logger;

/**
 * @see ServiceConnection
 */

public final class AudioServiceConnection implements ServiceConnection {
    public final int mode;
    public final AICallModel owner;

    public AudioServiceConnection(AICallModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        switch (this.mode) {
            default:
                AudioServiceBinder binder1 = (AudioServiceBinder) service;
                AiChatCallModelImpl cm1 = (AiChatCallModelImpl) this.owner;
                cm1.recordService = binder1.service;
                cm1.serviceBound = true;
                // The listener wraps this connection rather than the model, so service callbacks
                // reach the model through owner.
                cm1.recordService.listener = new CallbackAdapter(10, this);
                break;
            case 0:
                AudioServiceBinder binder = (AudioServiceBinder) service;
                AiChatCallModel cm = (AiChatCallModel) this.owner;
                cm.audioService = binder.service;
                cm.serviceBound = true;
                cm.audioService.listener = new CallbackDispatcher(8, this);
                break;

        }

    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        switch (this.mode) {
            default:
                Logger.info("AIChatCallModelImpl", "onServiceDisconnected");
                AiChatCallModelImpl cm1 = (AiChatCallModelImpl) this.owner;
                cm1.serviceBound = false;
                StateInfo stateInfo1 = new StateInfo(CallState.STOPPED);
                // Dispatched only when an error listener is set; the bound flag is cleared either
                // way.
                if (cm1.errorListener != null) {
                    cm1.errorListener.dispatch(stateInfo1);
                }

                break;
            case 0:
                Logger.info("AIChatCallModelImpl", "onServiceDisconnected");
                AiChatCallModel cm = (AiChatCallModel) this.owner;
                cm.serviceBound = false;
                StateInfo stateInfo = new StateInfo(CallState.STOPPED);
                if (cm.messageListener != null) {
                    cm.messageListener.dispatch(stateInfo);
                }

                break;

        }

    }
}
