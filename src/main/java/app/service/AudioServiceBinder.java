package app.service;

import android.os.Binder;

import com.selviro.ai.service.AudioRecordService;

/**
 * The binder AudioRecordService hands to its clients: it gives them the running service.
 */
public final class AudioServiceBinder extends Binder {
    public final AudioRecordService service;

    public AudioServiceBinder(AudioRecordService service) {
        this.service = service;
    }
}
