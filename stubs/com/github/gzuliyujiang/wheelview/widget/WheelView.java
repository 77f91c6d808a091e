// Stand-in for com.github.gzuliyujiang:WheelView (not served): a plain wheel list drawn on a View. Rows are
// centred, the selected row sits on the optional curtain, far rows fade (atmospheric) and shrink (curved);
// a vertical drag scrolls and the wheel snaps to the nearest row on release.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Object> data = new ArrayList<>();
    private int currentPosition;
    private int visibleItemCount = 5;
    private float textSize;
    private float selectedTextSize;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private boolean selectedTextBold;
    private boolean indicatorEnabled = true;
    private boolean curtainEnabled;
    private boolean atmosphericEnabled;
    private boolean curvedEnabled;
    private int curtainColor = 0x1A000000;
    private float curtainRadius;
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        textSize = 15 * scaled;
        selectedTextSize = 17 * scaled;
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        currentPosition = Math.max(0, Math.min(currentPosition, data.size() - 1));
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setDefaultPosition(int position) {
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return data.isEmpty() ? null : (T) data.get(currentPosition);
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count | 1);
        requestLayout();
    }

    public void setTextSize(float size) {
        textSize = size;
        requestLayout();
    }

    public void setSelectedTextSize(float size) {
        selectedTextSize = size;
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setSelectedTextBold(boolean bold) {
        selectedTextBold = bold;
        invalidate();
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        invalidate();
    }

    public void setCurtainEnabled(boolean enabled) {
        curtainEnabled = enabled;
        invalidate();
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    public void setCurtainRadius(float radius) {
        curtainRadius = radius;
        invalidate();
    }

    public void setAtmosphericEnabled(boolean enabled) {
        atmosphericEnabled = enabled;
        invalidate();
    }

    public void setCurvedEnabled(boolean enabled) {
        curvedEnabled = enabled;
        invalidate();
    }

    private float rowHeight() {
        return Math.max(textSize, selectedTextSize) * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        // The width is whatever the parent offers, so wrap_content takes all of it; the library's
        // WheelView sizes itself to its widest item text plus padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (curtainEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(curtainColor);
            canvas.drawRoundRect(new RectF(0, centerY - row / 2, getWidth(), centerY + row / 2), curtainRadius, curtainRadius, paint);
        }
        if (indicatorEnabled) {
            paint.setColor(selectedTextColor);
            paint.setStrokeWidth(1);
            canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
            canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        int half = visibleItemCount / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentPosition + offset;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + offset * row + scrollOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * half));
            boolean selected = offset == 0;
            float size = selected ? selectedTextSize : textSize;
            if (curvedEnabled) {
                size *= 1f - 0.3f * distance;
            }
            paint.setTextSize(size);
            paint.setColor(selected ? selectedTextColor : textColor);
            paint.setTypeface(selected && selectedTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (atmosphericEnabled && !selected) {
                paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            }
            // Items are shown by String.valueOf alone; the library first asks the item's own text
            // provider, then any WheelFormatter set on the wheel, before falling back to toString.
            canvas.drawText(String.valueOf(data.get(index)), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // A full row dragged moves the selection by one, within the data's bounds.
                while (scrollOffset > row / 2 && currentPosition > 0) {
                    currentPosition--;
                    scrollOffset -= row;
                }
                while (scrollOffset < -row / 2 && currentPosition < data.size() - 1) {
                    currentPosition++;
                    scrollOffset += row;
                }
                invalidate();
                return true;
            // On release the wheel jumps straight back to the current row with no animation; the
            // library flings with inertia and then scrolls smoothly to the nearest row.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
