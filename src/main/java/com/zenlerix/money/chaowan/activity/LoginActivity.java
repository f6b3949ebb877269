/*
 * The login screen that the guide screens and log-out lead to. It asks for the phone-state
 * permission that one-key (carrier) login needs, and offers: phone + SMS code login
 * (ChaoWanLoginWithOtherPhoneNumbersActivity), WeChat login (authorise, read the WeChat user, then
 * bind a phone in ChaoWanBindPhoneActivity), the party-era phone login (Register1Activity) and
 * WeChat bind (BindPhoneActivity), and the links to the user agreement and the privacy policy.
 */
package com.zenlerix.money.chaowan.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.onekeylogin.PermissionUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import org.json.JSONObject;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtils.setTranslucentStatus(this);
        // 一键登录需要读取本机号码的权限
        PermissionUtils.checkAndRequestPermissions(this, 100, Manifest.permission.READ_PHONE_STATE);
        // These views are wired right after the permission request, whatever its outcome, so SMS
        // and WeChat login stay usable when the phone-state permission is refused.
        findViewById(R.id.relative_phone_login).setOnClickListener(this);
        findViewById(R.id.relative_weixin_login).setOnClickListener(this);
        findViewById(R.id.text_party_login).setOnClickListener(this);
        findViewById(R.id.text_party_weixin_login).setOnClickListener(this);
        findViewById(R.id.text_yonghuxieyi).setOnClickListener(this);
        findViewById(R.id.text_yinsizhengce).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case only opens another screen or starts WeChat authorisation and never finishes
        // this activity, so pressing back on those screens returns here.
        switch (v.getId()) {
            case R.id.relative_phone_login:
                startActivity(new Intent(this, ChaoWanLoginWithOtherPhoneNumbersActivity.class));
                break;
            case R.id.relative_weixin_login:
                // Both WeChat buttons run the same authorise and user-info steps. The class passed
                // in is carried through them unchanged and is used only by the final
                // startActivity.
                weiXinLogin(ChaoWanBindPhoneActivity.class);
                break;
            case R.id.text_party_login:
                startActivity(new Intent(this, Register1Activity.class));
                break;
            case R.id.text_party_weixin_login:
                weiXinLogin(BindPhoneActivity.class);
                break;
            case R.id.text_yonghuxieyi:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.text_yinsizhengce:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
        }
    }

    /**
     * 微信授权，取得微信用户信息后去绑定手机号
     */
    private void weiXinLogin(final Class<?> bindPhone) {
        // Only a completed authorisation moves on to reading the user info; nothing is stored at
        // this step. The callbacks post their toasts with runOnUiThread and so do not assume the
        // main thread.
        JShareInterface.authorize(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
                getUserInfo(bindPhone);
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                runOnUiThread(() -> ToastUtils.showShort("微信登录失败：" + error.getMessage()));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                runOnUiThread(() -> ToastUtils.showShort("已取消微信登录"));
            }
        });
    }

    private void getUserInfo(final Class<?> bindPhone) {
        JShareInterface.getUserInfo(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
                // A response that is not a UserInfo is dropped without a toast or navigation, and
                // the login stops there.
                if (baseResponseInfo instanceof UserInfo) {
                    UserInfo info = (UserInfo) baseResponseInfo;
                    // The Intent started below carries no extras, so openId, nickName, unionId and
                    // headPic reach the next screen only through these static Common fields.
                    Common.openId = info.getOpenid();
                    Common.nickName = info.getName();
                    try {
                        // optString yields a blank value instead of throwing when a key is absent,
                        // so the catch is reached only when the origin data cannot be parsed as
                        // JSON.
                        JSONObject origin = new JSONObject(info.getOriginData());
                        Common.unionId = origin.optString("unionid");
                        Common.headPic = origin.optString("headimgurl");
                    } catch (Exception e) {
                        // Only unionId is reset here. headPic keeps whatever Common held before,
                        // for example a value from an earlier WeChat login.
                        Common.unionId = "";
                    }
                    // Navigation is posted to the UI thread because this callback makes no promise
                    // about its thread.
                    runOnUiThread(() -> startActivity(new Intent(LoginActivity.this, bindPhone)));
                }
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                runOnUiThread(() -> ToastUtils.showShort("微信登录失败：" + error.getMessage()));
            }

            // Unlike the authorise step, a cancel here gives the user no feedback.
            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
    }
}
