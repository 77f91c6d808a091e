package i6;

import com.google.zxing.FormatException;
import com.google.zxing.common.CharacterSetECI;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Builds the text of a Data Matrix symbol (CallbackRouter.decodeQrBits) from bytes in the
 * character set the symbol's ECI designators select (ISO-8859-1 until one does): a(c) adds one
 * byte, b holds the bytes not yet decoded, b(eci) switches the character set, c is the text
 * decoded so far and d() decodes the pending bytes into it.
 */
public final class e_2 {
    public final StringBuilder b;
    public final StringBuilder c;
    private Charset charset = StandardCharsets.ISO_8859_1;

    public e_2(int initialCapacity) {
        this.b = new StringBuilder(initialCapacity);
        this.c = new StringBuilder(initialCapacity);
    }

    /** Adds the byte value of ch (its low eight bits). */
    public void a(char ch) {
        b.append((char) (ch & 0xff));
    }

    /** Decodes the pending bytes, then reads what follows in the character set of ECI value. */
    public void b(int value) throws FormatException {
        d();
        CharacterSetECI eci = CharacterSetECI.getCharacterSetECIByValue(value);
        if (eci == null) {
            throw FormatException.getFormatInstance();
        }
        charset = eci.getCharset();
    }

    /** Decodes the pending bytes in the current character set and adds them to the text. */
    public void d() {
        if (b.length() == 0) {
            return;
        }
        byte[] pending = new byte[b.length()];
        for (int i = 0; i < pending.length; i++) {
            pending[i] = (byte) b.charAt(i);
        }
        b.setLength(0);
        c.append(new String(pending, charset));
    }

    @Override
    public String toString() {
        d();
        return c.toString();
    }
}
