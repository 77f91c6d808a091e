package capture;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a CaptureConfig. Options given with setImplementationOptions are merged: a later set
 * overrides the values of an earlier one.
 */
public final class CaptureConfigBuilder {
    public int templateType = -1;
    public final List<DeferrableSurface> surfaces = new ArrayList<>();
    private final MutableOptions options = MutableOptions.create();

    /** Adds the options of config (a z.q0_2 set, or an option.CaptureOption wrapping one). */
    public void setImplementationOptions(Object config) {
        if (config instanceof option.CaptureOption) {
            config = ((option.CaptureOption) config).options;
        }
        if (config instanceof z.q0_2) {
            options.options.putAll(((z.q0_2) config).options);
        }
    }

    public CaptureConfig build() {
        return new CaptureConfig(templateType, surfaces, ImmutableOptions.copyOf(options));
    }
}
