/*
 * Lists stored records loaded from the database. initViews creates the adapter, initData gets the
 * view model, creating its items LiveData if needed, and observes it with SimulInterpListObserver.
 * Every onResume queues a LoadAllTask whose ResultDispatcher hands the result to the view model,
 * so the list is reloaded each time the screen returns. initListeners assigns the adapter's item
 * holder and therefore needs initViews to have run first.
 */
package com.selviro.ai.ui;

import databinding.SimulInterpListBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selviro.ai.database.LoadAllTask;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assistant.DatabaseHolder;
import app.assistant.FeatureDatabaseExecutor;

import com.google.android.material.datepicker.s_2;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.SimulInterpListObserver;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ItemDiffCallback;

import app.util.AppUtils;

import app.viewmodel.ResultDispatcher;
import app.viewmodel.SimulInterpInfoListViewModel;

import androidx.viewbinding.ViewBinding;

public class SimulInterpListActivity extends BaseActivity<SimulInterpListBinding> {
    public static final int DEFAULT_CODE = 0;

    public SimulInterpInfoListViewModel viewModel;

    public AiListAdapter adapter;

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading here, rather than once in initData, refreshes the list whenever the screen
        // comes back to the foreground.
        SimulInterpInfoListViewModel model = viewModel;
        FeatureDatabaseExecutor executor = DatabaseHolder.instance;
        ResultDispatcher dispatcher = new ResultDispatcher(7, model);
        // The load is queued on FeatureDatabaseExecutor.executor instead of running inline;
        // results arrive through the dispatcher built with key 7.
        FeatureDatabaseExecutor.executor.execute(new LoadAllTask(executor, 3, dispatcher));
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_simul_interp_list, null, false);
        int missingId = R.id.cl_title_bar;
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            missingId = R.id.iv_back;
            ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {
                missingId = R.id.rv_content;
                RecyclerView rvContent = (RecyclerView) AnalyticsDispatcher.findChildViewById(view, R.id.rv_content);
                if (rvContent != null) {
                    missingId = R.id.tv_title;
                    if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                        return new SimulInterpListBinding((ConstraintLayout) view, ivBack, rvContent);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        viewModel = (SimulInterpInfoListViewModel) new androidx.lifecycle.ViewModelProvider(this).get(SimulInterpInfoListViewModel.class);

        // The view model may already hold this LiveData after a configuration change; replacing it
        // would drop the values and observers attached to it.
        if (viewModel.itemsLiveData == null) {
            viewModel.itemsLiveData = new MutableLiveData();
        }

        viewModel.itemsLiveData.observe(this, new SimulInterpListObserver(this));
    }

    @Override
    public final void initListeners() {
        binding.ivBack.setOnClickListener(new s_2(8, this));
        // adapter is created in initViews; if this ran first it would throw a
        // NullPointerException.
        adapter.holder = new SimulInterpListObserver(this);
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);

        adapter = new AiListAdapter(new ItemDiffCallback(15), 9);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(adapter);
        // Declares that content changes never alter the RecyclerView's own size, letting it skip
        // relayout of itself on updates.
        binding.rvContent.setHasFixedSize(true);
    }
}
