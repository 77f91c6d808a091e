package app.media2;

/**
 * Marks a struct that is written and read field by field, as described by its FieldDesc constants.
 */
public interface SerializableStruct {
}
