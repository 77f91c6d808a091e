// Stand-in for com.daasuu:BubbleLayout (not served): a FrameLayout that draws a rounded bubble with an
// arrow on one side (arrowPosition is the arrow's offset along that side) and pads its children clear of it.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ArrowDirection arrowDirection = ArrowDirection.LEFT;
    private float arrowPosition;
    private final float arrowWidth;
    private final float arrowHeight;
    private final float cornersRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only FrameLayout here, so XML settings are ignored; the library's
     * BubbleLayout reads its arrow, corner, colour and stroke settings from its bl_ attributes.
     */
    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        arrowWidth = 8 * density;
        arrowHeight = 8 * density;
        cornersRadius = 6 * density;
        arrowPosition = 12 * density;
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        applyPadding();
    }

    public BubbleLayout setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction;
        applyPadding();
        invalidate();
        return this;
    }

    public BubbleLayout setArrowPosition(float position) {
        arrowPosition = position;
        invalidate();
        return this;
    }

    private void applyPadding() {
        int a = (int) arrowHeight;
        int base = (int) (4 * density);
        setPadding(base + (arrowDirection == ArrowDirection.LEFT ? a : 0), base + (arrowDirection == ArrowDirection.TOP ? a : 0),
                base + (arrowDirection == ArrowDirection.RIGHT ? a : 0), base + (arrowDirection == ArrowDirection.BOTTOM ? a : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        RectF body = new RectF(arrowDirection == ArrowDirection.LEFT ? arrowHeight : 0, arrowDirection == ArrowDirection.TOP ? arrowHeight : 0,
                w - (arrowDirection == ArrowDirection.RIGHT ? arrowHeight : 0), h - (arrowDirection == ArrowDirection.BOTTOM ? arrowHeight : 0));
        canvas.drawRoundRect(body, cornersRadius, cornersRadius, paint);
        Path arrow = new Path();
        switch (arrowDirection) {
            case TOP:
                arrow.moveTo(arrowPosition, body.top);
                arrow.lineTo(arrowPosition + arrowWidth / 2, 0);
                arrow.lineTo(arrowPosition + arrowWidth, body.top);
                break;
            case BOTTOM:
                arrow.moveTo(arrowPosition, body.bottom);
                arrow.lineTo(arrowPosition + arrowWidth / 2, h);
                arrow.lineTo(arrowPosition + arrowWidth, body.bottom);
                break;
            case RIGHT:
                arrow.moveTo(body.right, arrowPosition);
                arrow.lineTo(w, arrowPosition + arrowWidth / 2);
                arrow.lineTo(body.right, arrowPosition + arrowWidth);
                break;
            default:
                arrow.moveTo(body.left, arrowPosition);
                arrow.lineTo(0, arrowPosition + arrowWidth / 2);
                arrow.lineTo(body.left, arrowPosition + arrowWidth);
                break;
        }
        arrow.close();
        canvas.drawPath(arrow, paint);
        super.onDraw(canvas);
    }
}
