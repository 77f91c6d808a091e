package app.callback3;

/**
 * Represents a function that accepts two arguments and produces a result.
 */
public interface BinaryFunction {
    /**
     * Arguments and result are untyped; callers cast to what they expect.
     */
    Object combine(Object o, Object o1);
}
