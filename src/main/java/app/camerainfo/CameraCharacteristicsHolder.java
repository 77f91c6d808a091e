/*
 * Caches each characteristic value under the holder's own lock, so get calls from several threads
 * share one map and one platform object.
 */
package app.camerainfo;

import android.hardware.camera2.CameraCharacteristics;

import java.util.HashMap;
import java.util.Map;

/**
 * The characteristics of one camera; each value is read from the platform once and then kept.
 */
public final class CameraCharacteristicsHolder {
    private final CameraCharacteristics characteristics;
    private final Map<CameraCharacteristics.Key, Object> values = new HashMap<>();

    public CameraCharacteristicsHolder(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        synchronized (this) {
            // A key already cached returns its stored value without asking the platform again.
            if (values.containsKey(key)) {
                return values.get(key);
            }
            Object value = characteristics.get(key);
            // Null results are not stored, so a key this camera lacks goes to the platform again
            // on every call.
            if (value != null) {
                values.put(key, value);
            }
            return value;
        }
    }
}
