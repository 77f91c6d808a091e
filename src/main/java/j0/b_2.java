package j0;

/** The use case that shares one camera stream among several others; configured by its class. */
public final class b_2 {
}
