/*
 * One click handler serves the rows of MineFragment, with type picking the action. The actions
 * are: about page, account screen, sign-out prompt, firmware upgrade, manual page, app update
 * check, and the customer-service prompt for any other value. Each branch reads fragment state or
 * the shared DeviceManagerHolder and LoginStateHolder. It then opens an activity, a web page, a
 * toast or the fragment's tip dialog.
 */
package app.ui3;

import app.callbacks.DispatchCallback;
import app.dialog2.CommonDialogFragment;
import app.dispatch.TaskDispatcher;

import app.manager.DeviceManagerHolder;
import app.manager.LoginStateHolder;
import product.ProductType;
import app.telemetry.AnalyticsDispatcher;

import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.selviro.langsdom.R;
import com.selviro.langsdom.data.AppVersionData;
import com.selviro.langsdom.ui.FirmwareUpgradeActivity;
import com.selviro.langsdom.ui.LoginActivity;
import com.selviro.langsdom.ui.UserActivity;
import com.selviro.langsdom.ui.WebActivity;

import java.util.Locale;

public final class MineClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. MineFragment passes 0 to 6, and 6 reaches the default branch.
     */
    public final int type;
    public final MineFragment fragment;

    public MineClickListener(MineFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                MineFragment fragment = this.fragment;
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, WebActivity.class);
                Locale locale = com.bumptech.glide.e_2.p(context);
                // Only the language part is compared. A locale such as zh_TW gets the Chinese
                // about page; any other language, such as fr, gets the English one.
                String url = Locale.CHINESE.getLanguage().equals(locale.getLanguage())
                        ? "http://app.vendor.example/index.php/home/web/about?lang=zh"
                        : "http://app.vendor.example/index.php/home/web/about?lang=en";
                intent.putExtra("title", context.getString(R.string.about_us));
                intent.putExtra("url", url);
                context.startActivity(intent);
                return;
            case 1:
                // The login flag comes from the shared login state: true opens the user screen,
                // false the login screen.
                boolean isUserLoggedIn = LoginStateHolder.loginState.b;
                MineFragment fragment1 = this.fragment;
                if (isUserLoggedIn) {
                    AppUtils.startActivity(fragment1.requireContext(), UserActivity.class);
                    return;
                } else {
                    AppUtils.startActivity(fragment1.requireContext(), LoginActivity.class);
                    return;
                }
            case 2:
                MineFragment fragment2 = this.fragment;
                String string = fragment2.getString(R.string.sign_out_tips);
                // Nothing is signed out in this branch; it only shows the prompt, with
                // DispatchCallback as the confirm callback.
                fragment2.showTipDialog(string, new DispatchCallback(18, fragment2));
                return;
            case 3:
                // The firmware upgrade screen opens only while a device is connected; otherwise a
                // toast is shown.
                boolean isDeviceConnected = DeviceManagerHolder.instance.isCurrentDeviceConnected();
                MineFragment fragment4 = this.fragment;
                if (isDeviceConnected) {
                    AppUtils.startActivity(fragment4.requireContext(), FirmwareUpgradeActivity.class);
                    return;
                } else {
                    Context context2 = fragment4.requireContext();
                    AppUtils.showToast(context2, fragment4.getString(R.string.device_not_connected));
                    return;
                }
            case 4:
                if (!DeviceManagerHolder.instance.isCurrentDeviceConnected()) {
                    Context context2 = this.fragment.requireContext();
                    AppUtils.showToast(context2, this.fragment.getString(R.string.please_connect_device));
                    return;
                } else {
                    // With no product in status the click does nothing. Otherwise the manual URL
                    // gets the product id and a two-letter language; for example, id 7 in a
                    // Chinese locale ends in pid=7&lang=zh.
                    ProductType value = (ProductType) this.fragment.mineViewModel.status.getValue();
                    if (value != null) {
                        String string3 = this.fragment.getString(R.string.e_manual);
                        Context context8 = this.fragment.requireContext();
                        StringBuilder url2 = new StringBuilder("http://app.vendor.example/index.php/home/web/question?pid=");
                        url2.append(value.getId());
                        url2.append("&lang=");
                        Locale currentLanguage = com.bumptech.glide.e_2.q();
                        // An empty language from e_2.q falls back to the first entry of the
                        // default LocaleList.
                        if (TextUtils.isEmpty(currentLanguage.getLanguage())) {
                            currentLanguage = LocaleList.getDefault().get(0);
                        }
                        if (Locale.CHINESE.getLanguage().equals(currentLanguage.getLanguage())) {
                            url2.append("zh");
                        } else {
                            url2.append("en");
                        }
                        String urlToOpen = url2.toString();
                        AnalyticsDispatcher.openWebPage(context8, string3, urlToOpen);
                    }
                    return;
                }
            case 5:
                // A null message LiveData ends the click silently. A null value inside it shows
                // the latest-version tip instead of an update prompt.
                LiveData data = this.fragment.mineViewModel.message;
                if (data != null) {
                    AppVersionData value6 = (AppVersionData) data.getValue();
                    if (value6 == null) {
                        this.fragment.checkAppVersion();
                        return;
                    } else {
                        // The version is compared against the literal 1.0.41. A positive result
                        // opens the update prompt with AppUpdateCallback; zero or negative shows
                        // the latest-version tip.
                        int compareVersions = AppUtils.compareVersions(value6.getVersionCode(), "1.0.41");
                        if (compareVersions > 0) {
                            // Title, message and callback are set only when the dialog is not
                            // added. showCancel keeps whatever value the dialog currently holds.
                            if (!this.fragment.tipDialog.isAdded()) {
                                this.fragment.tipDialog.title = this.fragment.getString(R.string.app_update);
                                this.fragment.tipDialog.message = this.fragment.getString(R.string.app_update_tip);
                                CommonDialogFragment dialogFragment = this.fragment.tipDialog;
                                AppUpdateCallback updateCallback = new AppUpdateCallback(this.fragment);
                                dialogFragment.callback = updateCallback;
                                dialogFragment.show(this.fragment.getChildFragmentManager(), this.fragment.tag);
                            }
                            return;
                        } else {
                            this.fragment.checkAppVersion();
                            return;
                        }
                    }
                } else {
                    return;
                }
            default:
                // The customer service number is formatted into the tip string, and TaskDispatcher
                // is the confirm callback.
                Object[] formatArgs = {this.fragment.customerServicePhone};
                MineFragment mineFragment = this.fragment;
                String stringRes = mineFragment.getString(R.string.customer_service_tips, formatArgs);
                mineFragment.showTipDialog(stringRes, new TaskDispatcher(17, mineFragment));
        }
    }
}
