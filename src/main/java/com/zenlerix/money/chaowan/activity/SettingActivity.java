/*
 * A settings screen that shows the app version, the user's phone number and the cache size. Each
 * of its rows leads to a sub-screen, a QQ customer-service chat, cache clearing or logout. The
 * phone and customerQQ values arrive as optional intent extras. Logout is confirmed through
 * LoginOutDialog. It removes the WeChat authorization, notifies the server through appOutLogin,
 * wipes the stored login and profile values and the static Common.TOKEN, and logs out of
 * IMManager. It then opens LoginActivity and calls AppExit.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.wechat.Wechat;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.dialog.LoginOutDialog;
import com.zenlerix.money.chaowan.im.IMManager;
import com.zenlerix.money.chaowan.response.AppOutLoginResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.DataCleanManager;
import com.zenlerix.money.chaowan.utils.GlideCacheUtil;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.SystemUtil;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;

import java.util.HashMap;

import rx.Subscriber;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;


    private RelativeLayout relative_yonghuxieyi;
    private RelativeLayout relative_login_out;
    private RelativeLayout relative_black_list;
    private RelativeLayout relative_feedback;
    private RelativeLayout relative_contact_service;
    private TextView text_phone;
    /**
     * Both stay empty when their extras are absent. In that case text_phone shows nothing and the
     * QQ chat link is built with an empty uin.
     */
    private String phone = "";
    private String customerQQ = "";
    private LoginOutDialog loginOutDialog;
    private TextView text_version_name;
    private RelativeLayout relative_newmessage_setting;
    private RelativeLayout relative_clear_cache;
    private TextView text_cache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_setting);
        StatusBarUtils.setTranslucentStatus(this);
        loginOutDialog = new LoginOutDialog(this);
        if (getIntent().hasExtra("phone")) {
            phone = getIntent().getStringExtra("phone");
        }
        if (getIntent().hasExtra("customerQQ")) {
            customerQQ = getIntent().getStringExtra("customerQQ");
        }
        text_version_name = (TextView) findViewById(R.id.text_version_name);
        // The label is the version name with a "V " prefix.
        text_version_name.setText("V " + SystemUtil.getAppVersionName(this));

        text_phone = (TextView) findViewById(R.id.text_phone);
        text_phone.setText(phone);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_newmessage_setting = (RelativeLayout) findViewById(R.id.relative_newmessage_setting);
        relative_newmessage_setting.setOnClickListener(this);
        relative_clear_cache = (RelativeLayout) findViewById(R.id.relative_clear_cache);
        relative_clear_cache.setOnClickListener(this);
        text_cache = (TextView) findViewById(R.id.text_cache);
        // getTotalCacheSize is declared to throw, so the call is wrapped. A failure is only
        // printed, and the label keeps its layout text.
        try {
            text_cache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        relative_yonghuxieyi = (RelativeLayout) findViewById(R.id.relative_yonghuxieyi);
        relative_yonghuxieyi.setOnClickListener(this);
        relative_login_out = (RelativeLayout) findViewById(R.id.relative_login_out);
        relative_login_out.setOnClickListener(this);
        relative_black_list = (RelativeLayout) findViewById(R.id.relative_black_list);
        relative_black_list.setOnClickListener(this);
        relative_feedback = (RelativeLayout) findViewById(R.id.relative_feedback);
        relative_feedback.setOnClickListener(this);
        relative_contact_service = (RelativeLayout) findViewById(R.id.relative_contact_service);
        relative_contact_service.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_newmessage_setting:
                startActivity(new Intent(this, NewMessageNotificationActivity.class));
                break;
            case R.id.relative_yonghuxieyi:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.relative_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.relative_contact_service:
                // The QQ check runs first and returns early with a toast, so no ACTION_VIEW intent
                // is fired when QQ is missing. Otherwise the mqqwpa URL asks QQ to open a chat
                // with customerQQ appended as the uin.
                if (!Utils.isQQClientAvailable(this)) {
                    ToastUtils.showLong("请先安装QQ应用程序");
                    return;
                }
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + customerQQ;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            case R.id.relative_login_out:
                // The confirm listener is attached each time this row is tapped, after show().
                // Only relative_sure_out acts, and cancelling the dialog leaves the session
                // untouched.
                loginOutDialog.show();
                loginOutDialog.setOnClickListener(new LoginOutDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.relative_sure_out:
                                // Removing the WeChat authorization reports back through callbacks
                                // that only log. The local clearing below runs straight away
                                // rather than inside those callbacks.
                                JShareInterface.removeAuthorize(Wechat.Name, new AuthListener() {
                                    @Override
                                    public void onComplete(Platform platform, int i, BaseResponseInfo baseResponseInfo) {
                                        Log.d("TTT", "完成取消");
                                    }

                                    @Override
                                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                                        Log.d("TTT", "错误取消");
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int i) {
                                        Log.d("TTT", "取消");
                                    }
                                });
                                // Both the token stored in SPUtils and the in-memory Common.TOKEN
                                // are cleared, along with the register flag. The server logout
                                // request takes the user id before it is cleared.
                                appOutLogin();
                                SPUtils.saveRegisterStatus(SettingActivity.this, false);
                                SPUtils.clearToken(SettingActivity.this);  // 清除token
                                Common.TOKEN = "";
                                // 退出聊天服务器
                                SPUtils.clearRongYunToken(SettingActivity.this);
                                // The chat-server token is removed from preferences before the
                                // IMManager session is logged out.
                                IMManager.getInstance().logout();
                                // 清除用户id
                                SPUtils.clearUserId(SettingActivity.this);
                                //清除用户性别
                                SPUtils.clearUserSex(SettingActivity.this);
                                // 清除会员状态
                                SPUtils.clearVIPStatus(SettingActivity.this);

                                // 清除用户头像
                                SPUtils.clearHeadUrl(SettingActivity.this);
                                // 清除用户年龄
                                SPUtils.clearAge(SettingActivity.this);
                                // 清除用户是否认证
                                SPUtils.clearRealAuth(SettingActivity.this);
                                // 清除用户是否是官方客服
                                SPUtils.clearOfficial(SettingActivity.this);
                                // 清除动态未读数量
                                SPUtils.clearDynamicNum(SettingActivity.this);
                                SPUtils.clearDynamicNum2(SettingActivity.this);
                                // The login screen is started before AppExit is called through
                                // ActivityManagerUtils.
                                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                ActivityManagerUtils.getInstance().AppExit(SettingActivity.this);
                                break;
                        }
                    }
                });
                break;
            case R.id.relative_clear_cache:
                //清除缓存
                DataCleanManager.clearAllCache(this);
                try {
                    text_cache.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //清除图片缓存
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                break;
            case R.id.relative_black_list:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
        }
    }

    /**
     * app登录退出
     */
    private void appOutLogin() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", SPUtils.getUserId(this));
        Subscriber subscriber = new Subscriber<AppOutLoginResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppOutLoginResponse appOutLoginResponse) {
                appOutLoginResponse.getCode();
            }
        };
        HttpMethods.getInstance().appOutLogin(subscriber, requestMap);
    }
}
