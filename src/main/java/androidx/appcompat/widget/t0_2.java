package androidx.appcompat.widget;

/**
 * A listener of int-coded events (two single-value events and one with a level), implemented
 * by app.callback.CallbackHub. Not a served library type: the name stands in the first commit
 * only as this interface.
 */
public interface t0_2 {
    void a(int value);

    void b(int value);

    void d(int value, float level);
}
