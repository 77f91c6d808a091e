package h0;

/**
 * One edge between two surface-processing nodes: the stream it carries (f), whether the camera's
 * transform applies to it (c), the surface that is handed over along it (l) and whether a consumer
 * has been linked to it yet (j).
 */
public final class n_2 {
    public final StreamSpec f;
    public final boolean c;
    public boolean j;
    public final m_2 l = new m_2();

    private boolean closed;
    private int rotationDegrees;
    private int targetRotation;

    public n_2(StreamSpec streamSpec, boolean hasCameraTransform, int rotationDegrees, int targetRotation) {
        this.f = streamSpec;
        this.c = hasCameraTransform;
        this.rotationDegrees = rotationDegrees;
        this.targetRotation = targetRotation;
    }

    /** Fails once the edge has been closed. */
    public void a() {
        if (closed) {
            throw new IllegalStateException("Edge is already closed.");
        }
    }

    public void close() {
        closed = true;
    }

    /** Takes a new rotation and target rotation; -1 keeps the current value. */
    public void f(int rotationDegrees, int targetRotation) {
        if (rotationDegrees != -1) {
            this.rotationDegrees = rotationDegrees;
        }
        if (targetRotation != -1) {
            this.targetRotation = targetRotation;
        }
    }
}
