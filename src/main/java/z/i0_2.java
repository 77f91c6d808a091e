package z;

/** Told that an image source (j0_2) has an image ready. */
public interface i0_2 {
    void b(j0_2 imageReader);
}
