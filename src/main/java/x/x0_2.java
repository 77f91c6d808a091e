package x;

/** An image source of a use case (its images come from a z.j0_2 reader). */
public final class x0_2 implements z.j0_2 {
}
