package app.part;

/**
 * A part kept by DeviceSettingsModel's mode 7 (one part with an index, or a pair of parts); the
 * model only holds it and reads none of its members.
 */
public interface Part {
}
