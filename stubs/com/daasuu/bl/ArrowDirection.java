// Stand-in for com.daasuu:BubbleLayout (not served): the side the bubble's arrow points from.
package com.daasuu.bl;

public enum ArrowDirection {
    LEFT, RIGHT, TOP, BOTTOM
}
