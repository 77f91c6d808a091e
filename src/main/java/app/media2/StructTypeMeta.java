package app.media2;

/**
 * The wire type code a struct's serialization scheme stands for.
 */
public final class StructTypeMeta {
    public final int type;

    public StructTypeMeta(int type) {
        this.type = type;
    }
}
