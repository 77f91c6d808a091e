/*
 * Shows a web page under a title bar. The URL and optional title come from the launching intent's
 * "url" and "title" extras. The WebView gets JavaScript and DOM storage with caching off, and
 * title updates, navigation, key presses and long presses go to helper listeners. Without a url
 * extra the view stays blank.
 */
package com.selviro.ai.ui;

import databinding.ActivityWebBinding;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.datepicker.s_2;
import com.selviro.ai.ui.base.BaseActivity;
import com.selviro.langsdom.R;

import app.callback2.WebBackKeyListener;
import app.callback2.WebTitleChromeClient;
import app.callback2.WebNavigationClient;
import app.callback2.ContextLongClickListener;

import app.dialog.CommonDialogFragment;
import app.dialog.PermissionDialog;

import app.util.AppUtils;

import app.telemetry.AnalyticsDispatcher;

public class WebActivity extends BaseActivity<ActivityWebBinding> {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final ActivityWebBinding createBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.ai_activity_web, null, false);
        int id;
        missingId:
        {
            id = R.id.cl_title_bar;
            if ((ConstraintLayout) AnalyticsDispatcher.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = (TextView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.web_view;
            WebView webView = (WebView) AnalyticsDispatcher.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            return new ActivityWebBinding((ConstraintLayout) rootView, ivBack, tvTitle, webView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        Intent intent = getIntent();
        this.title = intent.getStringExtra("title");
        // A null or empty title leaves the layout's own title text in place.
        if (!AppUtils.isNullOrEmpty(this.title)) {
            binding.tvTitle.setText(this.title);
        }
        String url = intent.getStringExtra("url");
        // A null or empty url returns early, so nothing is loaded.
        if (AppUtils.isNullOrEmpty(url)) {
            return;
        }
        binding.webView.loadUrl(url);
    }

    @Override
    public final void initData() {
        binding.ivBack.setOnClickListener(new s_2(9, this));
    }

    @Override
    public final void initViews() {
        binding.webView.setWebChromeClient(new WebTitleChromeClient(this,0));
        binding.webView.setWebViewClient(new WebNavigationClient(this, 0));
        binding.webView.setBackgroundColor(Color.WHITE);

        WebSettings wSet = binding.webView.getSettings();
        // LOAD_NO_CACHE makes every load fetch from the network instead of the HTTP cache.
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wSet.setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage and sessionStorage alongside the enabled
        // JavaScript.
        wSet.setDomStorageEnabled(true);

        wSet.setAllowFileAccess(true);
        wSet.setAllowFileAccessFromFileURLs(false);
        wSet.setAllowUniversalAccessFromFileURLs(false);

        // A wide viewport makes the WebView apply a page's viewport meta tag.
        wSet.setUseWideViewPort(true);

        // The key listener receives hardware key events, including back, while the WebView has
        // focus.
        binding.webView.setOnKeyListener(new WebBackKeyListener(this));

        binding.webView.setOnLongClickListener(new ContextLongClickListener(this, 1));
    }

    /**
     * The title extra as read in initListeners, which may be null.
     */
    public String title;
    public final CommonDialogFragment commonDialog = new CommonDialogFragment();
    public final PermissionDialog permissionDialog = new PermissionDialog();
}
