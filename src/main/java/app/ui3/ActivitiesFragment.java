/*
 * Shows a vertical RecyclerView list whose items come from the state LiveData of an
 * activity-scoped SessionViewModel. observeData obtains the view model and forwards each state
 * emission to DeviceListObserver, which submits the list to the adapter. onResume enqueues a
 * repository request through the same view model. initView creates the adapter, so it must run
 * before initListener and before any state emission reaches the observer. observeData must run
 * before onResume, because onResume reads the viewModel field that observeData assigns.
 */
package app.ui3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ai.adapter.AiListAdapter;
import app.ai.adapter.ItemDiffCallback;
import app.callbacks.DispatchCallback;
import app.telemetry.AnalyticsDispatcher;

import com.selviro.langsdom.R;

import databinding.ActivitiesBinding;
import androidx.viewbinding.ViewBinding;
import base.BaseFragment;
import viewmodel.SessionViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ActivitiesFragment extends BaseFragment<ActivitiesBinding> {
    public SessionViewModel viewModel;
    public AiListAdapter adapter;

    @Override
    public final void observeData() {
        // Scoped to the hosting activity, so the same SessionViewModel instance is shared with
        // anything else that obtains it from that activity.
        SessionViewModel sessionViewModel = (SessionViewModel) new ViewModelProvider(requireActivity()).get(SessionViewModel.class);
        this.viewModel = sessionViewModel;
        sessionViewModel.state.observe(this, new DeviceListObserver(this));
    }

    @Override
    public final void initListener() {
        this.adapter.holder = new DeviceListObserver(this);
    }

    @Override
    public final void initView() {
        int statusBarHeight;
        Context context = requireContext();
        // getIdentifier returns 0 when the platform defines no such dimension, in which case the
        // status bar height falls back to 0.
        int identifier = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(identifier);
        } else {
            statusBarHeight = 0;
        }
        // Top padding: 42dp plus the status bar height
        int i = com.bumptech.glide.c_2.h(requireContext(), 42.0f) + statusBarHeight;
        ItemDiffCallback itemDiffCallback = new ItemDiffCallback(18);
        this.adapter = new AiListAdapter(itemDiffCallback, 11);
        ((ActivitiesBinding) this.binding).recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        ((ActivitiesBinding) this.binding).recyclerView.setAdapter(this.adapter);
        ((ActivitiesBinding) this.binding).recyclerView.setPadding(0, i, 0, 0);
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_activities, viewGroup, false);
        // Fails fast with the resource name when the lookup returns null, instead of passing a
        // null list view into the binding.
        RecyclerView recyclerView = (RecyclerView) AnalyticsDispatcher.findChildViewById(inflate, R.id.rv_activities);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.rv_activities)));
        }
        return new ActivitiesBinding((ConstraintLayout) inflate, recyclerView);
    }

    @Override
    public final void onResume() {
        super.onResume();
        SessionViewModel sessionViewModel = this.viewModel;
        // Runs on every resume, and the result is handed to a DispatchCallback that holds the view
        // model.
        sessionViewModel.repository.getDeviceObservable().enqueue(new DispatchCallback(20, sessionViewModel));
    }
}
