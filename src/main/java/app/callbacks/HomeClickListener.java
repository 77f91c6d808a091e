/*
 * Routes clicks on the home screen to one of five behaviours, chosen by the action code given at
 * construction. Action 0 switches between the home pager and the side drawer, and action 1
 * requests a status refresh and opens a web page. Action 2 opens the device-finding screen, while
 * action 3 and any other value pass the activity to two different AnalyticsDispatcher page
 * openers. Each case reads the state it needs straight from HomeActivity fields (binding,
 * pageFragments, homeViewModel), so those must be set before a click arrives.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import langsdombinding.LangsdomHomeBinding;
import app.dispatch.TaskDispatcher;
import app.util.AppUtils;
import app.remote.ApiClient;
import app.telemetry.AnalyticsDispatcher;
import viewmodel.StatusViewModel;

import com.selviro.langsdom.ui.DeviceFindActivity;
import com.selviro.langsdom.ui.HomeActivity;
import com.selviro.langsdom.ui.WebJumpActivity;
import app.util.StringUtils;

public final class HomeClickListener implements View.OnClickListener {
    /**
     * Action code chosen by the creator; any value other than 0 to 3 falls into the default
     * branch.
     */
    public final int action;
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void onClick(View it) {
        int a = this.action;
        HomeActivity b = this.activity;
        switch (a) {
            case 0: {
                int i = HomeActivity.DEFAULT_INDEX;
                int currentItem = ((LangsdomHomeBinding) b.binding).vpHome.getCurrentItem();
                // While the pager shows the second fragment, this button acts as "back" to the
                // first fragment; on any other page it opens the drawer. For example, with pages
                // [first, second, ...] and current item 1, the pager moves to index 0.
                if (currentItem == b.pageFragments.indexOf(b.secondFragment)) {
                    ((LangsdomHomeBinding) b.binding).vpHome.setCurrentItem(b.pageFragments.indexOf(b.firstFragment));
                } else {
                    // 打开左侧抽屉，找不到抽屉时抛出 IllegalArgumentException
                    DrawerLayout drawerLayout = ((LangsdomHomeBinding) b.binding).drawerLayout;
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            }
            case 1: {
                StatusViewModel statusViewModel = b.homeViewModel;
                // The fetch is only enqueued, so the read on the next line sees whatever status
                // the view model already holds at click time, not this response.
                ApiClient.getService().fetchStatus().enqueue(new TaskDispatcher(20, statusViewModel));
                String str = (String) b.homeViewModel.status.getValue();
                // A null or empty status falls back to the fixed product page address, so the web
                // screen always receives a "url" extra.
                if (!StringUtils.isEmpty(str)) {
                    Intent intent = new Intent(b, WebJumpActivity.class);
                    intent.putExtra("url", str);
                    b.startActivity(intent);
                } else {
                    Intent intent = new Intent(b, WebJumpActivity.class);
                    intent.putExtra("url", "https://vendor.example/product/");
                    b.startActivity(intent);
                }
                break;
            }
            case 2: {
                //打开设备查找页面
                int i = HomeActivity.DEFAULT_INDEX;
                b.getClass();
                AppUtils.startActivity(b, DeviceFindActivity.class);
                break;
            }
            case 3: {
                int i = HomeActivity.DEFAULT_INDEX;
                b.getClass();
                AnalyticsDispatcher.openPrimaryPage(b);
                break;
            }
            // Reached for action 4 and any other unlisted value.
            default: {
                int i = HomeActivity.DEFAULT_INDEX;
                b.getClass();
                AnalyticsDispatcher.openSecondaryPage(b);
                break;
            }
        }
    }
}
