package z;

/** Builds a use case's configuration: a() the options being set, c() the finished configuration. */
public interface h1 {
    n0 a();

    i1_2 c();
}
