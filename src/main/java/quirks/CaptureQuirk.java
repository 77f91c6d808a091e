package quirks;

/** A device whose capture requests need a work-around; registered only where that applies. */
public interface CaptureQuirk {
}
