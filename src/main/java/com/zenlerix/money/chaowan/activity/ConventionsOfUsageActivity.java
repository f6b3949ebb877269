/*
 * Shows the usage rules as a web page in a WebView, loaded from a fixed address on creation.
 * JavaScript, zoom and automatic image loading are turned on, and the page is read as UTF-8 by
 * default. The back button closes the screen.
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

public class ConventionsOfUsageActivity extends BaseActivity implements View.OnClickListener {

  private WebView mWebView;
  private RelativeLayout relative_back;

  @Override
  protected void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_layout_usage);
    StatusBarUtils.setTranslucentStatus(this);
    mWebView = findViewById(R.id.webView);
    relative_back = (RelativeLayout) findViewById(R.id.relative_back);
    relative_back.setOnClickListener(this);

    mWebView.getSettings().setJavaScriptEnabled(true);
    WebSettings webSettings = mWebView.getSettings();

    webSettings.setSupportZoom(true);
    // With wide viewport and overview mode together, the page is laid out at its own viewport
    // width and then zoomed out to fit the screen width.
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setDefaultTextEncodingName("utf-8");
    webSettings.setLoadsImagesAutomatically(true);
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.setDrawingCacheEnabled(true);
    mWebView.setWebChromeClient(new WebChromeClient());
    mWebView.loadUrl("http://www.dating-app.example/dating/sys/admin/sygf.html");
  }

  @Override
  public void onClick (View v) {
    switch (v.getId()) {
      case R.id.relative_back:
        finish();
        break;
    }
  }

}
