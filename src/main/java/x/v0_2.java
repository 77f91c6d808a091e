package x;

/** Answers a camera's requests for a preview surface. */
public interface v0_2 {
    void a(f1_2 request);
}
