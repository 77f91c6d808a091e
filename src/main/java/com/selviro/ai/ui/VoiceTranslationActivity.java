/*
 * Hosts a two-way voice translation screen. It restores the input and output language codes and
 * the playback mode from shared preferences. It binds a VoiceTransViewModel whose engine feeds
 * three LiveData streams that this activity observes, and it shows the conversation in a
 * RecyclerView. initData reads _adapter, which initViews creates, so initViews must run before it.
 * The language pickers open a popup list with the current code marked, and resetState puts the
 * controls back to idle and stops recognition in the engine.
 */
package com.selviro.ai.ui;

import databinding.ActivityVoiceTranslationBinding;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ItemDiffCallback;
import analytics.dispatch.Analytics;
import app.assistant.ExecutorHolder;
import app.assistant.SingletonHolderC;
import app.assistant.TtsManagerHolder;
import callback.CallbackDispatcher;
import app.callback2.MainActionTask;
import app.callback2.VoiceTranslationClickListener;
import app.callback2.VoiceTranslationObserver;
import app.media2.CommonUtils;
import app.dialog.CommonDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import app.util.AppUtils;
import app.util.PrefsHelper;
import app.viewmodel.LiveDataForwarder;
import app.viewmodel.VoiceTransResultHandler;
import app.viewmodel.VoiceTransViewModel;
import app.telemetry.AnalyticsDispatcher;

import com.bumptech.glide.manager.r_2;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.google.android.material.textfield.g_2;
import com.jieli.bluetooth.impl.callback.m_2;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import config.AiModelConstants;
import app.language.LanguageNameResolver;

import java.util.ArrayList;
import java.util.HashMap;

public class VoiceTranslationActivity extends BaseActivity<ActivityVoiceTranslationBinding> {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Conversation list adapter. initViews creates it and binds it to rv_conv, and initData sets
     * its holder to a CallbackDispatcher built with this activity.
     */
    public AiListAdapter _adapter;

    /**
     * Reads the stored playback mode, falling back to PLAY_TYPE_BT when none is saved. It sets the
     * matching icon, then calls j() for PLAY_TYPE_BT and l() otherwise on the shared
     * SingletonHolderC instance. Any stored value other than PLAY_TYPE_BT takes the else branch
     * and gets the speaker drawable.
     */
    public final void updatePlayTypeIcon() {

        int play_type = PrefsHelper.getInstance().prefs.getInt("vt_play_type", AiModelConstants.PLAY_TYPE_BT);
        if (play_type == AiModelConstants.PLAY_TYPE_BT) {
            binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_bt);
            SingletonHolderC.instance.j();
        } else {
            binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_speaker);
            SingletonHolderC.instance.l();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        TtsManagerHolder.instance.removeListener(null);
        SingletonHolderC.instance.j();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SingletonHolderC.instance.e();
    }

    @Override
    public final void onStop() {
        // The cache is saved every time the screen stops, not only on destroy, so leaving the app
        // persists the current conversation.
        super.onStop();
        viewModel.saveCache();
    }

    @Override
    public final ActivityVoiceTranslationBinding createBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_voice_translation, null, false);
        int id;
        missingId:
        {
            id = R.id.cl_title_bar;
            if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.fl_content;
            if ((FrameLayout) AnalyticsDispatcher.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.iv_change;
            ImageView ivChange = (ImageView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (ivChange == null) {
                break missingId;
            }
            id = R.id.iv_clear;
            ImageView ivClear = (ImageView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }
            id = R.id.iv_play_type;
            ImageView ivPlayType = (ImageView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (ivPlayType == null) {
                break missingId;
            }
            id = R.id.iv_talk;
            if ((ImageView) AnalyticsDispatcher.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.iv_voice_level;
            ImageView ivVoiceLevel = (ImageView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (ivVoiceLevel == null) {
                break missingId;
            }
            id = R.id.ll_language_in;
            LinearLayout llLanguageIn = (LinearLayout) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (llLanguageIn == null) {
                break missingId;
            }
            id = R.id.ll_language_out;
            LinearLayout llLanguageOut = (LinearLayout) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (llLanguageOut == null) {
                break missingId;
            }
            id = R.id.ll_language_select;
            LinearLayout llLanguageSelect = (LinearLayout) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (llLanguageSelect == null) {
                break missingId;
            }
            id = R.id.ll_no_record;
            LinearLayout llNoRecord = (LinearLayout) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (llNoRecord == null) {
                break missingId;
            }
            id = R.id.ll_talk;
            LinearLayout llTalk = (LinearLayout) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (llTalk == null) {
                break missingId;
            }
            id = R.id.pb_loading;
            ProgressBar pbLoading = (ProgressBar) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            id = R.id.rv_conv;
            RecyclerView rvConv = (RecyclerView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (rvConv == null) {
                break missingId;
            }
            id = R.id.tv_language_in;
            TextView tvLanguageIn = (TextView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (tvLanguageIn == null) {
                break missingId;
            }
            id = R.id.tv_language_out;
            TextView tvLanguageOut = (TextView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (tvLanguageOut == null) {
                break missingId;
            }
            id = R.id.tv_talk_tip;
            if ((TextView) AnalyticsDispatcher.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.tv_title;
            if ((TextView) AnalyticsDispatcher.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so the layout's root element must be one.
            return new ActivityVoiceTranslationBinding((ConstraintLayout) rootView, ivBack, ivChange, ivClear,
                    ivPlayType, ivVoiceLevel, llLanguageIn, llLanguageOut, llLanguageSelect, llNoRecord, llTalk,
                    pbLoading, rvConv, tvLanguageIn, tvLanguageOut);
        }
        // Reached only through a break, and id is the view whose lookup returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {

        r_2 tracker = ExecutorHolder.smallPool;
        // The entry event carries a count of 1 and is sent only when flag b is set, with d cast to
        // a Context.
        if (tracker.b) {
            HashMap params = new HashMap<>();
            params.put("count", 1);
            Analytics.trackEvent((Context) tracker.d, "voice_translation_enter", params);
        }

        // Without stored values the codes fall back to "cn" and "en", the same values the fields
        // start with.
        langIn = PrefsHelper.getInstance().prefs.getString("vt_lang_in", "cn");
        langOut = PrefsHelper.getInstance().prefs.getString("vt_lang_out", "en");

        binding.tvLanguageIn.setText(LanguageNameResolver.getLanguageName(this, langIn));
        binding.tvLanguageOut.setText(LanguageNameResolver.getLanguageName(this, langOut));

        updatePlayTypeIcon();

        // ViewModelProvider returns the same ViewModel across configuration changes, so the null
        // checks below keep the existing streams and engine callbacks instead of replacing them.
        // The observers are added on every call because they are bound to this activity instance.
        viewModel = (VoiceTransViewModel) new ViewModelProvider(this).get(VoiceTransViewModel.class);
        // Each live data is created once and wired to the engine before it is observed
        if (viewModel.listLive == null) {
            viewModel.listLive = new MutableLiveData();
            viewModel.engine.setResultCallback(new VoiceTransResultHandler(viewModel, 0));
        }
        // Observer indices 0, 1 and 2 are paired with listLive, volumeLive and stateLive. On the
        // engine side, indices 0 and 1 of VoiceTransResultHandler serve the result and complete
        // callbacks.
        viewModel.listLive.observe(this, new VoiceTranslationObserver(this, 0));
        if (viewModel.volumeLive == null) {
            viewModel.volumeLive = new MutableLiveData();
            viewModel.engine.setCompleteCallback(new VoiceTransResultHandler(viewModel, 1));
        }
        viewModel.volumeLive.observe(this, new VoiceTranslationObserver(this, 1));
        if (viewModel.stateLive == null) {
            MutableLiveData liveData = viewModel.stateLive = new MutableLiveData();
            // The error callback feeds stateLive through a LiveDataForwarder rather than a
            // VoiceTransResultHandler.
            viewModel.engine.setErrorCallback(new LiveDataForwarder(liveData, 1));
        }
        viewModel.stateLive.observe(this, new VoiceTranslationObserver(this, 2));

        // Runs only after all three observers are attached, so anything it posts to the streams
        // reaches this activity.
        viewModel.loadCache();
    }

    @Override
    public final void initData() {

        // Passing this as the LifecycleOwner unregisters the callback automatically when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        binding.ivBack.setOnClickListener(new VoiceTranslationClickListener(this, 0));
        binding.llTalk.setOnTouchListener(new g_2(1, this));
        binding.ivChange.setOnClickListener(new VoiceTranslationClickListener(this, 1));
        binding.llLanguageIn.setOnClickListener(new VoiceTranslationClickListener(this, 2));
        binding.llLanguageOut.setOnClickListener(new VoiceTranslationClickListener(this, 3));
        binding.ivClear.setOnClickListener(new VoiceTranslationClickListener(this, 4));

        // _adapter is assigned in initViews. If that has not run yet, this line throws a
        // NullPointerException.
        _adapter.holder = new CallbackDispatcher(10, this);

        binding.ivPlayType.setOnClickListener(new MainActionTask(this, 4));
    }

    @Override
    public final void initViews() {

        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);

        _adapter = new AiListAdapter(new ItemDiffCallback(17), 10);
        binding.rvConv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.rvConv.setAdapter(_adapter);
        binding.rvConv.setItemAnimator(null);
    }

    /**
     * type 1 selects the input language and any other value the output language, while the arrow
     * offset treats only 2 specially. Each call inflates a new popup and adapter, and the
     * adapter's holder gets this activity, the popup and the type.
     */
    public final void showLanguagePopup(View anchorView, int type) {

        BubbleLayout popupLayout = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.popup_select, null);
        PopupWindow popup = CommonUtils.createPopup(this, popupLayout);
        RecyclerView rv_content = popupLayout.findViewById(R.id.rv_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        AiListAdapter adapter = new AiListAdapter(7);

        rv_content.setLayoutManager(linearLayoutManager);
        rv_content.setAdapter(adapter);

        ArrayList<LanguageListItem> allLanguages = LanguageNameResolver.getLanguageList();

        String selectLang = type == 1 ? langIn : langOut;
        // Every item's flag is rewritten, which clears any selection the returned items may
        // already carry. If no code equals the current one, nothing is marked.
        for (LanguageListItem languageListItem : allLanguages) {
            if (languageListItem.getLang().equals(selectLang)) {
                languageListItem.setIsSelect(true);
            } else {
                languageListItem.setIsSelect(false);
            }
        }

        adapter.setItems(allLanguages);

        adapter.holder = new m_2(this, popup, type, 9);

        // The popup opens just below the anchor: its window x and y plus the anchor's height.
        // Example: an anchor at (40, 300) with height 48 shows the popup at (40, 348). The arrow
        // sits 65dp in for type 2 and 12dp otherwise.
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        popupLayout.setArrowDirection(ArrowDirection.TOP);
        int arrowOffset = type == 2 ? 65 : 12;
        popupLayout.setArrowPosition(AppUtils.dpToPx(this, arrowOffset));
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] + anchorView.getHeight());
    }

    /**
     * Shows the idle state: the voice level is hidden, and the language selectors, swap, clear and
     * back are enabled at full opacity. It then clears isTalking, calls B() on the shared instance
     * and stops recognition in the engine.
     */
    public final void resetState() {
        binding.ivVoiceLevel.setVisibility(View.INVISIBLE);

        binding.llLanguageSelect.setAlpha(1f);
        binding.llLanguageIn.setEnabled(true);
        binding.llLanguageOut.setEnabled(true);

        binding.ivChange.setEnabled(true);

        binding.llTalk.setAlpha(1f);
        binding.ivClear.setAlpha(1f);
        binding.ivClear.setEnabled(true);

        binding.ivBack.setAlpha(1f);
        binding.ivBack.setEnabled(true);

        isTalking = false;

        SingletonHolderC.instance.B();

        viewModel.engine.stopAsr();
    }

    public final CommonDialogFragment ttsPlayer = new CommonDialogFragment();

    public boolean isTalking = false;
    public VoiceTransViewModel viewModel;
    public int talkState = 0;
    public long startTime;
    /**
     * Current language codes. initListeners overwrites them from preferences, and
     * showLanguagePopup compares list item codes against them.
     */
    public String langIn = "cn", langOut = "en";
    public Role role = Role.A;

    /**
     * Registered with the back dispatcher in initData.
     */
    public final j0_2 onBackPressedCallback = new j0_2(this, 8);
}
