package app.media2;

/**
 * The field-by-field way of writing a struct: each field with its FieldDesc header.
 */
public interface StandardScheme {
}
