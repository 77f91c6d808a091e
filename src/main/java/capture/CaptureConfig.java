package capture;

import java.util.ArrayList;
import java.util.List;

/**
 * One capture request as the camera code builds it: the request template (templateType), the
 * surfaces it draws into and its options.
 */
public final class CaptureConfig {
    public final int templateType;
    public final List<DeferrableSurface> surfaces;
    public final Object options;

    public CaptureConfig(int templateType, List<DeferrableSurface> surfaces, Object options) {
        this.templateType = templateType;
        this.surfaces = new ArrayList<>(surfaces);
        this.options = options;
    }
}
