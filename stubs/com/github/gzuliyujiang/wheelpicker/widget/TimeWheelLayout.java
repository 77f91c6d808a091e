// Stand-in for com.github.gzuliyujiang:WheelPicker (not served): hour and minute wheels; 12-hour mode
// follows the system's 24-hour setting.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;

public class TimeWheelLayout extends BaseWheelLayout {
    private final boolean hour12Mode;

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hour12Mode = !DateFormat.is24HourFormat(context);
        java.util.List<Integer> hours = new java.util.ArrayList<>();
        for (int h = hour12Mode ? 1 : 0; h <= (hour12Mode ? 12 : 23); h++) hours.add(h);
        java.util.List<Integer> minutes = new java.util.ArrayList<>();
        for (int m = 0; m < 60; m++) minutes.add(m);
        addWheel(context).setData(hours);
        addWheel(context).setData(minutes);
    }

    /** True when hours are shown from 1 to 12. */
    public boolean isHour12Mode() {
        return hour12Mode;
    }
}
