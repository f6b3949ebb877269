/*
 * Shows the verification-code layout under a translucent status bar. The back control is the only
 * interaction wired here, and it simply finishes the activity.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

/**
 * 功能:  验证码
 */
public class ChaoWanVerificationCodeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_verificationcode);
        StatusBarUtils.setTranslucentStatus(this);//透明状态栏
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }
}
