/*
 * Decodes the payload of one QR data segment per call, after the caller has read its mode
 * indicator and character count. Each parse method takes the shared BitSource positioned at the
 * segment's first data bit, reads the bits for count characters, and appends the decoded text to
 * the shared result builder. Too few bits or a value outside the mode's range raises
 * FormatException, and any bits already read stay consumed.
 */
package app.qrcode;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitSource;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.common.StringUtils;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;

/**
 * Reads the characters of one QR data segment (the mode and count are already read) and appends
 * them to the result text.
 */
public final class BitStreamParser {
    /** The 45 characters of alphanumeric mode, by value. */
    public static final char[] ALPHANUMERIC_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

    /**
     * Only static methods are offered; the class is never instantiated.
     */
    private BitStreamParser() {
    }

    /** GB 2312 characters, 13 bits each. */
    public static void parseHanzi(BitSource bits, StringBuilder result, int count) throws FormatException {
        // The segment needs 13 bits per character, so a truncated stream is rejected before the
        // buffer is allocated or any bits are read.
        if (count * 13 > bits.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] buffer = new byte[2 * count];
        int offset = 0;
        while (count > 0) {
            int value = bits.readBits(13);
            // The 13-bit value packs a two-byte code as high * 0x60 + low. For example, value 97
            // splits to 0x0101, which is below 0x0A00 and so becomes 0xA2A2.
            int assembled = ((value / 0x060) << 8) | (value % 0x060);
            // 0xA1A1-0xAAFE and 0xB0A1-0xFAFE
            assembled += assembled < 0x00A00 ? 0x0A1A1 : 0x0A6A1;
            // The high byte is written first, so each character lands as a big-endian byte pair.
            buffer[offset] = (byte) ((assembled >> 8) & 0xFF);
            buffer[offset + 1] = (byte) (assembled & 0xFF);
            offset += 2;
            count--;
        }
        // The whole segment is decoded as one String so the charset decoder sees complete byte
        // pairs.
        result.append(new String(buffer, StringUtils.GB2312_CHARSET));
    }

    /** Shift JIS characters, 13 bits each. */
    public static void parseKanji(BitSource bits, StringBuilder result, int count) throws FormatException {
        if (count * 13 > bits.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] buffer = new byte[2 * count];
        int offset = 0;
        while (count > 0) {
            int value = bits.readBits(13);
            // This uses the same packing with 0xC0 per high step. Value 193 splits to 0x0101,
            // which is below 0x1F00 and so becomes 0x8241.
            int assembled = ((value / 0x0C0) << 8) | (value % 0x0C0);
            // 0x8140-0x9FFC and 0xE040-0xEBBF
            assembled += assembled < 0x01F00 ? 0x08140 : 0x0C140;
            buffer[offset] = (byte) (assembled >> 8);
            buffer[offset + 1] = (byte) assembled;
            offset += 2;
            count--;
        }
        result.append(new String(buffer, StringUtils.SHIFT_JIS_CHARSET));
    }

    /** Bytes, 8 bits each, decoded with the ECI charset when one was given, else a guessed one. */
    public static void parseByteSegment(BitSource bits, StringBuilder result, int count, CharacterSetECI charset,
                                        Collection<byte[]> byteSegments, Map hints) throws FormatException {
        // Eight bits per byte are checked for before any are read.
        if (8 * count > bits.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) bits.readBits(8);
        }
        // Without an ECI designator, the charset is guessed from the raw bytes and the hints.
        Charset encoding = charset == null ? StringUtils.guessCharset(bytes, (Map<DecodeHintType, ?>) hints) : charset.getCharset();
        result.append(new String(bytes, encoding));
        // The raw bytes are kept in segment order alongside the decoded text.
        byteSegments.add(bytes);
    }

    /**
     * An 11-bit pair can yield 2047 / 45 = 45 and a 6-bit value up to 63, so any index past 44 is
     * malformed.
     */
    private static char toAlphaNumericChar(int value) throws FormatException {
        if (value >= ALPHANUMERIC_CHARS.length) {
            throw FormatException.getFormatInstance();
        }
        return ALPHANUMERIC_CHARS[value];
    }

    /**
     * Pairs of characters in 11 bits, a last single one in 6. Under FNC1, "%" stands for the GS
     * separator and "%%" for a percent sign.
     */
    public static void parseAlphanumeric(BitSource bits, StringBuilder result, int count, boolean fc1InEffect) throws FormatException {
        // This start position lets the FNC1 pass below rewrite only this segment's characters, not
        // text appended by earlier segments.
        int start = result.length();
        while (count > 1) {
            if (bits.available() < 11) {
                throw FormatException.getFormatInstance();
            }
            // Two characters a and b are sent as 45 * a + b, so "AC" is 10 * 45 + 12 = 462.
            int pair = bits.readBits(11);
            result.append(toAlphaNumericChar(pair / 45));
            result.append(toAlphaNumericChar(pair % 45));
            count -= 2;
        }
        if (count == 1) {
            if (bits.available() < 6) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphaNumericChar(bits.readBits(6)));
        }
        if (fc1InEffect) {
            // length() is reread on every pass because deleting the second '%' shrinks the
            // builder. After a deletion the loop steps past the kept '%', so "%%%" becomes "%"
            // followed by GS.
            for (int i = start; i < result.length(); i++) {
                if (result.charAt(i) == '%') {
                    if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
                        result.deleteCharAt(i + 1);
                    } else {
                        result.setCharAt(i, (char) 0x1D);
                    }
                }
            }
        }
    }

    /** Digits: three in 10 bits, then two in 7 or one in 4. */
    public static void parseNumeric(BitSource bits, StringBuilder result, int count) throws FormatException {
        // Three digits go in 10 bits, whose range 0-1023 leaves 1000-1023 invalid.
        while (count >= 3) {
            if (bits.available() < 10) {
                throw FormatException.getFormatInstance();
            }
            int three = bits.readBits(10);
            if (three >= 1000) {
                throw FormatException.getFormatInstance();
            }
            // Digits reuse the alphanumeric table, whose first ten entries are '0'-'9'; 407
            // appends '4', '0', '7'.
            result.append(toAlphaNumericChar(three / 100));
            result.append(toAlphaNumericChar((three / 10) % 10));
            result.append(toAlphaNumericChar(three % 10));
            count -= 3;
        }
        if (count == 2) {
            if (bits.available() < 7) {
                throw FormatException.getFormatInstance();
            }
            // Seven bits reach 127, so 100 and up are rejected.
            int two = bits.readBits(7);
            if (two >= 100) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphaNumericChar(two / 10));
            result.append(toAlphaNumericChar(two % 10));
        } else if (count == 1) {
            if (bits.available() < 4) {
                throw FormatException.getFormatInstance();
            }
            // Four bits reach 15, but only 0-9 are digits.
            int digit = bits.readBits(4);
            if (digit >= 10) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphaNumericChar(digit));
        }
    }
}
