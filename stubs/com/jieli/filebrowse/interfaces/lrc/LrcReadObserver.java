/*
 * Stand-in for the Jieli Bluetooth SDK (RCSP), which Maven Central does not serve.
 * Only the members this app calls.
 */
package com.jieli.filebrowse.interfaces.lrc;

import com.jieli.filebrowse.interfaces.lrc.LrcReadObserver;

/** Lyrics reading events. */
public interface LrcReadObserver {
    void onLrcReadStart();

    void onLrcReadStop(String lrc);

    void onLrcReadFailed(int errCode);
}
