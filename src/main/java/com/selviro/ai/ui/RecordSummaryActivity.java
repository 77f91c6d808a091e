/*
 * Shows one recording's transcript and its summary on two switchable tabs, with audio playback
 * controls and a button path that asks a remote service for a new summary. createBinding inflates
 * the layout and checks that every required child view exists. initViews sets up the transcript
 * list, selects the starting tab and attaches a playback callback to playbackHolder. initListeners
 * reads the record id from the launching Intent, registers observers on the view model's LiveData
 * and then starts the database lookup. requestSummary sends viewModel.summaryText to either
 * AzureApi or IflyService behind a non-cancelable loading dialog, and onDestroy stops and releases
 * the media player.
 */
package com.selviro.ai.ui;

import databinding.RecordSummaryBinding;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assistant.DatabaseHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.SettingsHolder;

import app.callback2.RecordSummaryAction;
import app.callback2.RecordSummaryClickListener;
import app.callback2.RecordSummaryDialogListener;
import app.callback2.RecordSummaryObserver;
import app.callback2.SeekBarChangeListener;

import app.ai.adapter.ChatRecyclerAdapter;

import app.dialog.CommonDialogFragment;
import app.dialog.EditDialogFragment;
import app.dialog.LoadingDialogFragment;

import q.o_2;

import app.media2.AudioPlayerHolder;
import androidx.lifecycle.ViewModelProvider;

import playback.AudioPlayerPlaybackCallback;



import app.util.AppUtils;
import app.util.Logger;
import util.PlaybackListener;

import androidx.viewbinding.ViewBinding;

import app.viewmodel.ChatGptSummaryCallback;
import app.viewmodel.RecordSummaryCallback;
import app.viewmodel.RecordSummaryViewModel;
import app.viewmodel.ResultDispatcher;

import app.telemetry.AnalyticsDispatcher;

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.request.ParagraphInfo;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import app.remote2.AzureApi;
import app.remote2.IflyService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Most screen data lives in viewModel; the loading, content and tip dialogs are single final
 * instances that are reused on every show instead of being created per call.
 */
public class RecordSummaryActivity extends BaseActivity<RecordSummaryBinding> {
    public static final int DEFAULT_TAB = 0;
    public RecordSummaryViewModel viewModel;
    // 转录段落 adapter
    public ChatRecyclerAdapter paragraphAdapter;

    // loading
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    // 内容弹窗
    public final EditDialogFragment textHolder = new EditDialogFragment();
    // 提示弹窗
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();

    /**
     * 当前 tab
     */
    public int currentTab;

    /**
     * Builds the binding by hand: each required view is looked up in a fixed order, and the first
     * one that is absent aborts the chain and falls through to the exception at the end.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_record_summary, null, false);
        int id = R.id.cl_title_bar;
        // Views that are only tested against null here, such as this title bar and the content
        // frame, must exist in the layout, but their references are not passed to the binding.
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.fl_content;
            if ((FrameLayout) AnalyticsDispatcher.findChildViewById(view, R.id.fl_content) != null) {
                id = R.id.iv_back;
                ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
                if (ivBack != null) {
                    id = R.id.iv_copy;
                    ImageView ivCopy = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_copy);
                    if (ivCopy != null) {
                        id = R.id.iv_more;
                        ImageView ivMore = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_more);
                        if (ivMore != null) {
                            id = R.id.iv_play_or_pause;
                            ImageView ivPlayOrPause = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_play_or_pause);
                            if (ivPlayOrPause != null) {
                                id = R.id.ll_bottom_bar;
                                if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_bottom_bar) != null) {
                                    id = R.id.ll_control_bar;
                                    LinearLayout llControlBar = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_control_bar);
                                    if (llControlBar != null) {
                                        id = R.id.rv_content;
                                        RecyclerView rvContent = (RecyclerView) AnalyticsDispatcher.findChildViewById(view, R.id.rv_content);
                                        if (rvContent != null) {
                                            id = R.id.sb_progress;
                                            SeekBar sbProgress = (SeekBar) AnalyticsDispatcher.findChildViewById(view, R.id.sb_progress);
                                            if (sbProgress != null) {
                                                id = R.id.sv_summary;
                                                ScrollView svSummary = (ScrollView) AnalyticsDispatcher.findChildViewById(view, R.id.sv_summary);
                                                if (svSummary != null) {
                                                    id = R.id.tv_duration;
                                                    TextView tvDuration = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_duration);
                                                    if (tvDuration != null) {
                                                        id = R.id.tv_now_duration;
                                                        TextView tvNowDuration = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_now_duration);
                                                        if (tvNowDuration != null) {
                                                            id = R.id.tv_summary;
                                                            TextView tvSummary = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_summary);
                                                            if (tvSummary != null) {
                                                                id = R.id.tv_text_origin;
                                                                TextView tvTextOrigin = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                        R.id.tv_text_origin);
                                                                if (tvTextOrigin != null) {
                                                                    id = R.id.tv_text_summary;
                                                                    TextView tvTextSummary = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                            R.id.tv_text_summary);
                                                                    if (tvTextSummary != null) {
                                                                        id = R.id.tv_title;
                                                                        TextView tvTitle = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                                                                R.id.tv_title);
                                                                        if (tvTitle != null) {
                                                                            // Reached only when every lookup above found its
                                                                            // view; the inflated root itself is cast to
                                                                            // ConstraintLayout, so the layout's root element
                                                                            // must be one.
                                                                            return new RecordSummaryBinding((ConstraintLayout) view, ivBack,
                                                                                    ivCopy, ivMore, ivPlayOrPause, llControlBar, rvContent, sbProgress,
                                                                                    svSummary, tvDuration, tvNowDuration, tvSummary, tvTextOrigin,
                                                                                    tvTextSummary, tvTitle);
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
        // id still holds the last ID assigned before the failed check, which is the first view
        // found missing; for example a layout without tv_summary gives a message ending in that
        // entry's full resource name, in the package:id/tv_summary form that getResourceName
        // returns.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // Draws content under a transparent status bar, and light mode switches the status bar
        // icons to dark so they stay readable on a light background.
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);

        paragraphAdapter = new ChatRecyclerAdapter(2);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(paragraphAdapter);
        // Declares that the RecyclerView's own size does not depend on the adapter's contents, so
        // item changes do not force a relayout of the whole list view.
        binding.rvContent.setHasFixedSize(true);

        // Runs after the adapter is attached so the transcript list is already in place when the
        // tab logic sets its visibility.
        selectTab(1);

        // 播放状态回调
        AudioPlayerPlaybackCallback playbackCallback = new AudioPlayerPlaybackCallback(27, this);
        // The same listener object is later told onStop by onDestroy when playback is torn down.
        playbackHolder.playbackListener = playbackCallback;
    }

    /**
     * Field initializers run when the activity is constructed, so this holder exists before
     * initViews uses it even though it is declared below that method.
     */
    public final AudioPlayerHolder playbackHolder = new AudioPlayerHolder(8);

    @Override
    public final void initListeners() {
        // A missing "id" extra comes back as the -1 default, which is treated as no record to
        // show.
        long id = getIntent().getLongExtra("id", -1L);
        // Leaving here means viewModel stays unassigned, no observer is registered and no record
        // is fetched.
        if (id == -1L) {
            return;
        }

        // ViewModelProvider hands back the same RecordSummaryViewModel for this activity across
        // configuration changes, so its fields may already be filled on a recreated screen.
        viewModel = new ViewModelProvider(this).get(RecordSummaryViewModel.class);
        // Each LiveData is created only when absent, so a retained view model keeps its existing
        // objects and values instead of having them replaced by empty ones.
        if (viewModel.titleData == null) {
            viewModel.titleData = new MutableLiveData<>();
        }
        // Observing with this activity as lifecycle owner delivers updates only while it is at
        // least started and removes the observers when it is destroyed.
        viewModel.titleData.observe(this, new RecordSummaryObserver(this, 0));
        viewModel.getSummary().observe(this, new RecordSummaryObserver(this, 1));
        // task 状态
        if (viewModel.taskStatus == null) {
            viewModel.taskStatus = new MutableLiveData<>();
        }
        viewModel.taskStatus.observe(this, new RecordSummaryObserver(this, 2));
        // 报错
        if (viewModel.errorData == null) {
            viewModel.errorData = new MutableLiveData<>();
        }
        viewModel.errorData.observe(this, new RecordSummaryObserver(this, 3));

        // The id is stored, and the lookup below started, only after all four observers are
        // registered.
        viewModel.recordId = id;
        Logger.debug("RecordSummaryViewModel", "fetchRecordInfo id = " + viewModel.recordId);
        long recordId = viewModel.recordId;
        if (recordId != -1L) {
            ExecutorService executor = FeatureDatabaseExecutor.executor;
            // The lookup takes the record id together with a ResultDispatcher built around
            // viewModel, which is where the result goes.
            DatabaseHolder.instance.getRecord(recordId, new ResultDispatcher(1, viewModel));
        }
    }

    /**
     * 显示结果弹框
     */
    public static void showResultTip(RecordSummaryActivity activity, boolean isSuccess, String text) {
        // Reuses the activity's single tipDialog, so each call overwrites the icon, message and
        // cancel flag set by the previous one.
        CommonDialogFragment tipDialog = activity.tipDialog;
        // A fragment that is already added cannot be shown again, so a second result arriving
        // while the tip is on screen is dropped rather than queued.
        if (tipDialog.isAdded()) {
            return;
        }
        // Only the icon depends on isSuccess; the message text is taken exactly as passed in.
        tipDialog.iconRes = isSuccess ? R.drawable.ai_ic_success : R.drawable.ai_ic_failed;
        tipDialog.message = text;
        tipDialog.showCancel = false;
        // 展示
        tipDialog.show(activity.getSupportFragmentManager(), activity.tag);
    }

    @Override
    public final void initData() {
        // 返回
        binding.ivBack.setOnClickListener(new RecordSummaryClickListener(this, 0));
        // 复制
        binding.ivCopy.setOnClickListener(new RecordSummaryClickListener(this, 1));
        // 原文
        binding.tvTextOrigin.setOnClickListener(new androidx.appcompat.app.a_2(7, this));
        // 摘要
        binding.tvTextSummary.setOnClickListener(new RecordSummaryAction(this, 0));
        // The more button gets its own RecordSummaryClickListener; the three instances of that
        // class differ only by the index passed next to the activity.
        binding.ivMore.setOnClickListener(new RecordSummaryClickListener(this, 2));
        // 播放/暂停
        binding.ivPlayOrPause.setOnClickListener(new RecordSummaryAction(this, 1));
        // Seek bar changes go to a SeekBarChangeListener that holds this activity.
        binding.sbProgress.setOnSeekBarChangeListener(new SeekBarChangeListener(1, this));
    }

    /**
     * Switches between the transcript list and the summary scroll view and marks the matching tab
     * text as selected.
     */
    public final void selectTab(int index) {
        // Stores the raw index passed in, not the mapped case value used by the switch below.
        currentTab = index;
        // 1 样式刷新
        binding.tvTextOrigin.setSelected(false);
        binding.tvTextSummary.setSelected(false);
        // Any case value other than 0 or 1 leaves both tabs unselected and both content views at
        // whatever visibility they had before.
        switch (o_2.h(index)) {
            case 0:
                // 原文
                binding.tvTextOrigin.setSelected(true);
                binding.rvContent.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden view's space in the layout, so
                // switching tabs does not shift the surrounding views.
                binding.svSummary.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // 摘要
                binding.tvTextSummary.setSelected(true);
                binding.rvContent.setVisibility(View.INVISIBLE);
                binding.svSummary.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Sends viewModel.summaryText to ChatGPT or iFlytek, depending on settings.overseasServer. The
     * loading dialog is made non-cancelable, so the request callbacks are what end it.
     */
    public static void requestSummary(RecordSummaryActivity activity) {
        String TAG = activity.tag;
        LoadingDialogFragment loadingDialog = activity.loadingDialog;
        RecordSummaryViewModel viewModel = activity.viewModel;
        RecordSummaryDialogListener listener = new RecordSummaryDialogListener(activity);

        // 请求摘要
        String text = viewModel.summaryText;
        // Empty or missing text returns before any dialog is shown, so no loading state appears
        // and no request is sent.
        if (AppUtils.isNullOrEmpty(text)) {
            return;
        }
        if (SettingsHolder.settings.overseasServer) {
            // gpt 开始
            loadingDialog.setCancelable(false);
            loadingDialog.show(activity.getSupportFragmentManager(), TAG);

            listener.updateEstimate(0);

            // The chat request carries exactly two messages: a system message that sets the role,
            // then a user message that prefixes the whole summaryText with the summarize
            // instruction.
            List<ChatGptMessages> contentList = new ArrayList<>();
            ChatGptMessages chatGptMessages1 = new ChatGptMessages("system", "You are a master of summarization");
            ChatGptMessages chatGptMessages2 = new ChatGptMessages("user","To summarize the following:" + text);
            contentList.add(chatGptMessages1);
            contentList.add(chatGptMessages2);
            ChatCompletionsAzureRequestBody requestBody = new ChatCompletionsAzureRequestBody();
            requestBody.setMessages(contentList);

            // The call is enqueued, so this method returns at once and the loading dialog stays up
            // until ChatGptSummaryCallback, which gets both viewModel and listener, handles the
            // reply.
            AzureApi.getAzureGptApi()
                    .chatCompletions("2024-02-15-preview",
                            requestBody)
                    .enqueue(new ChatGptSummaryCallback(viewModel, listener));

        } else {
            // 科大讯飞总结
            viewModel.retryCount = 0;

            // 开始
            loadingDialog.setCancelable(false);
            loadingDialog.show(activity.getSupportFragmentManager(), TAG);

            // The whole text goes out as one ParagraphInfo; it is not split into separate
            // paragraphs.
            List<ParagraphInfo> paragraphInfos = new ArrayList<>();
            ParagraphInfo paragraphInfo = new ParagraphInfo();
            paragraphInfo.setWs(text);
            paragraphInfos.add(paragraphInfo);
            // Language comes from viewModel.lastRequest: "cn" and the six listed codes pass
            // through unchanged, and anything else, including null or "de", is replaced by "en".
            String language = viewModel.lastRequest;
            if (!"cn".equals(viewModel.lastRequest)) {
                // 语言需要 合法, 否则使用 en
                if ("en".equals(viewModel.lastRequest) ||
                        "ko".equals(viewModel.lastRequest) ||
                        "ru".equals(viewModel.lastRequest) ||
                        "es".equals(viewModel.lastRequest) ||
                        "fr".equals(viewModel.lastRequest) ||
                        "ja".equals(viewModel.lastRequest)
                ) {
                    // 使用 最近一次
                } else {
                    language = "en";
                }
            }

            // This request is enqueued as well, and RecordSummaryCallback receives the same
            // viewModel and listener as on the chat path.
            IflyService.getIflyApi()
                    .submitTextSummary(new IflyTextSummaryRequest(language, paragraphInfos))
                    .enqueue(new RecordSummaryCallback(viewModel, listener, 0));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AudioPlayerHolder holder = playbackHolder;
        // holder.mediaPlayer is cast straight to MediaPlayer, so the holder must only ever store a
        // MediaPlayer there.
        MediaPlayer mediaPlayer = (MediaPlayer) holder.mediaPlayer;
        if (mediaPlayer != null) {
            // Stopping comes first, then the progress runnable is removed from the handler so it
            // cannot run again against a stopped player, then the listener is told about the stop.
            mediaPlayer.stop();
            ((Handler) holder.handler).removeCallbacks((Runnable) holder.progressRunnable);
            PlaybackListener playbackListener = (PlaybackListener) holder.playbackListener;
            if (playbackListener != null) {
                playbackListener.onStop();
            }
        }
        // The field is read again here and, if set, released to free the player's resources and
        // cleared so the holder no longer points at a released player.
        MediaPlayer player = (MediaPlayer) holder.mediaPlayer;
        if (player != null) {
            player.release();
            holder.mediaPlayer = null;
        }
    }
}
