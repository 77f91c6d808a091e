package compat;

/**
 * A camera fault that carries a value (what the affected camera needs instead), found by its
 * class in a camera's ConfigSet.
 */
public class CompatValue {
    public final Object value;

    public CompatValue(Object value) {
        this.value = value;
    }
}
