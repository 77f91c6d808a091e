package com.selviro.ai.ui;

import databinding.ConvTranslationBinding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.assistant.ExecutorHolder;
import app.assistant.SingletonHolderC;
import app.assistant.TtsManagerHolder;

import app.media2.CommonUtils;

import callback.CallbackDispatcher;

import app.callback.CallbackHub;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.ConvTranslationAction;
import app.callback2.ConvTranslationClickListener;
import app.callback2.ConvTranslationObserver;
import app.callback2.ConvTranslationRunnable;

import app.ai.adapter.AiListAdapter;

import app.dialog.CommonDialogFragment;

import app.util.AppUtils;
import app.util.Logger;
import app.util.PrefsHelper;

import app.viewmodel.ConversationViewModel;
import app.viewmodel.ConvResultCallback;
import app.viewmodel.LiveDataForwarder;

import analytics.dispatch.Analytics;

import config.AiModelConstants;
import app.language.LanguageNameResolver;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.manager.r_2;
import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.jieli.bluetooth.impl.callback.m_2;
import com.selviro.ai.constant.Role;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 面对面翻译
 */
public class ConvTranslationActivity extends BaseActivity<ConvTranslationBinding> {
    public static final int NONE = 0;
    public static final int DEFAULT_VALUE = NONE;
    public static final int DEFAULT_CODE = NONE;
    public ConversationViewModel vm;
    /**
     * The same view model as vm (set together with it in initListeners), under the name the
     * screen's listeners read.
     */
    public ConversationViewModel viewModel;

    // 聊天适配器
    public AiListAdapter conversationAdapter;
    /**
     * This must be set before startAsrRecognition runs, because its name() is read there.
     */
    public Role role;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public long startTime;

    public String languageIn = "cn";
    public String languageOut = "en";
    /**
     * Only languageA and languageB are passed to startAsr. initListeners fills labels A and B from
     * languageIn and languageOut, not from these two fields.
     */
    public String languageA = "cn";
    public String languageB = "en";
    /**
     * A single dialog instance is reused for every tip. showTipDialog checks isAdded before
     * showing it again.
     */
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();
    public final ConvTranslationRunnable playStateCallback = new ConvTranslationRunnable(this, 5);
    public int currentIndex;
    public final j0_2 backCallback = new j0_2(this, 4);

    /**
     * 开始录音
     */
    public final void startAsrRecognition() {
        Logger.debug(tag, "startASR");
        SingletonHolderC.instance.A();

        // The enum constant's name is passed to the engine as a plain string.
        String role = this.role.name();
        String inLan = languageA;
        String outLan = languageB;

        // The argument order is role, input language, the flag, then output language.
        vm.engine.start(role, inLan, true, outLan);
    }

    /**
     * 按保存的播放方式切换蓝牙或喇叭播放
     */
    public final void refreshPlayType() {
        PrefsHelper helper = PrefsHelper.getInstance();
        int playTypeBt = AiModelConstants.PLAY_TYPE_BT;
        // A missing preference counts as Bluetooth. Any other stored value selects the speaker.
        if (helper.prefs.getInt("ct_play_type", playTypeBt) == playTypeBt) {
            binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_bt);
            SingletonHolderC.instance.j();
            // Returns early so the speaker branch does not also run.
            return;
        }
        binding.ivPlayType.setImageResource(R.drawable.ai_ic_play_speaker);
        SingletonHolderC.instance.l();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The shared holder's listener is cleared when this screen is destroyed.
        TtsManagerHolder.instance.removeListener(null);
        // This makes the same j() call as the Bluetooth branch of refreshPlayType, whichever play
        // type was selected.
        SingletonHolderC.instance.j();
    }

    @Override
    public final void onResume() {
        super.onResume();

        SingletonHolderC.instance.e();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The conversation is saved on every stop. loadCache at the end of initListeners reads it
        // back.
        vm.saveCache();
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_conv_translation, null, false);
        // id tracks the view being checked, so the exception below names the first missing view.
        int id = R.id.cl_title_bar;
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
                        id = R.id.iv_play_type;
                        ImageView ivPlayType = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_play_type);
                        if (ivPlayType != null) {
                            id = R.id.iv_talk_a;
                            ImageView ivTalkA = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_talk_a);
                            if (ivTalkA != null) {
                                id = R.id.iv_talk_b;
                                ImageView ivTalkB = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_talk_b);
                                if (ivTalkB != null) {
                                    id = R.id.iv_voice_level;
                                    ImageView ivVoiceLevel = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_voice_level);
                                    if (ivVoiceLevel != null) {
                                        id = R.id.lav_talk_a;
                                        LottieAnimationView lavTalkA = (LottieAnimationView) AnalyticsDispatcher.findChildViewById(view,
                                                R.id.lav_talk_a);
                                        if (lavTalkA != null) {
                                            id = R.id.lav_talk_b;
                                            LottieAnimationView lavTalkB = (LottieAnimationView) AnalyticsDispatcher.findChildViewById(view,
                                                    R.id.lav_talk_b);
                                            if (lavTalkB != null) {
                                                id = R.id.ll_language_in;
                                                LinearLayout llLanguageIn = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                        R.id.ll_language_in);
                                                if (llLanguageIn != null) {
                                                    id = R.id.ll_language_out;
                                                    LinearLayout llLanguageOut = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                            R.id.ll_language_out);
                                                    if (llLanguageOut != null) {
                                                        id = R.id.ll_language_select;
                                                        LinearLayout llLanguageSelect = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                                R.id.ll_language_select);
                                                        if (llLanguageSelect != null) {
                                                            id = R.id.ll_talk;
                                                            if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                                                                    R.id.ll_talk) != null) {
                                                                id = R.id.rv_conv;
                                                                RecyclerView rvConv = (RecyclerView) AnalyticsDispatcher.findChildViewById(view,
                                                                        R.id.rv_conv);
                                                                if (rvConv != null) {
                                                                    id = R.id.tv_language_a;
                                                                    TextView tvLanguageA = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                            R.id.tv_language_a);
                                                                    if (tvLanguageA != null) {
                                                                        id = R.id.tv_language_b;
                                                                        TextView tvLanguageB = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                R.id.tv_language_b);
                                                                        if (tvLanguageB != null) {
                                                                            id = R.id.tv_language_in;
                                                                            TextView tvLanguageIn = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                    R.id.tv_language_in);
                                                                            if (tvLanguageIn != null) {
                                                                                id = R.id.tv_language_out;
                                                                                TextView tvLanguageOut = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                        R.id.tv_language_out);
                                                                                if (tvLanguageOut != null) {
                                                                                    id = R.id.tv_test;
                                                                                    // tv_test and tv_title must exist but are not part
                                                                                    // of the binding.
                                                                                    if ((TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                            R.id.tv_test)
                                                                                            != null) {
                                                                                        id = R.id.tv_title;
                                                                                        if ((TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                                R.id.tv_title)
                                                                                                != null) {
                                                                                            return new ConvTranslationBinding((ConstraintLayout) view, ivBack,
                                                                                                    ivChange, ivClear, ivPlayType, ivTalkA, ivTalkB,
                                                                                                    ivVoiceLevel, lavTalkA, lavTalkB, llLanguageIn, llLanguageOut,
                                                                                                    llLanguageSelect, rvConv, tvLanguageA, tvLanguageB, tvLanguageIn,
                                                                                                    tvLanguageOut);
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
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        r_2 reporter = ExecutorHolder.smallPool;
        // The entry event is reported only when flag b is set. Each entry reports a count of 1.
        if (reporter.b) {
            // 上报同翻一次
            HashMap<String, Object> map = new HashMap<>();
            map.put("count", 1);
            // Field d must hold a Context, otherwise this cast throws.
            Analytics.trackEvent((Context) reporter.d, "chat_translation_enter", (HashMap) map);
        }

        // The "ct_" keys are separate from the "cat_" keys of the call screen, so the two screens
        // keep independent language choices.
        languageIn = PrefsHelper.getInstance().prefs.getString("ct_lang_in", "cn");
        languageOut = PrefsHelper.getInstance().prefs.getString("ct_lang_out", "en");

        binding.tvLanguageIn.setText(LanguageNameResolver.getLanguageName(this, languageIn));
        binding.tvLanguageOut.setText(LanguageNameResolver.getLanguageName(this, languageOut));
        // Labels A and B show the same languages as the input and output selectors.
        binding.tvLanguageA.setText(LanguageNameResolver.getLanguageName(this, languageIn));
        binding.tvLanguageB.setText(LanguageNameResolver.getLanguageName(this, languageOut));

        // The saved play type is applied on every creation, before any playback starts.
        refreshPlayType();

        // The ViewModel survives recreation. Each null check below creates the LiveData and
        // registers the matching engine callback only once.
        vm = new ViewModelProvider(this).get(ConversationViewModel.class);
        viewModel = vm;

        // 获取asr结果
        if (vm.listLive == null) {
            vm.listLive = new MutableLiveData<>();
            vm.engine.setResultCallback(new ConvResultCallback(vm, 0));
        }
        vm.listLive.observe(this, new ConvTranslationObserver(this, 0));
        // 获取translation结果
        if (vm.dataLive == null) {
            vm.dataLive = new MutableLiveData<>();
            vm.engine.setCompleteCallback(new ConvResultCallback(vm, 1));
        }
        vm.dataLive.observe(this, new ConvTranslationObserver(this, 1));

        if (vm.stateLive == null) {
            vm.stateLive = new MutableLiveData<>();
            // Status updates are forwarded straight into statusData, unlike the ASR and
            // translation results, which go through ConvResultCallback.
            vm.engine.setErrorCallback(new LiveDataForwarder(vm.stateLive, 1));
        }
        vm.stateLive.observe(this, new ConvTranslationObserver(this, 2));
        // The cache is loaded only after all observers are attached and the engine callbacks are
        // set.
        vm.loadCache();
    }

    @Override
    public final void initData() {
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        binding.ivBack.setOnClickListener(new ConvTranslationAction(this, 0));

        binding.ivTalkA.setOnClickListener(new ConvTranslationClickListener(this, 0));
        binding.ivTalkB.setOnClickListener(new ConvTranslationClickListener(this, 1));

        binding.ivChange.setOnClickListener(new ConvTranslationAction(this, 1));

        // 输入语言
        binding.llLanguageIn.setOnClickListener(new ConvTranslationAction(this, 2));

        // 输出语言
        binding.llLanguageOut.setOnClickListener(new ConvTranslationAction(this, 3));

        // 清除
        binding.ivClear.setOnClickListener(new ConvTranslationAction(this, 4));

        // This needs the adapter created in initViews. If the adapter is still null, this line
        // throws.
        conversationAdapter.holder = new CallbackDispatcher(28, this);
        // 播放类型
        binding.ivPlayType.setOnClickListener(new ConvTranslationClickListener(this, 2));
        // The lines above hand each view the other class's action (back would start A, the talk
        // buttons would leave or swap): ConvTranslationAction holds 0 talk A, 1 talk B, else the
        // play type; ConvTranslationClickListener 0 back, 1 swap, 2/3 the pickers, else clear.
        binding.ivBack.setOnClickListener(new ConvTranslationClickListener(this, 0));
        binding.ivTalkA.setOnClickListener(new ConvTranslationAction(this, 0));
        binding.ivTalkB.setOnClickListener(new ConvTranslationAction(this, 1));
        binding.ivChange.setOnClickListener(new ConvTranslationClickListener(this, 1));
        binding.llLanguageIn.setOnClickListener(new ConvTranslationClickListener(this, 2));
        binding.llLanguageOut.setOnClickListener(new ConvTranslationClickListener(this, 3));
        binding.ivClear.setOnClickListener(new ConvTranslationClickListener(this, 4));
        binding.ivPlayType.setOnClickListener(new ConvTranslationAction(this, 2));
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);

        conversationAdapter = new AiListAdapter(4);
        binding.rvConv.setLayoutManager(new LinearLayoutManager(this));
        binding.rvConv.setAdapter(conversationAdapter);
        // With no item animator, conversation updates appear immediately without change
        // animations.
        binding.rvConv.setItemAnimator(null);
    }

    public final void showLanguagePopup(View anchor, int clickWhich) {
        BubbleLayout popupView = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.popup_select, null);
        PopupWindow window = CommonUtils.createPopup(this, popupView);

        // ------------------------------ 设置数据 ------------------------------
        RecyclerView recycler = popupView.findViewById(R.id.rv_content);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        AiListAdapter adapter = new AiListAdapter(7);
        recycler.setAdapter(adapter);

        ArrayList<LanguageListItem> allData = LanguageNameResolver.getLanguageList();
        // clickWhich 1 selects the input language. Any other value selects the output language.
        String selectedLang = clickWhich == 1 ? languageIn : languageOut;
        for (LanguageListItem item : allData) {
            item.setIsSelect(item.getLang().equals(selectedLang));
        }
        adapter.setItems(allData);
        adapter.holder = new m_2(this, window, clickWhich, 5);

        // 计算锚点位置
        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        // 显示弹窗
        popupView.setArrowDirection(ArrowDirection.TOP);
        // Only clickWhich 2 uses 65. All other values, including 1, use 12. The call screen always
        // uses 65.
        if (clickWhich == 2) {
            popupView.setArrowPosition(AppUtils.dpToPx(this, 65.0F));
        } else {
            popupView.setArrowPosition(AppUtils.dpToPx(this, 12.0F));
        }

        // The popup is placed at the anchor's left edge, just below it: y is the anchor's top plus
        // its height.
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
    }

    public final void showTipDialog() {
        CommonDialogFragment dialog = tipDialog;
        // Showing a fragment that is already added throws IllegalStateException, so a second
        // request while the tip is open is ignored.
        if (dialog.isAdded()) return;

        dialog.title = getString(R.string.tip);
        dialog.message = getString(R.string.record_tip);
        dialog.callback = new CallbackHub(28, this);
        // The activity's tag is used as the fragment tag.
        dialog.show(getSupportFragmentManager(), tag);
    }
}
