package app.callback3;

/**
 * Represents a function that accepts one argument and produces a result.
 */
public interface UnaryFunction {
    /**
     * Argument and result are untyped; callers cast to what they expect.
     */
    Object apply(Object o);
}
