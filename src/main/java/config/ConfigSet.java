package config;

import java.util.ArrayList;
import java.util.List;

/**
 * The faults (quirks) of one camera, looked up by their class.
 */
public final class ConfigSet {
    private final List<Object> configs;

    public ConfigSet(List<Object> configs) {
        this.configs = new ArrayList<>(configs);
    }

    /** The entry of type, or null when this camera does not have it. */
    public Object get(Class type) {
        for (Object config : configs) {
            if (type.isInstance(config)) {
                return config;
            }
        }
        return null;
    }
}
