package z;

/** The finished configuration of a use case. */
public interface i1_2 extends n0 {
}
