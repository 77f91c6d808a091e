/*
 * Draws only the outline of the text, using a private paint copied from the incoming one so the
 * font and size match.
 */
package ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class StrokeSpan extends EffectSpan {
    public final Paint strokePaint = new Paint();
    public int strokeWidth, color;

    @Override
    public final void drawStyled(Canvas canvas, Paint paint, CharSequence text, int start, int end, float x, int y) {
        final Paint stroke = strokePaint;
        // Copying on each draw picks up the current typeface and size; the STROKE style, width and
        // color are applied after the copy so they override it.
        stroke.set(paint);
        stroke.setAntiAlias(true);
        stroke.setDither(true);
        stroke.setTextSize(paint.getTextSize());
        stroke.setStrokeWidth(strokeWidth);
        stroke.setStyle(Paint.Style.STROKE);
        // setColor also sets alpha from color, replacing the opaque alpha that EffectSpan forces.
        stroke.setColor(color);
        canvas.drawText(text, start, end, x, y, stroke);
    }
}
