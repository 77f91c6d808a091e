/*
 * Lists the app's log files from the directory Logger reports and shows that path above the list.
 * initViews creates logAdapter and its MultiCallbackHandler, so it must run before initListeners
 * hands the file list to that adapter. initData wires the clear button to MainActionTask with
 * index 2. On an empty, null or missing directory the list is simply empty.
 */
package com.selviro.ai.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ItemDiffCallback;

import androidx.viewbinding.ViewBinding;

import app.callback2.MainActionTask;
import app.callback2.MultiCallbackHandler;

import com.jieli.filebrowse.bean.a_2;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import databinding.LogFileBinding;

import app.util.AppLogFileFilter;
import app.util.AppUtils;
import app.util.Logger;

import app.telemetry.AnalyticsDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class LogFileActivity extends BaseActivity<LogFileBinding> {

    public static final int LOG_FILE_FLAG = 0;

    public AiListAdapter logAdapter;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_log_file, null, false);
        // Every required child must exist; otherwise the missing id is reported below
        int id = R.id.cl_title_bar;
        // cl_title_bar, iv_back and tv_title are checked but not stored, and the root is cast to
        // LinearLayout.
        if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_title_bar) != null) {
            id = R.id.iv_back;
            if ((ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_back) != null) {
                id = R.id.iv_clear;
                ImageView ivClear = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_clear);
                if (ivClear != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) AnalyticsDispatcher.findChildViewById(view,
                            R.id.recycler_view);
                    if (recyclerView != null) {
                        id = R.id.tv_path;
                        TextView tvPath = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_path);
                        if (tvPath != null) {
                            id = R.id.tv_title;
                            if ((TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title) != null) {
                                return new LogFileBinding((LinearLayout) view, ivClear, recyclerView, tvPath);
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
        String logDir = Logger.getLogDir();
        ArrayList<File> files = new ArrayList<>();
        // A null or empty path, or a directory that does not exist, leaves files empty, so the
        // adapter receives an empty list.
        if (!AppUtils.isNullOrEmpty(logDir)) {
            File logDirFile = new File(logDir);
            if (logDirFile.exists()) {
                // Only files accepted by AppLogFileFilter, built with argument 0, are collected.
                File[] fileArr = logDirFile.listFiles(new AppLogFileFilter(0));
                Collections.addAll(files, fileArr);
            }
        }
        binding.tvPath.setText("Dir\uff1a" + Logger.getLogDir());

        ArrayList<File> list = new ArrayList<>();
        for (File f : files) {
            // Any name containing "remote" is dropped, case-sensitively: "remote.log" is skipped,
            // while "Remote.log" and "app.log" stay.
            if (!f.getName().contains("remote")) {
                list.add(f);
            }
        }

        // The list is sorted in place before being passed on, so the adapter receives the final
        // order.
        list.sort(new a_2(1));
        logAdapter.setItems(list);
    }

    @Override
    public final void initData() {
        binding.ivClear.setOnClickListener(new MainActionTask(this, 2));
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());

        logAdapter = new AiListAdapter(new ItemDiffCallback(12), 8);
        // The click holder is attached before the adapter goes on the RecyclerView, so it is
        // present from the first bind.
        logAdapter.holder = new MultiCallbackHandler(2, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(logAdapter);
    }

}
