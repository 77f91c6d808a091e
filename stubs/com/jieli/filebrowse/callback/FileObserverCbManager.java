/*
 * Stand-in for the Jieli file-browse SDK (com.jieli.filebrowse), which Maven Central does not serve.
 * Only the members this app calls (the SDK's short names, as its dispatch objects in
 * app.filebrowse.handlers call them).
 */
package com.jieli.filebrowse.callback;

import com.jieli.filebrowse.interfaces.FileObserver;

import java.util.List;

/** Delivers one file-browse event to one FileObserver; a null observer throws NullPointerException. */
public class FileObserverCbManager {
    /** Reading failed with reason. */
    public static void a(int reason, FileObserver observer) {
        observer.onFileReadFailed(reason);
    }

    /** A page of files arrived. */
    public static void a(List files, FileObserver observer) {
        observer.onFileReceiver(files);
    }

    /** The storage list changed. */
    public static void b(List storages, FileObserver observer) {
        observer.onSdCardStatusChange(storages);
    }

    /** Reading stopped; isEnd: the last file was reached. */
    public static void a(boolean isEnd, FileObserver observer) {
        observer.onFileReadStop(isEnd);
    }

    /** File browsing became available or unavailable. */
    public static void b(boolean enabled, FileObserver observer) {
        observer.onFileBrowseEnableChange(enabled);
    }
}
