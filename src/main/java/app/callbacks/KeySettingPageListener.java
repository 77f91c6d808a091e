/*
 * Reacts to key-setting pager changes. It highlights the matching indicator dot and records the
 * page in the activity's currentPage, where KeySettingObserver reads it back. It also sets the tab
 * icon rotation and the left and right arrow visibility for either a two-page or a three-page
 * layout.
 */
package app.callbacks;

import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import databinding.KeySettingBinding;
import app.device3.DeviceManager;

import com.selviro.langsdom.ui.KeySettingActivity;

public final class KeySettingPageListener extends ViewPager2.OnPageChangeCallback {
    public final KeySettingActivity activity;

    public KeySettingPageListener(KeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int i) {
        super.onPageSelected(i);
        KeySettingActivity b = this.activity;
        DeviceManager deviceManager = b.indicatorHelper;
        int i2 = 0;
        // Skipped while no dot array exists; a page index past the end of the array leaves every
        // dot unselected.
        if ((ImageView[]) deviceManager.instance != null) {
            while (i2 < ((ImageView[]) deviceManager.instance).length) {
                ((ImageView[]) deviceManager.instance)[i2].setSelected(i2 == i);
                i2++;
            }
        }
        b.currentPage = i;
        // Three pages: the icon flips 180 degrees only on the last page (2). The left arrow is
        // hidden on page 0, the right arrow is hidden on page 2, and both show on page 1. Here 4
        // is View.INVISIBLE and 0 is View.VISIBLE.
        if (b.pagerAdapter.getItemCount() > 2) {
            ((KeySettingBinding) b.binding).ivVpTab.setRotation(i == 2 ? 180.0f : 0.0f);
            if (i == 0) {
                ((KeySettingBinding) b.binding).lavLeftArrow.setVisibility(4);
                ((KeySettingBinding) b.binding).lavRightArrow.setVisibility(0);
                return;
            } else if (i == 1) {
                ((KeySettingBinding) b.binding).lavLeftArrow.setVisibility(0);
                ((KeySettingBinding) b.binding).lavRightArrow.setVisibility(0);
                return;
            } else {
                ((KeySettingBinding) b.binding).lavLeftArrow.setVisibility(0);
                ((KeySettingBinding) b.binding).lavRightArrow.setVisibility(4);
                return;
            }
        }
        ((KeySettingBinding) b.binding).ivVpTab.setRotation(i == 1 ? 180.0f : 0.0f);
        if (i == 0) {
            ((KeySettingBinding) b.binding).lavLeftArrow.setVisibility(4);
            ((KeySettingBinding) b.binding).lavRightArrow.setVisibility(0);
            return;
        }
        ((KeySettingBinding) b.binding).lavLeftArrow.setVisibility(0);
        ((KeySettingBinding) b.binding).lavRightArrow.setVisibility(4);
    }
}
