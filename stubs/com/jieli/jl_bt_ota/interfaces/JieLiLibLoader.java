/*
 * Stand-in for the Jieli OTA SDK (jl_bt_ota), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.jl_bt_ota.interfaces;

/** Loads one of the OTA SDK's native libraries by name. */
public interface JieLiLibLoader {
    void loadLibrary(String libraryName);
}
