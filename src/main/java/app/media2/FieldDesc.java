package app.media2;

/**
 * Describes one field of a serialized struct: its name, its wire type code and its field id.
 */
public final class FieldDesc {
    public final String name;
    public final byte type;
    public final short id;

    public FieldDesc(String name, byte type, short id) {
        this.name = name;
        this.type = type;
        this.id = id;
    }

    @Override
    public String toString() {
        return "<FieldDesc name:'" + name + "' type:" + type + " field-id:" + id + ">";
    }
}
