/*
 * Stand-in for com.galvozo.abaudiotool.AudioTool, the vendor's native audio codec library (JNI
 * encoder/decoder handles), which is not served by any registry. Only the members this app calls:
 * releasing an encoder or decoder by its handle. The stand-in has no native codec; it keeps the
 * set of open handles so that a release of an unknown handle (0 = none) does nothing, as with the
 * native library.
 */
package com.galvozo.abaudiotool;

import java.util.HashSet;
import java.util.Set;

public final class AudioTool {
    public static final Set<Long> openEncoders = new HashSet<>();
    public static final Set<Long> openDecoders = new HashSet<>();

    private AudioTool() {
    }

    /** Releases the encoder with this handle; returns whether one was open. */
    public static synchronized boolean destroyEncoder(long handle) {
        return openEncoders.remove(handle);
    }

    /** Releases the decoder with this handle; returns whether one was open. */
    public static synchronized boolean destroyDecoder(long handle) {
        return openDecoders.remove(handle);
    }
}
