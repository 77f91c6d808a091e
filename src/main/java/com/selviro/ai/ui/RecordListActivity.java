/*
 * Shows a list screen with import-audio and start-record actions, backed by a RecordSaveViewModel
 * whose result LiveData the activity observes. On every onResume, a load-all task is queued on the
 * feature database executor with a handler bound to that view model, so the load repeats each time
 * the screen returns to the foreground. One language-select dialog and one activity-result
 * launcher are kept as fields. showSelectDialog marks the first language as selected before
 * showing.
 */
package com.selviro.ai.ui;

import databinding.RecordListBinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import com.selviro.ai.database.LoadAllTask;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assistant.ExecutorHolder;
import app.assistant.DatabaseHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.assistant.SettingsHolder;

import com.bumptech.glide.manager.r_2;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.RecordListClickListener;
import app.callback2.RecordListResultHandler;

import app.callback.CallbackAdapter;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ItemDiffCallback;

import app.dialog.EditDialogFragment;
import app.dialog.LangSelectDialogFragment;
import app.dialog.LoadingDialogFragment;
import app.dialog.CommonDialogFragment;

import app.util.AppUtils;

import analytics.dispatch.Analytics;

import app.viewmodel.AudioRecordResultHandler;
import app.viewmodel.RecordSaveViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import androidx.viewbinding.ViewBinding;

public class RecordListActivity extends BaseActivity<RecordListBinding> {
    public static final int DEFAULT_STATE;
    public AiListAdapter adapter;
    public RecordSaveViewModel viewModel;
    public String recordLanguage;
    public final CommonDialogFragment fileHelper = new CommonDialogFragment();
    public final LoadingDialogFragment importHelper = new LoadingDialogFragment();
    public final EditDialogFragment pickerHelper = new EditDialogFragment();
    public final LangSelectDialogFragment selectDialog = new LangSelectDialogFragment();
    /**
     * Registered in a field initialiser, which runs before the activity starts, as
     * registerForActivityResult requires. Results go to a RecordListResultHandler with index 1.
     */
    public final ActivityResultLauncher pickLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RecordListResultHandler(this, 1));

    static {
        DEFAULT_STATE = 0;
    }
    /**
     * M and defaultValue both copy DEFAULT_STATE after the static block has set it, so both read
     * 0.
     */
    public static final int M = DEFAULT_STATE;
    public static final int defaultValue = DEFAULT_STATE;

    /**
     * id tracks the view being checked, so a missing tv_import_audio makes the exception name
     * tv_import_audio. cl_title_bar, ll_bottom_bar and tv_title must exist but are not passed to
     * the binding.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_record_list, null, false);
        int id = R.id.cl_title_bar;
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {
                id = R.id.ll_bottom_bar;
                if ((LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_bottom_bar) != null) {
                    id = R.id.ll_no_record;
                    LinearLayout llNoRecord = (LinearLayout) AnalyticsDispatcher.findChildViewById(view,
                            R.id.ll_no_record);
                    if (llNoRecord != null) {
                        id = R.id.rv_content;
                        RecyclerView rvContent = (RecyclerView) AnalyticsDispatcher.findChildViewById(view,
                                R.id.rv_content);
                        if (rvContent != null) {
                            id = R.id.tv_import_audio;
                            TextView tvImportAudio = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                    R.id.tv_import_audio);
                            if (tvImportAudio != null) {
                                id = R.id.tv_start_record;
                                TextView tvStartRecord = (TextView) AnalyticsDispatcher.findChildViewById(view,
                                        R.id.tv_start_record);
                                if (tvStartRecord != null) {
                                    id = R.id.tv_title;
                                    if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                                        return new RecordListBinding((ConstraintLayout) view, ivBack, llNoRecord,
                                                rvContent, tvImportAudio, tvStartRecord);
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
        r_2 analyticsConfig = ExecutorHolder.smallPool;
        // Same gate as on the translation screen: the event is sent only when b is set, with d
        // cast to the Context.
        if (analyticsConfig.b) {
            HashMap map = new HashMap<>();
            map.put("count", 1);
            Analytics.trackEvent((Context) analyticsConfig.d, "recording_summary_enter", map);
        }
        RecordSaveViewModel recordSaveViewModel = (RecordSaveViewModel) new androidx.lifecycle.ViewModelProvider(this).get(RecordSaveViewModel.class);
        viewModel = recordSaveViewModel;
        // Created once per view model, so a recreated activity observes the same LiveData instead
        // of a new empty one.
        if (recordSaveViewModel.result == null) {
            recordSaveViewModel.result = new MutableLiveData();
        }
        recordSaveViewModel.result.observe(this, new RecordListResultHandler(this, 0));
    }

    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(new RecordListClickListener(this, 0));

        binding.tvImportAudio.setOnClickListener(new RecordListClickListener(this, 1));
        // adapter is created in initViews, so this line relies on initViews having run first;
        // otherwise it throws a NullPointerException.
        adapter.holder = new CallbackAdapter(26, this);

        binding.tvStartRecord.setOnClickListener(new RecordListClickListener(this, 2));
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);
        adapter = new AiListAdapter(new ItemDiffCallback(2), 1);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setHasFixedSize(true);
        binding.rvContent.setAdapter(adapter);
        // When the shared importDisabled flag is set, the import action is removed from layout
        // with GONE rather than merely disabled.
        binding.tvImportAudio.setVisibility(SettingsHolder.settings.importDisabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reload the record list on the database executor
        RecordSaveViewModel recordSaveViewModel = viewModel;
        ExecutorService executorService = FeatureDatabaseExecutor.executor;
        FeatureDatabaseExecutor databaseExecutor = DatabaseHolder.instance;
        AudioRecordResultHandler loadTask = new AudioRecordResultHandler(recordSaveViewModel, 0);
        // The task is built with the database holder instance, the code 4 and that handler, then
        // queued on the static executor.
        FeatureDatabaseExecutor.executor.execute(new LoadAllTask(databaseExecutor, 4, loadTask));
    }

    /**
     * Returns at once if the dialog is already added, since showing it again would throw.
     */
    public final void showSelectDialog(final ArrayList<LanguageListItem> items, final RecordListResultHandler callback) {
        if (selectDialog.isAdded()) {
            return;
        }
        // Clears every selection and then marks the first item. For three items with the second
        // selected, only the first is selected afterwards.
        if (items != null && !items.isEmpty()) {
            for (LanguageListItem item : items) {
                item.setIsSelect(false);
            }
            items.get(0).setIsSelect(true);
            selectDialog.items = items;
        }
        // The launcher is replaced even when items was null or empty, and in that case
        // selectDialog.items keeps its earlier value.
        selectDialog.launcher = callback;
        selectDialog.show(getSupportFragmentManager(), tag);
    }
}
