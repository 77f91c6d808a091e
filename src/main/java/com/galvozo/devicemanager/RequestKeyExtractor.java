/*
 * Maps a pending-callback map entry to its Request key; a non-Request key throws
 * ClassCastException.
 */
package com.galvozo.devicemanager;

import com.galvozo.devicemanager.cmd.Request;

import java.util.Map;
import java.util.function.Function;

public final class RequestKeyExtractor implements Function {
    @Override
    public final Object apply(Object obj) {
        return (Request) ((Map.Entry) obj).getKey();
    }
}
