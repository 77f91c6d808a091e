// Stand-in for zxing-lite's com.king.camera.scan.CameraScan (not served). With no camera, it samples
// the PreviewView's picture every ANALYZE_INTERVAL_MS on the main thread while analysis is on, runs the
// analyzer over it and reports the first result (then pauses analysis, as the library does).
package com.king.camera.scan;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.view.PreviewView;

import com.king.camera.scan.analyze.Analyzer;

public class CameraScan<T> {
    /** The intent extra under which the scanned text is returned. */
    public static final String SCAN_RESULT = "SCAN_RESULT";
    static final long ANALYZE_INTERVAL_MS = 500L;

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(AnalyzeResult<T> result);
    }

    private final PreviewView previewView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Analyzer<T> analyzer;
    private OnScanResultCallback<T> callback;
    private boolean analyzeImage = true;
    private boolean playBeep;
    private boolean running;

    private final Runnable analyzeTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            analyzeOnce();
            handler.postDelayed(this, ANALYZE_INTERVAL_MS);
        }
    };

    public CameraScan(PreviewView previewView) {
        this.previewView = previewView;
    }

    public CameraScan<T> setAnalyzer(Analyzer<T> analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    public CameraScan<T> setOnScanResultCallback(OnScanResultCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /** Pauses (false) or resumes (true) the analysis of frames. */
    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        this.analyzeImage = analyze;
        return this;
    }

    public CameraScan<T> setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public void startCamera() {
        if (!running) {
            running = true;
            handler.postDelayed(analyzeTask, ANALYZE_INTERVAL_MS);
        }
    }

    public void stopCamera() {
        running = false;
        handler.removeCallbacks(analyzeTask);
    }

    public void release() {
        stopCamera();
        callback = null;
    }

    /** Analyzes the current picture once; returns true when it held a result. */
    public boolean analyzeOnce() {
        if (!analyzeImage || analyzer == null || previewView == null) {
            return false;
        }
        Bitmap frame = previewView.getBitmap();
        if (frame == null) {
            return false;
        }
        AnalyzeResult<T> result = analyzer.analyze(frame);
        if (result == null) {
            return false;
        }
        analyzeImage = false;
        if (playBeep) {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME / 2);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (callback != null) {
            callback.onScanResultCallback(result);
        }
        return true;
    }
}
