package app.media;

/**
 * One registered conversion: resources of fromType can be turned into toType.
 */
public final class TypeMapping {
    public final Class fromType;
    public final Class toType;

    public TypeMapping(Class fromType, Class toType) {
        this.fromType = fromType;
        this.toType = toType;
    }
}
