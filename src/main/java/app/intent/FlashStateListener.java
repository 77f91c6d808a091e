/*
 * Callback for flash enable changes and updated capture request lists.
 */
package app.intent;

import java.util.ArrayList;

public interface FlashStateListener {
    void onFlashStateChanged(boolean isEnabled);

    void onRequestsUpdated(ArrayList requests, boolean isEnabled);
}
