package app.media2;

import java.util.HashMap;

/**
 * The SDK's table of names by short key (prefs files, header fields, flags). Singletons.registry
 * creates it once; a key with no entry stands for itself.
 */
public final class Registry {
    public static final HashMap<String, String> values = new HashMap<>();

    public static String get(String key) {
        synchronized (values) {
            String name = values.get(key);
            return name != null ? name : key;
        }
    }
}
