/*
 * Shows a screen whose back bar closes the activity through finish.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

/**
 * 拨打警情电话
 */
public class CallThePoliceActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private RelativeLayout relative_call_phone;
    private TextView text_jinjilianxiren;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_callthepolice);
        StatusBarUtils.setTranslucentStatus(CallThePoliceActivity.this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_call_phone = (RelativeLayout) findViewById(R.id.relative_call_phone);
        relative_call_phone.setOnClickListener(this);
        text_jinjilianxiren = (TextView) findViewById(R.id.text_jinjilianxiren);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; only relative_back is matched, and it finishes the activity.
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }

}
