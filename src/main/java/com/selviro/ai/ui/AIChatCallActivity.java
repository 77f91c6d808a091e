/*
 * Runs a live voice-call screen: it builds its binding from activity_ai_chat_call, links
 * SpeechViewModel LiveData to AIChatCallObserver instances, and starts the engine once all of them
 * are attached. Engine listeners are registered only when their LiveData is first created, so a
 * view model kept across recreation holds one set of them. onPause records a flag from readyLive
 * and calls engine.destroy(). onResume calls engine.release() only when that flag is set. Back
 * presses go to backPressedCallback, registered in initData.
 */
package com.selviro.ai.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import callbacks.CallbackDispatcher;

import app.ai.adapter.ChatRecyclerAdapter;
import app.ai.adapter.ItemDiffCallback;

import app.callback2.AIChatCallClickListener;
import app.callback2.AIChatCallObserver;

import databinding.AIChatCallBinding;

import app.dialog.CommonDialogFragment;

import androidx.viewbinding.ViewBinding;

import app.util.AppUtils;

import app.viewmodel.ConvStateDispatcher;
import app.viewmodel.LiveDataForwarder;
import app.viewmodel.SpeechViewModel;

import app.telemetry.AnalyticsDispatcher;

public class AIChatCallActivity extends BaseActivity<AIChatCallBinding> {
    
    public static final int CALL_DEFAULT_MODE = 0;
    
    /**
     * Assigned in initListeners; onPause and onResume read it, so they assume initListeners has
     * run.
     */
    public SpeechViewModel viewModel;
    /**
     * Built in initViews with ItemDiffCallback(14) and 3.
     */
    public ChatRecyclerAdapter adapter;
    
    public boolean isRecording = true;

    /**
     * The reply mode picked in the panel (on or off); the panel toggle shows the matching icon when
     * it closes. Starts off.
     */
    public boolean modeOn;
    
    /**
     * Shown only through showChattingTipDialog.
     */
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();
    
    /**
     * It is registered with this activity as lifecycle owner, so the dispatcher drops it once the
     * activity is destroyed.
     */
    public final j0_2 backPressedCallback = new j0_2(this, 1);
    
    @Override
    public final void onPause() {
        super.onPause();
        // Only a pause happens here. This class starts the session solely in initListeners.
        // destroy() mutes the recording; readyLive holds the mute state, so a mute of the user's own stays after onResume.
        viewModel.mutedByPause = !Boolean.TRUE.equals(viewModel.readyLive.getValue());
        // The flag is read before destroy() is called. A readyLive value of TRUE gives false; null
        // or FALSE gives true.
        viewModel.engine.destroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only after onPause muted it, so the service is connected, as release() needs.
        if (viewModel.mutedByPause) viewModel.engine.release();
    }
    
    @Override
    public final ViewBinding createBinding() {
        // Same lookup chain as the other screens: missingId moves ahead before each lookup, so the
        // exception names the first view not found. cl_title_bar, fl_anim, lav_call_loading and
        // tv_title are only checked for presence; none of them is passed to the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_chat_call, null, false);
        // 记录当前检查的视图 ID，缺失时用于异常信息
        int missingId = R.id.cl_title_bar;
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            missingId = R.id.fl_anim;
            if ((FrameLayout) AnalyticsDispatcher.findChildViewById(view, R.id.fl_anim) != null) {
                missingId = R.id.iv_back;
                ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
                if (ivBack != null) {
                    missingId = R.id.iv_call_avatar;
                    ImageView ivCallAvatar = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_call_avatar);
                    if (ivCallAvatar != null) {
                        missingId = R.id.lav_call_animation;
                        LottieAnimationView lavCallAnimation = (LottieAnimationView) AnalyticsDispatcher.findChildViewById(view, R.id.lav_call_animation);
                        if (lavCallAnimation != null) {
                            missingId = R.id.lav_call_loading;
                            if ((LottieAnimationView) AnalyticsDispatcher.findChildViewById(view, R.id.lav_call_loading) != null) {
                                missingId = R.id.rv_conv;
                                RecyclerView rvConv = (RecyclerView) AnalyticsDispatcher.findChildViewById(view, R.id.rv_conv);
                                if (rvConv != null) {
                                    missingId = R.id.tv_call_tip;
                                    TextView tvCallTip = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_call_tip);
                                    if (tvCallTip != null) {
                                        missingId = R.id.tv_subtitle;
                                        TextView tvSubtitle = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_subtitle);
                                        if (tvSubtitle != null) {
                                            missingId = R.id.tv_title;
                                            if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                                                missingId = R.id.view_close;
                                                View viewClose = AnalyticsDispatcher.findChildViewById(view, R.id.view_close);
                                                if (viewClose != null) {
                                                    missingId = R.id.view_record_or_mute;
                                                    View viewRecordOrMute = AnalyticsDispatcher.findChildViewById(view, R.id.view_record_or_mute);
                                                    if (viewRecordOrMute != null) {
                                                        // The root must be a ConstraintLayout, or this cast
                                                        // throws.
                                                        return new AIChatCallBinding((ConstraintLayout) view, ivBack,
                                                                ivCallAvatar, lavCallAnimation, rvConv, tvCallTip,
                                                                tvSubtitle, viewClose, viewRecordOrMute);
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
        // Reached only when a lookup returned null; the full resource name goes into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public final void initListeners() {
        
        // Scoped to this activity, so a recreated activity gets the existing view model and its
        // LiveData back.
        viewModel = (SpeechViewModel) new androidx.lifecycle.ViewModelProvider(this).get(SpeechViewModel.class);
        if (viewModel.volumeLive == null) {
            // volumeLive has no engine listener set alongside it here, unlike the three LiveData
            // below.
            viewModel.volumeLive = new MutableLiveData();
        }
        viewModel.volumeLive.observe(this, new AIChatCallObserver(this, 0));
        if (viewModel.statusLive == null) {
            viewModel.statusLive = new MutableLiveData();
            // The status listener uses ConvStateDispatcher index 1; the error listener below uses
            // index 0 and pairs with resultLive.
            viewModel.engine.setListener(new ConvStateDispatcher(viewModel, 1));
        }
        viewModel.statusLive.observe(this, new AIChatCallObserver(this, 1));
        if (viewModel.resultLive == null) {
            viewModel.resultLive = new MutableLiveData();
            viewModel.engine.setErrorListener(new ConvStateDispatcher(viewModel, 0));
        }
        viewModel.resultLive.observe(this, new AIChatCallObserver(this, 2));
        if (viewModel.readyLive == null) {
            MutableLiveData readyLive = viewModel.readyLive = new MutableLiveData();
            // The local readyLive is the same object just stored on the view model, so the
            // forwarder writes into the LiveData observed next.
            viewModel.engine.setStateListener(new LiveDataForwarder(readyLive, 0));
        }
        viewModel.readyLive.observe(this, new AIChatCallObserver(this, 3));
        
        // Runs on every initListeners call, after all four observers and the listeners are in
        // place.
        viewModel.engine.start();
    }
    
    @Override
    public final void initData() {
        // Registering this callback routes back presses to it instead of the default finish.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        binding.ivBack.setOnClickListener(new AIChatCallClickListener(this, 0));
        binding.lavCallAnimation.setOnClickListener(new AIChatCallClickListener(this, 1));
        binding.ivCallAvatar.setOnClickListener(new AIChatCallClickListener(this, 2));
        binding.tvSubtitle.setOnClickListener(new AIChatCallClickListener(this, 3));
        binding.viewRecordOrMute.setOnClickListener(new AIChatCallClickListener(this, 4));
        // Each AIChatCallClickListener gets this activity and a distinct index from 0 to 5.
        binding.viewClose.setOnClickListener(new AIChatCallClickListener(this, 5));
    }
    
    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        
        adapter = new ChatRecyclerAdapter(new ItemDiffCallback(14), 3);
        
        binding.rvConv.setLayoutManager(new LinearLayoutManager(this));
        binding.rvConv.setAdapter(adapter);
        // Unlike the chat screen, the list is not treated as fixed in size, and the default item
        // animator stays on.
        binding.rvConv.setHasFixedSize(false);
    }
    
    public final void showChattingTipDialog() {
        
        // Showing a DialogFragment that is already added throws IllegalStateException, so a second
        // request while it is open does nothing.
        if (!tipDialog.isAdded())
        {
            
            tipDialog.title = getString(R.string.tip);
            tipDialog.message = getString(R.string.ai_chatting_tip);
            // Title, message and callback are set again before every show, on the same reused
            // fragment.
            tipDialog.callback = new CallbackDispatcher(14, this);
            tipDialog.show(getSupportFragmentManager(), tag);
        }
        
    }
}
