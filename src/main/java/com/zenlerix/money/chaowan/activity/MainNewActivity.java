/*
 * The main screen that a logged-in user reaches: it hosts the app's five tabs.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;

/**
 * 主页
 */
public class MainNewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
    }
}
