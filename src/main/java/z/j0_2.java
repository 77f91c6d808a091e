package z;

/** A source of camera images that tells a listener (z.i0_2) when one is ready. */
public interface j0_2 {
}
