/*
 * Lets several ReplacementSpans share one run of text by forwarding every call to each child, in
 * the order given to the constructor. The children draw in that order at the same x, so later ones
 * paint over earlier ones; e.g. a StrokeSpan listed before a GradientSpan puts its outline under
 * the gradient fill. getSize reports the widest child.
 */
package ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public final class CompositeSpan extends ReplacementSpan {
    /**
     * Fixed-size list view over the constructor arguments; its order is the drawing order.
     */
    public final List<ReplacementSpan> spans;
    public float maxWidth;

    public CompositeSpan(ReplacementSpan... spans) {
        this.spans = Arrays.asList(spans);
    }

    @Override
    public final void draw(
            @NonNull Canvas canvas,
            CharSequence text,
            int start,
            int end,
            float x,
            int top,
            int y,
            int bottom,
            @NonNull Paint paint
    ) {
        // All children share one paint, so anything a child leaves on it, such as the shader
        // GradientSpan sets, is still there for the children after it.
        for (ReplacementSpan s : spans)
            s.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }

    @Override
    public final int getSize(
            @NonNull Paint paint,
            CharSequence text,
            int start,
            int end,
            Paint.FontMetricsInt fm
    ) {
        // Every child gets the same fm, so the last child that writes it decides the line metrics.
        // maxWidth keeps the largest width the children return in this call, e.g. 40 then 42 gives 42.
        maxWidth = 0;
        for (ReplacementSpan s : spans) {
            int w = s.getSize(paint, text, start, end, fm);
            maxWidth = Math.max(maxWidth, w);
        }
        // The children return ints, so the cast loses nothing.
        return (int) maxWidth;
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint paint) {
        // Super first, then each child in order, so the last child's changes to the paint win.
        super.updateDrawState(paint);
        for (ReplacementSpan s : spans)
            s.updateDrawState(paint);
    }

    @Override
    public final void updateMeasureState(@NonNull TextPaint paint) {
        super.updateMeasureState(paint);
        for (ReplacementSpan s : spans)
            s.updateMeasureState(paint);
    }
}
