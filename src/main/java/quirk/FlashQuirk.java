package quirk;

/** A device whose flash misbehaves during still capture; registered only where that applies. */
public interface FlashQuirk {
}
