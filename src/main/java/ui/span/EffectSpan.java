/*
 * Base span for text effects. getSize measures the covered text with the incoming paint and copies
 * its font metrics, so the line keeps its normal height. draw forces full opacity around the
 * subclass's drawStyled and restores the alpha afterwards. width, set in getSize, is the span's
 * extent that subclasses can use when drawing.
 */
package ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public abstract class EffectSpan extends ReplacementSpan {
    /**
     * Valid only after getSize; GradientSpan uses it as the end of its horizontal gradient.
     */
    public float width;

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
        // The effect is drawn fully opaque; the caller's alpha is restored afterwards.
        final int alpha = paint.getAlpha();
        // The set is skipped when alpha is already 0xFF; e.g. a paint at 0x80 draws at 0xFF and is
        // put back to 0x80.
        if (alpha != 0xFF) paint.setAlpha(0xFF);
        drawStyled(canvas, paint, text, start, end, x, y);
        paint.setAlpha(alpha);
    }

    public abstract void drawStyled(Canvas canvas, Paint paint, CharSequence text, int start, int end, float x, int y);

    @Override
    public final int getSize(
            @NonNull Paint paint,
            CharSequence text,
            int start,
            int end,
            Paint.FontMetricsInt fm
    ) {
        width = paint.measureText(text, start, end);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // fm is null when only the width is wanted; otherwise all four values are copied so the
        // replaced text keeps the line's height.
        if (fm != null) {
            fm.top = fmi.top;
            fm.ascent = fmi.ascent;
            fm.descent = fmi.descent;
            fm.bottom = fmi.bottom;
        }
        // Truncated toward zero, e.g. 41.7 becomes 41.
        return (int) width;
    }
}
