package app.qrcode;

/**
 * The QR code segment modes in the order of their mode indicators' handling in
 * app.dispatch.TaskDispatcher, with the character count field widths for versions 1-9, 10-26 and
 * 27-40 (ISO/IEC 18004 table 3).
 */
public enum QrMode {
    TERMINATOR(0, 0, 0),
    NUMERIC(10, 12, 14),
    ALPHANUMERIC(9, 11, 13),
    STRUCTURED_APPEND(0, 0, 0),
    BYTE(8, 16, 16),
    ECI(0, 0, 0),
    KANJI(8, 10, 12),
    FNC1_FIRST_POSITION(0, 0, 0),
    FNC1_SECOND_POSITION(0, 0, 0),
    /** GB 2312 Hanzi segments (GB/T 18284). */
    HANZI(8, 10, 12);

    public final int[] characterCountBits;

    QrMode(int small, int medium, int large) {
        this.characterCountBits = new int[]{small, medium, large};
    }
}
