package x;

/** Told when the transformation of a surface (x.j_2) changes. */
public interface e1_2 {
    void b(j_2 info);
}
