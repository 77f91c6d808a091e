package support;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;
import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.HomeActivity;

import java.util.ArrayList;

import app.manager.DeviceManagerHolder;

/**
 * HomeActivity's bottom navigation (kind 8): each tab shows its page without the pager animation.
 * The device tab shows the device page when a device is saved, else the device list.
 */
public final class ActionCallback implements NavigationBarView.OnItemSelectedListener {
    public final int kind;
    public final HomeActivity activity;

    public ActionCallback(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        HomeActivity homeActivity = this.activity;
        ArrayList pageFragments = homeActivity.pageFragments;
        int itemId = item.getItemId();
        if (itemId == R.id.menu_device) {
            if (DeviceManagerHolder.instance.hasDevice()) {
                homeActivity.binding.vpHome.setCurrentItem(pageFragments.indexOf(homeActivity.secondFragment), false);
            } else {
                homeActivity.binding.vpHome.setCurrentItem(pageFragments.indexOf(homeActivity.firstFragment), false);
            }
        } else if (itemId == R.id.menu_activity) {
            homeActivity.binding.vpHome.setCurrentItem(pageFragments.indexOf(homeActivity.thirdFragment), false);
        } else if (itemId == R.id.menu_mine) {
            homeActivity.binding.vpHome.setCurrentItem(pageFragments.indexOf(homeActivity.fourthFragment), false);
        }
        return true;
    }
}
