/*
 * Shows a notice screen before an external address is visited. The url extra from the launching
 * intent is stored in a public field and, when non-empty, written into the URL text. The back
 * arrow and the continue-visit area get listeners from one class, told apart by index 0 and 1,
 * each holding this activity. initData does nothing, so all setup happens in initViewModel and
 * bindListeners.
 */
package com.selviro.langsdom.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.base.BaseActivity;

import app.telemetry.AnalyticsDispatcher;

import app.util.StringUtils;

import databinding.ActivityWebJumpBinding;

import app.callbacks.WebJumpClickListener;

import androidx.viewbinding.ViewBinding;

public class WebJumpActivity extends BaseActivity<ActivityWebJumpBinding> {

    public static final int REQUEST_CODE = 0;

    public String url;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_web_jump, null, false);
        // id tracks the view being checked so the exception names the first missing one. iv_web,
        // title_bar, tv_continue_visit, tv_leave and tv_privacy_protection must exist but are not
        // kept in the binding.
        int id = R.id.cl_continue_visit;
        ConstraintLayout clContinueVisit = (ConstraintLayout) AnalyticsDispatcher.findChildViewById(view, R.id.cl_continue_visit);
        if (clContinueVisit != null) {
            id = R.id.iv_arrow;
            ImageView ivArrow = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_arrow);
            if (ivArrow != null) {
                id = R.id.iv_web;
                if (AnalyticsDispatcher.findChildViewById(view, R.id.iv_web) != null) {
                    id = R.id.title_bar;
                    if (AnalyticsDispatcher.findChildViewById(view, R.id.title_bar) != null) {
                        id = R.id.tv_continue_visit;
                        if (AnalyticsDispatcher.findChildViewById(view, R.id.tv_continue_visit) != null) {
                            id = R.id.tv_leave;
                            if (AnalyticsDispatcher.findChildViewById(view, R.id.tv_leave) != null) {
                                id = R.id.tv_privacy_protection;
                                if (AnalyticsDispatcher.findChildViewById(view, R.id.tv_privacy_protection) != null) {
                                    id = R.id.tv_web_url;
                                    TextView tvWebUrl = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_web_url);
                                    if (tvWebUrl != null) {
                                        // Only the continue area, the arrow and the URL text are
                                        // kept, because those are the views this class touches.
                                        return new ActivityWebJumpBinding((ConstraintLayout) view, clContinueVisit, ivArrow,
                                                tvWebUrl);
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
    public final void initData() {
    }

    @Override
    public final void initViewModel() {
        // The field is assigned before the empty check, so it stays null or empty when the extra
        // is missing, and the URL text keeps its layout default.
        url = getIntent().getStringExtra("url");
        if (StringUtils.isEmpty(url)) {
            return;
        }

        binding.tvWebUrl.setText(url);
    }

    @Override
    public final void bindListeners() {
        // Index 0 serves the back arrow and 1 the continue-visit area. Swapping the numbers swaps
        // the actions.
        binding.ivArrow.setOnClickListener(new WebJumpClickListener(this, 0));
        binding.clContinueVisit.setOnClickListener(new WebJumpClickListener(this, 1));
    }
}
