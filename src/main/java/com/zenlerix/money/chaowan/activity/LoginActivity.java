/*
 * The login screen that the guide screens and log-out lead to. It offers the ways to log in and
 * the links to the user agreement and the privacy policy.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtils.setTranslucentStatus(this);
        findViewById(R.id.text_yonghuxieyi).setOnClickListener(this);
        findViewById(R.id.text_yinsizhengce).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_yonghuxieyi:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.text_yinsizhengce:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }
}
