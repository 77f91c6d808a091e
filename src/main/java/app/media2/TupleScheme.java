package app.media2;

/**
 * The compact way of writing a struct: a bit set of the fields present, then their values.
 */
public interface TupleScheme {
}
