/*
 * Shows a text translation screen and restores the source and target language codes from
 * preferences, falling back to "cn" and "en". It connects a TranslateViewModel's result and status
 * LiveData to observers on this activity. The view model's engine gets listeners that forward into
 * that LiveData, and these are installed only when each LiveData is first created. A recreated
 * activity therefore re-observes the existing streams and does not rewire the engine.
 * updatePlayIcon picks one of two icons from a stored play-type preference, and showLanguagePopup
 * shows a bubble list of languages with the current one marked.
 */
package com.selviro.ai.ui;

import app.media2.CommonUtils;

import databinding.MachineTranslationBinding;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.j2_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assistant.ExecutorHolder;
import app.assistant.SingletonHolderC;
import app.assistant.TtsManagerHolder;

import aichat.Translator;

import com.bumptech.glide.manager.r_2;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.jieli.bluetooth.impl.callback.m_2;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.MachineTranslationClickListener;
import app.callback2.MachineTranslationAction;
import app.callback2.MachineTranslationObserver;

import app.ai.adapter.AiListAdapter;

import app.util.AppUtils;
import app.util.PrefsHelper;

import app.viewmodel.TranslateViewModel;
import app.viewmodel.ResultDispatcher;
import app.viewmodel.LiveDataForwarder;

import androidx.viewbinding.ViewBinding;

import config.AiModelConstants;
import app.language.LanguageNameResolver;

import analytics.dispatch.Analytics;

import java.util.ArrayList;
import java.util.HashMap;

public class MachineTranslationActivity extends BaseActivity<MachineTranslationBinding> {
    /**
     * DEFAULT_STATE is assigned in the static block, not at declaration, so it is not a
     * compile-time constant. Static initialisers run in textual order, so defaultValue below
     * copies it after the block has set it and reads 0.
     */
    public static final int DEFAULT_STATE;
    /**
     * These defaults match the preference fallbacks read in initListeners, and showLanguagePopup
     * marks one of the two codes as selected.
     */
    public String langIn = "cn";
    public String langOut = "en";
    public TranslateViewModel viewModel;

    static {
        DEFAULT_STATE = 0;
    }
    public static final int defaultValue = DEFAULT_STATE;

    /**
     * Inflates the layout without a parent and looks up each required child in a nested chain, so
     * the first missing view stops it. cl_title_bar, ll_language_select and tv_title must exist
     * but are not passed to the binding.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_machine_translation, null, false);
        // id always holds the ID currently being checked, so after a failed lookup it names that
        // view. For example, if iv_copy is absent, id is still R.id.iv_copy when control falls out
        // of the chain.
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.et_input_text;
            EditText etInputText = (EditText) AnalyticsDispatcher.findChildViewById(view, R.id.et_input_text);
            if (etInputText != null) {
                id = R.id.iv_back;
                ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
                if (ivBack != null) {
                    id = R.id.iv_change;
                    ImageView ivChange = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_change);
                    if (ivChange != null) {
                        id = R.id.iv_clear;
                        ImageView ivClear = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_clear);
                        if (ivClear != null) {
                            id = R.id.iv_copy;
                            ImageView ivCopy = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_copy);
                            if (ivCopy != null) {
                                id = R.id.iv_play;
                                ImageView ivPlay = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_play);
                                if (ivPlay != null) {
                                    id = R.id.iv_play_type;
                                    ImageView ivPlayType = (ImageView) AnalyticsDispatcher.findChildViewById(view,
                                            R.id.iv_play_type);
                                    if (ivPlayType != null) {
                                        id = R.id.ll_language_in;
                                        LinearLayout llLanguageIn = (LinearLayout) AnalyticsDispatcher
                                                .findChildViewById(view, R.id.ll_language_in);
                                        if (llLanguageIn != null) {
                                            id = R.id.ll_language_out;
                                            LinearLayout llLanguageOut = (LinearLayout) AnalyticsDispatcher
                                                    .findChildViewById(view, R.id.ll_language_out);
                                            if (llLanguageOut != null) {
                                                id = R.id.ll_language_select;
                                                if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                        R.id.ll_language_select) != null) {
                                                    id = R.id.tv_language_in;
                                                    TextView tvLanguageIn = (TextView) AnalyticsDispatcher
                                                            .findChildViewById(view, R.id.tv_language_in);
                                                    if (tvLanguageIn != null) {
                                                        id = R.id.tv_language_out;
                                                        TextView tvLanguageOut = (TextView) AnalyticsDispatcher
                                                                .findChildViewById(view, R.id.tv_language_out);
                                                        if (tvLanguageOut != null) {
                                                            id = R.id.tv_output;
                                                            TextView tvOutput = (TextView) AnalyticsDispatcher
                                                                    .findChildViewById(view, R.id.tv_output);
                                                            if (tvOutput != null) {
                                                                id = R.id.tv_title;
                                                                if ((TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                        R.id.tv_title) != null) {
                                                                    id = R.id.tv_translation;
                                                                    TextView tvTranslation = (TextView) AnalyticsDispatcher
                                                                            .findChildViewById(view, R.id.tv_translation);
                                                                    if (tvTranslation != null) {
                                                                        return new MachineTranslationBinding(
                                                                                (ConstraintLayout) view, etInputText,
                                                                                ivBack, ivChange, ivClear, ivCopy, ivPlay,
                                                                                ivPlayType, llLanguageIn, llLanguageOut,
                                                                                tvLanguageIn, tvLanguageOut, tvOutput,
                                                                                tvTranslation);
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
        // Reached only when some lookup returned null. getResourceName gives the full name, such
        // as package:id/iv_copy, and that name becomes the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs the analytics check, loads the saved languages, then obtains the view model and
     * subscribes to its two LiveData streams.
     */
    @Override
    public final void initListeners() {
        r_2 analyticsConfig = ExecutorHolder.smallPool;
        // The enter event is sent only when the b flag on the shared smallPool object is set, with
        // its d field cast to the Context and a count of 1.
        if (analyticsConfig.b) {
            HashMap map = new HashMap<>();
            map.put("count", 1);
            Analytics.trackEvent((Context) analyticsConfig.d, "text_translation_enter", map);
        }

        // Saved choices replace the field defaults, and the same "cn" and "en" fallbacks apply
        // when nothing has been stored yet.
        langIn = PrefsHelper.getInstance().prefs.getString("mt_lang_in", "cn");
        langOut = PrefsHelper.getInstance().prefs.getString("mt_lang_out", "en");
        binding.tvLanguageIn.setText(LanguageNameResolver.getLanguageName(this, langIn));
        binding.tvLanguageOut.setText(LanguageNameResolver.getLanguageName(this, langOut));
        // Sets the play-type icon from the stored preference each time listeners are initialised.
        updatePlayIcon();
        // ViewModelProvider returns the same TranslateViewModel for this activity across
        // configuration changes, which is why the null checks below keep the engine listeners from
        // being replaced.
        TranslateViewModel translateViewModel = (TranslateViewModel) new androidx.lifecycle.ViewModelProvider(this).get(TranslateViewModel.class);
        viewModel = translateViewModel;

        // Result data is created lazily and fed by the translator's result listener
        if (translateViewModel.listLive == null) {
            translateViewModel.listLive = new MutableLiveData();
            Translator translator = translateViewModel.engine;
            ResultDispatcher resultDispatcher = new ResultDispatcher(4, translateViewModel);
            // Every mode installs the same dispatcher, so results reach the view model whatever
            // the engine's mode is.
            switch (translator.mode) {
                case 0:
                    translator.translateListener = resultDispatcher;
                    break;
                default:
                    translator.translateListener = resultDispatcher;
                    break;
            }
        }
        // Observing with this activity as lifecycle owner drops the observer when the activity is
        // destroyed, and a recreated activity adds a fresh one to the same LiveData.
        translateViewModel.listLive.observe(this, new MachineTranslationObserver(this, 0));

        TranslateViewModel currentViewModel = viewModel;
        // Same lazy pattern for status: statusLive is created once and the engine's error listener
        // forwards into it.
        if (currentViewModel.statusLive == null) {
            MutableLiveData stateData = currentViewModel.statusLive = new MutableLiveData();
            Translator translator = currentViewModel.engine;
            LiveDataForwarder forwarder = new LiveDataForwarder(stateData, 3);
            switch (translator.mode) {
                case 0:
                    translator.errorListener = forwarder;
                    break;
                default:
                    translator.errorListener = forwarder;
                    break;
            }
        }
        currentViewModel.statusLive.observe(this, new MachineTranslationObserver(this, 1));
    }

    /**
     * Each handler is built with this activity and a distinct index. The play and play-type
     * buttons use MachineTranslationAction, and every other view uses
     * MachineTranslationClickListener.
     */
    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(new MachineTranslationClickListener(this, 0));

        binding.ivClear.setOnClickListener(new MachineTranslationClickListener(this, 1));

        binding.tvTranslation.setOnClickListener(new MachineTranslationClickListener(this, 2));
        binding.ivCopy.setOnClickListener(new MachineTranslationClickListener(this, 3));

        binding.ivPlay.setOnClickListener(new MachineTranslationAction(this, 0));

        binding.ivChange.setOnClickListener(new MachineTranslationClickListener(this, 4));
        binding.llLanguageIn.setOnClickListener(new MachineTranslationClickListener(this, 5));
        binding.llLanguageOut.setOnClickListener(new MachineTranslationClickListener(this, 6));

        binding.ivPlayType.setOnClickListener(new MachineTranslationAction(this, 1));
    }

    /**
     * Makes the status bar transparent with light-mode icons, starts the translate button
     * unselected, and registers a text watcher on the input field.
     */
    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);
        binding.tvTranslation.setSelected(false);
        EditText inputEditText = binding.etInputText;
        inputEditText.addTextChangedListener(new j2_2(this, 6));
    }

    /**
     * Reads mt_play_type with PLAY_TYPE_BT as the fallback, so with nothing stored the
     * ai_ic_play_bt icon is shown. The shared SingletonHolderC instance gets j() for that value
     * and l() for any other.
     */
    public final void updatePlayIcon() {
        if (PrefsHelper.getInstance().prefs.getInt("mt_play_type", AiModelConstants.PLAY_TYPE_BT) == AiModelConstants.PLAY_TYPE_BT) {
            binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_bt);
            SingletonHolderC.instance.j();
        } else {
            binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_speaker);
            SingletonHolderC.instance.l();
        }
    }

    /**
     * Builds a popup from popup_select, whose root must be a BubbleLayout holding an rv_content
     * RecyclerView, and fills it with the full language list.
     */
    public final void showLanguagePopup(View anchor, int type) {
        BubbleLayout contentView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.popup_select, null);
        PopupWindow popupWindow = CommonUtils.createPopup(this, contentView);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        AiListAdapter adapter = new AiListAdapter(7);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        ArrayList<LanguageListItem> list = LanguageNameResolver.getLanguageList();
        // type 1 marks the current source language and any other value marks the target. Every
        // item is reset first, so only items whose code equals that language end up selected.
        String itemLanguage = type == 1 ? langIn : langOut;
        for (LanguageListItem languageListItem : list) {
            languageListItem.setIsSelect(languageListItem.getLang().equals(itemLanguage));
        }
        adapter.setItems(list);
        // The adapter's holder is built with the popup and the same type that chose the marked
        // language above.
        adapter.holder = new m_2(this, popupWindow, type, 7);

        // Coordinates are in the window. The popup's top-left sits at the anchor's left edge and
        // bottom, so an anchor at (40, 300) that is 48 px tall places it at (40, 348).
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        contentView.setArrowDirection(ArrowDirection.TOP);
        // The arrow offset is 65 dp for type 2 and 12 dp otherwise, converted to pixels for the
        // current density.
        contentView.setArrowPosition(AppUtils.dpToPx(this, type == 2 ? 65.0F : 12.0F));
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
    }

    /**
     * Calls e() on the shared SingletonHolderC instance each time the screen comes back to the
     * foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();
        SingletonHolderC.instance.e();
    }

    /**
     * On leaving, removeListener is called on the TTS manager with null, and j() runs on the
     * shared instance, the same call updatePlayIcon makes for PLAY_TYPE_BT.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        TtsManagerHolder.instance.removeListener(null);
        SingletonHolderC.instance.j();
    }
}
