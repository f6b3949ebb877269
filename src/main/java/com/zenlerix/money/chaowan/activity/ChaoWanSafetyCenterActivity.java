/*
 * Safety-center hub screen. Its four rows all share one click handler. That handler closes the
 * screen, opens the emergency-contacts or one-key-help screens, or shows a toast for the insurance
 * row, which has no screen yet.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

public class ChaoWanSafetyCenterActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These rows are looked up in onCreate and each registers this activity as its listener.
     * onClick tells them apart by view id.
     */
    private RelativeLayout relative_back,relative_emergency_contact,relative_onekey_help,relative_baoxian;

    private LoadingDailog loadingDailog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_safetycenter);
        StatusBarUtils.setTranslucentStatus(this);
        relative_back = (RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_emergency_contact = (RelativeLayout)findViewById(R.id.relative_emergency_contact);
        relative_emergency_contact.setOnClickListener(this);

        relative_onekey_help = (RelativeLayout)findViewById(R.id.relative_onekey_help);
        relative_onekey_help.setOnClickListener(this);

        relative_baoxian = (RelativeLayout)findViewById(R.id.relative_baoxian);
        relative_baoxian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and ids not listed do nothing. Started screens are stacked on top
        // without finishing this one, so going back returns here.
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_emergency_contact:
                startActivity(new Intent(ChaoWanSafetyCenterActivity.this,ManageEmergencyContactsActivity.class));
                break;
            case R.id.relative_onekey_help:
                startActivity(new Intent(ChaoWanSafetyCenterActivity.this,ChaoWanOneKeyHelpActivity.class));
                break;
            case R.id.relative_baoxian:
                // The insurance row only shows a "coming soon" toast and starts no screen.
                ToastUtils.showShort("正在开发,敬请期待！");
                break;

        }
    }
}
