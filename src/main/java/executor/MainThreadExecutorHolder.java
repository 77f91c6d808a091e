package executor;

/**
 * The main-thread executor shared by CommonUtils.getMainHandler.
 */
public final class MainThreadExecutorHolder {
    public static volatile HandlerExecutor instance;

    private MainThreadExecutorHolder() {
    }
}
