/*
 * Target for image results: it can reset, take an AudioRecordResultHandler listener, show an image
 * from a Uri with its API URL, or show an error.
 */
package aichat;

import android.net.Uri;

import app.callback2.MultiCallbackHandler;
import app.viewmodel.AudioRecordResultHandler;

public interface ImageSink {
    void reset();

    void setListener(AudioRecordResultHandler listener);

    void showImage(Uri uri, String apiUrl);

    void showError(MultiCallbackHandler result);
}
