// Stand-in for zxing-lite's com.king.camera.scan.analyze.Analyzer (not served): turns one preview frame
// into a result, or null when the frame holds none.
package com.king.camera.scan.analyze;

import android.graphics.Bitmap;

import com.king.camera.scan.AnalyzeResult;

public interface Analyzer<T> {
    AnalyzeResult<T> analyze(Bitmap frame);
}
