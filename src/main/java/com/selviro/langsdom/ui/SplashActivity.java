/*
 * Runs the launch screen. On start it restores the saved login token and user profile into the
 * shared login state, requests a profile refresh and the startup configuration, then checks the
 * stored privacy-policy consent. With consent already stored, it runs initSdks and posts the jump
 * runnable for two seconds later; without consent, it shows the policy dialog. initSdks sets up
 * crash reporting, SDK singletons, index requests and analytics. jumpHomePage opens the home or
 * login screen from the login state and finishes this one, and back presses cancel both pending
 * runnables.
 */
package com.selviro.langsdom.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.d_2;
import com.bumptech.glide.manager.r_2;
import com.tencent.bugly.crashreport.CrashReport;
import com.selviro.ai.FeatureAi;
import com.selviro.langsdom.App;
import com.selviro.langsdom.R;
import com.selviro.langsdom.data.AdData;
import com.selviro.langsdom.data.UserInfo;
import com.selviro.langsdom.ui.base.BaseActivity;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.CallbackRouter;

import app.util.PrefsHelper;

import java.util.ArrayList;

import app.remote.ApiClient;

import databinding.ActivitySplashBinding;

import app.manager.LoginUserInfoCallback;
import app.manager.LoginStateHolder;

import app.callbacks.DispatchCallback;
import callbacks.SplashClickListener;
import callbacks.SplashRunnable;

import androidx.viewbinding.ViewBinding;

import app.dialog2.PrivacyPolicyDialog;

import app.util.GsonHolder;

import sdk.SdkManager;

import http.RequestManager;

import params.RequestParams;

import homeindex.IndexResultHandler;

import appcheck.AppCheckHandler;

import app.ui.CommonUtils;

import analytics.AnalyticsConfig;

/**
 * 启动页
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity<ActivitySplashBinding> {
    /** Read by this screen's listeners (the value is not used). */
    public static final int DEFAULT_INDEX = 0;

    public static final int REQUEST_CODE = 0;

    public AdData adData; // 广告数据

    /**
     * Created with no Looper argument, so it posts to the thread that constructs the activity.
     * Both runnables below are posted to and removed from it.
     */
    public final Handler handler = new Handler();
    public final PrivacyPolicyDialog policyDialog = new PrivacyPolicyDialog(); // 隐私政策弹窗

    /**
     * Both runnables are kept as fields rather than created per post, so onBackPressed can remove
     * exactly the instances that were posted. Index 0 and 1 are the only difference between them.
     */
    public final SplashRunnable jumpRunnable = new SplashRunnable(this, 0);
    public final SplashRunnable skipRunnable = new SplashRunnable(this, 1);

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        int id = R.id.cl_ad;
        // id records the view currently being checked so the exception names the first missing
        // one. cl_splash, iv_splash and tv_splash must exist but are not kept in the binding.
        ConstraintLayout clAd = (ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_ad);
        if (clAd != null) {
            id = R.id.cl_splash;
            if (AnalyticsDispatcher.findChildViewById(view, R.id.cl_splash) != null) {
                id = R.id.iv_ad;
                ImageView ivAd = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_ad);
                if (ivAd != null) {
                    id = R.id.iv_splash;
                    if (AnalyticsDispatcher.findChildViewById(view, R.id.iv_splash) != null) {
                        id = R.id.tv_skip;
                        TextView tvSkip = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_skip);
                        if (tvSkip != null) {
                            id = R.id.tv_splash;
                            if (AnalyticsDispatcher.findChildViewById(view, R.id.tv_splash) != null) {
                                id = R.id.view_line_left;
                                View viewLineLeft = AnalyticsDispatcher.findChildViewById(view, R.id.view_line_left);
                                if (viewLineLeft != null) {
                                    id = R.id.view_line_right;
                                    View viewLineRight = AnalyticsDispatcher.findChildViewById(view, R.id.view_line_right);
                                    if (viewLineRight != null) {
                                        return new ActivitySplashBinding((ConstraintLayout) view, clAd, ivAd, tvSkip,
                                                viewLineLeft, viewLineRight);
                                    }
                                }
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
    public final void initViewModel() {
        // 恢复本地保存的登录信息
        String token = PrefsHelper.getInstance().prefs.getString("user_token", "");
        // Restored values are written straight into the shared holder object, so any later reader
        // of LoginStateHolder sees them.
        r_2 loginState = LoginStateHolder.loginState;
        loginState.c = token;
        String userInfoJson = PrefsHelper.getInstance().prefs.getString("user_info", "");
        // An empty saved string parses to null under Gson, so a launch with no saved profile
        // leaves no user object and skips the refresh below.
        loginState.d = (UserInfo) GsonHolder.gson.fromJson(userInfoJson, UserInfo.class);
        if (loginState.d != null && loginState.c != null) {
            // enqueue returns at once, and the reply is handled later by LoginUserInfoCallback,
            // outside this method's flow.
            ApiClient.getService().getUserInfo(((UserInfo) loginState.d).getUid()).enqueue(new LoginUserInfoCallback());
        }

        // The startup configuration is requested on every launch, whether or not consent has been
        // given.
        ApiClient.getService().getStartupConfig().enqueue(new DispatchCallback(4, this));

        // The flag defaults to false, so a launch with no stored consent shows the policy dialog
        // and skips SDK setup and the timed jump here.
        if (PrefsHelper.getInstance().prefs.getBoolean("is_agree_policy", false)) {
            initSdks();
            // 2000 ms keeps the splash up for about two seconds before the jump runnable runs.
            handler.postDelayed(jumpRunnable, 2000L);
        } else {
            showPolicyDialog();
        }
    }

    @Override
    public final void bindListeners() {
        binding.tvSkip.setOnClickListener(new SplashClickListener(this, 0));
        binding.ivAd.setOnClickListener(new SplashClickListener(this, 1));
    }

    @Override
    public final void initData() {
    }

    private void showPolicyDialog() {
        d_2.p(tag, "showPolicyDialog");

        // Skips when the dialog is already added or the activity is destroyed, so the dialog is
        // never shown twice or on a dead activity.
        if (policyDialog.isAdded() || isDestroyed()) {
            return;
        }

        // host is reassigned before each show with a router bound to this activity.
        policyDialog.host = new CallbackRouter(28, this);
        policyDialog.show(getSupportFragmentManager(), tag);
    }

    public final void initSdks() {
        // 腾讯Bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);

        if (SdkManager.instance == null) {
            SdkManager.instance = new SdkManager(1);
        }
        Application application = getApplication();
        // appId and appKey are written to the ysapp preference file before Utils.init runs with
        // the application.
        SPUtils.getInstance("ysapp").put("appId", "YOUR_APP_ID", false);
        SPUtils.getInstance("ysapp").put("appKey", "YOUR_APP_KEY", false);
        Utils.init(application);

        if (RequestManager.instance == null) {
            RequestManager.instance = new RequestManager(1);
        }
        RequestManager requestManager = RequestManager.instance;
        ArrayList names = new ArrayList<>();
        ArrayList values = new ArrayList<>();
        // Sent with empty name and value lists, so it carries no parameters. The reply goes to
        // IndexResultHandler.
        requestManager.request("home/index/b", new RequestParams(names, values), new IndexResultHandler(1));
        SPUtils utilFlag = SPUtils.getInstance("ysapp");
        // 每7天检查一次
        if (System.currentTimeMillis() - SPUtils.getInstance("ysapp").getLong("appCheckTime", 0L) >= 604800000L) {
            if (RequestManager.instance == null) {
                RequestManager.instance = new RequestManager(1);
            }
            RequestManager checkRequestManager = RequestManager.instance;
            ArrayList checkNames = new ArrayList<>();
            ArrayList checkValues = new ArrayList<>();
            checkRequestManager.request("home/index/a", new RequestParams(checkNames, checkValues), new AppCheckHandler(1));
        }

        App app = CommonUtils.app;
        // mode is written while holding AnalyticsConfig.lock, and it is set before preInit and
        // then init run with the same key.
        synchronized (AnalyticsConfig.lock) {
            AnalyticsConfig.mode = 1;
        }
        AnalyticsConfig.preInit(app, "YOUR_UMENG_APP_KEY");
        AnalyticsConfig.init(CommonUtils.app, "YOUR_UMENG_APP_KEY");

        // Each setter returns the instance, so its flag is set before init or
        // initDataReportManager runs in the same chain.
        FeatureAi.getInstance().setShowRecordSummary(true).init(this);
        FeatureAi.getInstance().setUseUmReport(true).initDataReportManager(this);
    }

    public final void jumpHomePage() {
        d_2.p(tag, "jumpHomePage");
        // A flag on the shared login state picks the target: when set, HomeActivity opens;
        // otherwise LoginActivity opens.
        if (LoginStateHolder.loginState.b) {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        } else {
            Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(loginIntent);
        }

        // finish removes the splash from the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        // Removing both runnables stops a delayed jump from starting another screen after the user
        // has left.
        handler.removeCallbacks(jumpRunnable);
        handler.removeCallbacks(skipRunnable);

        finish();
    }
}
