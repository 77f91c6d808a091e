package camera;

/** A camera whose auto-exposure flash modes misbehave; registered only where that applies. */
public interface AeCapability {
}
