package camera;

/** A camera whose flash unit reports itself wrongly; registered only where that applies. */
public interface FlashCapability {
}
