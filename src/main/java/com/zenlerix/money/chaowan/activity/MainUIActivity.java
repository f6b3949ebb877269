/*
 * The party-era main screen that registration and the party-era logins lead to: it hosts that
 * generation's tabs.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;

/**
 * 派对主页
 */
public class MainUIActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ui);
    }
}
