/*
 * Shows the key-setting screen: a ViewPager2 backed by AiListAdapter, left and right Lottie
 * arrows, reset and back icons, and an indicator container handled by a DeviceManager.
 * createBinding validates the layout. initViewModel attaches KeySettingObserver instances to the
 * key LiveData and the ANC enabled flag. initData builds the adapter and indicator helper, and
 * bindListeners wires clicks, page changes and the adapter's holder. bindListeners writes into
 * pagerAdapter, so initData must run before it or that line throws NullPointerException.
 */
package com.selviro.langsdom.ui;

import androidx.lifecycle.ViewModelProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.base.BaseActivity;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ItemDiffCallback;
import app.callbacks.KeySettingClickListener;
import app.callbacks.KeySettingObserver;
import app.callbacks.KeySettingPageListener;
import app.device3.DeviceManager;
import app.dialog2.OptionPickerDialog;

import app.telemetry.AnalyticsDispatcher;

import databinding.KeySettingBinding;

import viewmodel.AncViewModel;
import viewmodel.KeyViewModel;

import androidx.viewbinding.ViewBinding;

public class KeySettingActivity extends BaseActivity<KeySettingBinding> {

    public static final int DEFAULT_INDEX = 0x00;
    /**
     * Created together with the activity and kept for its lifetime; nothing in this class shows
     * it.
     */
    public final OptionPickerDialog guideHelper = new OptionPickerDialog();
    /**
     * Set in initViewModel; its LiveData feeds KeySettingObserver code 1.
     */
    public KeyViewModel viewModel;
    /**
     * Null until initData creates it around the indicator container from the binding.
     */
    public DeviceManager indicatorHelper;

    /**
     * 当前翻页索引
     */
    public int currentPage = DEFAULT_INDEX;
    /**
     * 底部页面展示适配器
     */
    public AiListAdapter pagerAdapter;

    @Override
    public final ViewBinding createBinding() {
        // Inflated detached, with no parent, so this root becomes the binding root.
        final View root = getLayoutInflater().inflate(R.layout.activity_key_setting, null, false);
        // 记录当前查找的控件 id，缺失时用于异常信息
        int missingId = R.id.indicator_container;
        // missingId is updated before each lookup, so the throw below names the first view that
        // was not found.
        final LinearLayout indicatorContainer = (LinearLayout) AnalyticsDispatcher.findChildViewById(root, R.id.indicator_container);
        if (indicatorContainer != null) {
            missingId = R.id.iv_arrow;
            final ImageView ivArrow = (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_arrow);
            if (ivArrow != null) {
                missingId = R.id.iv_device;
                final ImageView ivDevice = (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_device);
                if (ivDevice != null) {
                    missingId = R.id.iv_reset;
                    final ImageView ivReset = (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_reset);
                    if (ivReset != null) {
                        missingId = R.id.iv_vp_tab;
                        final ImageView ivVpTab = (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_vp_tab);
                        if (ivVpTab != null) {
                            missingId = R.id.lav_left_arrow;
                            final LottieAnimationView lavLeftArrow =
                                    (LottieAnimationView) AnalyticsDispatcher.findChildViewById(root, R.id.lav_left_arrow);
                            if (lavLeftArrow != null) {
                                missingId = R.id.lav_right_arrow;
                                final LottieAnimationView lavRightArrow =
                                        (LottieAnimationView) AnalyticsDispatcher.findChildViewById(root, R.id.lav_right_arrow);
                                if (lavRightArrow != null) {
                                    missingId = R.id.title_bar;
                                    // title_bar and tv_title are only checked for presence; the
                                    // binding does not keep them.
                                    if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(root, R.id.title_bar) != null) {
                                        missingId = R.id.tv_title;
                                        if ((TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_title) != null) {
                                            missingId = R.id.vp_key_setting;
                                            final ViewPager2 vpKeySetting =
                                                    (ViewPager2) AnalyticsDispatcher.findChildViewById(root, R.id.vp_key_setting);
                                            if (vpKeySetting != null) {
                                                // The root is cast to ConstraintLayout, so a layout
                                                // with another root type throws ClassCastException
                                                // here.
                                                return new KeySettingBinding((ConstraintLayout) root,
                                                        indicatorContainer, ivArrow, ivDevice, ivReset, ivVpTab,
                                                        lavLeftArrow, lavRightArrow, vpKeySetting);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the resource name of missingId goes into the
        // message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initViewModel() {
        final ViewModelProvider provider = new ViewModelProvider(this);

        // The key view model is stored in a field, while the ANC view model is only observed and
        // never stored.
        this.viewModel = provider.get(KeyViewModel.class);
        // KeySettingObserver is used with code 1 for key data, code 2 for the ANC enabled flag,
        // and code 0 for the adapter holder in bindListeners.
        viewModel.getLiveData()
                .observe(this, new KeySettingObserver(this, 0x01));

        provider.get(AncViewModel.class)
                .getEnabled()
                .observe(this, new KeySettingObserver(this, 0x02));
    }

    @Override
    public final void bindListeners() {
        // The four click targets each get a KeySettingClickListener, with codes 0 to 3 spread
        // across the arrow, reset and the two Lottie arrows.
        binding.ivArrow.setOnClickListener(new KeySettingClickListener(this, 0x00));
        binding.vpKeySetting.registerOnPageChangeCallback(new KeySettingPageListener(this));
        binding.ivReset.setOnClickListener(new KeySettingClickListener(this, 0x01));
        // Requires pagerAdapter from initData; if bindListeners ran first, this line would
        // dereference null.
        this.pagerAdapter.holder = new KeySettingObserver(this, 0x00);
        binding.lavLeftArrow.setOnClickListener(new KeySettingClickListener(this, 0x02));
        binding.lavRightArrow.setOnClickListener(new KeySettingClickListener(this, 0x03));
    }

    @Override
    public final void initData() {
        // Built here because bindListeners later sets its holder; the integer arguments are passed
        // through unchanged.
        this.pagerAdapter = new AiListAdapter(new ItemDiffCallback(0x15), 0x0D);
        // region viewpager 初始化
        binding.vpKeySetting.setOffscreenPageLimit(0x04);
        binding.vpKeySetting.setAdapter(this.pagerAdapter);
        final CompositePageTransformer pageTransformer = new CompositePageTransformer();
        binding.vpKeySetting
                .setPageTransformer(pageTransformer);
        // endregion
        this.indicatorHelper = new DeviceManager(this, binding.indicatorContainer);
    }
}
