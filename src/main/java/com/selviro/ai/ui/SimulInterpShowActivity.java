/*
 * Shows one stored record chosen by the "id" long extra. initData stops early when the extra is
 * missing, leaving viewModel null and loading nothing; otherwise it observes the view model's
 * items and queues a DatabaseRunnable for that id, whose ResultDispatcher passes the result back
 * to the view model. The back and clear buttons are handled by SimulInterpShowClickListener
 * instances keyed 0 and 1.
 */
package com.selviro.ai.ui;

import databinding.SimulInterpShowBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.lifecycle.c_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.assistant.DatabaseHolder;
import app.assistant.DatabaseRunnable;
import app.assistant.FeatureDatabaseExecutor;

import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.SimulInterpShowClickListener;

import app.ai.adapter.ChatRecyclerAdapter;

import app.dialog.CommonDialogFragment;

import app.util.AppUtils;

import app.viewmodel.ResultDispatcher;
import app.viewmodel.SimulInterpInfoViewModel;

import androidx.viewbinding.ViewBinding;

public class SimulInterpShowActivity extends BaseActivity<SimulInterpShowBinding> {
    public static final int DEFAULT_CODE = 0;
    public static final int I = DEFAULT_CODE;

    /**
     * Set only when the intent carries an id; otherwise it keeps its default of 0.
     */
    public long itemId;

    public SimulInterpInfoViewModel viewModel;

    public ChatRecyclerAdapter adapter;

    public final CommonDialogFragment dialog = new CommonDialogFragment();

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_simul_interp_show, null, false);
        int missingId = R.id.cl_title_bar;
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            missingId = R.id.iv_back;
            ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {
                missingId = R.id.iv_clear;
                ImageView ivClear = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_clear);
                if (ivClear != null) {
                    missingId = R.id.rv_content;
                    RecyclerView rvContent = (RecyclerView) AnalyticsDispatcher.findChildViewById(view, R.id.rv_content);
                    if (rvContent != null) {
                        missingId = R.id.tv_title;
                        if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                            return new SimulInterpShowBinding((ConstraintLayout) view, ivBack, ivClear, rvContent);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // -1 is the default for a missing extra, so a caller that really passes -1 is treated the
        // same as one that passes nothing.
        long id = getIntent().getLongExtra("id", -1);
        if (id == -1) {
            // Returning here skips both the view model and the load, so code that later reads
            // viewModel on this screen must allow for null.
            return;
        }
        itemId = id;

        viewModel = (SimulInterpInfoViewModel) new androidx.lifecycle.ViewModelProvider(this).get(SimulInterpInfoViewModel.class);

        if (viewModel.itemsLiveData == null) {
            viewModel.itemsLiveData = new MutableLiveData();
        }

        // The observer is registered before the query is queued, so the result reaches the adapter
        // through this observer.
        viewModel.itemsLiveData.observe(this, new c_2(15, this));

        SimulInterpInfoViewModel model = viewModel;
        long targetId = itemId;
        FeatureDatabaseExecutor executor = DatabaseHolder.instance;
        ResultDispatcher dispatcher = new ResultDispatcher(2, model);
        // The record id is handed to the runnable, and the dispatcher built with key 2 delivers
        // its result to this view model.
        FeatureDatabaseExecutor.executor.execute(new DatabaseRunnable(executor, dispatcher, targetId));
    }

    @Override
    public final void initListeners() {
        binding.ivBack.setOnClickListener(new SimulInterpShowClickListener(this, 0));
        binding.ivClear.setOnClickListener(new SimulInterpShowClickListener(this, 1));
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);

        // Uses ChatRecyclerAdapter with the same argument 4 as SimulInterpActivity, so stored
        // content is shown through the same adapter type as the live screen.
        adapter = new ChatRecyclerAdapter(4);
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(adapter);
    }
}
