/*
 * Runs a device-activation payment screen: it reads the device's name, MAC, bid and pid from the
 * launching Intent, asks the server for the charge list, set info and trial eligibility, and fills
 * four price cards from the charge list the view model delivers. A card's tag carries its
 * ChargeInfo, and the chosen card becomes selectedCharge. payNow then starts a trial activation
 * when the charge id is "0", or otherwise requests WeChat pay data. discountShown picks which
 * group of four charges the cards show; it is stored in preferences under a key built from the
 * user's uid hash, and autoApplyDiscount sets it. onResume uses paymentPending and payStartTime to
 * give up on a payment that has been pending for more than a minute; createBinding must have
 * produced the binding before any method that touches the views runs.
 */
package com.selviro.ai.ui;

import app.databinding.AuthPayBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.MutableLiveData;

import app.assistant.AppSettings;
import app.assistant.ExecutorHolder;
import app.assistant.SettingsHolder;
import app.callback.CallbackHub;
import app.callback2.AuthPayClickListener;
import app.callback2.AuthPayFailureHandler;
import app.callback2.AuthPayObserver;
import app.callback2.AuthPayRunnable2;
import app.callback2.AuthPayTask;
import app.callback2.MultiCallback;
import app.camera.LogFormatter;
import app.dialog.CommonDialogFragment;
import app.dialog.DialogCallback;
import app.dialog.DiscountDialog;
import app.dialog.LoadingDialogFragment;
import app.remote2.ApiService;
import app.util.AppUtils;
import app.util.DefaultHolder;
import app.util.Logger;
import app.util.PrefsHelper;
import app.telemetry.AnalyticsDispatcher;
import app.viewmodel.AuthPayCallback;
import app.viewmodel.AuthPayViewModel;

import analytics.dispatch.Analytics;

import com.bumptech.glide.manager.r_2;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selviro.ai.data.response.ChargeInfo;
import com.selviro.ai.data.response.UserInfo;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.ai.ui.customview.ActivationAgreementCheckBox;
import com.selviro.langsdom.R;

import java.util.HashMap;
import java.util.List;

import androidx.viewbinding.ViewBinding;

public class AuthPayActivity extends BaseActivity<AuthPayBinding> {

    /**
     * Shown by autoApplyDiscount only when it is not already added; its text and host are filled
     * in just before each show.
     */
    public final DiscountDialog discountDialog = new DiscountDialog();

    /**
     * Wall-clock start time in milliseconds, from the same base as System.currentTimeMillis;
     * onResume subtracts it from the current time and reads it only while paymentPending is true.
     */
    public long payStartTime;

    /**
     * While true, each onResume checks how long the payment has been pending; onResume clears it
     * once more than 60 seconds have passed.
     */
    public boolean paymentPending;

    /**
     * One instance, shown non-cancelable on payNow's trial path and dismissed through
     * hideLoadingDialog.
     */
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();

    /**
     * A single reused instance; showTipDialog overwrites its fields before every show.
     */
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();

    /**
     * Only IllegalStateException from dismiss is caught and logged, so a failed dismiss cannot
     * crash the screen; any other exception still propagates.
     */
    public final void hideLoadingDialog() {
        try {
            loadingDialog.dismiss();
        } catch (IllegalStateException e) {
            Logger.error(tag, "hideLoadingDialog error");
        }
    }

    /**
     * When the dialog is already added, the call returns at once and the new message is dropped.
     * Otherwise it shows with the tip title, no icon, no cancel button, and cannot be cancelled by
     * back or an outside touch. callback may be null, as onResume passes.
     */
    public final void showTipDialog(String msg, DialogCallback callback) {
        if (tipDialog.isAdded()) return;
        tipDialog.iconRes = 0;
        tipDialog.showCancel = false;
        tipDialog.setCancelable(false);
        tipDialog.title = getString(R.string.tip);
        tipDialog.message = msg;
        tipDialog.callback = callback;
        tipDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Needs at least 8 charges; null or a shorter list leaves the cards as they were. With
     * discountShown false the cards show items 0–3; with it true they show items 4–7. For example,
     * when discountShown is true, chargeList.get(4) becomes chargeInfo1.
     */
    public final void bindPriceCards(List<ChargeInfo> chargeList) {
        if (chargeList == null || chargeList.size() < 8) return;

        int offset = discountShown ? 4 : 0;
        ChargeInfo chargeInfo1 = chargeList.get(0 + offset);
        ChargeInfo chargeInfo2 = chargeList.get(1 + offset);
        ChargeInfo chargeInfo3 = chargeList.get(2 + offset);
        ChargeInfo chargeInfo4 = chargeList.get(3 + offset);

        // The group is rotated onto the cards: items 1, 2 and 3 go on cards 1–3, and item 0 goes
        // on card 4. selectOneCharge and activateDiscount read these tags back, so the rotation
        // must match the order activateDiscount scans in.
        binding.llPrice1.setTag(chargeInfo2);
        binding.llPrice2.setTag(chargeInfo3);
        binding.llPrice3.setTag(chargeInfo4);
        binding.llPrice4.setTag(chargeInfo1);

        // The "¥" prefix occupies index 0, and the span over [0,1) draws it at half size. A sale
        // price of 19.9 shows as "¥19.9" with a small currency sign.
        SpannableString spSalePrice1 = new SpannableString("¥" + chargeInfo2.getSalePrice());
        spSalePrice1.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spOldPrice1 = new SpannableString("¥" + chargeInfo2.getOldPrice());
        spOldPrice1.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvPriceTime1.setText(formatChargeDuration(chargeInfo2));
        binding.tvPrice1.setText(spSalePrice1);
        // The old price appears only when isDiscount is exactly "1"; its strike-through comes from
        // initViews.
        binding.tvPriceOld1.setVisibility("1".equals(chargeInfo2.getIsDiscount()) ? View.VISIBLE : View.GONE);
        binding.tvPriceOld1.setText(spOldPrice1);

        SpannableString spSalePrice2 = new SpannableString("¥" + chargeInfo3.getSalePrice());
        spSalePrice2.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spOldPrice2 = new SpannableString("¥" + chargeInfo3.getOldPrice());
        spOldPrice2.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvPriceTime2.setText(formatChargeDuration(chargeInfo3));
        binding.tvPrice2.setText(spSalePrice2);
        binding.tvPriceOld2.setVisibility("1".equals(chargeInfo3.getIsDiscount()) ? View.VISIBLE : View.GONE);
        binding.tvPriceOld2.setText(spOldPrice2);

        SpannableString spSalePrice3 = new SpannableString("¥" + chargeInfo4.getSalePrice());
        spSalePrice3.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spOldPrice3 = new SpannableString("¥" + chargeInfo4.getOldPrice());
        spOldPrice3.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvPriceTime3.setText(formatChargeDuration(chargeInfo4));
        binding.tvPrice3.setText(spSalePrice3);
        binding.tvPriceOld3.setVisibility("1".equals(chargeInfo4.getIsDiscount()) ? View.VISIBLE : View.GONE);
        binding.tvPriceOld3.setText(spOldPrice3);

        SpannableString spSalePrice4 = new SpannableString("¥" + chargeInfo1.getSalePrice());
        spSalePrice4.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spOldPrice4 = new SpannableString("¥" + chargeInfo1.getOldPrice());
        spOldPrice4.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvPriceTime4.setText(formatChargeDuration(chargeInfo1));
        binding.tvPrice4.setText(spSalePrice4);
        binding.tvPriceOld4.setVisibility("1".equals(chargeInfo1.getIsDiscount()) ? View.VISIBLE : View.GONE);
        binding.tvPriceOld4.setText(spOldPrice4);

        // The default selection is the first discounted item in group order, so item 0 (card 4)
        // wins over item 1 (card 1), and so on. Without a discount, card 1 is selected. If only
        // item 2 is flagged, llPrice2 is selected.
        if ("1".equals(chargeInfo1.getIsDiscount())) {
            selectOneCharge(binding.llPrice4);
        } else if ("1".equals(chargeInfo2.getIsDiscount())) {
            selectOneCharge(binding.llPrice1);
        } else if ("1".equals(chargeInfo3.getIsDiscount())) {
            selectOneCharge(binding.llPrice2);
        } else if ("1".equals(chargeInfo4.getIsDiscount())) {
            selectOneCharge(binding.llPrice3);
        } else {
            selectOneCharge(binding.llPrice1);
        }
    }

    /**
     * All three constants end up 0. The static block runs before the initializers on the next two
     * lines because of textual order, so DEFAULT_CODE and NONE_CODE copy the assigned value.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }
    public static final int DEFAULT_CODE = DEFAULT_INDEX;
    public static final int NONE_CODE = DEFAULT_INDEX;

    /**
     * Both are required: initListeners closes the activity when either one is null or empty.
     */
    public String deviceName;
    public String deviceMac;
    /**
     * bid and pid may be empty but must not be null, because payNow's request checks only test
     * them against null. initListeners turns a missing extra back into "".
     */
    public String deviceBid = "", devicePid = "";
    /**
     * Created and registered with the configured app key in initListeners; payNow asks it whether
     * WeChat is installed before requesting pay data.
     */
    public IWXAPI wxApi;
    public AuthPayViewModel viewModel;
    /**
     * Set only by selectOneCharge from a card's tag. While it is null, payNow logs an error and
     * does nothing.
     */
    public ChargeInfo selectedCharge;
    /**
     * false shows charges 0–3 and true shows 4–7. initListeners loads it from preferences, and
     * autoApplyDiscount sets it to true.
     */
    public boolean discountShown = false;

    /**
     * Registered with the back-press dispatcher in initData, with this activity as its lifecycle
     * owner.
     */
    public final j0_2 lifecycleObserver = new j0_2(this, 2);

    /**
     * timeType "1" gives the free-forever text; "2", "3" and "4" format timeCount as days, months
     * or years. A null item or any other type gives "". For example, type "3" with count 6 gives
     * months_format filled with 6.
     */
    public final String formatChargeDuration(ChargeInfo item) {
        if (item == null) return "";
        String type = item.getTimeType();

        if ("1".equals(type)) {
            return getString(R.string.free_forever);
        } else if ("2".equals(type)) {
            return getString(R.string.days_format, item.getTimeCount());
        } else if ("3".equals(type)) {
            return getString(R.string.months_format, item.getTimeCount());
        } else if ("4".equals(type)) {
            return getString(R.string.years_format, item.getTimeCount());
        }
        return "";
    }

    /**
     * Inflated with no parent and not attached, then each required id is looked up in a fixed
     * order. The title bar, tv_price_free_trial, tv_price_old_free_trial and tv_title only have to
     * exist; they are not passed into the binding.
     */
    @Override
    public final ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.ai_activity_auth_pay, null, false);
        int missingId;
        // Every child view is required; the first missing one aborts the binding
        lookup:
        {
            // missingId is set before each lookup, so after a break it still holds the id that
            // failed and the exception can name it.
            missingId = R.id.cb_user_agree_check;
            ActivationAgreementCheckBox cbUserAgreeCheck =
                    (ActivationAgreementCheckBox) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (cbUserAgreeCheck == null) break lookup;

            missingId = R.id.cl_title_bar;
            // Presence check only: the result is not kept.
            if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(root, missingId) == null) break lookup;

            missingId = R.id.iv_back;
            ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (ivBack == null) break lookup;

            missingId = R.id.ll_demo_video;
            LinearLayout llDemoVideo = (LinearLayout) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (llDemoVideo == null) break lookup;

            missingId = R.id.ll_free_trial;
            LinearLayout llFreeTrial = (LinearLayout) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (llFreeTrial == null) break lookup;

            missingId = R.id.ll_price_1;
            LinearLayout llPrice1 = (LinearLayout) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (llPrice1 == null) break lookup;

            missingId = R.id.ll_price_2;
            LinearLayout llPrice2 = (LinearLayout) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (llPrice2 == null) break lookup;

            missingId = R.id.ll_price_3;
            LinearLayout llPrice3 = (LinearLayout) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (llPrice3 == null) break lookup;

            missingId = R.id.ll_price_4;
            LinearLayout llPrice4 = (LinearLayout) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (llPrice4 == null) break lookup;

            missingId = R.id.tv_activate_now;
            TextView tvActivateNow = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvActivateNow == null) break lookup;

            missingId = R.id.tv_device_info;
            TextView tvDeviceInfo = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvDeviceInfo == null) break lookup;

            missingId = R.id.tv_free_trial_time;
            TextView tvFreeTrialTime = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvFreeTrialTime == null) break lookup;

            missingId = R.id.tv_price_1;
            TextView tvPrice1 = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvPrice1 == null) break lookup;

            missingId = R.id.tv_price_2;
            TextView tvPrice2 = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvPrice2 == null) break lookup;

            missingId = R.id.tv_price_3;
            TextView tvPrice3 = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvPrice3 == null) break lookup;

            missingId = R.id.tv_price_4;
            TextView tvPrice4 = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvPrice4 == null) break lookup;

            missingId = R.id.tv_price_free_trial;
            if ((TextView) AnalyticsDispatcher.findChildViewById(root, missingId) == null) break lookup;

            missingId = R.id.tv_price_old_1;
            TextView tvPriceOld1 = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvPriceOld1 == null) break lookup;

            missingId = R.id.tv_price_old_2;
            TextView tvPriceOld2 = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvPriceOld2 == null) break lookup;

            missingId = R.id.tv_price_old_3;
            TextView tvPriceOld3 = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvPriceOld3 == null) break lookup;

            missingId = R.id.tv_price_old_4;
            TextView tvPriceOld4 = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvPriceOld4 == null) break lookup;

            missingId = R.id.tv_price_old_free_trial;
            if ((TextView) AnalyticsDispatcher.findChildViewById(root, missingId) == null) break lookup;

            missingId = R.id.tv_price_time_1;
            TextView tvPriceTime1 = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvPriceTime1 == null) break lookup;

            missingId = R.id.tv_price_time_2;
            TextView tvPriceTime2 = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvPriceTime2 == null) break lookup;

            missingId = R.id.tv_price_time_3;
            TextView tvPriceTime3 = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvPriceTime3 == null) break lookup;

            missingId = R.id.tv_price_time_4;
            TextView tvPriceTime4 = (TextView) AnalyticsDispatcher.findChildViewById(root, missingId);
            if (tvPriceTime4 == null) break lookup;

            missingId = R.id.tv_title;
            if ((TextView) AnalyticsDispatcher.findChildViewById(root, missingId) == null) break lookup;

            // The layout root must be a ConstraintLayout, and the arguments must follow
            // AuthPayBinding's parameter order exactly.
            return new AuthPayBinding((ConstraintLayout) root, cbUserAgreeCheck,
                    ivBack, llDemoVideo, llFreeTrial, llPrice1,
                    llPrice2, llPrice3, llPrice4, tvActivateNow, tvDeviceInfo,
                    tvFreeTrialTime, tvPrice1, tvPrice2, tvPrice3, tvPrice4,
                    tvPriceOld1, tvPriceOld2, tvPriceOld3, tvPriceOld4, tvPriceTime1,
                    tvPriceTime2, tvPriceTime3, tvPriceTime4);
        }
        // getResourceName gives "package:id/entry", so the message names the failing view, such as
        // the tv_title id.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The strike-through flag is OR-ed into the existing paint flags, so the old-price views keep
     * their other flags.
     */
    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);

        binding.tvPriceOld1.setPaintFlags(binding.tvPriceOld1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvPriceOld2.setPaintFlags(binding.tvPriceOld2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvPriceOld3.setPaintFlags(binding.tvPriceOld3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvPriceOld4.setPaintFlags(binding.tvPriceOld4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public final void initListeners() {
        // The entry event is sent with a count of 1, and only when smallPool.b is true.
        r_2 smallPool = ExecutorHolder.smallPool;
        if (smallPool.b) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("count", 1);
            Analytics.trackEvent((Context) smallPool.d, "device_activation_payment_enter", (HashMap) params);
        }
        // === 从 Intent 获取设备信息 ===
        Intent intent = getIntent();
        // Extras that are absent come back as null; the checks below handle that.
        deviceName = intent.getStringExtra("device_name");
        deviceMac = intent.getStringExtra("device_mac");
        deviceBid = intent.getStringExtra("device_bid");
        devicePid = intent.getStringExtra("device_pid");

        // finish does not end this method, so the return skips the WeChat, view model and request
        // setup for an invalid device.
        if (AppUtils.isNullOrEmpty(deviceName) || AppUtils.isNullOrEmpty(deviceMac)) {
            finish();
            return;
        }

        if (null == deviceBid) deviceBid = "";
        if (null == devicePid) devicePid = "";

        binding.tvDeviceInfo.setText(getString(R.string.device_name_mac_format, deviceName, deviceMac));

        // === 检查是否已领取过优惠 ===
        r_2 largePool = ExecutorHolder.largePool;
        if (largePool.b) {
            UserInfo user = largePool.t();
            PrefsHelper prefs = PrefsHelper.getInstance();
            // The key is "user_discount" followed by the uid's hashCode; a hash of 12345 gives
            // "user_discount12345". autoApplyDiscount writes the same key. When largePool.b is
            // false, discountShown stays false.
            String key = "user_discount" + user.getUid().hashCode();
            discountShown = prefs.prefs.getBoolean(key, false);
        }

        // === 初始化微信 ===
        AppSettings settings = SettingsHolder.settings;
        // The same appKey is used to create the API and to register it.
        wxApi = WXAPIFactory.createWXAPI(this, settings.appKey);
        wxApi.registerApp(settings.appKey);

        // === ViewModel 初始化与观察 ===
        viewModel = (AuthPayViewModel) new androidx.lifecycle.ViewModelProvider(this).get(AuthPayViewModel.class);

        // orderInfo is created here when the view model has none, so observe is never called on
        // null.
        viewModel.getChargeList().observe(this, new AuthPayObserver(this, 0));

        if (viewModel.orderInfo == null) {
            viewModel.orderInfo = new MutableLiveData();
        }
        viewModel.orderInfo.observe(this, new AuthPayObserver(this, 1));

        // === 发起请求 ===
        ApiService.getOriginalSoundApi().getChargeList(deviceBid, devicePid).enqueue(new AuthPayCallback(viewModel, 0));
        ApiService.getOriginalSoundApi().getSetInfo().enqueue(new AuthPayCallback(viewModel, 1));

        // An empty configured channel leaves channelCode as "". The eligibility check is skipped,
        // with a logged error, when the uid is empty, while the two requests above have already
        // been sent.
        String uid = largePool.t().getUid();
        String channelCode = "";
        String configuredChannel = settings.channel;
        if (!AppUtils.isNullOrEmpty(configuredChannel)) {
            channelCode = configuredChannel;
        }
        if (AppUtils.isNullOrEmpty(uid)) {
            Logger.error("AuthPayViewModel", "fetchUserEligibleForTrial params invalid");
            return;
        }
        ApiService.getOriginalSoundApi().checkTrialEligibility(uid, channelCode).enqueue(new callback.CallbackDispatcher(16, viewModel));
    }

    @Override
    public final void initData() {
        // Because the activity is passed as lifecycle owner, the dispatcher removes the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, lifecycleObserver);
        // The four price cards and the free-trial row share the same listener kind (index 1); the
        // back arrow and "activate now" get their own.
        binding.ivBack.setOnClickListener(new AuthPayClickListener(this, 0));
        binding.tvActivateNow.setOnClickListener(new AuthPayTask(this, 0));
        binding.llPrice1.setOnClickListener(new AuthPayClickListener(this, 1));
        binding.llPrice2.setOnClickListener(new AuthPayClickListener(this, 1));
        binding.llPrice3.setOnClickListener(new AuthPayClickListener(this, 1));
        binding.llPrice4.setOnClickListener(new AuthPayClickListener(this, 1));
        binding.llDemoVideo.setOnClickListener(new AuthPayTask(this, 1));
        binding.llFreeTrial.setOnClickListener(new AuthPayClickListener(this, 1));
    }

    /**
     * A view whose tag is not a ChargeInfo is ignored and the current selection stays. Otherwise
     * all five selectable rows are cleared before v is marked, so at most one of them is selected.
     */
    public void selectOneCharge(View v) {
        if (v.getTag() instanceof ChargeInfo) {
            selectedCharge = (ChargeInfo) v.getTag();
            binding.llPrice1.setSelected(false);
            binding.llPrice2.setSelected(false);
            binding.llPrice3.setSelected(false);
            binding.llPrice4.setSelected(false);
            binding.llFreeTrial.setSelected(false);
            v.setSelected(true);
        }
    }

    /**
     * onResume cancels this task and posts it again while a payment is pending.
     */
    public final AuthPayRunnable2 paymentTimeoutTask = new AuthPayRunnable2(this, 0);

    @Override
    public final void onResume() {
        super.onResume();
        if (!paymentPending) return;
        // Over 60,000 ms means failure: a payment started 75 s ago clears the flag, cancels the
        // timeout, hides loading and shows the failure tip. Between 0 and 60 s, the task is
        // removed before being posted again, so only one copy stays queued. An elapsed time of
        // zero or less does nothing.
        long elapsedTime = System.currentTimeMillis() - payStartTime;
        if (elapsedTime > 60_000L) {
            paymentPending = false;
            DefaultHolder.defaultHelper.removeCallback(paymentTimeoutTask);
            hideLoadingDialog();
            showTipDialog(getString(R.string.payment_failed), null);
        } else if (elapsedTime > 0) {
            DefaultHolder.defaultHelper.removeCallback(paymentTimeoutTask);
            DefaultHolder.defaultHelper.postDelayed2(paymentTimeoutTask, elapsedTime);
        }
    }

    /**
     * The discount offer's "activate now": the price card holding the first discounted charge
     * (the one autoApplyDiscount offered, flagged "1") becomes the selection and payment starts,
     * with payNow's checks. Without such a card nothing is selected and payNow uses the current
     * selection.
     */
    public final void activateDiscount() {
        // Cards in charge order: bindPriceCards puts the set's first item on llPrice4.
        View[] cards = {binding.llPrice4, binding.llPrice1, binding.llPrice2, binding.llPrice3};
        // The first match ends the scan; payNow runs whether or not any card matched.
        for (View card : cards) {
            Object tag = card.getTag();
            if (tag instanceof ChargeInfo && "1".equals(((ChargeInfo) tag).getIsDiscount())) {
                selectOneCharge(card);
                break;
            }
        }
        payNow();
    }

    /**
     * The agreement checkbox is checked first, then the selection. After that, charge id "0" takes
     * the trial path, an installed WeChat takes the pay-data path, and otherwise only a toast
     * appears.
     */
    public final void payNow() {
        if (!binding.cbUserAgreeCheck.isChecked()) {
            AppUtils.shakeCheckBox(binding.cbUserAgreeCheck);
            AppUtils.showToast(this, getString(R.string.activation_agreement_warn));
            return;
        }

        if (selectedCharge == null) {
            Logger.error(tag, "selectedChargeInfo is null");
            return;
        }

        String chargeId = selectedCharge.getChargeId();
        Logger.info(tag, "selectedChargeInfo " + selectedCharge.toString());

        if (chargeId.equals("0")) {
            // The loading dialog is shown only if it is not already added, so repeated taps do not
            // show it twice.
            if (!loadingDialog.isAdded()) {
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), tag);
            }

            String bid = deviceBid;
            String pid = devicePid;
            String mac = deviceMac;
            String name = deviceName;
            AuthPayFailureHandler trialCallback = new AuthPayFailureHandler(this);
            String uid = ExecutorHolder.largePool.t().getUid();
            String packageName = AppUtils.appContext.getPackageName();
            StringBuilder builder = new StringBuilder("userTrialActivation uid:");
            builder.append(uid);
            builder.append(" chargeId:0 packageName:");
            builder.append(packageName);
            builder.append(" bid:");
            LogFormatter.appendAll(builder, bid, " pid:", pid, " mac:");
            Logger.debug("AuthPayViewModel", builder.append(mac).append(" deviceName:").append(name).toString());
            // bid and pid only need to be non-null (they may be ""), while uid, package name,
            // device name and MAC must be non-empty. If any check fails, no request is sent and
            // the same handler's failure path runs at once.
            if (!AppUtils.isNullOrEmpty(uid) && !AppUtils.isNullOrEmpty("0") && !AppUtils.isNullOrEmpty(packageName)
                    && bid != null && pid != null && !AppUtils.isNullOrEmpty(name) && !AppUtils.isNullOrEmpty(mac)) {
                AppSettings settings = SettingsHolder.settings;
                // The request carries the trial charge id "0" along with the client type, version
                // and model from settings.
                ApiService.getOriginalSoundApi().activateTrial(uid, "0", packageName, bid, pid, mac, name, "0",
                        settings.clientType, settings.clientVersion, settings.clientModel)
                        .enqueue(new MultiCallback(9, trialCallback));
                return;
            }
            Logger.error("AuthPayViewModel", "userTrialActivation params invalid");
            trialCallback.handleAuthFailure();
        } else if (wxApi.isWXAppInstalled()) {
            // Pay data is always requested with payType "1" on this path.
            String payType = String.valueOf(1);
            String bid = deviceBid;
            String pid = devicePid;
            String mac = deviceMac;
            String name = deviceName;
            CallbackHub payCallback = new CallbackHub(23, this);
            StringBuilder builder = new StringBuilder("getPayData chargeId:");
            builder.append(chargeId);
            builder.append(" payType:");
            builder.append(payType);
            builder.append(" bid:");
            LogFormatter.appendAll(builder, bid, " pid:", pid, " mac:");
            Logger.debug("AuthPayViewModel", builder.append(mac).append(" deviceName:").append(name).toString());
            // If validation fails, the request is skipped and payCallback reports the payment
            // error directly.
            if (!AppUtils.isNullOrEmpty(chargeId) && !AppUtils.isNullOrEmpty(payType) && bid != null && pid != null
                    && !AppUtils.isNullOrEmpty(name) && AppUtils.isNotEmpty(mac)) {
                AppSettings settings = SettingsHolder.settings;
                ApiService.getOriginalSoundApi().getChargePayData(chargeId, payType, bid, pid, mac, name, "0",
                        settings.clientType, settings.clientVersion, settings.clientModel)
                        .enqueue(new callback.CallbackDispatcher(15, payCallback));
                return;
            }
            payCallback.showPaymentError();
        } else {
            AppUtils.showToast(this, getString(R.string.wechat_not_install));
        }
    }

    /**
     * When the discount was already shown, the screen just closes. Otherwise the first discounted
     * item among charges 4–7 is picked, whatever the current offset. If items 5 and 7 are flagged,
     * item 5 is chosen. With no match, or fewer than 8 charges, nothing happens and the screen
     * stays open.
     */
    public final void autoApplyDiscount() {
        if (discountShown) { finish(); return; }

        List<ChargeInfo> chargeList = (List<ChargeInfo>) viewModel.getChargeList().getValue();
        ChargeInfo discountCharge = null;

        if (chargeList != null && chargeList.size() >= 8) {
            ChargeInfo chargeInfo1 = chargeList.get(0 + 4);
            ChargeInfo chargeInfo2 = chargeList.get(1 + 4);
            ChargeInfo chargeInfo3 = chargeList.get(2 + 4);
            ChargeInfo chargeInfo4 = chargeList.get(3 + 4);

            if ("1".equals(chargeInfo1.getIsDiscount())) {
                discountCharge = chargeInfo1;
            } else if ("1".equals(chargeInfo2.getIsDiscount())) {
                discountCharge = chargeInfo2;
            } else if ("1".equals(chargeInfo3.getIsDiscount())) {
                discountCharge = chargeInfo3;
            } else if ("1".equals(chargeInfo4.getIsDiscount())) {
                discountCharge = chargeInfo4;
            }
        }

        if (discountCharge != null) {
            // The flag is set before bindPriceCards so the rebind uses offset 4 and re-tags the
            // cards with the discount group.
            discountShown = true;

            bindPriceCards((List<ChargeInfo>) viewModel.getChargeList().getValue());

            // The flag is persisted only when largePool.b is true, so the next visit starts with
            // discountShown true. apply writes in the background.
            r_2 prefHelper = ExecutorHolder.largePool;
            if (prefHelper.b) {
                UserInfo user = prefHelper.t();
                PrefsHelper prefs = PrefsHelper.getInstance();
                String key = "user_discount" + user.getUid().hashCode();
                prefs.editor.putBoolean(key, true);
                prefs.editor.apply();
            }

            // The dialog text combines the discount charge's duration, from formatChargeDuration,
            // with its sale price.
            String discountText = getString(R.string.discount_format,
                    formatChargeDuration(discountCharge),
                    discountCharge.getSalePrice());

            // While the dialog is already showing, the new text and host are not applied.
            if (!discountDialog.isAdded()) {
                discountDialog.discountText = discountText;
                discountDialog.host = new AuthPayFailureHandler(this);
                discountDialog.show(getSupportFragmentManager(), tag);
            }
        }
    }
}
