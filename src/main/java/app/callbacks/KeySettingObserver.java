/*
 * Observes two LiveData streams on the key-setting screen, told apart by the action code. Action 1
 * rebuilds the pager items as one KeySettingItem per key side (left, right, and multifunctional
 * when the current product has that key). It then recreates the page indicator dots to match the
 * item count. Any other code receives a Boolean, closes the screen when it is false, and shows the
 * current product's image. The dot array lives in the instance field of the activity's
 * indicatorHelper, which KeySettingPageListener also updates.
 */
package app.callbacks;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import databinding.KeySettingBinding;
import app.device3.DeviceManager;
import app.manager.DeviceManagerHolder;

import com.selviro.langsdom.R;
import com.selviro.langsdom.data.DeviceSide;
import com.selviro.langsdom.data.KeySettingItem;
import com.selviro.langsdom.data.UiInfo;
import com.selviro.langsdom.ui.KeySettingActivity;

import java.util.ArrayList;

public final class KeySettingObserver implements Observer {
    public final int action;
    public final KeySettingActivity activity;

    public KeySettingObserver(KeySettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        int a = this.action;
        KeySettingActivity b = this.activity;
        switch (a) {
            case 1: {
                //观察uiInfo LiveData的变化
                UiInfo uiInfo = (UiInfo) obj;
                // The items are built from the view model's current value rather than from obj;
                // when that value is null, nothing is rebuilt.
                UiInfo uiInfo2 = (UiInfo) b.viewModel.getLiveData().getValue();
                if (uiInfo2 != null) {
                    ArrayList itemList = new ArrayList();
                    KeySettingItem keySettingItem = new KeySettingItem();
                    keySettingItem.setDeviceSide(DeviceSide.LEFT);
                    keySettingItem.setUiInfo(uiInfo2);
                    itemList.add(keySettingItem);
                    KeySettingItem keySettingItem2 = new KeySettingItem();
                    keySettingItem2.setDeviceSide(DeviceSide.RIGHT);
                    keySettingItem2.setUiInfo(uiInfo2);
                    itemList.add(keySettingItem2);
                    app.manager.DeviceManager manager = DeviceManagerHolder.instance;
                    // A third page is added only when the product reports a multifunctional key,
                    // giving two or three pages. The click and page listeners branch on whether
                    // the item count is above 2.
                    if (manager.getProductType(manager.currentAddress).hasMultifunctionalKey()) {
                        KeySettingItem keySettingItem3 = new KeySettingItem();
                        keySettingItem3.setDeviceSide(DeviceSide.MULTIFUNCTIONAL);
                        keySettingItem3.setUiInfo(uiInfo2);
                        itemList.add(keySettingItem3);
                    }
                    b.pagerAdapter.setItems(itemList);
                    DeviceManager deviceManager = b.indicatorHelper;
                    int size = itemList.size();
                    // The currentDevice field of indicatorHelper serves as the dot container and
                    // its listeners field as the context. Old dots are removed first so that
                    // repeated updates do not stack.
                    LinearLayout linearLayout = (LinearLayout) deviceManager.currentDevice;
                    linearLayout.removeAllViews();
                    deviceManager.instance = new ImageView[size];
                    KeySettingActivity context = (KeySettingActivity) deviceManager.listeners;
                    // Each dot is 16 by 8 dp, converted to pixels with rounding. At density 2.0,
                    // the width is (int)(32 + 0.5) = 32 px and the height 16 px. The side margins
                    // of 4 are raw pixels and are not scaled.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            (int) ((16 * context.getResources().getDisplayMetrics().density) + 0.5f),
                            (int) ((8 * context.getResources().getDisplayMetrics().density) + 0.5f));
                    layoutParams.setMargins(4, 0, 4, 0);
                    for (int i2 = 0; i2 < size; i2++) {
                        ImageView imageView = new ImageView(context);
                        imageView.setImageResource(R.drawable.indicator_dot);
                        // The first dot starts out selected; the loop below then moves the
                        // selection to the saved current page.
                        imageView.setSelected(i2 == 0);
                        imageView.setLayoutParams(layoutParams);
                        ((ImageView[]) deviceManager.instance)[i2] = imageView;
                        linearLayout.addView(imageView);
                    }
                    deviceManager = b.indicatorHelper;
                    // Restores the selection to currentPage, which KeySettingPageListener records,
                    // so a rebuild keeps the highlight on the page the user was on. If currentPage
                    // is at or past the new dot count, no dot is selected.
                    int i = b.currentPage;
                    if ((ImageView[]) deviceManager.instance == null) {
                        return;
                    }
                    int i2 = 0;
                    while (i2 < ((ImageView[]) deviceManager.instance).length) {
                        ((ImageView[]) deviceManager.instance)[i2].setSelected(i2 == i);
                        i2++;
                    }
                }
                break;
            }
            default: {
                //为false时关闭页面
                Boolean bool = (Boolean) obj;
                int i = KeySettingActivity.DEFAULT_INDEX;
                // finish() does not stop this method, so the image update below still runs on a
                // closing screen.
                if (!bool) {
                    b.finish();
                }
                app.manager.DeviceManager manager = DeviceManagerHolder.instance;
                // The image is set only when a product type is known for the current address.
                if (manager.getProductType(manager.currentAddress) != null) {
                    ((KeySettingBinding) b.binding).ivDevice.setImageResource(manager.getProductType(manager.currentAddress).getImageResId());
                }
                break;
            }
        }
    }
}
