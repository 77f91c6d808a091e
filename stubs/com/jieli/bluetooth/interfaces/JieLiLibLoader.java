/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.bluetooth.interfaces;

/** Loads one of the SDK's native libraries by name. */
public interface JieLiLibLoader {
    void loadLibrary(String libraryName);
}
