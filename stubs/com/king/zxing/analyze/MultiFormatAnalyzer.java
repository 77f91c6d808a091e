// Stand-in for zxing-lite's com.king.zxing.analyze.MultiFormatAnalyzer (not served): decodes a frame with
// zxing core's MultiFormatReader, over the scan area the DecodeConfig sets.
package com.king.zxing.analyze;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.DecodeConfig;

/**
 * Decodes one Bitmap frame with a MultiFormatReader that is reused and reset after each call,
 * cropping to a centred square unless full-area scan is set, and returns null when no code is
 * found.
 */
public class MultiFormatAnalyzer implements Analyzer<Result> {
    private final DecodeConfig config;
    private final MultiFormatReader reader = new MultiFormatReader();

    public MultiFormatAnalyzer() {
        this(new DecodeConfig());
    }

    public MultiFormatAnalyzer(DecodeConfig config) {
        this.config = config == null ? new DecodeConfig() : config;
        reader.setHints(this.config.getHints());
    }

    @Override
    public AnalyzeResult<Result> analyze(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        if (!config.isFullAreaScan()) {
            int side = (int) (Math.min(width, height) * config.getAreaRectRatio());
            if (side > 0) {
                source = source.crop((width - side) / 2, (height - side) / 2, side, side);
            }
        }
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return new AnalyzeResult<>(frame, result);
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
