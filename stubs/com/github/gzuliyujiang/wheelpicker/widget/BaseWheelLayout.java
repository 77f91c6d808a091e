// Stand-in for com.github.gzuliyujiang:WheelPicker (not served): a vertical LinearLayout holding wheels;
// the style setters apply to every wheel it holds.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelLayout extends LinearLayout {
    private final List<WheelView> wheels = new ArrayList<>();

    /**
     * The attributes reach only LinearLayout here, so no wheel styling comes from XML; the
     * library's wheel layouts read their styling attributes when they are built.
     */
    public BaseWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    protected WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        wheels.add(wheel);
        return wheel;
    }

    public void setVisibleItemCount(int count) {
        for (WheelView wheel : wheels) wheel.setVisibleItemCount(count);
    }

    public void setTextSize(float size) {
        for (WheelView wheel : wheels) wheel.setTextSize(size);
    }

    public void setSelectedTextSize(float size) {
        for (WheelView wheel : wheels) wheel.setSelectedTextSize(size);
    }

    public void setTextColor(int color) {
        for (WheelView wheel : wheels) wheel.setTextColor(color);
    }

    public void setSelectedTextColor(int color) {
        for (WheelView wheel : wheels) wheel.setSelectedTextColor(color);
    }

    public void setSelectedTextBold(boolean bold) {
        for (WheelView wheel : wheels) wheel.setSelectedTextBold(bold);
    }

    public void setIndicatorEnabled(boolean enabled) {
        for (WheelView wheel : wheels) wheel.setIndicatorEnabled(enabled);
    }

    public void setCurtainEnabled(boolean enabled) {
        for (WheelView wheel : wheels) wheel.setCurtainEnabled(enabled);
    }

    public void setCurtainColor(int color) {
        for (WheelView wheel : wheels) wheel.setCurtainColor(color);
    }

    /** Corner mode of the curtain; this stand-in rounds all corners whenever a radius is set. */
    public void setCurtainCorner(int corner) {
    }

    public void setCurtainRadius(float radius) {
        for (WheelView wheel : wheels) wheel.setCurtainRadius(radius);
    }

    public void setAtmosphericEnabled(boolean enabled) {
        for (WheelView wheel : wheels) wheel.setAtmosphericEnabled(enabled);
    }

    public void setCurvedEnabled(boolean enabled) {
        for (WheelView wheel : wheels) wheel.setCurvedEnabled(enabled);
    }
}
