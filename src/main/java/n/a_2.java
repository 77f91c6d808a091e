package n;

/**
 * A plain one-argument function (the synchronous step of a future chain). Named apply_2 so one class
 * can be this and a c0.a_2 at once.
 */
public interface a_2 {
    Object apply_2(Object input);
}
