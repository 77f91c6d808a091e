/*
 * Names the three record fields by their key strings and keeps a lookup from key string back to
 * constant, filled once when the enum class loads.
 */
package app.imprint;

import java.util.EnumSet;
import java.util.HashMap;

public enum FieldKey {
    VALUE("value"),
    TS("ts"),
    GUID("guid");


    public final String key;

    FieldKey(String key) {
        this.key = key;
    }


    public static final HashMap<String, FieldKey> byKey = new HashMap<>();

    static {
        for(FieldKey e: EnumSet.allOf(FieldKey.class)) {
            FieldKey.byKey.put(e.key, e);
        }
    }


}
