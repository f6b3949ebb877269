/*
 * Binds a phone number to the account using a server-sent verification code. Requesting a code
 * needs a network connection and a phone number that passes Utils.isMobilde. Only after the server
 * accepts the request does the 60-second TimeCount start; it locks the request button and shows
 * the remaining seconds. Confirming sends the number, the typed code, the location from
 * LocalManager and Common.unionId. A successful response saves the login values through SPUtils
 * and then opens the next screen, chosen by isPush and the first-use flag. Both requests share one
 * loading dialog.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.AuthCodeResponse;
import com.zenlerix.money.chaowan.response.BindingMobileChaoWanResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.NetWorkUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 绑定手机号
 */
public class ChaoWanBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private EditText edittext_input_phone;
    private EditText edittext_input_authcode;
    private RelativeLayout relative_get_authcode;
    private RelativeLayout relative_sure;

    private TextView text_auth_code;
    /**
     * Built once in onCreate and reused for every code request, so each countdown runs on the same
     * timer object.
     */
    private TimeCount timeCount;


    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanbindphone);
        StatusBarUtils.setTranslucentStatus(this);

        // Shared by both requests; the show and dismiss calls are guarded by isShowing, so
        // overlapping requests never stack dialogs.
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).create();
        // A 60000 ms total with a 1000 ms interval gives about one onTick per second; onTick uses
        // integer division, so 59400 ms left shows "59s".
        timeCount = new TimeCount(60000, 1000);

        text_auth_code = findViewById(R.id.text_auth_code);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        edittext_input_phone = findViewById(R.id.edittext_input_phone);
        edittext_input_authcode = findViewById(R.id.edittext_input_authcode);
        relative_get_authcode = findViewById(R.id.relative_get_authcode);
        relative_get_authcode.setOnClickListener(this);
        relative_sure = findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relative_back://返回
                finish();
                break;
            case R.id.relative_get_authcode://获取验证码
                if(!NetWorkUtils.isNetworkConnected(ChaoWanBindPhoneActivity.this)){
                    Toast.makeText(ChaoWanBindPhoneActivity.this, "当前网络不可用，请检查网络状态！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only this path rejects an empty field before the format check; the confirm path
                // runs only the Utils.isMobilde check.
                if(TextUtils.isEmpty(edittext_input_phone.getText().toString())){
                    Toast.makeText(ChaoWanBindPhoneActivity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
                }else{
                    if(Utils.isMobilde(edittext_input_phone.getText().toString())){
                        // The type value "2" is sent unchanged as the request's type field.
                        getAuthCode(edittext_input_phone.getText().toString(),"2");
                    }else{
                        Toast.makeText(ChaoWanBindPhoneActivity.this,"手机号有误",Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.relative_sure://确定
                if (!NetWorkUtils.isNetworkConnected(ChaoWanBindPhoneActivity.this)) {
                    Toast.makeText(ChaoWanBindPhoneActivity.this, "当前网络不可用，请检查网络状态！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(Utils.isMobilde(edittext_input_phone.getText().toString())){
                    bindingMobile(edittext_input_phone.getText().toString(),
                            edittext_input_authcode.getText().toString());
                }else{
                    Toast.makeText(ChaoWanBindPhoneActivity.this,"手机号有误",Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * 绑定手机号
     */
    private void bindingMobile(String mobile, String mobileCode) {
        // The location values are read from the LocalManager singleton, and the unionId from the
        // static Common.unionId, at the moment the request is built.
        Map<String, Object> pram = new HashMap<>();
        pram.put("clientType","1");
        pram.put("longitude",LocalManager.getInstance().getLongitude());
        pram.put("latitude",LocalManager.getInstance().getLatitude());
        pram.put("city",LocalManager.getInstance().getCity());
        pram.put("mobileCode", mobileCode);
        pram.put("mobile", mobile);
        pram.put("unionId", Common.unionId);

        Subscriber subscriber = new Subscriber<BindingMobileChaoWanResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            // Left empty, so the dialog has to be dismissed in onError and onNext, or it would
            // stay on screen.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(BindingMobileChaoWanResponse bindMobile) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 stores anything or navigates; any other code just toasts the
                // server's message and leaves the user on this screen.
                if (bindMobile.getCode() == 200) {
                    // All four values are saved before any new activity is started, so the next
                    // screen can read them from SPUtils.
                    SPUtils.saveToken(ChaoWanBindPhoneActivity.this, bindMobile.getData().getToken());
                    SPUtils.saveUserId(ChaoWanBindPhoneActivity.this,bindMobile.getData().getUserId());
                    SPUtils.saveRongYunToken(ChaoWanBindPhoneActivity.this, bindMobile.getData().getRongYunToken());
                    SPUtils.saveUserPhone(ChaoWanBindPhoneActivity.this, bindMobile.getData().getMobile());
                   // isPush "0" always goes to MainNewActivity. "1" opens
                   // ChaoWanSelectedHipsterPlayersActivity only on first use. Any other pair of
                   // values goes to MainNewActivity as well.
                   if(bindMobile.getData().getIsPush().equals("0")){//如果为0，直接进首页
                        startActivity(new Intent(ChaoWanBindPhoneActivity.this, MainNewActivity.class));
                        finish();
                    }else if(SPUtils.getIsFirstUse(ChaoWanBindPhoneActivity.this)&&bindMobile.getData().getIsPush().equals("1")){//首次使用且为1，跳转选择主播页面
                        startActivity(new Intent(ChaoWanBindPhoneActivity.this, ChaoWanSelectedHipsterPlayersActivity.class));
                        finish();
                    }else{
                        startActivity(new Intent(ChaoWanBindPhoneActivity.this, MainNewActivity.class));
                        finish();
                    }
                } else {
                    ToastUtils.showShort(bindMobile.getMsg());
                }
            }
        };
        HttpMethods.getInstance().bindingMobileChaoWan(subscriber, pram);
    }

    /**
     * 请求验证码
     */
    public void getAuthCode(String mobile, String type) {
        Map<String, Object> pram = new HashMap<>();
        pram.put("mobile", mobile);
        pram.put("type", type);

        Subscriber subscriber = new Subscriber<AuthCodeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(AuthCodeResponse authCode) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // The countdown starts only on code 200, so a rejected or failed request leaves
                // the button clickable for another try.
                if (authCode.getCode() == 200) {
                    ToastUtils.showShort(authCode.getMsg());
                    timeCount.start();
                } else if(authCode.getCode() == 600){
                    // Code 600 shows no toast; it posts EventBean(3, "TOKEN失效") on the default
                    // RxBus for whatever subscribes to it.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(authCode.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getAuthCode(subscriber, pram);
    }

    /**
     * An inner, non-static class, so its callbacks can change this activity's views directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            text_auth_code.setText(l / 1000 + "s后重新获取");
            text_auth_code.setTextColor(Color.parseColor("#9798CB"));
            // The button is set unclickable on each tick, so it cannot start a second code request
            // while the countdown is running.
            relative_get_authcode.setClickable(false);
            relative_get_authcode.setBackgroundResource(R.drawable.shape_bind_inputphone_yifasong_bg);
        }

        @Override
        public void onFinish() {
            // onFinish restores the label, text color, clickability and background that onTick
            // changed.
            text_auth_code.setText("发送验证码");
            text_auth_code.setTextColor(Color.parseColor("#F0F0F9"));
            relative_get_authcode.setClickable(true);
            relative_get_authcode.setBackgroundResource(R.drawable.shape_bind_inputphone_bg);
        }
    }
}
