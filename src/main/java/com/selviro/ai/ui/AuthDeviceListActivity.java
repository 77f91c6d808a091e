/*
 * Shows a list of devices and requests that list from the remote API each time the activity
 * resumes. createBinding supplies the views, and initViews sets up the RecyclerView and its
 * adapter. initData wires the back button and gives the adapter an AuthDeviceListObserver, while
 * initListeners creates the ResultViewModel and observes its result LiveData with another
 * observer. The request in onResume passes that view model to MultiCallbackHandler, so it depends
 * on initListeners having run, just as initData depends on initViews having created the adapter.
 */
package com.selviro.ai.ui;

import binding.AuthDeviceListBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ItemDiffCallback;
import app.callback2.AuthDeviceListObserver;
import app.callback2.MultiCallbackHandler;
import app.telemetry.AnalyticsDispatcher;
import app.util.AppUtils;
import app.viewmodel.ResultViewModel;

import com.google.android.material.datepicker.s_2;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import androidx.viewbinding.ViewBinding;

import app.remote2.ApiService;

public class AuthDeviceListActivity extends BaseActivity<AuthDeviceListBinding> {


    /**
     * Created in initViews; initData assigns its holder, so that method must run afterwards.
     */
    public AiListAdapter adapter;
    public static final int DEFAULT_MODE = 0;
    /**
     * Obtained through ViewModelProvider in initListeners, so it outlives configuration changes
     * and is read again by onResume.
     */
    public ResultViewModel viewModel;

    @Override
    public final void onResume() {
        super.onResume();
        ResultViewModel resultViewModel = this.viewModel;
        // The request is asynchronous and is sent on every resume, so the list is fetched again
        // whenever the user returns to this screen.
        ApiService.getOriginalSoundApi().getDeviceList().enqueue(new MultiCallbackHandler(15, resultViewModel));
    }

    // Inflates the layout and binds its required views.
    @Override
    public final ViewBinding createBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.ai_activity_auth_device_list, (ViewGroup) null, false);
        // i tracks the ID of the view being checked, so the exception names the first missing one;
        // for example, a missing rv_content leaves i at R.id.rv_content.
        int i = R.id.cl_title_bar;
        if (((ConstraintLayout) AnalyticsDispatcher.findChildViewById(inflate, R.id.cl_title_bar)) != null) {
            i = R.id.iv_back;
            ImageView imageView = (ImageView) AnalyticsDispatcher.findChildViewById(inflate, R.id.iv_back);
            if (imageView != null) {
                i = R.id.rv_content;
                RecyclerView recyclerView = (RecyclerView) AnalyticsDispatcher.findChildViewById(inflate, R.id.rv_content);
                if (recyclerView != null) {
                    i = R.id.tv_no_record;
                    TextView textView = (TextView) AnalyticsDispatcher.findChildViewById(inflate, R.id.tv_no_record);
                    if (textView != null) {
                        i = R.id.tv_title;
                        // The title bar and title must exist, but only their presence is checked
                        // and neither is stored in the binding.
                        if (((TextView) AnalyticsDispatcher.findChildViewById(inflate, R.id.tv_title)) != null) {
                            return new AuthDeviceListBinding((ConstraintLayout) inflate, imageView, recyclerView, textView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initListeners() {
        ResultViewModel resultViewModel = (ResultViewModel) new androidx.lifecycle.ViewModelProvider(this).get(ResultViewModel.class);
        this.viewModel = resultViewModel;
        // The LiveData is created only when absent, so a retained view model keeps its existing
        // value.
        if (resultViewModel.result == null) {
            resultViewModel.result = new MutableLiveData();
        }
        // The observation is bound to this activity's lifecycle, so updates arrive only while it
        // is active.
        resultViewModel.result.observe(this, new AuthDeviceListObserver(this));
    }

    @Override
    public final void initData() {
        ((AuthDeviceListBinding) this.binding).ivBack.setOnClickListener(new s_2(5, this));
        // This is a separate observer instance from the one observing the view model, though both
        // wrap this activity.
        this.adapter.holder = new AuthDeviceListObserver(this);
    }

    @Override
    public final void initViews() {
        AppUtils.setTransparentStatusBar(getWindow());
        AppUtils.setStatusBarLightMode(getWindow(), true);
        ((AuthDeviceListBinding) this.binding).rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.adapter = new AiListAdapter(new ItemDiffCallback(3), 2);
        ((AuthDeviceListBinding) this.binding).rvContent.setAdapter(this.adapter);
        ((AuthDeviceListBinding) this.binding).rvContent.setHasFixedSize(true);
        ((AuthDeviceListBinding) this.binding).rvContent.setItemAnimator((RecyclerView.ItemAnimator) null);
    }
}
