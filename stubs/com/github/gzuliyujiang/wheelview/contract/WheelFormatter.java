// Stand-in for com.github.gzuliyujiang:WheelView (not served): the formatter that turns a wheel item into
// the text shown for it.
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
    String formatItem(Object item);
}
