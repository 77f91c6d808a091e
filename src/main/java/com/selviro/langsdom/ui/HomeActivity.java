/*
 * Hosts the main screen: a drawer layout with a title bar, a bottom navigation bar and a
 * ViewPager2 holding four fragments. createBinding inflates the layout and checks each required
 * child before building the binding. initViewModel observes one view model and queues a status
 * request whose result goes to homeViewModel. bindListeners and initData attach click, page and
 * navigation callbacks and fill pageFragments in a fixed order. onBackPressed and
 * switchToSecondFragment look pages up in pageFragments, so they depend on initData having filled
 * it.
 */
package com.selviro.langsdom.ui;

import androidx.lifecycle.ViewModelProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.bridge.ApiCallbackDispatcher;
import app.callbacks.DispatchCallback;
import app.callbacks.HomeClickListener;
import app.callbacks.HomePageListener;
import app.dispatch.TaskDispatcher;
import app.remote.ApiClient;
import app.ui2.PagerFragmentAdapter;
import app.ui3.ActivitiesFragment;
import app.ui3.DeviceFragment;
import app.ui3.DeviceListFragment;
import app.ui3.DeviceListListener;
import app.ui3.MineFragment;
import callback.ActionCallback;
import app.util.AppUtils;
import viewmodel.AncViewModel;
import viewmodel.StatusViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.base.BaseActivity;

import java.util.ArrayList;

import app.telemetry.AnalyticsDispatcher;

import langsdombinding.LangsdomHomeBinding;

import androidx.viewbinding.ViewBinding;

/**
 * 主界面 Activity
 */
public class HomeActivity extends BaseActivity<LangsdomHomeBinding> implements DeviceListListener {

    public static final int DEFAULT_INDEX = 0x00;

    /**
     * The four page fragments are created once with the activity and kept in final fields, so the
     * same instances are added to pageFragments and later found again by indexOf.
     */
    public final DeviceListFragment firstFragment = new DeviceListFragment();
    public final DeviceFragment secondFragment = new DeviceFragment();
    public final ActivitiesFragment thirdFragment = new ActivitiesFragment();
    public final MineFragment fourthFragment = new MineFragment();
    /**
     * Page list handed to PagerFragmentAdapter. It stays empty until initData adds the four
     * fields, and each fragment's list position is its ViewPager2 page index: list 0, device 1,
     * activities 2, mine 3.
     */
    public final ArrayList<Fragment> pageFragments = new ArrayList<>();

    /**
     * Set in initViewModel and handed to TaskDispatcher together with the status request.
     */
    public StatusViewModel homeViewModel;

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent and attachToRoot false, so the inflated root itself becomes the
        // binding's root view.
        final View root = getLayoutInflater().inflate(R.layout.activity_home, null, false);
        // 记录当前查找的控件 id，缺失时用于异常信息
        int missingId = R.id.bottom_navigation_view;
        // Each lookup first stores its id in missingId, so the first null result falls through the
        // nested ifs to the throw with that id. For example, if iv_logo is absent, the message
        // names iv_logo and the later views are never checked.
        final BottomNavigationView bottomNavigationView =
                (BottomNavigationView) AnalyticsDispatcher.findChildViewById(root, R.id.bottom_navigation_view);
        if (bottomNavigationView != null) {
            missingId = R.id.cl_home_drawer;
            // cl_home_drawer, like title_bar below, is only checked for presence and is not passed
            // to the binding.
            if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(root, R.id.cl_home_drawer) != null) {
                // The layout root is cast to DrawerLayout and passed twice to the binding, as root
                // and as drawer. A layout with any other root type throws ClassCastException here.
                final DrawerLayout drawerLayout = (DrawerLayout) root;
                missingId = R.id.iv_list;
                final ImageView ivList = (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_list);
                if (ivList != null) {
                    missingId = R.id.iv_logo;
                    final ImageView ivLogo = (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_logo);
                    if (ivLogo != null) {
                        missingId = R.id.iv_shop;
                        final ImageView ivShop = (ImageView) AnalyticsDispatcher.findChildViewById(root, R.id.iv_shop);
                        if (ivShop != null) {
                            missingId = R.id.ll_device_find;
                            final LinearLayout llDeviceFind = (LinearLayout) AnalyticsDispatcher.findChildViewById(root, R.id.ll_device_find);
                            if (llDeviceFind != null) {
                                missingId = R.id.ll_privacy_policy;
                                final LinearLayout llPrivacyPolicy =
                                        (LinearLayout) AnalyticsDispatcher.findChildViewById(root, R.id.ll_privacy_policy);
                                if (llPrivacyPolicy != null) {
                                    missingId = R.id.ll_user_agreement;
                                    final LinearLayout llUserAgreement =
                                            (LinearLayout) AnalyticsDispatcher.findChildViewById(root, R.id.ll_user_agreement);
                                    if (llUserAgreement != null) {
                                        missingId = R.id.title_bar;
                                        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(root, R.id.title_bar) != null) {
                                            missingId = R.id.tv_title;
                                            final TextView tvTitle = (TextView) AnalyticsDispatcher.findChildViewById(root, R.id.tv_title);
                                            if (tvTitle != null) {
                                                missingId = R.id.vp_home;
                                                final ViewPager2 vpHome = (ViewPager2) AnalyticsDispatcher.findChildViewById(root, R.id.vp_home);
                                                if (vpHome != null) {
                                                    return new LangsdomHomeBinding(drawerLayout, bottomNavigationView,
                                                            drawerLayout, ivList, ivLogo, ivShop, llDeviceFind,
                                                            llPrivacyPolicy, llUserAgreement, tvTitle, vpHome);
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
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initViewModel() {
        // The provider is scoped to this activity, so repeated get calls for a class return the
        // same view model for the activity's lifetime.
        final ViewModelProvider provider = new ViewModelProvider(this);
        // region viewmodel 初始化
        final AncViewModel ancViewModel = provider.get(AncViewModel.class);
        // DispatchCallback gets each value of the enabled LiveData while this activity is at least
        // started; the integer argument is passed through unchanged.
        ancViewModel.getEnabled().observe(this,
                new DispatchCallback(2, this));
        homeViewModel = provider.get(StatusViewModel.class);

        // The status call is queued here and nothing waits for it; its outcome goes to
        // TaskDispatcher, which holds homeViewModel.
        ApiClient.getService().fetchStatus()
                .enqueue(new TaskDispatcher(20, homeViewModel));
        // endregion
    }

    @Override
    public final void bindListeners() {
        // region 点击事件
        binding.ivList.setOnClickListener(new HomeClickListener(this, 0b00));
        binding.ivShop.setOnClickListener(new HomeClickListener(this, 0b01));
        binding.llDeviceFind.setOnClickListener(new HomeClickListener(this, 0b10));
        binding.llPrivacyPolicy.setOnClickListener(new HomeClickListener(this, 0b11));
        binding.llUserAgreement.setOnClickListener(new HomeClickListener(this, 0b100));
        // endregion
        // 第一页 设备列表页
        this.firstFragment.listener = this;
        // 第二页 设备界面
        this.secondFragment.dispatcher = new ApiCallbackDispatcher(24);
        // 页面切换监听
        binding.vpHome.registerOnPageChangeCallback(new HomePageListener(this));
        // Bottom navigation selections go to ActionCallback with this activity, while page changes
        // in the pager are reported separately through HomePageListener.
        binding.bottomNavigationView
                .setOnItemSelectedListener(new ActionCallback(8, this));
    }

    @Override
    public final void initData() {
        // Window styling is applied before the pager is configured.
        AppUtils.setTransparentStatusBar(getWindow());
        getWindow().setNavigationBarColor(getColor(R.color.bg_color2));

        // 设置 BottomNavigationView 的图标颜色选择器为 null
        binding.bottomNavigationView.setItemIconTintList(null);

        // 禁用 BottomNavigationView 选中时字体加粗
        binding.bottomNavigationView
                .setItemTextAppearanceActiveBoldEnabled(false);

        // The field is read through HomeActivity.this. The add order below fixes the page indices
        // that onBackPressed and switchToSecondFragment rely on.
        final ArrayList<Fragment> pageFragments = HomeActivity.this.pageFragments;
        pageFragments.add(this.firstFragment);
        pageFragments.add(this.secondFragment);
        pageFragments.add(this.thirdFragment);
        pageFragments.add(this.fourthFragment);

        // HomeActivity 页面切换禁止滑动
        binding.vpHome.setUserInputEnabled(false);
        // A limit of 5 exceeds the four pages, so every page stays within range of the current one
        // and none is released when switching tabs.
        binding.vpHome.setOffscreenPageLimit(0x05);
        // The adapter gets this activity's fragment manager and lifecycle, so the page fragments
        // are tied to this activity.
        binding.vpHome.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), getLifecycle(), pageFragments));
    }

    @Override
    public final void onBackPressed() {
        // With the list filled as in initData, indexOf(secondFragment) is 1. On the device page,
        // Back returns to page 0, the device list. On any other page, for example 2, the inherited
        // back handling runs instead.
        if (binding.vpHome.getCurrentItem()
                == pageFragments.indexOf(secondFragment))
            binding.vpHome.setCurrentItem(pageFragments.indexOf(firstFragment));
        else
            super.onBackPressed();
    }

    /**
     * 跳转第二页 {@link DeviceFragment}
     */
    public final void switchToSecondFragment() {
        int currentItem = binding.vpHome.getCurrentItem();
        // Moves only when the current page holds a DeviceListFragment, which is page 0, so a call
        // from any other page does nothing. The get call would throw if pageFragments were still
        // empty.
        if (pageFragments.get(currentItem) instanceof DeviceListFragment) {
            binding.vpHome.setCurrentItem(pageFragments.indexOf(secondFragment));
        }
    }
}
