package app.camera;

import java.util.ArrayList;
import java.util.List;

/**
 * The device-wide camera faults (quirks) that apply to this device, looked up by their class.
 */
public final class CameraCapabilities {
    public static final CameraCapabilities INSTANCE = new CameraCapabilities();

    private final List<Object> services = new ArrayList<>();

    /** The registered instance of type, or null when this device does not have that fault. */
    public Object getService(Class type) {
        for (Object service : services) {
            if (type.isInstance(service)) {
                return service;
            }
        }
        return null;
    }
}
