package z;

/**
 * One camera device as the use cases see it: m() its fixed information, d() the observable of its
 * state.
 */
public interface t_2 {
    Object m();

    qa.j_2 d();
}
