/*
 * Displays a web page in a WebView. The title and URL come from the launching intent's title and
 * url extras. The title goes into the title bar only when non-empty, and the URL is loaded only
 * when non-empty. initData sets the WebView background, its chrome and navigation clients, and its
 * settings. Back steps through the page history before leaving the screen.
 */
package com.selviro.langsdom.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.datepicker.s_2;
import com.selviro.langsdom.R;
import com.selviro.langsdom.ui.base.BaseActivity;

import app.telemetry.AnalyticsDispatcher;

import app.callback2.WebTitleChromeClient;
import app.callback2.WebNavigationClient;

import app.util.StringUtils;

import langsdombinding.LangsdomWebBinding;

import androidx.viewbinding.ViewBinding;

public class WebActivity extends BaseActivity<LangsdomWebBinding> {

    public static final int REQUEST_CODE = 0;

    public String title;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_web, null, false);
        int id = R.id.iv_arrow;
        ImageView ivArrow = (ImageView) AnalyticsDispatcher.findChildViewById(view, R.id.iv_arrow);
        if (ivArrow != null) {
            id = R.id.title_bar;
            if (AnalyticsDispatcher.findChildViewById(view, R.id.title_bar) != null) {
                id = R.id.tv_title;
                TextView tvTitle = (TextView) AnalyticsDispatcher.findChildViewById(view, R.id.tv_title);
                if (tvTitle != null) {
                    id = R.id.web_view;
                    WebView webView = (WebView) AnalyticsDispatcher.findChildViewById(view, R.id.web_view);
                    if (webView != null) {
                        return new LangsdomWebBinding((ConstraintLayout) view, ivArrow, tvTitle, webView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViewModel() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and StringUtils.isEmpty below is
        // relied on to reject that case.
        title = intent.getStringExtra("title");

        // 显示标题
        if (!StringUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }

        // 显示网页
        String url = intent.getStringExtra("url");
        if (StringUtils.isEmpty(url)) {
            // With no URL, the method returns before loadUrl, leaving the WebView blank.
            return;
        }

        binding.webView.loadUrl(url);
    }

    @Override
    public final void bindListeners() {
        binding.ivArrow.setOnClickListener(new s_2(19, this));
    }

    @Override
    public final void initData() {
        binding.webView.setBackgroundColor(getColor(R.color.bg_color2));
        // The chrome client and the navigation client are each built with this activity and the
        // number 1.
        binding.webView.setWebChromeClient(new WebTitleChromeClient(this, 1));
        binding.webView.setWebViewClient(new WebNavigationClient(this, 1));

        // JavaScript and DOM storage are turned on for the loaded page.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true); // 开启DOM存储

        // 允许文件访问
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        binding.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    @Override
    public final void onBackPressed() {
        // Back walks the WebView's own history first, and the activity handles it only when there
        // is no earlier page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
