/*
 * Drives a speech conversation screen: the view model's engine records speech, and its results are
 * shown in a list, with an input and an output language picked from popups and kept in
 * preferences. createBinding checks and binds the layout, and initViews sets up the window and the
 * conversation RecyclerView. initListeners restores the language pair, connects four LiveData
 * streams of FreeTalkViewModel to observers, and loads the cache. initData then attaches the click
 * handlers. The view model and its FreeTalkModelImpl engine hold the shared state; onStop stops
 * recognition and saves the cache that initListeners loads. initViews has to run before initData,
 * which dereferences conversationAdapter.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.adapter.AiListAdapter;

import app.telemetry.AnalyticsDispatcher;

import app.assistant.ExecutorHolder;
import app.assistant.SingletonHolderC;
import app.assistant.TtsManagerHolder;

import androidx.viewbinding.ViewBinding;

import callback.CallbackDispatcher;
import app.callback2.FreeTalkClickListener;
import app.callback2.FreeTalkObserver;
import app.callback2.FreeTalkRunnable;
import app.callback2.MainActionTask;
import app.callback2.MultiCallbackHandler;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.manager.r_2;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.jieli.bluetooth.impl.callback.m_2;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import databinding.FreeTalkBinding;

import app.dialog.CommonDialogFragment;
import app.dialog.LoadingDialogFragment;

import app.language.LanguageNameResolver;

import app.media2.CommonUtils;

import androidx.lifecycle.ViewModelProvider;

import aichat.FreeTalkModelImpl;

import app.util.AppUtils;
import app.util.Logger;
import app.util.PrefsHelper;

import app.viewmodel.FreeTalkViewModel;
import app.viewmodel.LiveDataForwarder;
import app.viewmodel.TransResultHandler;


import java.util.ArrayList;
import java.util.HashMap;

public class FreeTalkActivity extends BaseActivity<FreeTalkBinding> {

    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_MODE = DEFAULT_FLAG;

    public final FreeTalkRunnable listener = new FreeTalkRunnable(this, 3);

    public AiListAdapter conversationAdapter;

    public FreeTalkViewModel viewModel;

    /**
     * Language codes that showLanguagePopup uses to mark the current choice. These defaults only
     * last until initListeners replaces them from preferences, whose fallbacks are the same "cn"
     * and "en".
     */
    public String inputLanguage = "cn";
    public String outputLanguage = "en";

    public int index;

    public long lastTime = 0L;
    public final LoadingDialogFragment asrCallback = new LoadingDialogFragment();

    /**
     * One dialog instance is kept for the activity's lifetime and reused by showTipDialog, which
     * is why that method checks isAdded before showing it.
     */
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();

    /**
     * Registered with the back-press dispatcher in initData, with this activity as lifecycle
     * owner, so the dispatcher drops it automatically once the activity is destroyed.
     */
    public final j0_2 backCallback = new j0_2(this, 5);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        TtsManagerHolder.instance.removeListener(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SingletonHolderC.instance.e();
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.info(tag, "stopASR");
        SingletonHolderC.instance.B();
        // viewModel is assigned in initListeners, so this path depends on that having run. Saving
        // after recognition stops stores the state as it stood when recognition ended, for
        // loadCache to restore the next time the screen opens.
        viewModel.engine.stopRecognition();
        viewModel.saveCache();
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated without a parent; the root is cast to ConstraintLayout when the binding is
        // built.
        View view = getLayoutInflater().inflate(R.layout.activity_free_talk, null, false);
        // Every required child must exist; otherwise the missing id is reported below
        int id = R.id.cl_title_bar;
        // cl_title_bar, ll_talk and tv_title are only checked for presence and are not stored in
        // the binding.
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {
                id = R.id.iv_change;
                ImageView ivChange = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_change);
                if (ivChange != null) {
                    id = R.id.iv_clear;
                    ImageView ivClear = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_clear);
                    if (ivClear != null) {
                        id = R.id.iv_free_talk;
                        ImageView ivFreeTalk = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_free_talk);
                        if (ivFreeTalk != null) {
                            id = R.id.iv_voice_level;
                            ImageView ivVoiceLevel = (ImageView) AnalyticsDispatcher.findChildViewById(view,
                                    R.id.iv_voice_level);
                            if (ivVoiceLevel != null) {
                                id = R.id.lav_free_talk;
                                LottieAnimationView lavFreeTalk = (LottieAnimationView) AnalyticsDispatcher.findChildViewById(
                                        view, R.id.lav_free_talk);
                                if (lavFreeTalk != null) {
                                    id = R.id.ll_language_in;
                                    LinearLayout llLanguageIn = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                            R.id.ll_language_in);
                                    if (llLanguageIn != null) {
                                        id = R.id.ll_language_out;
                                        LinearLayout llLanguageOut = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                R.id.ll_language_out);
                                        if (llLanguageOut != null) {
                                            id = R.id.ll_language_select;
                                            LinearLayout llLanguageSelect = (LinearLayout) AnalyticsDispatcher.findChildViewById(
                                                    view, R.id.ll_language_select);
                                            if (llLanguageSelect != null) {
                                                id = R.id.ll_talk;
                                                if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_talk)
                                                        != null) {
                                                    id = R.id.rv_conv;
                                                    RecyclerView rvConv = (RecyclerView) AnalyticsDispatcher.findChildViewById(
                                                            view, R.id.rv_conv);
                                                    if (rvConv != null) {
                                                        id = R.id.tv_language_in;
                                                        TextView tvLanguageIn = (TextView) AnalyticsDispatcher.findChildViewById(
                                                                view, R.id.tv_language_in);
                                                        if (tvLanguageIn != null) {
                                                            id = R.id.tv_language_out;
                                                            TextView tvLanguageOut = (TextView) AnalyticsDispatcher
                                                                    .findChildViewById(view, R.id.tv_language_out);
                                                            if (tvLanguageOut != null) {
                                                                id = R.id.tv_title;
                                                                if ((TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                        R.id.tv_title) != null) {
                                                                    return new FreeTalkBinding((ConstraintLayout) view,
                                                                            ivBack, ivChange, ivClear, ivFreeTalk,
                                                                            ivVoiceLevel, lavFreeTalk, llLanguageIn,
                                                                            llLanguageOut, llLanguageSelect, rvConv,
                                                                            tvLanguageIn, tvLanguageOut);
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
        // id still holds the last id tried, which is the first missing one. If iv_change is
        // absent, the chain stops there and the message names iv_change, not iv_clear or any later
        // view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        // The free_chat_enter event is sent with a count of 1, and only when the flag tested here
        // is set on the shared pool object.
        r_2 tracker = ExecutorHolder.smallPool;
        if (tracker.b) {
            HashMap map = new HashMap<>();
            map.put("count", 1);
            analytics.dispatch.Analytics.trackEvent((Context) tracker.d, "free_chat_enter", map);
        }

        // Restores the last chosen pair. A key that was never written falls back to "cn" for input
        // and "en" for output.
        inputLanguage = PrefsHelper.getInstance().prefs.getString("ft_lang_in", "cn");
        outputLanguage = PrefsHelper.getInstance().prefs.getString("ft_lang_out", "en");
        // The labels show the display name resolved for each code, not the raw code itself.
        binding.tvLanguageIn.setText(LanguageNameResolver.getLanguageName(this, inputLanguage));
        binding.tvLanguageOut.setText(LanguageNameResolver.getLanguageName(this, outputLanguage));

        // ViewModelProvider hands back the same FreeTalkViewModel for this activity across
        // configuration changes, so its LiveData fields may already exist when this runs again.
        viewModel = (FreeTalkViewModel) new ViewModelProvider(this).get(FreeTalkViewModel.class);
        // Each LiveData is created lazily and wired to the speech engine on first use
        if (viewModel.stateLive == null) {
            viewModel.stateLive = new MutableLiveData();
            viewModel.engine.setRtasrListener(new TransResultHandler(viewModel, 0));
        }
        viewModel.stateLive.observe(this, new FreeTalkObserver(this, 0));
        if (viewModel.dataLive == null) {
            viewModel.dataLive = new MutableLiveData();
            viewModel.engine.setAsrDataListener(new TransResultHandler(viewModel, 1));
        }
        viewModel.dataLive.observe(this, new FreeTalkObserver(this, 1));
        if (viewModel.listLive == null) {
            viewModel.listLive = new MutableLiveData();
            FreeTalkModelImpl engine = viewModel.engine;
            TransResultHandler handler = new TransResultHandler(viewModel, 2);
            switch (engine.mode) {
                case 0:
                    engine.transListener = handler;
                    break;
                default:
                    engine.transListener = handler;
                    break;
            }
        }
        viewModel.listLive.observe(this, new FreeTalkObserver(this, 2));
        if (viewModel.playingLive == null) {
            // Unlike the other three streams, playing state reaches its LiveData through a
            // LiveDataForwarder rather than a TransResultHandler bound to the view model.
            MutableLiveData playing = viewModel.playingLive = new MutableLiveData();
            FreeTalkModelImpl engine = viewModel.engine;
            LiveDataForwarder forwarder = new LiveDataForwarder(playing, 2);
            switch (engine.mode) {
                case 0:
                    engine.stateListener = forwarder;
                    break;
                default:
                    engine.stateListener = forwarder;
                    break;
            }
        }
        viewModel.playingLive.observe(this, new FreeTalkObserver(this, 3));

        // Loading comes last, after every observer is attached, so any value it sets on these
        // LiveData reaches this activity's observers.
        viewModel.loadCache();
    }

    @Override
    public final void initData() {
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        binding.ivBack.setOnClickListener(new FreeTalkClickListener(this, 0));

        // The main talk button uses MainActionTask. The other buttons share FreeTalkClickListener
        // and are told apart by the index passed with this activity.
        binding.ivFreeTalk.setOnClickListener(new MainActionTask(this, 1));
        binding.ivChange.setOnClickListener(new FreeTalkClickListener(this, 1));
        binding.llLanguageIn.setOnClickListener(new FreeTalkClickListener(this, 2));
        binding.llLanguageOut.setOnClickListener(new FreeTalkClickListener(this, 3));
        binding.ivClear.setOnClickListener(new FreeTalkClickListener(this, 4));
        // conversationAdapter is created in initViews, so that must have run first or this line
        // throws a NullPointerException.
        conversationAdapter.holder = new MultiCallbackHandler(1, this);
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is visible, so it
        // stays on for the length of a conversation.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        conversationAdapter = new AiListAdapter(4);

        binding.rvConv.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        binding.rvConv.setAdapter(conversationAdapter);
        // With no item animator, rows changed in place are redrawn at once instead of
        // cross-fading.
        binding.rvConv.setItemAnimator(null);
    }

    /**
     * type 1 edits the input language and any other value edits the output language. Type 2 also
     * places the bubble arrow at 65 dp instead of 12 dp.
     */
    public final void showLanguagePopup(View anchor, int type) {
        // The popup root must be a BubbleLayout so its arrow can be placed; the language list
        // inside it is rv_content.
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(this)
                .inflate(R.layout.popup_select, null);
        PopupWindow popupWindow = CommonUtils.createPopup(this, bubbleLayout);

        RecyclerView rvContent = bubbleLayout.findViewById(R.id.rv_content);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false);
        AiListAdapter adapter = new AiListAdapter(7);

        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);

        // Every item's selected flag is rewritten here, so only entries whose code equals the
        // current language are marked. If none matches, none is selected.
        ArrayList<LanguageListItem> list = LanguageNameResolver.getLanguageList();
        String lang = type == 1 ? inputLanguage : outputLanguage;
        for (LanguageListItem item : list) {
            item.setIsSelect(item.getLang().equals(lang));
        }
        adapter.setItems(list);
        adapter.holder =
                new m_2(this, popupWindow, type, 6);

        // getLocationInWindow fills [x, y] with the anchor's top-left corner in window
        // coordinates, the same frame that showAtLocation uses with NO_GRAVITY. Adding the height
        // puts the popup just below the anchor: an anchor at (40, 200) that is 48 px tall gives
        // (40, 248).
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        bubbleLayout.setArrowDirection(ArrowDirection.TOP);
        // dpToPx turns 65 or 12 dp into pixels for the current screen density.
        bubbleLayout.setArrowPosition(AppUtils.dpToPx(this, type == 2 ? 65.0F : 12.0F));
        popupWindow.showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                location[0],
                location[1] + anchor.getHeight()
        );
    }

    public final void showTipDialog() {
        // Showing a DialogFragment that is already added would throw, so a second tap while the
        // tip is up does nothing.
        if (tipDialog.isAdded()) return;
        tipDialog.title = getString(R.string.tip);
        tipDialog.message = getString(R.string.record_tip);
        tipDialog.callback = new CallbackDispatcher(2, this);

        tipDialog.show(getSupportFragmentManager(), tag);
    }

}
