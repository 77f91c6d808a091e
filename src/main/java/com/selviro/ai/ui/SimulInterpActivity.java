/*
 * Runs a live interpretation screen: it restores the input and output language codes and a stored
 * timer value from preferences, shows the language names, and ties a view model to the UI. The
 * view model's list, tag and time LiveData feed three SimulInterpObserver instances keyed 0, 1 and
 * 2. Button clicks go to SimulInterpClickListener and SimulInterpToggleAction instances keyed by
 * small integers, so each button's behaviour lives in those classes. stopRecording writes the
 * elapsed time into the view model and under "si_record_time", and initData reads that key back,
 * so the timer resumes from its last stop. A language popup marks the current code and opens below
 * the tapped view.
 */
package com.selviro.ai.ui;

import app.media2.CommonUtils;

import databinding.SimulInterpBinding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assistant.ExecutorHolder;
import app.assistant.SettingsHolder;
import app.assistant.SingletonHolderC;
import app.assistant.TtsManagerHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.manager.r_2;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.jieli.bluetooth.impl.callback.m_2;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.MultiCallbackHandler;
import app.callback2.SimulInterpClickListener;
import app.callback2.SimulInterpObserver;
import app.callback2.SimulInterpToggleAction;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ChatRecyclerAdapter;

import app.dialog.CommonDialogFragment;

import app.util.AppUtils;
import app.util.Logger;
import app.util.PrefsHelper;

import app.viewmodel.LiveDataForwarder;
import app.viewmodel.SimulInterpViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.viewbinding.ViewBinding;

import app.language.LanguageNameResolver;

import analytics.dispatch.Analytics;

public class SimulInterpActivity extends BaseActivity<SimulInterpBinding> {
    public static final int DEFAULT_CODE = 0;

    /**
     * Defaults only; initData replaces both from the "si_lang_in" and "si_lang_out" preferences,
     * which fall back to the same "cn" and "en". showLanguagePopup reads them to decide which list
     * entry is marked as selected.
     */
    public String langIn = "cn", langOut = "en";
    /**
     * Copied from SettingsHolder.settings.debugEnabled in initData; it picks the speaker icon and
     * is passed to the view model as its saved flag.
     */
    public boolean speakerOn;

    public SimulInterpViewModel viewModel;
    public ChatRecyclerAdapter adapter;

    public long lastTime;

    /**
     * One dialog instance is reused for every tip, so showRecordTip must check isAdded before
     * showing it again.
     */
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();

    /**
     * Static and takes the activity explicitly, so callers outside the instance can stop
     * recording. It first saves the elapsed time, then clears the paused flag, and only then stops
     * ASR on the recorder, so the stored time is the value shown at the moment of stopping.
     */
    public static void stopRecording(SimulInterpActivity activity) {
        Logger.log(activity.tag, "stopASR");
        SingletonHolderC.instance.B();

        SimulInterpViewModel model = activity.viewModel;
        // The time LiveData has no value until something posts one; a null here is recorded as 0.
        Long time = (Long) model.getTimeLiveData().getValue();
        long recordTime = time == null ? 0L : time;
        model.recordTime = recordTime;
        // Stored as a string because initData reads it back with getString and Long.parseLong; for
        // example a time of 42000 is saved as "42000" and restored as 42000 on the next launch.
        PrefsHelper.getInstance().putString("si_record_time", String.valueOf(recordTime));
        model.paused = false;
        model.recorder.stopAsr();
    }

    public final void showRecordTip() {
        // Showing a fragment that is already added throws IllegalStateException, so a repeated
        // call while the tip is visible does nothing.
        if (tipDialog.isAdded()) return;
        tipDialog.title = getString(R.string.tip);
        tipDialog.message = getString(R.string.record_tip);
        // Dialog results are routed back to this activity through a MultiCallbackHandler built
        // with the key 8.
        tipDialog.callback = new MultiCallbackHandler(8, this);
        tipDialog.show(getSupportFragmentManager(), tag);
    }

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
        // Saving in onStop means the view model's cached state is written whenever the screen
        // leaves the foreground; initData restores it with loadCache.
        viewModel.saveCache();
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflates without a parent and checks each required child in a fixed order. missingId is
        // updated before each lookup, so the exception names the first view that is absent; for
        // example a layout without iv_save passes every check up to it and then throws naming
        // iv_save. cl_title_bar, ll_record_msg and tv_title must exist but are not kept in the
        // binding.
        View view = getLayoutInflater().inflate(R.layout.activity_simul_interp, null, false);
        int missingId = R.id.cl_title_bar;
        // The root is later cast to ConstraintLayout, so the layout's root must be that type.
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            missingId = R.id.iv_auto_play;
            ImageView ivAutoPlay = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_auto_play);
            if (ivAutoPlay != null) {
                missingId = R.id.iv_back;
                ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
                if (ivBack != null) {
                    missingId = R.id.iv_change;
                    ImageView ivChange = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_change);
                    if (ivChange != null) {
                        missingId = R.id.iv_list;
                        TextView ivList = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_list);
                        if (ivList != null) {
                            missingId = R.id.iv_record_start;
                            ImageView ivRecordStart = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_record_start);
                            if (ivRecordStart != null) {
                                missingId = R.id.iv_save;
                                ImageView ivSave = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_save);
                                if (ivSave != null) {
                                    missingId = R.id.lav_record_end;
                                    LottieAnimationView lavRecordEnd = (LottieAnimationView) AnalyticsDispatcher.findChildViewById(view, R.id.lav_record_end);
                                    if (lavRecordEnd != null) {
                                        missingId = R.id.ll_language_in;
                                        LinearLayout llLanguageIn = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_language_in);
                                        if (llLanguageIn != null) {
                                            missingId = R.id.ll_language_out;
                                            LinearLayout llLanguageOut = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_language_out);
                                            if (llLanguageOut != null) {
                                                missingId = R.id.ll_language_select;
                                                LinearLayout llLanguageSelect = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                        R.id.ll_language_select);
                                                if (llLanguageSelect != null) {
                                                    missingId = R.id.ll_record_msg;
                                                    if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_record_msg) != null) {
                                                        missingId = R.id.rv_content;
                                                        RecyclerView rvContent = (RecyclerView) AnalyticsDispatcher.findChildViewById(view, R.id.rv_content);
                                                        if (rvContent != null) {
                                                            missingId = R.id.tv_language_in;
                                                            TextView tvLanguageIn = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_language_in);
                                                            if (tvLanguageIn != null) {
                                                                missingId = R.id.tv_language_out;
                                                                TextView tvLanguageOut = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                        R.id.tv_language_out);
                                                                if (tvLanguageOut != null) {
                                                                    missingId = R.id.tv_record_msg;
                                                                    TextView tvRecordMsg = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                            R.id.tv_record_msg);
                                                                    if (tvRecordMsg != null) {
                                                                        missingId = R.id.tv_record_time;
                                                                        TextView tvRecordTime = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                R.id.tv_record_time);
                                                                        if (tvRecordTime != null) {
                                                                            missingId = R.id.tv_tip;
                                                                            TextView tvTip = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                    R.id.tv_tip);
                                                                            if (tvTip != null) {
                                                                                missingId = R.id.tv_title;
                                                                                if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title)
                                                                                        != null) {
                                                                                    return new SimulInterpBinding((ConstraintLayout) view,
                                                                                            ivAutoPlay, ivBack, ivChange, ivList,
                                                                                            ivRecordStart, ivSave, lavRecordEnd,
                                                                                            llLanguageIn, llLanguageOut,
                                                                                            llLanguageSelect, rvContent,
                                                                                            tvLanguageIn, tvLanguageOut,
                                                                                            tvRecordMsg, tvRecordTime, tvTip);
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
        // Only reached when a lookup returned null; the resource name makes the failing view
        // identifiable in the error message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        r_2 analyticsConfig = ExecutorHolder.smallPool;
        // An enter event with count 1 is sent only when analyticsConfig.b is true, using
        // analyticsConfig.d as the Context.
        if (analyticsConfig.b) {
            HashMap map = new HashMap<>();
            map.put("count", 1);
            Analytics.trackEvent((Context) analyticsConfig.d, "simultaneous_translation_enter", map);
        }

        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        // Both codes are read before the names are shown, so the labels always match what
        // showLanguagePopup will mark.
        langIn = prefsHelper.prefs.getString("si_lang_in", "cn");
        langOut = PrefsHelper.getInstance().prefs.getString("si_lang_out", "en");

        binding.tvLanguageIn.setText(LanguageNameResolver.getLanguageName(this, langIn));
        binding.tvLanguageOut.setText(LanguageNameResolver.getLanguageName(this, langOut));

        // The speaker state starts from the global setting on every entry, not from the last
        // toggle on this screen.
        speakerOn = SettingsHolder.settings.debugEnabled;
        binding.ivAutoPlay.setImageResource(speakerOn ? R.drawable.ai_ic_speaker_selected : R.drawable.ai_ic_speaker_mute);

        // ViewModelProvider scopes the view model to this activity, so it survives configuration
        // changes and its LiveData fields may already exist when this runs again.
        viewModel = (SimulInterpViewModel) new androidx.lifecycle.ViewModelProvider(this).get(SimulInterpViewModel.class);
        viewModel.saved = speakerOn;
        viewModel.getListLiveData().observe(this, new SimulInterpObserver(this, 0));
        // Created lazily; the recorder forwards its results into it
        if (viewModel.tagLiveData == null) {
            // Created and hooked up only once; without the null check a recreated activity would
            // attach a second forwarder to the same recorder and replace the LiveData that earlier
            // observers use.
            MutableLiveData liveData = viewModel.tagLiveData = new MutableLiveData();
            viewModel.recorder.setErrorCallback(new LiveDataForwarder(liveData, 1));
        }

        viewModel.tagLiveData.observe(this, new SimulInterpObserver(this, 1));

        viewModel.getTimeLiveData().observe(this, new SimulInterpObserver(this, 2));

        // The cache is loaded before the time is restored, so the list observer receives restored
        // content independently of the timer.
        viewModel.loadCache();

        // Reads the value stopRecording wrote; with no stored value the default "0" gives 0.
        viewModel.recordTime = Long.parseLong(
                PrefsHelper.getInstance().prefs.getString("si_record_time", "0")
        );
        // Posting the restored value triggers the time observer, so the display shows the resumed
        // time immediately.
        viewModel.getTimeLiveData().setValue(viewModel.recordTime);
    }

    @Override
    public final void initListeners() {
        // Registering with this activity as the lifecycle owner ties the back callback to the
        // activity and removes it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        binding.ivBack.setOnClickListener(new SimulInterpClickListener(this, 0));
        binding.ivChange.setOnClickListener(new SimulInterpClickListener(this, 1));
        binding.llLanguageIn.setOnClickListener(new SimulInterpClickListener(this, 2));
        binding.llLanguageOut.setOnClickListener(new SimulInterpClickListener(this, 3));
        binding.ivList.setOnClickListener(new SimulInterpClickListener(this, 4));
        // One toggle listener serves both the start image and the end animation, so either view
        // switches the same recording state.
        View.OnClickListener listener = new SimulInterpToggleAction(this, 0);
        binding.ivRecordStart.setOnClickListener(listener);
        binding.lavRecordEnd.setOnClickListener(listener);
        binding.ivSave.setOnClickListener(new SimulInterpToggleAction(this, 1));
        binding.ivAutoPlay.setOnClickListener(new SimulInterpToggleAction(this, 2));
    }

    /**
     * Initialised at construction, so it already exists when initListeners registers it.
     */
    public final j0_2 backCallback = new j0_2(this, 7);

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);
        // Keeps the display on while this window is shown, so the screen does not sleep during
        // recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        adapter = new ChatRecyclerAdapter(4);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(adapter);
        // With no item animator, frequent item updates redraw in place without change animations.
        binding.rvContent.setItemAnimator(null);
    }

    /**
     * Type 1 edits the input language; any other type edits the output language, and type 2 also
     * moves the bubble arrow to 65 dp instead of 12 dp so it points at the right-hand selector.
     */
    public final void showLanguagePopup(View view, int type) {
        @SuppressLint("InflateParams") BubbleLayout layout = (BubbleLayout) LayoutInflater.from(this)
                .inflate(R.layout.popup_select, null);
        PopupWindow popupWindow = CommonUtils.createPopup(this, layout);
        RecyclerView rvContent = layout.findViewById(R.id.rv_content);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        AiListAdapter listAdapter = new AiListAdapter(7);
        rvContent.setLayoutManager(manager);
        rvContent.setAdapter(listAdapter);

        ArrayList<LanguageListItem> allItems = LanguageNameResolver.getLanguageList();
        // type 1 selects the input language, otherwise the output language
        String lang = type == 1 ? langIn : langOut;

        // Each entry is flagged by exact code equality; if the current code is not in the list, no
        // entry is marked.
        for (LanguageListItem item : allItems) {
            if (item.getLang().equals(lang)) {
                item.setIsSelect(true);
            } else {
                item.setIsSelect(false);
            }
        }

        listAdapter.setItems(allItems);
        // The item holder receives the activity, the popup and the type, so a choice made in the
        // list can be applied to the side that opened it.
        listAdapter.holder = new m_2(this, popupWindow, type, 8);

        int[] location = new int[2];
        // getLocationInWindow fills the array with the view's x and y in the window; for a view at
        // (40, 200) with height 48 the popup opens at (40, 248), directly under it.
        view.getLocationInWindow(location);
        layout.setArrowDirection(ArrowDirection.TOP);
        layout.setArrowPosition(AppUtils.dpToPx(this, type == 2 ? 65.0F : 12.0F));
        popupWindow.showAtLocation(
                view,
                Gravity.NO_GRAVITY,
                location[0],
                location[1] + view.getHeight()
        );
    }
}
