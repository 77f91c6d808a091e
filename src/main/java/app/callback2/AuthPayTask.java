/*
 * Handles debounced clicks on the auth-pay screen and picks the action by the mode fixed at
 * construction. Mode 0 may record an analytics event and then starts payment through the activity.
 * Any other mode reads the demo video URL held in the activity's view model and opens it in
 * whatever app handles ACTION_VIEW. A missing handler is logged rather than thrown.
 */
package app.callback2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import analytics.dispatch.Analytics;
import app.assistant.ExecutorHolder;
import app.util.AppUtils;
import app.util.DebouncedClickListener;
import app.util.Logger;
import app.viewmodel.AuthPayViewModel;

import com.selviro.ai.ui.AuthPayActivity;

import java.util.HashMap;

public final class AuthPayTask extends DebouncedClickListener {
  public final int mode;
  public final AuthPayActivity activity;

  public AuthPayTask(AuthPayActivity authPayActivity, int mode) {
    this.mode = mode;
    this.activity = authPayActivity;
  }

  @Override // app.util.DebouncedClickListener
  public final void onDebouncedClick() {
    switch (this.mode) {
      case 0:
        // The event is tracked only when this shared holder's flag is set, with its other field
        // cast to the Context; payNow runs either way.
        com.bumptech.glide.manager.r_2 instance = ExecutorHolder.smallPool;
        if (instance.b) {
          HashMap params = new HashMap();
          params.put("count", 1);
          Analytics.trackEvent((Context) instance.d, "device_activation_payment_click", params);
        }
        this.activity.payNow();
        return;
      default:
        AuthPayViewModel authPayViewModel = this.activity.viewModel;
        // The LiveData is created on first use, so a click before any URL was posted finds a null
        // value and returns without opening anything.
        if (authPayViewModel.demoVideoUrl == null) {
          authPayViewModel.demoVideoUrl = new androidx.lifecycle.MutableLiveData();
        }
        String videoUrl = (String) authPayViewModel.demoVideoUrl.getValue();
        if (AppUtils.isNullOrEmpty(videoUrl)) {
          return;
        }
        if (AppUtils.isNullOrEmpty(videoUrl)) {
          return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse( videoUrl));
        try {
          activity.startActivity(intent);
        }catch (ActivityNotFoundException e){
          Logger.error("AppUtil", "jumpWebBrowser Exception");
        }
        return;
    }
  }
}
