/*
 * Drives a recording screen backed by a SummaryViewModel. initListeners reads the language from
 * the launching Intent and subscribes four RecordObserver instances, to the summary, state, title
 * and flag LiveData. The last three are created lazily, each paired once with a task-runner
 * callback (time, complete and error) that feeds it. The screen keeps the display on and lists
 * entries through a ChatRecyclerAdapter. It also routes back presses through its own callback and
 * can show a tip dialog and a paused look on the control views.
 */
package com.selviro.ai.ui;

import databinding.RecordBinding;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.s_2;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.RecordObserver;
import app.callback2.RecordActivityAction;

import app.ai.adapter.ChatRecyclerAdapter;

import app.dialog.CommonDialogFragment;
import app.dialog.EditDialogFragment;

import app.util.AppUtils;
import app.util.Logger;

import app.viewmodel.LiveDataForwarder;
import app.viewmodel.ValueObserver;
import app.viewmodel.SummaryViewModel;

import app.analytics.CallbackDispatcher;

import androidx.viewbinding.ViewBinding;

public class RecordActivity extends BaseActivity<RecordBinding> {
    /**
     * Assigned in the static block, so defaultValue below, initialised later in textual order,
     * reads 0.
     */
    public static final int DEFAULT_STATE;
    public ChatRecyclerAdapter adapter;
    public long recordDuration;
    /** When this recording screen was opened; the duration reported on leaving counts from here. */
    public long startTime = System.currentTimeMillis();
    /**
     * Language code from the "lang" extra. It is null when the launching Intent did not supply
     * one.
     */
    public String language;
    public SummaryViewModel viewModel;
    /**
     * One dialog instance is reused across calls to showTipDialog, so its isAdded state can block
     * a second show.
     */
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();
    public final EditDialogFragment stateHelper = new EditDialogFragment();
    /**
     * Registered with the back-press dispatcher in initData.
     */
    public final j0_2 backPressedCallback = new j0_2(this, 6);

    static {
        DEFAULT_STATE = 0;
    }
    public static final int defaultValue = DEFAULT_STATE;

    /**
     * Same nested lookup as the other screens: id tracks the view being checked, so a missing
     * tv_record_time makes the exception name tv_record_time. cl_title_bar, iv_save,
     * ll_bottom_bar, ll_record_msg, tv_save and tv_title must exist but are not passed to
     * RecordBinding.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_record, null, false);
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {
                id = R.id.iv_control;
                ImageView ivControl = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_control);
                if (ivControl != null) {
                    id = R.id.iv_save;
                    if ((ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_save) != null) {
                        id = R.id.iv_voice_level;
                        ImageView ivVoiceLevel = (ImageView) AnalyticsDispatcher.findChildViewById(view,
                                R.id.iv_voice_level);
                        if (ivVoiceLevel != null) {
                            id = R.id.ll_bottom_bar;
                            if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_bottom_bar) != null) {
                                id = R.id.ll_control;
                                LinearLayout llControl = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                        R.id.ll_control);
                                if (llControl != null) {
                                    id = R.id.ll_no_record;
                                    LinearLayout llNoRecord = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                            R.id.ll_no_record);
                                    if (llNoRecord != null) {
                                        id = R.id.ll_record_msg;
                                        if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                R.id.ll_record_msg) != null) {
                                            id = R.id.ll_save;
                                            LinearLayout llSave = (LinearLayout) AnalyticsDispatcher
                                                    .findChildViewById(view, R.id.ll_save);
                                            if (llSave != null) {
                                                id = R.id.rv_content;
                                                RecyclerView rvContent = (RecyclerView) AnalyticsDispatcher
                                                        .findChildViewById(view, R.id.rv_content);
                                                if (rvContent != null) {
                                                    id = R.id.tv_control;
                                                    TextView tvControl = (TextView) AnalyticsDispatcher
                                                            .findChildViewById(view, R.id.tv_control);
                                                    if (tvControl != null) {
                                                        id = R.id.tv_record_msg;
                                                        TextView tvRecordMsg = (TextView) AnalyticsDispatcher
                                                                .findChildViewById(view, R.id.tv_record_msg);
                                                        if (tvRecordMsg != null) {
                                                            id = R.id.tv_record_time;
                                                            TextView tvRecordTime = (TextView) AnalyticsDispatcher
                                                                    .findChildViewById(view, R.id.tv_record_time);
                                                            if (tvRecordTime != null) {
                                                                id = R.id.tv_save;
                                                                if ((TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                        R.id.tv_save) != null) {
                                                                    id = R.id.tv_title;
                                                                    if ((TextView) AnalyticsDispatcher.findChildViewById(
                                                                            view, R.id.tv_title) != null) {
                                                                        return new RecordBinding((ConstraintLayout) view,
                                                                                ivBack, ivControl, ivVoiceLevel,
                                                                                llControl, llNoRecord, llSave, rvContent,
                                                                                tvControl, tvRecordMsg, tvRecordTime);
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
        // Reached only when a lookup returned null, and id then names that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        // Read before the observers are attached and logged at error level under the activity's
        // tag.
        language = getIntent().getStringExtra("lang");
        Logger.error(tag, "lang:" + language);

        (viewModel = (SummaryViewModel) new androidx.lifecycle.ViewModelProvider(this).get(SummaryViewModel.class)).getSummaryLiveData()
                .observe(this, new RecordObserver(this, 0));

        // textViewModel, levelViewModel and timeViewModel all refer to the one viewModel. The null
        // checks install each task-runner callback only once per view model, so a recreated
        // activity re-observes without replacing callbacks.
        SummaryViewModel textViewModel = viewModel;
        if (textViewModel.stateLiveData == null) {
            textViewModel.stateLiveData = new MutableLiveData();
            // The time callback wraps the view model with index 0 and feeds stateLiveData.
            textViewModel.taskRunner.setTimeCallback(new ValueObserver(textViewModel, 0));
        }
        textViewModel.stateLiveData.observe(this, new RecordObserver(this, 1));

        SummaryViewModel levelViewModel = viewModel;
        if (levelViewModel.titleLiveData == null) {
            levelViewModel.titleLiveData = new MutableLiveData();
            // The complete callback uses index 1 on the same view model and feeds titleLiveData.
            levelViewModel.taskRunner.setCompleteCallback(new ValueObserver(levelViewModel, 1));
        }
        levelViewModel.titleLiveData.observe(this, new RecordObserver(this, 2));

        SummaryViewModel timeViewModel = viewModel;
        if (timeViewModel.flagLiveData == null) {
            MutableLiveData timeData = timeViewModel.flagLiveData = new MutableLiveData();
            // Errors are forwarded directly into flagLiveData by the forwarder that holds it.
            timeViewModel.taskRunner.setErrorCallback(new LiveDataForwarder(timeData, 1));
        }
        timeViewModel.flagLiveData.observe(this, new RecordObserver(this, 3));
    }

    @Override
    public final void initData() {
        // Because it is tied to this lifecycle, the callback is removed automatically when the
        // activity is destroyed. While it is enabled, it receives back presses ahead of the
        // default handling.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        binding.ivBack.setOnClickListener(new s_2(7, this));
        binding.ivControl.setOnClickListener(new RecordActivityAction(this, 0));
        binding.llSave.setOnClickListener(new RecordActivityAction(this, 1));
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);
        // The flag belongs to this window, so the screen stays on only while this activity is
        // showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        adapter = new ChatRecyclerAdapter(2);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(adapter);
        // Tells RecyclerView that item changes do not alter its own size, which lets it skip
        // relayouts of the parent.
        binding.rvContent.setHasFixedSize(true);
    }

    /**
     * Static, so it takes the activity explicitly. It only switches the message, icon and label to
     * the paused look and touches no recording state.
     */
    public static void showPausedState(RecordActivity mActivity) {
        mActivity.binding.tvRecordMsg.setText(R.string.pause);
        mActivity.binding.ivControl.setImageResource(R.drawable.ai_ic_resume);
        mActivity.binding.tvControl.setText(R.string.ai_continue);
    }

    /**
     * Showing a fragment that is already added throws, hence the isAdded guard. Title, message and
     * callback are set on the reused instance before each show.
     */
    public final void showTipDialog() {
        if (tipDialog.isAdded()) {
            return;
        }
        tipDialog.title = getString(R.string.tip);
        tipDialog.message = getString(R.string.record_tip);
        tipDialog.callback = new CallbackDispatcher(27, this);
        tipDialog.show(getSupportFragmentManager(), tag);
    }
}
