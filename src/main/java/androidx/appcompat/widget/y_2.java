package androidx.appcompat.widget;

/**
 * The owner a helper is made for (an app class in this package, like j2_2): c holds the
 * HelperDelegate and d the HelperFactory the helper is built from.
 */
public final class y_2 {
    public Object c;
    public Object d;
}
