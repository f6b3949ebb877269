/*
 * Shows the user agreement page in a WebView, the same kind of page as PrivacyPolicyActivity;
 * the back row closes the screen.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

/**
 * 用户协议
 */
public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the privacy-policy layout, so that layout must keep the relative_back and webView
        // ids.
        setContentView(R.layout.activity_layout_privacypolicy);
        StatusBarUtils.setTranslucentStatus(this);
        // The activity is its own listener; onClick closes the screen for this row only.
        findViewById(R.id.relative_back).setOnClickListener(this);

        WebView mWebView = findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode scales the page to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // UTF-8 applies only to pages that declare no charset of their own.
        webSettings.setDefaultTextEncodingName("utf-8");
        // 加载需要显示的网页
        mWebView.loadUrl("http://protocol.app.example/yhxy.html");
    }

    @Override
    public void onClick(View view) {
        // Only relative_back is registered, so other ids never reach here.
        if (view.getId() == R.id.relative_back) {
            finish();
        }
    }
}
