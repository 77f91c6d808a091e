/*
 * Stand-in for the Jieli file-browse SDK (com.jieli.filebrowse), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.filebrowse.interfaces;

/** Events of reading the device's file list. */
public interface FileObserver {
    void onFileReadStart();
}
