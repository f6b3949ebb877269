/*
 * Shows the chat details screen: onCreate sets its layout and a translucent status bar, and the
 * click listener handles no views.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

/**
 * 聊天详情页面
 */
public class ChaoWanLiaoTianDetailsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_liaotiandetails);
        StatusBarUtils.setTranslucentStatus(this);
    }

    @Override
    public void onClick(View v) {

    }
}
