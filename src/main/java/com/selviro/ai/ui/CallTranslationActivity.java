/*
 * Runs the call-translation screen, where a recording is started and stopped and its messages are
 * listed. createBinding inflates the layout and checks every required child view. initViews sets
 * up the window and the message list. initListeners loads the saved language pair, gets
 * CallTransViewModel and attaches lifecycle-bound observers to its live data. initData registers
 * the back handler and click listeners, each built from this activity and an integer selector.
 * showLanguagePopup shows a bubble list of languages with the current one marked and passes the
 * popup and the side that was clicked to the item handler.
 */
package com.selviro.ai.ui;

import databinding.CallTranslationBinding;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.assistant.SingletonHolderC;

import engine.CallEngine;

import app.analytics.CallbackDispatcher;
import app.callback.CallbackHub;
import dispatch.ActivityObserver;

import events.ActivityEventObserver;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.CallTranslationAction;
import app.callback2.CallTranslationClickListener;
import app.callback2.CallTranslationFloatAction;
import app.callback2.CallTranslationObserver;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ChatRecyclerAdapter;

import app.dialog.CommonDialogFragment;
import app.dialog.EditDialogFragment;
import app.dialog.LoadingDialogFragment;

import app.util.AppUtils;
import app.util.PrefsHelper;

import viewmodel.CallEngineCallback;
import viewmodel.CallTransViewModel;

import app.language.LanguageNameResolver;

import app.media2.CommonUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.manager.r_2;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.jieli.bluetooth.impl.callback.m_2;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import java.util.ArrayList;

/**
 * 通话翻译页面
 */
public class CallTranslationActivity extends BaseActivity<CallTranslationBinding> {
    /**
     * All three constants equal 0, so O and MAX_UNUSED_PLACEHOLDER are only other names for NONE.
     */
    public static final int NONE = 0;
    public static final int O = NONE;
    public static final int MAX_UNUSED_PLACEHOLDER = NONE;

    /**
     * Created in initViews with type argument 0 and attached to rvContent, so it is null until
     * initViews has run.
     */
    public ChatRecyclerAdapter messageAdapter;
    /**
     * Assigned in initListeners. ViewModelProvider returns the same instance again after the
     * activity is recreated, so state held in the view model outlives this activity object.
     */
    public CallTransViewModel vm;
    /**
     * The same view model as vm (set together with it in initListeners), under the name the
     * screen's listeners and dialog callbacks read.
     */
    public CallTransViewModel viewModel;
    public int index;

    /**
     * Defaults that initListeners replaces with the saved "cat_lang_in" and "cat_lang_out" values,
     * which use the same defaults. showLanguagePopup marks one of these two codes as selected.
     */
    public String inLanguage = "cn";
    public String outLanguage = "en";

    public final LoadingDialogFragment translationCallback = new LoadingDialogFragment();

    public final CommonDialogFragment speakerCallback = new CommonDialogFragment();

    public final EditDialogFragment recordCallback = new EditDialogFragment();

    public final CallTranslationAction translationTask = new CallTranslationAction(this, 0);

    /**
     * Registered with the back-press dispatcher in initData. Because it is bound to this activity
     * as lifecycle owner, it is only active while the activity is started and is removed when the
     * activity is destroyed.
     */
    public final j0_2 backCallback = new j0_2(this, 3);

    /**
     * Static and given the activity explicitly, so code outside the instance methods can reset the
     * screen to its idle state. The end animation and the message list use INVISIBLE rather than
     * GONE, so they keep their layout space and the surrounding views do not shift.
     */
    public static void showReadyState(CallTranslationActivity activity) {
        activity.binding.ivRecordStart.setVisibility(View.VISIBLE);
        activity.binding.lavRecordEnd.setVisibility(View.INVISIBLE);
        activity.binding.llRecordReady.setVisibility(View.VISIBLE);
        activity.binding.rvContent.setVisibility(View.INVISIBLE);
        activity.binding.tvRecordMsg.setText(R.string.ai_click_start);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Gets the shared SingletonHolderC instance and calls B and then e on it each time the
        // screen returns to the foreground, not only when it is first shown.
        r_2 audio = SingletonHolderC.instance;
        audio.B();
        audio.e();
    }

    @Override
    public final ViewBinding createBinding() {
        // The layout is inflated with no parent and attachToRoot false, so the returned view is
        // the layout root itself, which is later cast to ConstraintLayout.
        View view = getLayoutInflater().inflate(R.layout.ai_activity_call_translation, null, false);
        // id is set before each lookup. When a lookup returns null, id still holds the view that
        // was missing, and the exception at the end names it. For example, if iv_list is missing,
        // the message ends with that view's full resource name, in the form package:id/iv_list.
        int id = R.id.cl_title_bar;
        // cl_title_bar, fl_content, ll_bottom_bar, ll_record_msg and tv_title are only checked for
        // presence. Their references are not passed to the binding.
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.fl_content;
            if ((FrameLayout) AnalyticsDispatcher.findChildViewById(view, R.id.fl_content) != null) {
                id = R.id.iv_auto_play;
                ImageView ivAutoPlay = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_auto_play);
                if (ivAutoPlay != null) {
                    id = R.id.iv_back;
                    ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
                    if (ivBack != null) {
                        id = R.id.iv_float_window;
                        ImageView ivFloatWindow = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_float_window);
                        if (ivFloatWindow != null) {
                            id = R.id.iv_list;
                            ImageView ivList = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_list);
                            if (ivList != null) {
                                id = R.id.iv_record_start;
                                ImageView ivRecordStart = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_record_start);
                                if (ivRecordStart != null) {
                                    id = R.id.lav_record_end;
                                    LottieAnimationView lavRecordEnd = (LottieAnimationView) AnalyticsDispatcher.findChildViewById(view, R.id.lav_record_end);
                                    if (lavRecordEnd != null) {
                                        id = R.id.ll_bottom_bar;
                                        if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_bottom_bar) != null) {
                                            id = R.id.ll_language_in;
                                            LinearLayout llLanguageIn = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_language_in);
                                            if (llLanguageIn != null) {
                                                id = R.id.ll_language_out;
                                                LinearLayout llLanguageOut = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_language_out);
                                                if (llLanguageOut != null) {
                                                    id = R.id.ll_record_msg;
                                                    if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_record_msg) != null) {
                                                        id = R.id.ll_record_ready;
                                                        LinearLayout llRecordReady = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                                R.id.ll_record_ready);
                                                        if (llRecordReady != null) {
                                                            id = R.id.rv_content;
                                                            RecyclerView rvContent = (RecyclerView) AnalyticsDispatcher.findChildViewById(view,
                                                                    R.id.rv_content);
                                                            if (rvContent != null) {
                                                                id = R.id.tv_delay;
                                                                TextView tvDelay = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_delay);
                                                                if (tvDelay != null) {
                                                                    id = R.id.tv_language_in;
                                                                    TextView tvLanguageIn = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                            R.id.tv_language_in);
                                                                    if (tvLanguageIn != null) {
                                                                        id = R.id.tv_language_out;
                                                                        TextView tvLanguageOut = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                R.id.tv_language_out);
                                                                        if (tvLanguageOut != null) {
                                                                            id = R.id.tv_record_msg;
                                                                            TextView tvRecordMsg = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                    R.id.tv_record_msg);
                                                                            if (tvRecordMsg != null) {
                                                                                id = R.id.tv_record_time;
                                                                                TextView tvRecordTime = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                        R.id.tv_record_time);
                                                                                if (tvRecordTime != null) {
                                                                                    id = R.id.tv_title;
                                                                                    if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title)
                                                                                            != null) {
                                                                                        // The argument order must match the
                                                                                        // CallTranslationBinding constructor: the root
                                                                                        // followed by the fifteen kept views.
                                                                                        return new CallTranslationBinding((ConstraintLayout) view, ivAutoPlay,
                                                                                                ivBack, ivFloatWindow, ivList, ivRecordStart, lavRecordEnd,
                                                                                                llLanguageIn, llLanguageOut, llRecordReady, rvContent, tvDelay,
                                                                                                tvLanguageIn, tvLanguageOut, tvRecordMsg, tvRecordTime);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. getResourceName turns the id
        // into a readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        // Uses the "cat_" keys, which are separate from the "ct_" keys used by the face-to-face
        // screen, so each screen keeps its own language pair.
        inLanguage = PrefsHelper.getInstance().prefs.getString("cat_lang_in", "cn");
        outLanguage = PrefsHelper.getInstance().prefs.getString("cat_lang_out", "en");

        binding.tvLanguageIn.setText(LanguageNameResolver.getLanguageName(this, inLanguage));
        binding.tvLanguageOut.setText(LanguageNameResolver.getLanguageName(this, outLanguage));

        // Both fields refer to the same instance. Because the view model survives recreation, its
        // live data fields may already exist, and the null checks below create each one only once.
        vm = new ViewModelProvider(this).get(CallTransViewModel.class);
        viewModel = vm;

        // On recreation the existing live data is reused and only a new observer is attached.
        // Observing with this as owner detaches that observer when the activity is destroyed, so
        // old activities are not updated.
        if (vm.isTimeCount == null) {
            vm.isTimeCount = new MutableLiveData<>();
        }
        vm.isTimeCount.observe(this, new CallTranslationObserver(this, 0));
        // The engine's session callback is installed only together with the first creation of
        // curSession, so a recreated activity does not replace it.
        if (vm.curSession == null) {
            vm.curSession = new MutableLiveData<>();
            vm.engine.sessionCallback = new CallEngineCallback(vm, 1);
        }
        vm.curSession.observe(this, new ActivityObserver(19, this));
        // Each observer receives this activity and a numeric selector, which picks which screen
        // update it performs.
        vm.getRecordingState().observe(this, new CallbackDispatcher(27, this));
        // The translation switch (on/off) shows in the auto-play icon.
        vm.getChatLiveData().observe(this, new CallbackHub(27, this));
        if (vm.currentDuration == null) {
            vm.currentDuration = new MutableLiveData<>();
        }
        vm.currentDuration.observe(this, new CallTranslationObserver(this, 1));
        if (vm.enableLogDebug == null) {
            vm.enableLogDebug = new MutableLiveData<>();
        }
        vm.enableLogDebug.observe(this, new ActivityEventObserver(21, this));

        // Replays stored history: when the engine already holds a history callback,
        // engine.historyMessages is passed to it at once. When none is set, nothing is replayed.
        CallEngine engine = vm.engine;
        CallEngineCallback callback = (CallEngineCallback) engine.historyCallback;
        if (callback != null) {
            callback.onResult(engine.historyMessages);
        }
    }

    @Override
    public final void initData() {
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // CallTranslationClickListener selectors 0, 1 and 2 are attached to back, the
        // input-language row and the output-language row.
        binding.ivBack.setOnClickListener(new CallTranslationClickListener(this, 0));

        binding.llLanguageIn.setOnClickListener(new CallTranslationClickListener(this, 1));

        binding.llLanguageOut.setOnClickListener(new CallTranslationClickListener(this, 2));

        // CallTranslationFloatAction selectors 0 to 3 are attached to the float-window,
        // record-start, record-end and auto-play views. The list icon uses the constructor without
        // a selector.
        binding.ivFloatWindow.setOnClickListener(new CallTranslationFloatAction(this, 0));
        binding.ivRecordStart.setOnClickListener(new CallTranslationFloatAction(this, 1));
        binding.lavRecordEnd.setOnClickListener(new CallTranslationFloatAction(this, 2));
        binding.ivAutoPlay.setOnClickListener(new CallTranslationFloatAction(this, 3));

        binding.ivList.setOnClickListener(new CallTranslationFloatAction(this));
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);

        // Keeps the display awake while this window is visible. The flag belongs to the window, so
        // it no longer applies once the window is gone.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        messageAdapter = new ChatRecyclerAdapter(0);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(messageAdapter);
        // setHasFixedSize(true) lets RecyclerView skip a full relayout when only the adapter
        // contents change. A null item animator turns off change animations, so frequent updates
        // are drawn directly.
        binding.rvContent.setHasFixedSize(true);
        binding.rvContent.setItemAnimator(null);
    }

    /**
     * 显示语言选择下拉弹窗
     *
     * @param anchor     锚点视图
     * @param clickWhich 1 输入语言，其他为输出语言
     */
    public final void showLanguagePopup(View anchor, int clickWhich) {
        // Inflated with no parent so that CommonUtils.createPopup can wrap the BubbleLayout as the
        // popup's content.
        BubbleLayout popupView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.popup_select, null);
        PopupWindow window = CommonUtils.createPopup(this, popupView);

        // ------------------------------ 设置数据 ------------------------------
        RecyclerView recycler = popupView.findViewById(R.id.rv_content);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        AiListAdapter adapter = new AiListAdapter(7);
        recycler.setAdapter(adapter);

        ArrayList<LanguageListItem> allData = LanguageNameResolver.getLanguageList();
        // A clickWhich of 1 marks inLanguage, and any other value marks outLanguage. For example,
        // with clickWhich 2 and outLanguage "en", only the item whose lang equals "en" gets true.
        // Every item is set to true or false, so no earlier flag is left over.
        String selectedLang = clickWhich == 1 ? inLanguage : outLanguage;
        for (LanguageListItem item : allData) {
            item.setIsSelect(item.getLang().equals(selectedLang));
        }
        adapter.setItems(allData);
        // The item handler is given this activity, the popup window, clickWhich and the constant
        // 4, so it can act on the chosen side and close the popup.
        adapter.holder = new m_2(this, window, clickWhich, 4);

        // 计算锚点位置
        int[] location = new int[2];
        // Fills location with the anchor's top-left x and y in window coordinates.
        anchor.getLocationInWindow(location);

        // 显示弹窗
        popupView.setArrowDirection(ArrowDirection.TOP);
        popupView.setArrowPosition(AppUtils.dpToPx(this, 65.0F));

        // With NO_GRAVITY, x and y are measured from the window's top-left corner. Adding the
        // anchor's height places the popup just below it. For example, an anchor at (40, 200) that
        // is 48 px tall gives the point (40, 248).
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
    }
}
