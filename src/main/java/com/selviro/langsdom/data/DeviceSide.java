/*
 * Maps the side codes 1, 2, 3 and 0 to LEFT, RIGHT, MULTIFUNCTIONAL and ALL.
 */
package com.selviro.langsdom.data;

public enum DeviceSide {

    LEFT(0x01),
    RIGHT(0x02),
    MULTIFUNCTIONAL(0x03),
    ALL(0x00);  // 默认所有设备

    private final int value;

    private static final DeviceSide[] VALUES = values();

    // 将数值转换为 DeviceSide 枚举
    public static DeviceSide valueOf(int value) {
        for (DeviceSide side : VALUES) {
            if (side.getValue() == value) {
                return side;
            }
        }
        return ALL;  // 如果没有找到匹配的值，返回默认
    }

    DeviceSide(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
