/*
 * 在线客服: shows how to reach customer service; the back button closes it.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

/**
 * Only relative_back gets this activity as its click listener, so onClick needs no other case.
 */
public class ChaoWanOnlineCustomerServiceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_onlinecustomerservice);
        StatusBarUtils.setTranslucentStatus(this);
        findViewById(R.id.relative_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view with this listener fall through and do nothing.
        if (v.getId() == R.id.relative_back) {
            // Finishing returns to whichever screen opened this one.
            finish();
        }
    }
}
