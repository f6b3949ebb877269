/*
 * Settings screen that sends each row tap to a sub-screen, a dialog or an in-place action, all
 * through one onClick switch on view ids. onCreate wires every row to that switch and fills the
 * cache-size label once. It also builds the two dialogs up front, so onClick only has to show
 * them. The logout dialog's confirm button clears the stored session values, the in-memory token
 * and the IM session, then starts LoginActivity and closes the other screens. Clearing the cache
 * deletes the data and re-reads its size into the same label.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.dialog.ChaoWanLoginOutDialog;
import com.zenlerix.money.chaowan.dialog.ZhuXiaoAccountDialog;
import com.zenlerix.money.chaowan.im.IMManager;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.DataCleanManager;
import com.zenlerix.money.chaowan.utils.GlideCacheUtil;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

public class ChaoWanSettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;
    private RelativeLayout relative_update_phone;
    private RelativeLayout relative_black_list;
    private RelativeLayout relative_feedback;
    private RelativeLayout relative_protocol;
    private RelativeLayout relative_notification_setting;
    private RelativeLayout relative_clear_cache;
    private TextView text_cache;
    private RelativeLayout relative_current_version;
    private RelativeLayout relative_zhuxiao_account;
    private RelativeLayout relative_log_out;
    private ZhuXiaoAccountDialog zhuXiaoAccountDialog;
    private ChaoWanLoginOutDialog chaoWanLoginOutDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowansetting);
        StatusBarUtils.setTranslucentStatus(this);
        relative_back=findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_update_phone=findViewById(R.id.relative_update_phone);
        relative_update_phone.setOnClickListener(this);
        relative_black_list=findViewById(R.id.relative_black_list);
        relative_black_list.setOnClickListener(this);
        relative_feedback=findViewById(R.id.relative_feedback);
        relative_feedback.setOnClickListener(this);
        relative_protocol=findViewById(R.id.relative_protocol);
        relative_protocol.setOnClickListener(this);
        relative_notification_setting=findViewById(R.id.relative_notification_setting);
        relative_notification_setting.setOnClickListener(this);
        relative_clear_cache=findViewById(R.id.relative_clear_cache);
        relative_clear_cache.setOnClickListener(this);
        text_cache=findViewById(R.id.text_cache);
        // getTotalCacheSize sits inside a try block because it can throw; if it does, the label
        // keeps whatever text the layout gave it.
        try {
            text_cache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        relative_current_version=findViewById(R.id.relative_current_version);
        relative_current_version.setOnClickListener(this);
        relative_zhuxiao_account=findViewById(R.id.relative_zhuxiao_account);
        relative_zhuxiao_account.setOnClickListener(this);
        relative_log_out=findViewById(R.id.relative_log_out);
        relative_log_out.setOnClickListener(this);
        // Both dialogs are created once here and reused on every tap; onClick checks each for null
        // before showing it.
        zhuXiaoAccountDialog=new ZhuXiaoAccountDialog(this);
        zhuXiaoAccountDialog.setOnClickListener(new ZhuXiaoAccountDialog.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        chaoWanLoginOutDialog=new ChaoWanLoginOutDialog(this);
        chaoWanLoginOutDialog.setOnClickListener(new ChaoWanLoginOutDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    // Only the confirm button acts; any other id that reaches this listener does
                    // nothing here.
                    case R.id.relative_sure:
                        // Clears each stored session value in turn, so later reads find no saved
                        // registration flag, token, user id or profile fields.
                        SPUtils.saveRegisterStatus(ChaoWanSettingActivity.this,false);
                        SPUtils.clearToken(ChaoWanSettingActivity.this);
                        // Resets the in-memory token in Common too, because clearing the stored
                        // copy alone would leave this field set.
                        Common.TOKEN="";
                        SPUtils.clearRongYunToken(ChaoWanSettingActivity.this);
                        // Ends the IM session right after its stored token is cleared.
                        IMManager.getInstance().logout();
                        SPUtils.clearUserId(ChaoWanSettingActivity.this);
                        SPUtils.clearUserSex(ChaoWanSettingActivity.this);
                        SPUtils.clearVIPStatus(ChaoWanSettingActivity.this);
                        SPUtils.clearHeadUrl(ChaoWanSettingActivity.this);
                        SPUtils.clearAge(ChaoWanSettingActivity.this);
                        SPUtils.clearRealAuth(ChaoWanSettingActivity.this);
                        // LoginActivity is started before killAllActivityExcept is called with
                        // LoginActivity.class, so the new login screen is the one left out of that
                        // call.
                        startActivity(new Intent(ChaoWanSettingActivity.this, LoginActivity.class));
                        ActivityManagerUtils.getInstance().killAllActivityExcept(LoginActivity.class);
                        break;
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_update_phone:
                startActivity(new Intent(ChaoWanSettingActivity.this,UpDatePhoneNumberActivity.class));
                break;
            case R.id.relative_black_list:
                startActivity(new Intent(ChaoWanSettingActivity.this,ChaoWanBlackListActivity.class));
                break;
            case R.id.relative_feedback:
                startActivity(new Intent(ChaoWanSettingActivity.this,ChaoWanFeedBackActivity.class));
                break;
            case R.id.relative_protocol:
                startActivity(new Intent(ChaoWanSettingActivity.this,UserAgreementActivity.class));
                break;
            case R.id.relative_notification_setting:
                startActivity(new Intent(ChaoWanSettingActivity.this,ChaoWanNotificationSettingActivity.class));
                break;
            case R.id.relative_clear_cache:
                DataCleanManager.clearAllCache(this);
                try {
                    // Re-reads the size after clearAllCache, with the same try/catch as onCreate,
                    // since the call can throw.
                    text_cache.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The image loader's cache is cleared separately through GlideCacheUtil.
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                break;
            case R.id.relative_log_out:
                if(chaoWanLoginOutDialog!=null){
                    chaoWanLoginOutDialog.show();
                }
                break;
            case R.id.relative_zhuxiao_account:
                if(zhuXiaoAccountDialog!=null){
                    zhuXiaoAccountDialog.show();
                }
                break;
        }
    }
}
