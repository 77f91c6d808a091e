// Stand-in for zxing-lite's com.king.zxing.DecodeFormatManager (not served): ready-made decode hints.
package com.king.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class DecodeFormatManager {
    /** QR codes only, trying harder, UTF-8. */
    public static final Map<DecodeHintType, Object> QR_CODE_HINTS = createHints(BarcodeFormat.QR_CODE);
    /** Every format zxing core reads. */
    public static final Map<DecodeHintType, Object> DEFAULT_HINTS = createHints(BarcodeFormat.values());

    private DecodeFormatManager() {
    }

    public static Map<DecodeHintType, Object> createHints(BarcodeFormat... formats) {
        EnumMap<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, java.util.Arrays.asList(formats));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return Collections.unmodifiableMap(hints);
    }
}
