/*
 * Stand-in for the Jieli file-browse SDK (com.jieli.filebrowse), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.filebrowse.interfaces;

import java.util.List;

/** Events of reading the device's file list. Besides onFileReadStart, each has an empty default. */
public interface FileObserver {
    void onFileReadStart();

    /** A page of the device's files arrived. */
    default void onFileReceiver(List files) {
    }

    /** Reading stopped; isEnd tells whether the last file was reached. */
    default void onFileReadStop(boolean isEnd) {
    }

    /** Reading failed with the SDK's reason code. */
    default void onFileReadFailed(int reason) {
    }

    /** The device's storage (SD card / USB) list changed. */
    default void onSdCardStatusChange(List storages) {
    }

    /** File browsing became available (true) or unavailable (false) on the device. */
    default void onFileBrowseEnableChange(boolean enabled) {
    }
}
