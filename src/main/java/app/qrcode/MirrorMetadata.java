package app.qrcode;

/**
 * Attached to a QR decode result read from the mirrored grid.
 */
public final class MirrorMetadata {
    public final boolean mirrored = true;

    public boolean isMirrored() {
        return mirrored;
    }
}
