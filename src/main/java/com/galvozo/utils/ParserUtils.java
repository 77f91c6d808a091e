package com.galvozo.utils;

/**
 * 协议解析用的位/字节工具.
 */
public final class ParserUtils {
    private ParserUtils() {
    }

    /** The bit at position (0 = lowest) of value, as 0 or 1. */
    public static int getBitValue(byte value, int position) {
        return (value >> position) & 1;
    }
}
