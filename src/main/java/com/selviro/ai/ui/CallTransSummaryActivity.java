/*
 * Shows one saved call recording: its transcript as a list, an AI summary on a second tab, and an
 * audio player with a seek bar. The record id comes from the intent extra "id". When the extra is
 * present, initListeners observes four view model LiveData streams through
 * CallTransSummaryObserver with indexes 0 to 3 and asks DatabaseHolder to load the record.
 * initViews builds the adapter, calls switchTab(1) and attaches a playback listener, and initData
 * wires the buttons and the seek bar. requestSummary sends viewModel.currentText either to an
 * Azure chat completion or to IflyService, depending on the overseasServer setting. onDestroy
 * stops and releases the player.
 */
package com.selviro.ai.ui;

import app.ai.adapter.ChatRecyclerAdapter;
import app.callback2.CallSummaryCallback;
import app.callback2.CallTransSummaryClickListener;
import app.callback2.CallTransSummaryObserver;
import app.callback2.CallTransSummaryTask;
import app.callback2.SeekBarChangeListener;
import app.media2.AudioPlayerHolder;
import app.media2.DispatchTask;
import callbacks.CallbackDispatcher;
import app.dialog.CommonDialogFragment;
import app.dialog.EditDialogFragment;
import app.dialog.LoadingDialogFragment;
import app.telemetry.AnalyticsDispatcher;
import app.util.AppUtils;
import app.util.Logger;
import util.PlaybackListener;
import app.viewmodel.CallTransSummaryViewModel;
import app.viewmodel.ChatGptSummaryCallback2;
import app.viewmodel.ResultDispatcher;
import app.viewmodel.SummaryTaskCallback;
import app.assistant.DatabaseHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.SettingsHolder;

import bindings.ActivityCallTransSummaryBinding;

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

import com.selviro.ai.data.ChatGptMessages;
import com.selviro.ai.data.request.ChatCompletionsAzureRequestBody;
import com.selviro.ai.data.request.IflyTextSummaryRequest;
import com.selviro.ai.data.request.ParagraphInfo;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import q.o_2;

import androidx.viewbinding.ViewBinding;

import app.remote2.AzureApi;
import app.remote2.IflyService;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class CallTransSummaryActivity extends BaseActivity<ActivityCallTransSummaryBinding> {

    public static final int DEFAULT_TYPE = 0;
    public CallTransSummaryViewModel viewModel;
    /**
     * requestSummary shows this as non-cancelable before it sends a request.
     */
    public final LoadingDialogFragment loadingDialog = new LoadingDialogFragment();
    public final EditDialogFragment playbackHelper = new EditDialogFragment();
    /**
     * showResultDialog reuses this one instance for every success or failure notice.
     */
    public final CommonDialogFragment tipDialog = new CommonDialogFragment();

    /**
     * Picks the success or failure icon from success and shows str with no cancel button. It
     * returns at once if the dialog is already added, because show on an added fragment throws
     * IllegalStateException. A second result that arrives while the first is still visible is
     * therefore dropped.
     */
    public static void showResultDialog(CallTransSummaryActivity callTransSummaryActivity, boolean success, String str) {
        if (callTransSummaryActivity.tipDialog.isAdded()) return;
        callTransSummaryActivity.tipDialog.iconRes = success ? R.drawable.ai_ic_success : R.drawable.ai_ic_failed;
        callTransSummaryActivity.tipDialog.message = str;
        callTransSummaryActivity.tipDialog.showCancel = false;
        callTransSummaryActivity.tipDialog.show(callTransSummaryActivity.getSupportFragmentManager(), callTransSummaryActivity.tag);
    }

    /**
     * Holds the MediaPlayer, its Handler, the progress Runnable and the playback listener.
     * onDestroy reads these fields directly.
     */
    public final AudioPlayerHolder audioPlayer = new AudioPlayerHolder(8);

    public ChatRecyclerAdapter adapter;
    /**
     * The last value passed to switchTab.
     */
    public int currentTab;

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Stopping comes before release. The progress runnable is removed from the handler so it
        // does not run against a released player, and the listener is told that playback stopped.
        AudioPlayerHolder playerHolder = audioPlayer;
        MediaPlayer mediaPlayer = (MediaPlayer) playerHolder.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            ((Handler) playerHolder.handler).removeCallbacks((Runnable) playerHolder.progressRunnable);
            PlaybackListener playbackListener = (PlaybackListener) playerHolder.playbackListener;
            if (playbackListener != null) {
                playbackListener.onStop();
            }
        }
        // The field is read again and cleared after release, so any later read sees null instead
        // of a released player.
        MediaPlayer releasedPlayer = (MediaPlayer) playerHolder.mediaPlayer;
        if (releasedPlayer != null) {
            releasedPlayer.release();
            playerHolder.mediaPlayer = null;
        }
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_call_trans_summary, null, false);
        // Each required view is looked up in turn; the first missing one is reported
        int id = R.id.cl_title_bar;
        // id is advanced before each lookup so a failed lookup names that view. The title bar, the
        // content frame and the bottom bar are only checked for presence.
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
                                                                            // The arguments must follow the binding
                                                                            // constructor's order, and the root must be a
                                                                            // ConstraintLayout.
                                                                            return new ActivityCallTransSummaryBinding((ConstraintLayout) view, ivBack,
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
        // Reached only after a failed lookup; getResourceName turns the stored id into its full
        // resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {

        long id = getIntent().getLongExtra("id", -1);  //录音记录

        // When the extra is missing, the default -1 skips everything below, so viewModel stays
        // null and no observer or load is set up.
        if (id != -1) {
            // A provider scoped to this activity returns the same instance across configuration
            // changes.
            viewModel = (CallTransSummaryViewModel) new androidx.lifecycle.ViewModelProvider(this).get(CallTransSummaryViewModel.class);

            // Each stream is created here if the view model has none yet, so observe is never
            // called on null. getTextLiveData is used as it is returned.
            if (viewModel.summaryLiveData==null) viewModel.summaryLiveData = new MutableLiveData();
            viewModel.summaryLiveData.observe(this, new CallTransSummaryObserver(this,0));

            viewModel.getTextLiveData().observe(this, new CallTransSummaryObserver(this,2));

            if (viewModel.titleLiveData==null) viewModel.titleLiveData = new MutableLiveData();
            viewModel.titleLiveData.observe(this, new CallTransSummaryObserver(this,1));

            if (viewModel.listLiveData==null) viewModel.listLiveData = new MutableLiveData();
            viewModel.listLiveData.observe(this, new CallTransSummaryObserver(this,3));

            // The record id is stored on the view model as startTime, and the query then reads it
            // from there.
            viewModel.startTime = id;
            Logger.debug("CallTransSummaryViewModel", "fetchRecordInfo id = " + viewModel.startTime);
            long startTime = viewModel.startTime;
            if (startTime != -1) {
                ExecutorService executor = FeatureDatabaseExecutor.executor;
                // The query result is handed to a ResultDispatcher bound to the view model.
                DatabaseHolder.instance.submitQuery(startTime, new ResultDispatcher(0, viewModel));
            }
        }
    }

    @Override
    public final void initData() {

        // The views share two listener classes: CallTransSummaryClickListener with indexes 0 to 2,
        // and CallTransSummaryTask with indexes 0 and 1.
        binding.ivBack.setOnClickListener(new CallTransSummaryClickListener(this,0));
        binding.ivCopy.setOnClickListener(new CallTransSummaryClickListener(this,1)); //复制
        binding.tvTextOrigin.setOnClickListener(new androidx.appcompat.app.a_2(6, this));  //原文
        binding.tvTextSummary.setOnClickListener(new CallTransSummaryTask(this,0));  //AI总结
        binding.ivMore.setOnClickListener(new CallTransSummaryClickListener(this,2));
        binding.ivPlayOrPause.setOnClickListener(new CallTransSummaryTask(this,1));  //播放暂停



        binding.sbProgress.setOnSeekBarChangeListener(new SeekBarChangeListener(0,this));

    }


    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(),true);

        adapter = new ChatRecyclerAdapter(0);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvContent.setAdapter(adapter);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout.
        binding.rvContent.setHasFixedSize(true);
        // The screen opens through switchTab(1), so the first visible tab is the case that
        // o_2.h(1) selects.
        switchTab(1);

        // onDestroy notifies this listener with onStop when it stops a running player.
        audioPlayer.playbackListener = new CallbackDispatcher(26,this);
    }



    /**
     * Stores i in currentTab and clears both tab selections, then selects one by the value o_2.h
     * returns for i. Case 0 selects the original-text tab, shows the transcript list and hides the
     * summary, and case 1 does the reverse. Any other value leaves both tabs unselected and the
     * visibilities unchanged. INVISIBLE keeps each view's layout space, so switching does not
     * reflow the screen.
     */
    public final void switchTab(int i) {
        currentTab = i;
        binding.tvTextOrigin.setSelected(false);
        binding.tvTextSummary.setSelected(false);
        switch (o_2.h(i)) {
            case 0:
                binding.tvTextOrigin.setSelected(true);
                binding.rvContent.setVisibility(View.VISIBLE);
                binding.svSummary.setVisibility(View.INVISIBLE);
                return;
            case 1:
                binding.tvTextSummary.setSelected(true);
                binding.rvContent.setVisibility(View.INVISIBLE);
                binding.svSummary.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Both paths show the loading dialog as non-cancelable and enqueue one request. Its callback
     * receives the view model and a CallSummaryCallback that wraps this activity. The parameter
     * named callSummaryCallback is the activity.
     */
    public static void requestSummary(final CallTransSummaryActivity callSummaryCallback) {

        String str = callSummaryCallback.tag;
        LoadingDialogFragment loadingDialogFragment = callSummaryCallback.loadingDialog;
        CallTransSummaryViewModel viewModel = callSummaryCallback.viewModel;
        CallSummaryCallback callSummaryCallback1 = new CallSummaryCallback(callSummaryCallback);
        // Returns before anything is shown when AppUtils.isNullOrEmpty reports the text, so an
        // empty transcript sends no request and shows no loading dialog.
        if (AppUtils.isNullOrEmpty(viewModel.currentText)) return;
        // A true overseasServer selects the Azure chat path, and false selects the IflyService
        // path.
        if (SettingsHolder.settings.overseasServer) {
            // Not cancelable, so back or an outside touch cannot dismiss it while the request is
            // pending.
            loadingDialogFragment.setCancelable(false);
            loadingDialogFragment.show(callSummaryCallback.getSupportFragmentManager(), str);
            // Progress is reset to 0 only on this path.
            callSummaryCallback1.updateProgress(0);

            //AzureChatGpt
            ArrayList<ChatGptMessages> arrayList = new ArrayList();
            // The system message sets the role. The user message carries the prompt joined
            // directly to the whole text, with no separator.
            ChatGptMessages systemMessage=new ChatGptMessages("system", "You are a master of summarization");
            ChatGptMessages userMessage=new ChatGptMessages("user", "To summarize the following:" + viewModel.currentText);
            arrayList.add(systemMessage);
            arrayList.add(userMessage);
            ChatCompletionsAzureRequestBody chatCompletionsAzureRequestBody = new ChatCompletionsAzureRequestBody();
            chatCompletionsAzureRequestBody.setMessages(arrayList);
            // ChatGptSummaryCallback2 receives the view model and the progress callback when the
            // call completes.
            AzureApi.getAzureGptApi().chatCompletions("2024-02-15-preview", chatCompletionsAzureRequestBody).enqueue(new ChatGptSummaryCallback2(viewModel, callSummaryCallback1));
        } else {  //讯飞总结
            // currentIndex is reset to 0 before a new summary task starts.
            viewModel.currentIndex = 0;
            loadingDialogFragment.setCancelable(false);
            loadingDialogFragment.show(callSummaryCallback.getSupportFragmentManager(), str);
            ArrayList<ParagraphInfo> arrayList = new ArrayList();
            // The whole text goes into a single ParagraphInfo instead of being split.
            ParagraphInfo paragraphInfo = new ParagraphInfo();
            paragraphInfo.setWs(viewModel.currentText);
            arrayList.add(paragraphInfo);

            // The language code is sessionId when it is one of cn, en, ko, ru, es, fr or ja, and
            // "en" otherwise. For example "ja" is sent as "ja" and "de" as "en". A null sessionId
            // also gives "en", because equals on a literal returns false for null.
            IflyTextSummaryRequest iflyTextSummaryRequest = new IflyTextSummaryRequest(("cn".equals(viewModel.sessionId) ? viewModel.sessionId : "en".equals(viewModel.sessionId) || "ko".equals(viewModel.sessionId) || "ru".equals(viewModel.sessionId) || "es".equals(viewModel.sessionId)|| "fr".equals(viewModel.sessionId)|| "ja".equals(viewModel.sessionId)?viewModel.sessionId:"en"), arrayList);
            // SummaryTaskCallback receives the view model, the progress callback and 0.
            IflyService.getIflyApi().submitTextSummary(iflyTextSummaryRequest).enqueue(new SummaryTaskCallback(viewModel, callSummaryCallback1,0));
        }
    }

}
