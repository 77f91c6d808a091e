package z;

/** A set of configuration options; g(option) reads one (IllegalArgumentException when unset). */
public interface n0 {
    Object g(Object option);
}
