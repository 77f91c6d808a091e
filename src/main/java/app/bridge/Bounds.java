package app.bridge;

/**
 * One end of a range (app.network.call.TaskDispatcher kind 10 pairs a lower and an upper one).
 */
public final class Bounds {
    public final int value;

    public Bounds(int value) {
        this.value = value;
    }
}
