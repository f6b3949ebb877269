/*
 * Shows a web page whose address and heading come from the url and title intent extras, with
 * JavaScript, zoom support and wide-viewport layout turned on. Without a url extra the WebView is
 * still set up but loads nothing, and the heading keeps its layout text.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private String url = "";
    private RelativeLayout relative_back;
    private TextView text_title;
    private String title = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_webview);
        StatusBarUtils.setTranslucentStatus(this);
        mWebView = (WebView) findViewById(R.id.webView);
        text_title = (TextView) findViewById(R.id.text_title);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        mWebView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        //设置支持缩放
        webSettings.setSupportZoom(true);
        // Wide viewport together with overview mode scales pages with a wide layout down to fit
        // the screen width when they first load.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //启用js
        mWebView.getSettings().setJavaScriptEnabled(true);
        //开启绘图缓存
        mWebView.setDrawingCacheEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // The title is read only when url is present; a missing title extra gives null, which
        // setText shows as empty text.
        if(this.getIntent().hasExtra("url")){
            url = this.getIntent().getStringExtra("url");
            title = this.getIntent().getStringExtra("title");
            text_title.setText(title);
            mWebView.loadUrl(url);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
        }
    }
}
