/*
 * Runs an AI drawing screen: typed or spoken prompts go to a RecognizerViewModel's sink, and the
 * conversation shows in a list. initViews builds the AiListAdapter, and initData then attaches
 * click handlers and sets adapter.holder, so it needs that adapter first. initListeners tracks an
 * enter event, subscribes to statusLive and resultLive, registers sink and engine listeners once
 * per view model, and then loads the sink. sendDrawRequest adds the prompt and reply rows; onStop
 * saves the sink and closes the listening panel.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.lifecycle.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.manager.r_2;
import com.hjq.shape.view.ShapeEditText;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ItemDiffCallback;

import analytics.dispatch.Analytics;

import app.assistant.ExecutorHolder;

import app.callback.CallbackAdapter;

import app.callback2.AIDrawAction;
import app.callback2.AIDrawClickListener;

import databinding.AIDrawBinding;

import app.dialog.CommonDialogFragment;
import app.dialog.DialogCallback;
import app.dialog.PermissionDialog;

import app.media2.DispatchTask;

import app.analytics.CallbackDispatcher;

import androidx.viewbinding.ViewBinding;

import app.tasks.TaskRunnable;

import app.util.AppUtils;
import app.util.Logger;

import app.viewmodel.AsrForwarder;
import app.viewmodel.RecognizerViewModel;

import app.telemetry.AnalyticsDispatcher;

import java.util.HashMap;

public class AIDrawActivity extends BaseActivity<AIDrawBinding> {
    
    public static final int DRAW_DEFAULT_MODE = 0;
    
    /**
     * Assigned in initListeners; onStop and sendDrawRequest dereference it.
     */
    public RecognizerViewModel viewModel;
    /**
     * Built in initViews; initData sets its holder.
     */
    public AiListAdapter adapter;
    public long lastSendTime;
    /**
     * Reused by showTipDialog for every tip.
     */
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();
    public final PermissionDialog drawStateHolder = new PermissionDialog();
    /**
     * Bound to the main looper; hideLoadingUi cancels hideProgressRunnable on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final TaskRunnable pendingRunnable = new TaskRunnable(19, this);
    public final DispatchTask hideProgressRunnable = new DispatchTask(19, this);
    
    /**
     * Static and acting on the activity passed in. If the dialog is already added it returns;
     * otherwise it resets iconRes to 0 and showCancel to true before each show, so values left by
     * an earlier caller do not carry over.
     */
    public static void showTipDialog(AIDrawActivity activity, String message, DialogCallback callback) {
        if (activity.tipDialog.isAdded()) return;
        
        activity.tipDialog.iconRes = 0;
        activity.tipDialog.showCancel = true;
        activity.tipDialog.title = activity.getString(R.string.tip);
        activity.tipDialog.message = message;
        activity.tipDialog.callback = callback;
        
        activity.tipDialog.show(activity.getSupportFragmentManager(), activity.tag);
    }
    
    /**
     * Clears the listening state and cancels a pending hideProgressRunnable; unlike stopAsrUi on
     * the chat screen, it leaves etInput's enabled state alone.
     */
    public final void hideLoadingUi() {
        
        binding.ivListen.setSelected(false);
        binding.llListen.setVisibility(View.GONE);
        mainHandler.removeCallbacks(hideProgressRunnable);
        
    }
    
    // ==================== 生命周期 ====================
    
    @Override
    public final void onStop() {
        super.onStop();
        // Saved on every stop; the matching load happens once per initListeners call, not on
        // resume.
        viewModel.sink.save();
        hideLoadingUi();
    }
    
    @Override
    public final ViewBinding createBinding() {
        // missingId advances before each lookup, so the exception names the first absent view.
        // cl_title_bar, ll_bottom_bar, tv_ai_model_warn and tv_title are only checked for
        // presence; none of them is passed to the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_draw, null, false);
        // 记录当前检查的视图 ID，缺失时用于异常信息
        int missingId = R.id.cl_title_bar;
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            missingId = R.id.et_input;
            ShapeEditText etInput = (ShapeEditText) AnalyticsDispatcher.findChildViewById(view, R.id.et_input);
            if (etInput != null) {
                missingId = R.id.iv_back;
                ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
                if (ivBack != null) {
                    missingId = R.id.iv_clear;
                    ImageView ivClear = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_clear);
                    if (ivClear != null) {
                        missingId = R.id.iv_listen;
                        ImageView ivListen = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_listen);
                        if (ivListen != null) {
                            missingId = R.id.iv_send;
                            ImageView ivSend = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_send);
                            if (ivSend != null) {
                                missingId = R.id.lav_listen;
                                LottieAnimationView lavListen = (LottieAnimationView) AnalyticsDispatcher.findChildViewById(view, R.id.lav_listen);
                                if (lavListen != null) {
                                    missingId = R.id.ll_bottom_bar;
                                    if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_bottom_bar) != null) {
                                        missingId = R.id.ll_listen;
                                        LinearLayout llListen = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_listen);
                                        if (llListen != null) {
                                            missingId = R.id.rv_conv;
                                            RecyclerView rvConv = (RecyclerView) AnalyticsDispatcher.findChildViewById(view, R.id.rv_conv);
                                            if (rvConv != null) {
                                                missingId = R.id.tv_ai_model_warn;
                                                if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_ai_model_warn) != null) {
                                                    missingId = R.id.tv_time;
                                                    TextView tvTime = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_time);
                                                    if (tvTime != null) {
                                                        missingId = R.id.tv_title;
                                                        if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                                                            // The root must be a ConstraintLayout, or this cast
                                                            // throws.
                                                            return new AIDrawBinding((ConstraintLayout) view, etInput, ivBack,
                                                                    ivClear, ivListen, ivSend, lavListen, llListen, rvConv,
                                                                    tvTime);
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
        // Reached only when a lookup returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public final void initListeners() {
    
        {
            // The event "ai_painting_enter" is sent only while smallPool.b is true, with a count
            // of 1 and smallPool.d as the Context.
            r_2 smallPool = ExecutorHolder.smallPool;
            if (smallPool.b) {
                HashMap eventData = new HashMap<>();
                eventData.put("count", 1);
                Analytics.trackEvent((Context) smallPool.d, "ai_painting_enter", eventData);
            }
        }
    
        // Scoped to this activity, so a recreated activity reuses the view model and skips the
        // listener setup below.
        viewModel = (RecognizerViewModel) new androidx.lifecycle.ViewModelProvider(this).get(RecognizerViewModel.class);
    
        if (viewModel.statusLive == null) {
            viewModel.statusLive = new MutableLiveData();
            // The sink and the engine each get their own AsrForwarder over the same view model,
            // set only when its LiveData is first made.
            viewModel.sink.setChatListener(new AsrForwarder(viewModel));
        }
        viewModel.statusLive.observe(this, new CallbackAdapter(15, this));
        if (viewModel.resultLive == null) {
            viewModel.resultLive = new MutableLiveData();
            viewModel.engine.setCallbacks(new AsrForwarder(viewModel));
        }
        viewModel.resultLive.observe(this, new c_2(7, this));
        // Runs on every initListeners call, after both observers are attached.
        viewModel.sink.load();
    }
    
    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(new AIDrawClickListener(this, 0));
        binding.ivClear.setOnClickListener(new AIDrawClickListener(this, 1));
        binding.ivSend.setOnClickListener(new AIDrawAction(this, 0));
        // Needs adapter, which only initViews creates.
        adapter.holder = new CallbackDispatcher(17, this);
        binding.ivListen.setOnClickListener(new AIDrawAction(this, 1));
        binding.lavListen.setOnClickListener(new AIDrawAction(this, 2));
    
    }
    
    @Override
    public final void initViews() {
        
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);
        
        // DRAW_DEFAULT_MODE (0) is passed as the adapter's mode.
        adapter = new AiListAdapter(new ItemDiffCallback(0), DRAW_DEFAULT_MODE);
        
        binding.rvConv.setLayoutManager(new LinearLayoutManager(this));
        binding.rvConv.setAdapter(adapter);
        binding.rvConv.setHasFixedSize(true);
        binding.rvConv.setItemAnimator(null);
    
        
    }
    
    /**
     * 发送绘图请求
     */
    public final void sendDrawRequest(String text) {
        
        // A busy sink refuses the request with a toast, and the input text is kept.
        if (viewModel.sink.isBusy()) {
            Logger.warn(tag, "session not finished");
            AppUtils.showToast(this, getString(R.string.ai_running_tip));
            return;
        }
        // Built from a prefix digit, millis and the text's hash. For "cat" (hash 98262) at millis
        // 1000 this gives "1100098262", and the draft id is "0100098262".
        String msgId = String.valueOf(1) + System.currentTimeMillis() + text.hashCode();
        
        boolean isAsked = viewModel.sink.ask(msgId, text);
        // A refused ask appends nothing and keeps the input text.
        if (!isAsked) return;
        
        String draftId = String.valueOf(0) + System.currentTimeMillis() + text.hashCode();
        // The draft row carries the prompt text under draftId.
        viewModel.sink.appendReply(0, draftId, text);
        String generatingContent = AppUtils.appContext.getString(R.string.generating_content);
        // The placeholder is always appended here, under msgId, the same id given to ask.
        viewModel.sink.appendReply(1, msgId, generatingContent);
        
        // 清空输入框
        binding.etInput.setText("");
        
    }
}
