/*
 * Lists saved call transcription records in a RecyclerView and reloads them each time the screen
 * resumes. initViews creates the AiListAdapter and initListeners obtains the view model and
 * observes its recordList. initData then attaches the back button and a CallbackHub to the
 * adapter. initViews must therefore run before initData, and initListeners must run before
 * onResume. onResume submits a LoadAllTask on the shared database executor with a
 * CallTransInfoCallback built around the view model.
 */
package com.selviro.ai.ui;

import bindings.ActivityCallTransListBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviro.ai.database.LoadAllTask;
import androidx.camera.lifecycle.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ItemDiffCallback;
import app.callback.CallbackHub;
import app.telemetry.AnalyticsDispatcher;
import app.dialog.CommonDialogFragment;
import app.dialog.EditDialogFragment;
import app.dialog.LangSelectDialogFragment;
import app.dialog.LoadingDialogFragment;
import app.assistant.DatabaseHolder;
import app.assistant.FeatureDatabaseExecutor;
import app.util.AppUtils;
import app.viewmodel.CallTransInfoCallback;
import app.viewmodel.CallTransInfoViewModel;

import com.google.android.material.datepicker.s_2;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import androidx.viewbinding.ViewBinding;

import java.util.concurrent.ExecutorService;

public class CallTransInfoListActivity extends BaseActivity<ActivityCallTransListBinding> {

    public static final int DEFAULT_TYPE = 0;
    public AiListAdapter adapter;
    public CallTransInfoViewModel viewModel;

    public final CommonDialogFragment tipDialog = new CommonDialogFragment();

    public CallTransInfoListActivity() {
        // These dialogs are created but not kept
        new LoadingDialogFragment();
        new EditDialogFragment();
        new LangSelectDialogFragment();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloads the record list on the database executor
        ExecutorService executor = FeatureDatabaseExecutor.executor;
        // The load is handed to FeatureDatabaseExecutor.executor rather than run in this method.
        // viewModel must already be set by initListeners, or the callback is built around null.
        FeatureDatabaseExecutor database = DatabaseHolder.instance;
        CallTransInfoCallback callback = new CallTransInfoCallback(viewModel, 0);
        executor.execute(new LoadAllTask(database, 2, callback));
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.ai_activity_call_trans_list, null, false);
        // Each required view is looked up in turn; the first missing one is reported
        int id = R.id.cl_title_bar;
        // id is advanced before each lookup so a failed lookup names that view. The title bar and
        // the title are checked but are not kept in the binding.
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {
                id = R.id.ll_no_record;
                LinearLayout llNoRecord = (LinearLayout) AnalyticsDispatcher.findChildViewById(view, R.id.ll_no_record);
                if (llNoRecord != null) {
                    id = R.id.rv_content;
                    RecyclerView rvContent = (RecyclerView) AnalyticsDispatcher.findChildViewById(view, R.id.rv_content);
                    if (rvContent != null) {
                        id = R.id.tv_title;
                        if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                            // The root is cast to ConstraintLayout, so the layout's top element
                            // must be one.
                            return new ActivityCallTransListBinding((ConstraintLayout) view, ivBack, llNoRecord, rvContent);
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


        // A provider scoped to this activity returns the same instance across configuration
        // changes.
        viewModel = (CallTransInfoViewModel) new androidx.lifecycle.ViewModelProvider(this).get(CallTransInfoViewModel.class);
        // recordList may be null on a fresh view model, and creating it first avoids calling
        // observe on null. Observing with this activity as owner delivers values only while the
        // activity is at least started, and removes the observer on destroy.
        if (viewModel.recordList==null) viewModel.recordList = new MutableLiveData();
         viewModel.recordList.observe(this, new c_2(10,this));
    }

    @Override
    public final void initData() {

        binding.ivBack.setOnClickListener(new s_2(6,this));
        // adapter is only assigned in initViews. If this ran first, the assignment would throw
        // NullPointerException.
        adapter.holder = new CallbackHub(25,this);
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(),true);

        adapter = new AiListAdapter(new ItemDiffCallback(5),3);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout when items change.
        binding.rvContent.setHasFixedSize(true);
        binding.rvContent.setAdapter(adapter);

    }

}
