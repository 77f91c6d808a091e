/*
 * Holds a conversation screen's state: a synchronized, insertion-ordered map of chat items,
 * several lazily created LiveData holders and an AssetFileOpener session. The chat LiveData is
 * wired to the session on first request, and clearing the view model waits on the session's locks
 * before tearing down the native audio encoder and decoder.
 */
package app.viewmodel;

import com.galvozo.abaudiotool.AudioTool;

import aichat.AssetFileOpener;

import app.support.util.SupportUtils;
import app.util.ObjectHolder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConversationViewModel2 extends androidx.lifecycle.ViewModel {

    public final Map chatItems = Collections.synchronizedMap(new LinkedHashMap());
    public androidx.lifecycle.MutableLiveData volumeLiveData;
    public final AssetFileOpener sessionManager;
    public androidx.lifecycle.MutableLiveData durationLiveData;
    public androidx.lifecycle.MutableLiveData recordLiveData;
    public androidx.lifecycle.MutableLiveData statusLiveData;
    public androidx.lifecycle.MutableLiveData chatLiveData;

    public ConversationViewModel2() {
        this.sessionManager = new AssetFileOpener();
    }

    @Override
    public final void onCleared() {
        AssetFileOpener assetFileOpener = this.sessionManager;
        // Wait until work holding these locks has finished.
        SupportUtils supportUtils = (SupportUtils) assetFileOpener.target;
        synchronized (supportUtils) {
        }
        ObjectHolder firstHolder = (ObjectHolder) assetFileOpener.queueA;
        synchronized (firstHolder.lock) {
        }
        ObjectHolder secondHolder = (ObjectHolder) assetFileOpener.queueB;
        synchronized (secondHolder.lock) {
        }
        AudioTool.destroyEncoder(0L);
        AudioTool.destroyDecoder(0L);
    }

    public final androidx.lifecycle.MutableLiveData getChatLiveData() {
        if (this.chatLiveData == null) {
            this.chatLiveData = new androidx.lifecycle.MutableLiveData();
            // The session callback is installed only together with the LiveData; later calls
            // return the same holder and leave the callback as it is.
            this.sessionManager.callback = new ValueObserver2(this, 0);
        }
        return this.chatLiveData;
    }
}
