/*
 * Wraps one Context so it can start activities, supply the ConnectivityManager system service, and
 * build a MediaStoreFileLoader for Glide. Every role goes through the same stored context.
 */
package app.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.loader.DataSourceFactory;

import com.bumptech.glide.load.model.MediaStoreFileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.util.GlideSuppliers;

public final class ContextActivityLauncher implements ActivityLauncher, GlideSuppliers.GlideSupplier, DataSourceFactory {
    public final Context context;

    public ContextActivityLauncher(Context context) {
        this.context = context;
    }

    @Override // app.loader.DataSourceFactory
    public ModelLoader build(MultiModelLoaderFactory options) {
        return new MediaStoreFileLoader(this.context);
    }

    public void startActivitySafely(Intent intent) {
        // No flags are added, so the intent must already carry what the context needs, such as
        // FLAG_ACTIVITY_NEW_TASK when the context is not an activity.
        this.context.startActivity(intent);
    }

    // Uses startActivityForResult when the context belongs to an activity, otherwise a plain start.
    @Override // app.intent.ActivityLauncher
    public void startForResult(Intent intent, int requestCode) {
        // The result request code is dropped on the fallback path, so no result is delivered when
        // no activity is found.
        Activity activity = CallTransViewModel.findActivity(this.context);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            startActivitySafely(intent);
        }
    }

    @Override // com.bumptech.glide.util.GlideSuppliers.GlideSupplier
    public Object get() {
        // "connectivity" is Context.CONNECTIVITY_SERVICE. The service is looked up again on every
        // call rather than cached.
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }
}
