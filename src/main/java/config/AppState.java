/*
 * Holds process-wide static strings and a lazily created singleton. The static initializer reads
 * uspiKey from the media2 Registry under the key "uspi" and sets value to empty. mirrorDigits
 * turns characters 1 to 8 of an input into a digit-mirrored string followed by its reverse.
 */
package config;

import app.media2.Singletons;
import app.media2.Registry;

import java.util.HashMap;

public final class AppState {

    public static AppState instance;

    public static final String uspiKey;

    public static String prefix = "";

    public static String value;

    public static String cachedValue;

    static {
        HashMap map = Registry.values;
        Singletons.registry.getClass();
        uspiKey = Registry.get("uspi");
        value = "";
    }

    public static AppState getInstance() {
        // The outer check skips locking once the instance exists; the inner check inside the lock
        // keeps two racing threads from both constructing it.
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }

    // Takes characters 1..8, maps each digit d to 10 - d (0 stays 0) and appends the reversed result.
    public static String mirrorDigits(String input) {
        String previous = "";
        try {
            // Input needs at least 9 characters; shorter input throws here and "" is returned.
            // Example: "X12305678Y" gives sub "12305678", which maps to "98705432", and the result
            // is "9870543223450789".
            String sub = input.substring(1, 9);
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < sub.length(); i++) {
                char c = sub.charAt(i);
                if (Character.isDigit(c)) {
                    if (Integer.parseInt(Character.toString(c)) == 0) {
                        s.append(0);
                    } else {
                        s.append(10 - Integer.parseInt(Character.toString(c)));
                    }
                } else {
                    // Non-digit characters are copied unchanged and appear mirrored in the
                    // reversed half as well.
                    s.append(c);
                }
            }
            previous = s.toString();
            String result = previous + new StringBuilder(previous).reverse().toString();
            return result;
        } catch (Throwable ignores) { }
        // Reached only after an exception; previous is still empty at that point, so failures
        // return "".
        return previous;
    }

}
