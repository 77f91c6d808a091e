package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * The app's activity-result contracts (not a Fragment library class; the name comes from its
 * caller), picked by kind. Kinds 5 (AI home) and 6 (settings): the given Intent (the QR code scanner) is started as is, and the
 * answer is the text it scanned (its "SCAN_RESULT" extra), or null when the scan was cancelled.
 */
public final class ResultContract extends ActivityResultContract<Intent, String> {
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public String parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null;
        }
        return intent.getStringExtra("SCAN_RESULT");
    }
}
