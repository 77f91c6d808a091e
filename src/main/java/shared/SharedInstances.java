package shared;

/**
 * Instances shared by every callback that needs no state of its own.
 */
public final class SharedInstances {
    /** The target of stateless callbacks (DispatchCallback kind 14). */
    public static final Object DEFAULT = new Object();

    private SharedInstances() {
    }
}
