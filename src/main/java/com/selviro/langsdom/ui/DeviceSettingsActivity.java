/*
 * Settings screen with game-mode and music-mode switches for the device. initViewModel gets the
 * ListenViewModel, asks its helper to query the current work mode, and observes workMode with a
 * callback bound to this activity. bindListeners wires the back arrow and the two switches.
 */
package com.selviro.langsdom.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.base.BaseActivity;

import callback.ActionCallback;
import databinding.ActivityDeviceSettingsBinding;
import androidx.lifecycle.ViewModelProvider;
import app.callbacks.DeviceSettingsCheckListener;
import app.device.DeviceSettingsModel2;
import app.telemetry.AnalyticsDispatcher;
import androidx.viewbinding.ViewBinding;
import viewmodel.ListenViewModel;

public class DeviceSettingsActivity extends BaseActivity<ActivityDeviceSettingsBinding> {
    /** Read by this screen's listeners (the value is not used). */
    public static final int DEFAULT_CODE = 0;

    public ListenViewModel viewModel;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_device_settings, null, false);
        // id tracks the view being checked, so the exception below names the first missing view.
        int id = R.id.iv_arrow;
        ImageView ivArrow = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_arrow);
        if (ivArrow != null) {
            id = R.id.ll_settings;
            if (AnalyticsDispatcher.findChildViewById(view, R.id.ll_settings) != null) {
                id = R.id.sw_game_mode;
                Switch swGameMode = (Switch) AnalyticsDispatcher.findChildViewById(view, R.id.sw_game_mode);
                if (swGameMode != null) {
                    id = R.id.sw_music_mode;
                    Switch swMusicMode = (Switch) AnalyticsDispatcher.findChildViewById(view, R.id.sw_music_mode);
                    if (swMusicMode != null) {
                        id = R.id.title_bar;
                        if (AnalyticsDispatcher.findChildViewById(view, R.id.title_bar) != null) {
                            id = R.id.tv_title;
                            if (AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                                // Only the arrow and the two switches are kept; the other views
                                // are checked for presence only.
                                return new ActivityDeviceSettingsBinding((ConstraintLayout) view, ivArrow,
                                        swGameMode, swMusicMode);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initViewModel() {
        ListenViewModel listenViewModel = new ViewModelProvider(this).get(ListenViewModel.class);
        viewModel = listenViewModel;
        DeviceSettingsModel2 helper = listenViewModel.helper;
        // workMode is null only the first time this ViewModel instance is used, so the helper's
        // view is attached once and not again when the activity is recreated after a configuration
        // change.
        if (listenViewModel.workMode == null) {
            listenViewModel.workMode = new MutableLiveData<>();
            helper.attachView(new ActionCallback(18, listenViewModel));
        }
        // The query runs on every call, including after recreation, so the mode is requested again
        // each time the screen is built.
        helper.queryWorkMode();
        // The observer is attached after the query is issued, yet it still gets a value set
        // earlier, because LiveData delivers the latest value to a newly active observer.
        listenViewModel.workMode.observe(this, new ActionCallback(4, this));
    }

    @Override
    public final void bindListeners() {
        // 1. 返回按钮
        binding.ivArrow.setOnClickListener(v -> onBackPressed());

        // 2. 游戏模式
        binding.swGameMode.setOnCheckedChangeListener(new DeviceSettingsCheckListener(this, 0));
        // Both switches share one listener class, told apart by the integer: 0 for game mode and 1
        // for music mode.
        binding.swMusicMode.setOnCheckedChangeListener(new DeviceSettingsCheckListener(this, 1));
    }
}
