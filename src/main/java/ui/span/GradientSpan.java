/*
 * Draws the text filled with a linear gradient over colors, spread evenly because no positions are
 * passed.
 */
package ui.span;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public final class GradientSpan extends EffectSpan {
    /**
     * LinearGradient needs at least two colors, so colors must hold two or more before drawing.
     */
    public int mode, colors[];

    @Override
    public final void drawStyled(Canvas canvas, Paint paint, CharSequence text, int start, int end, float x, int y) {
        final Shader shader;
        // Mode 1 runs the gradient vertically over the text height, otherwise horizontally over the measured width.
        if (mode == 1) {
            // ascent is negative, so y plus ascent lies above the baseline and y plus descent
            // below it.
            shader = new LinearGradient(0, y + paint.ascent(), 0, y + paint.descent(),
                    colors, null, Shader.TileMode.REPEAT);
        } else {
            shader = new LinearGradient(x, 0, x + width, 0, colors,
                    null, Shader.TileMode.REPEAT);
        }
        // The shader stays on the paint after this call.
        paint.setShader(shader);
        canvas.drawText(text, start, end, x, y, paint);
    }
}
