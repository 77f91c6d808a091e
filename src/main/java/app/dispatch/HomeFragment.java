package app.dispatch;

/**
 * Shared dynamic-range answers of the camera code: EMPTY is the one for a camera that reports no
 * dynamic range profiles (standard dynamic range only).
 */
public final class HomeFragment {
    public static final TaskDispatcher EMPTY = new TaskDispatcher(0, new DynamicRangeWrapper(null));

    private HomeFragment() {
    }
}
