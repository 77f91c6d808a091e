package app.media2;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-field metadata of a serialized struct; each struct class registers the map of its fields
 * once, when it loads.
 */
public final class FieldMetaData {
    public static final Map<Class<?>, Map<?, FieldMetaData>> structMap = new HashMap<>();

    public static synchronized void addStructMetaData(Class<?> structClass, Map<?, FieldMetaData> metaDataMap) {
        structMap.put(structClass, metaDataMap);
    }
}
