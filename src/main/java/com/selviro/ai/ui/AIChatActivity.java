/*
 * Runs an AI chat screen that takes typed or spoken questions, shows the conversation in a list
 * and can play replies aloud. initViews builds the list adapter, and initData then attaches click
 * listeners and sets adapter.cachedState, so it needs that adapter first. initListeners gets the
 * AIChatViewModel and creates each LiveData lazily, so the listeners on chatStore and engine are
 * registered only once per view model, while observers are added for each activity instance.
 * sendMessage puts the question and reply rows into chatStore under the store's lock. chatStore is
 * loaded in onResume and saved in onStop.
 */
package com.selviro.ai.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.n_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.manager.r_2;
import com.hjq.shape.view.ShapeEditText;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import app.ai.adapter.ChatDeviceAdapter;
import app.ai.adapter.ItemDiffCallback;

import aichat.AzureChatModel;

import analytics.dispatch.Analytics;

import app.assistant.SingletonHolderC;
import app.assistant.ExecutorHolder;
import app.assistant.TtsManagerHolder;

import app.callback.CallbackAdapter;

import app.callback2.AIChatClickListener2;
import callbacks.AIChatCallback;
import app.callback2.AIChatClickListener;
import app.callback2.AIChatObserver;
import app.callback2.AIChatRunnable;

import config.AiModelConstants;

import databinding.AIChatBinding;

import app.dialog.CommonDialogFragment;
import app.dialog.PermissionDialog;

import app.media2.DispatchTask;

import androidx.viewbinding.ViewBinding;

import app.util.AppUtils;
import app.util.Logger;
import app.util.PrefsHelper;

import app.viewmodel.AIChatStateDispatcher;
import app.viewmodel.AIChatViewModel;

import app.telemetry.AnalyticsDispatcher;

import java.util.HashMap;

public class AIChatActivity extends BaseActivity<AIChatBinding> {
    
    public static final int DEFAULT_MODE = 0;
    
    /**
     * Null until initListeners assigns it; onResume, onStop, sendMessage and startPlayTts all
     * dereference it.
     */
    public AIChatViewModel viewModel;
    /**
     * Created in initViews; initData writes its cachedState, so initViews has to run first.
     */
    public ChatDeviceAdapter adapter;
    public long lastSendTime;
    /**
     * The dialogs are final fields, so each activity instance reuses one fragment object of each
     * kind.
     */
    public final CommonDialogFragment sessionDialog = new CommonDialogFragment();
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();
    public final PermissionDialog permissionDialog = new PermissionDialog();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Handed to engine.setCallbacks at the end of initListeners.
     */
    public final AIChatCallback asrCallback = new AIChatCallback(this, 0);
    /**
     * stopAsrUi removes this from mainHandler, so a pending run cannot fire after the listening
     * panel has closed.
     */
    public final DispatchTask listenTimerRunnable = new DispatchTask(18, this);
    /**
     * Posted on mainHandler after each list update: brings the newest message into view (scrolls
     * on the UI thread).
     */
    public final AIChatRunnable ttsStartRunnable = new AIChatRunnable(this, 0);
    
    /**
     * Undoes the listening state: it re-enables typing, deselects the mic icon, hides the panel
     * and cancels listenTimerRunnable. Every step is idempotent, so repeated calls from onStop and
     * startPlayTts change nothing more.
     */
    public final void stopAsrUi() {
        Logger.debug(tag, "stopASRUI--->\u5173\u95ed\u8bed\u97f3\u8bc6\u522bUI");
        binding.etInput.setEnabled(true);
        binding.ivListen.setSelected(false);
        binding.llListen.setVisibility(View.GONE);
        mainHandler.removeCallbacks(listenTimerRunnable);
    }
    
    /**
     * The stored play type defaults to PLAY_TYPE_BT when the key is unset. An equal value shows
     * ai_ic_play_bt and calls j(); any other value shows ai_ic_play_speaker and calls l().
     */
    public final void updatePlayTypeIcon() {
        PrefsHelper prefsHelper = PrefsHelper.getInstance();
        int btPlayType = AiModelConstants.PLAY_TYPE_BT;
        if (prefsHelper.prefs.getInt("ai_chat_play_type", btPlayType) == btPlayType) {
            binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_bt);
            SingletonHolderC.instance.j();
            // Returning here keeps the speaker branch from overwriting the icon and making the
            // second call.
            return;
        }
        binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_speaker);
        SingletonHolderC.instance.l();
    }
    
    // ==================== 生命周期 ====================
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        TtsManagerHolder.instance.removeListener(null);
        // Makes the same j() call as the default branch of updatePlayTypeIcon.
        SingletonHolderC.instance.j();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the store each time the screen comes back to the foreground, pairing with the
        // save in onStop.
        viewModel.chatStore.load();
    }
    
    @Override
    public final void onStop() {
        super.onStop();
        // The store is written whenever the screen leaves view; stopAsrUi then closes a listening
        // panel that is still open.
        viewModel.chatStore.save();
        stopAsrUi();
    }
    
    @Override
    public final ViewBinding createBinding() {
        // Inflates with no parent and looks up each required child in a fixed order. missingId is
        // advanced just before each lookup, so a failure names the first absent view. For example,
        // if only iv_clear is missing, the checks up to iv_chat_call pass, missingId holds
        // R.id.iv_clear, and no binding is built.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_chat, null, false);
        // 记录当前检查的视图 ID，缺失时用于异常信息
        int missingId = R.id.cl_title_bar;
        // cl_title_bar, iv_chat_call, ll_bottom_bar, ll_tool_bar, tv_ai_model_warn and tv_title
        // are only checked for presence; none of them is passed to the binding.
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            missingId = R.id.et_input;
            ShapeEditText etInput = (ShapeEditText) AnalyticsDispatcher.findChildViewById(view, R.id.et_input);
            if (etInput != null) {
                missingId = R.id.iv_back;
                ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
                if (ivBack != null) {
                    missingId = R.id.iv_chat_call;
                    if ((ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_chat_call) != null) {
                        missingId = R.id.iv_clear;
                        ImageView ivClear = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_clear);
                        if (ivClear != null) {
                            missingId = R.id.iv_listen;
                            ImageView ivListen = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_listen);
                            if (ivListen != null) {
                                missingId = R.id.iv_play_type;
                                ImageView ivPlayType = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_play_type);
                                if (ivPlayType != null) {
                                    missingId = R.id.iv_send;
                                    ImageView ivSend = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_send);
                                    if (ivSend != null) {
                                        missingId = R.id.lav_listen;
                                        LottieAnimationView lavListen = (LottieAnimationView) AnalyticsDispatcher.findChildViewById(view, R.id.lav_listen);
                                        if (lavListen != null) {
                                            missingId = R.id.ll_bottom_bar;
                                            if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_bottom_bar) != null) {
                                                missingId = R.id.ll_chat_call;
                                                LinearLayout llChatCall = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_chat_call);
                                                if (llChatCall != null) {
                                                    missingId = R.id.ll_listen;
                                                    LinearLayout llListen = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_listen);
                                                    if (llListen != null) {
                                                        missingId = R.id.ll_tool_bar;
                                                        if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_tool_bar) != null) {
                                                            missingId = R.id.rv_conv;
                                                            RecyclerView rvConv = (RecyclerView) AnalyticsDispatcher.findChildViewById(view,
                                                                    R.id.rv_conv);
                                                            if (rvConv != null) {
                                                                missingId = R.id.tv_ai_model_warn;
                                                                if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_ai_model_warn)
                                                                        != null) {
                                                                    missingId = R.id.tv_time;
                                                                    TextView tvTime = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                            R.id.tv_time);
                                                                    if (tvTime != null) {
                                                                        missingId = R.id.tv_title;
                                                                        if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title)
                                                                                != null) {
                                                                            // The root is cast to ConstraintLayout, so a layout
                                                                            // with any other root type fails here with
                                                                            // ClassCastException.
                                                                            return new AIChatBinding((ConstraintLayout) view, etInput,
                                                                                    ivBack, ivClear, ivListen, ivPlayType, ivSend,
                                                                                    lavListen, llChatCall, llListen, rvConv, tvTime);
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
        // Reached only when a lookup returned null; getResourceName yields the full
        // "package:type/entry" name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    // ==================== 状态观察 ====================
    
    @Override
    public final void initListeners() {
        
        {
            // The enter event is tracked only while smallPool.b is true, with a single "count" of
            // 1, and smallPool.d is cast to a Context for it.
            r_2 smallPool = ExecutorHolder.smallPool;
            if (smallPool.b) {
                HashMap eventData = new HashMap<>();
                eventData.put("count", 1);
                Analytics.trackEvent((Context) smallPool.d, "ai_chat_enter", eventData);
            }
        }
        // updatePlayTypeIcon does not touch viewModel, so calling it before the view model is
        // fetched works.
        updatePlayTypeIcon();
        
        // The provider is scoped to this activity, so a recreated activity gets the same view
        // model back; the null checks below then skip re-registering the store and engine
        // listeners.
        viewModel = (AIChatViewModel) new androidx.lifecycle.ViewModelProvider(this).get(AIChatViewModel.class);
        
        if (viewModel.stateLive == null) {
            viewModel.stateLive = new MutableLiveData();
            // The list listener is set only alongside stateLive's creation, so the dispatcher
            // always has a LiveData to write into.
            viewModel.chatStore.setListListener(new AIChatStateDispatcher(viewModel, 0));
        }
        viewModel.stateLive.observe(this, new AIChatObserver(this, 0));
        if (viewModel.errorLive == null) {
            viewModel.errorLive = new MutableLiveData();
            viewModel.chatStore.setChatListener(new AIChatStateDispatcher(viewModel, 1));
        }
        viewModel.errorLive.observe(this, new AIChatObserver(this, 1));
        if (viewModel.playingLive == null) {
            viewModel.playingLive = new MutableLiveData();
        }
        viewModel.playingLive.observe(this, new AIChatObserver(this, 2));
        if (viewModel.volumeLive == null) {
            viewModel.volumeLive = new MutableLiveData();
            // The volume listener is registered once, together with volumeLive.
            viewModel.engine.setVolumeListener(new AIChatRunnable(7, viewModel));
        }
        viewModel.volumeLive.observe(this, new AIChatObserver(this, 3));
        // Recognition results reach volumeLive through this screen's callback.
        viewModel.engine.setCallbacks(asrCallback);
    }
    
    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(new AIChatClickListener(this, 0));
        binding.ivClear.setOnClickListener(new AIChatClickListener(this, 1));
        binding.ivSend.setOnClickListener(new AIChatClickListener2(this, 0));
        binding.ivListen.setOnClickListener(new AIChatClickListener2(this, 1));
        binding.lavListen.setOnClickListener(new AIChatClickListener2(this, 2));
        // Dereferences adapter, which only initViews creates.
        adapter.cachedState = new CallbackAdapter(14, this);
        binding.ivPlayType.setOnClickListener(new AIChatClickListener2(this, 3));
        binding.llChatCall.setOnClickListener(new AIChatClickListener2(this, 4));
    }
    
    @Override
    public final void initViews() {
        
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);
        
        ChatDeviceAdapter chatAdapter = new ChatDeviceAdapter(new ItemDiffCallback(1), 0);
        // sidIndex gets a fresh empty map before the adapter is attached to the list.
        chatAdapter.sidIndex = new HashMap<>();
        adapter = chatAdapter;
        
        binding.rvConv.setLayoutManager(new LinearLayoutManager(this));
        binding.rvConv.setAdapter(adapter);
        // A fixed size lets RecyclerView skip measuring itself again when items change, and a null
        // animator turns off change animations.
        binding.rvConv.setHasFixedSize(true);
        binding.rvConv.setItemAnimator(null);
    }
    
    // ==================== 发送消息 ====================
    
    public final void sendMessage(String text) {
        
        // A busy store refuses the send with a toast, and the input text stays in the field
        // because the return comes before setText.
        if (viewModel.chatStore.isBusy()) {
            Logger.warn(tag, "session not finished");
            AppUtils.showToast(this, getString(R.string.ai_running_tip));
            return;
        }
        
        // The SDK answers on its own thread, into the store under the store's lock: holding it until the
        // question's row is in keeps the question above its answer however soon the answer comes.
        synchronized (viewModel.chatStore) {
        // The id is a prefix digit, the current millis and the text's hash, joined as strings. For
        // "hi" (hash 3329) at millis 1000 this gives "110003329", and the reply id below is
        // "010003329". The prefix keeps the two ids apart when both are made in the same
        // millisecond.
        String userId = String.valueOf(1) + System.currentTimeMillis() + text.hashCode();
        boolean isAsked = viewModel.chatStore.ask(userId, text);
        
        // This return also leaves the lock, skipping the input clear and stopPlay.
        if (!isAsked) return;
        
        String aiId = String.valueOf(0) + System.currentTimeMillis() + text.hashCode();
        // The reply row reuses the question text under aiId.
        viewModel.chatStore.appendReply(0, aiId, text);
        
        // Only an AzureChatModel store gets the generating_content placeholder, and it is appended
        // under userId, the id given to ask.
        if (viewModel.chatStore instanceof AzureChatModel) {
            viewModel.chatStore.appendReply(1, userId, AppUtils.appContext.getString(R.string.generating_content));
        }
        }
        
        // 清空输入框
        binding.etInput.setText("");
        
        // Passes null where startPlayTts passes an n_2 task.
        viewModel.stopPlay(null);
        
    }
    
    /**
     * Closes the listening UI, calls release() on the view model, and then calls stopPlay with an
     * n_2 built from the same model, 28 and the text.
     */
    public final void startPlayTts(String text) {
        
        Logger.debug(tag, "startPlayTTS--->\u5f00\u59cb\u8bed\u97f3\u64ad\u62a5" + text);
        stopAsrUi();
        viewModel.release();
        AIChatViewModel model = viewModel;
        model.stopPlay(new n_2(model, 28, text));
        
    }
}
