/*
 * Shows the privacy policy page in a WebView with JavaScript enabled and the page scaled to fit
 * the screen; the back row closes the screen.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_privacypolicy);
        StatusBarUtils.setTranslucentStatus(this);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.webView);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        // 设置WebView属性，能够执行Javascript脚本
        mWebView.getSettings().setJavaScriptEnabled(true);


        // Wide viewport honours the page's viewport meta tag, and overview mode zooms out so the
        // full page width fits the screen.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // This encoding decodes the page when the page declares no charset of its own.
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        mWebView.getSettings().setJavaScriptEnabled(true); // 支持javascript
        mWebView.setDrawingCacheEnabled(true);
        // A WebChromeClient lets the page drive browser-level UI such as JavaScript dialogs and
        // progress.
        mWebView.setWebChromeClient(new WebChromeClient());

        // 加载需要显示的网页
        mWebView.loadUrl("http://protocol.app.example/yszc.html");
    }


    @Override
    public void onClick(View view) {
        // The back row is the only view given this listener, so it is the only id checked.
        if (view.getId() == R.id.relative_back) {
            finish();
        }
    }
}
