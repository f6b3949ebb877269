/*
 * Lets a user bind a mobile number to their account. Tapping the send button with a valid number
 * requests a verification code. Tapping the bind button submits the number, the typed code, the
 * identity values held in Common and the current location. Both requests go through HttpMethods
 * with an RxJava Subscriber whose onStart shows the shared loading dialog and whose onNext or
 * onError hides it. A successful code request starts the 60-second TimeCount, which locks the send
 * button until it finishes. A successful bind stores the returned token and then opens either the
 * main screen or the registration screen, depending on the returned full flag.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.AuthCodeResponse;
import com.zenlerix.money.chaowan.response.BindingMobileResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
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
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private EditText edittext_phonenum, edittext_auth_code;
    private TextView text_getcode;
    private RelativeLayout relative_send_code;
    private ImageView image_delete;
    private RelativeLayout relative_bind_phone;
    /**
     * One countdown instance is reused for every code request; it is started only from a 200
     * response in getAuthCode.
     */
    private TimeCount timeCount;
    /**
     * Shared by both requests; it is built in onCreate, so it is non-null afterwards, and each
     * subscriber still null-checks it before showing or dismissing.
     */
    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_bindphone);
        StatusBarUtils.setTranslucentStatus(BindPhoneActivity.this);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        // 60 * 1000 = 60000 ms in total with a tick every 1000 ms, so the send button stays locked
        // for about sixty onTick calls before onFinish unlocks it.
        timeCount = new TimeCount(60 * 1000, 1000);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        edittext_phonenum = (EditText) findViewById(R.id.edittext_phonenum);
        edittext_auth_code = (EditText) findViewById(R.id.edittext_auth_code);
        text_getcode = (TextView) findViewById(R.id.text_getcode);
        relative_send_code = (RelativeLayout) findViewById(R.id.relative_send_code);
        relative_send_code.setOnClickListener(this);
        image_delete = (ImageView) findViewById(R.id.image_delete);
        image_delete.setOnClickListener(this);
        relative_bind_phone = (RelativeLayout) findViewById(R.id.relative_bind_phone);
        relative_bind_phone.setOnClickListener(this);
        // Shows the clear icon only while the number field has text, so an empty field never
        // offers a clear action.
        edittext_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing through image_delete sets the text to "", which runs this watcher again
                // and hides the icon.
                if (s.length() > 0) {
                    image_delete.setVisibility(View.VISIBLE);
                } else {
                    image_delete.setVisibility(View.GONE);
                }
            }
        });
        // Every callback is empty, so typing the code changes no other view.
        edittext_auth_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.image_delete:
                edittext_phonenum.setText("");
                break;
            case R.id.relative_send_code:
                // The connectivity check runs first and returns early with a toast, so no request
                // is sent while offline.
                if (!NetWorkUtils.isNetworkConnected(BindPhoneActivity.this)) {
                    Toast.makeText(this, "当前网络不可用，请检查网络状态！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the phone number is validated here; the literal "2" is passed through
                // unchanged as the request type.
                if (Utils.isMobilde(edittext_phonenum.getText().toString())) {
                    getAuthCode(edittext_phonenum.getText().toString(), "2");
                } else {
                    Toast.makeText(this, "手机号有误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relative_bind_phone:
                if (!NetWorkUtils.isNetworkConnected(BindPhoneActivity.this)) {
                    Toast.makeText(this, "当前网络不可用，请检查网络状态！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bind path validates only the number; the verification code is sent exactly
                // as typed, even when empty.
                if (Utils.isMobilde(edittext_phonenum.getText().toString())) {
                    bindingMobile(edittext_phonenum.getText().toString(), edittext_auth_code.getText().toString());
                } else {
                    Toast.makeText(this, "手机号有误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds a mobile/type parameter map and hands it, with a subscriber that reacts to the
     * server's result code, to HttpMethods.getAuthCode.
     */
    public void getAuthCode(String mobile, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        Subscriber subscriber = new Subscriber<AuthCodeResponse>() {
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
            public void onNext(AuthCodeResponse authCodeResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // On 200 the server message is shown and the countdown starts. On 600 an EventBean
                // of type 3 is posted on RxBus instead of a toast. On any other code the message
                // is shown and the timer is not started, so the button stays clickable.
                if (authCodeResponse.getCode() == 200) {
                    ToastUtils.showShort(authCodeResponse.getMsg());
                    timeCount.start();
                } else if (authCodeResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(authCodeResponse.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request is made; the isShowing guard keeps a second show
                // call off a dialog that is already visible.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }
        };
        HttpMethods.getInstance().getAuthCode(subscriber, map);
    }


    /**
     * 绑定手机号
     */
    private void bindingMobile(String mobile, String mobileCode) {
        // The parameters combine the typed number and code with values read from Common and
        // LocalManager at the moment of the call.
        Map<String, Object> map = new HashMap<>();
        map.put("bindType", "1");
        map.put("mobile", mobile);
        map.put("mobileCode", mobileCode);
        map.put("unionId", Common.unionId);
        map.put("openId", Common.openId);
        map.put("headPic", Common.headPic);
        map.put("nickName", Common.nickName);
        // Latitude and longitude come from the LocalManager singleton when the map is built, not
        // when the screen opened.
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("longitude", LocalManager.getInstance().getLongitude());
        Subscriber subscriber = new Subscriber<BindingMobileResponse>() {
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
            public void onNext(BindingMobileResponse bindingMobileResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (bindingMobileResponse.getCode() == 200) {
                    // Common.TOKEN is set on every 200 response, before the full branch, so both
                    // routes have the token in memory; both also save it through SPUtils.
                    Common.TOKEN = bindingMobileResponse.getData().getToken();
                    Log.i("Log", "full=" + bindingMobileResponse.getData().getFull());
                    // The flag is compared with the string "1"; any other value takes the
                    // registration route below.
                    if (bindingMobileResponse.getData().getFull().equals("1")) {//1-已完善信息
                        //保存token
                        SPUtils.saveToken(BindPhoneActivity.this, bindingMobileResponse.getData().getToken());
                        //保存用户id
                        SPUtils.saveUserId(BindPhoneActivity.this, bindingMobileResponse.getData().getUserId());
                        //保存融云token
                        SPUtils.saveRongYunToken(BindPhoneActivity.this, bindingMobileResponse.getData().getRongYunUserToken());
                        //保存用户性别
                        SPUtils.saveUserSex(BindPhoneActivity.this, bindingMobileResponse.getData().getSex());
                        //保存用户名
                        SPUtils.saveNickName(BindPhoneActivity.this, bindingMobileResponse.getData().getNickName());
                        //保存会员状态
                        SPUtils.saveVIPStatus(BindPhoneActivity.this, bindingMobileResponse.getData().getVip());
                        //保存用头像
                        SPUtils.saveHeadUrl(BindPhoneActivity.this, bindingMobileResponse.getData().getHeadPic());
                        //保存年龄
                        SPUtils.saveAge(BindPhoneActivity.this, bindingMobileResponse.getData().getAge());
                        //保存真人认证状态
                        SPUtils.saveRealAuth(BindPhoneActivity.this, bindingMobileResponse.getData().getRealPersonAuth());
                        SPUtils.saveOfficial(BindPhoneActivity.this, bindingMobileResponse.getData().getIsOfficial());
                        startActivity(new Intent(BindPhoneActivity.this, MainUIActivity.class));
                        // This runs after startActivity, so the newly launched MainUIActivity is
                        // the activity kept by killAllActivityExcept.
                        ActivityManagerUtils.getInstance().killAllActivityExcept(MainUIActivity.class);
                    } else {//未完善信息  跳转完善信息
                        // The registration flag is saved before Register2Activity opens, and this
                        // screen finishes so that back does not return to it.
                        SPUtils.saveRegisterStatus(BindPhoneActivity.this, true);//保存注册状态
                        SPUtils.saveToken(BindPhoneActivity.this, bindingMobileResponse.getData().getToken());
                        SPUtils.saveUserId(BindPhoneActivity.this, bindingMobileResponse.getData().getUserId());
                        startActivity(new Intent(BindPhoneActivity.this, Register2Activity.class));
                        finish();
                    }
                } else if (bindingMobileResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(bindingMobileResponse.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }
        };
        HttpMethods.getInstance().bindingMobile(subscriber, map);
    }

    /**
     * Inner, not static, class so it can reach the activity's text_getcode and relative_send_code
     * views directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. For example, 59400 ms left gives 59400 / 1000 = 59,
            // shown as "59s后重新获取".
            text_getcode.setText((millisUntilFinished / 1000) + "s后重新获取");
            text_getcode.setTextColor(Color.parseColor("#A3A3A3"));
            // Clickability and background are reset on every tick, which keeps the button locked
            // for the whole countdown.
            relative_send_code.setClickable(false);
            relative_send_code.setBackgroundResource(R.drawable.shape_authcode_graybg);
        }

        @Override
        public void onFinish() {
            text_getcode.setText("发送验证码");
            text_getcode.setTextColor(Color.parseColor("#FB2077"));
            // Restores the label, colour, clickability and background that onTick changed, so a
            // new code can be requested.
            relative_send_code.setClickable(true);
            relative_send_code.setBackgroundResource(R.drawable.shape_authcode_bg);
        }
    }


}
