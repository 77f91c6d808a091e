/*
 * Contract for starting an activity for a result under a request code.
 */
package app.intent;

import android.content.Intent;

public interface ActivityLauncher {
    void startForResult(Intent intent, int requestCode);
}
