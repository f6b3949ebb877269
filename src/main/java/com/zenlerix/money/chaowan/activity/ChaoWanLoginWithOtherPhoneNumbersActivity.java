/*
 * Logs a user in with a phone number and a texted code. Tapping the code button checks the network
 * and the number, then getAuthCode posts the number. A 200 reply starts TimeCount, which locks
 * that button for 60 seconds and shows a countdown. Tapping login runs the same checks on both
 * fields, then login() sends the number, the code, device identifiers and location through
 * HttpMethods. A 200 reply stores the returned profile through SPUtils and opens the next screen
 * chosen by isPush. The one loadingDailog is shown when either request starts and dismissed when
 * it replies or fails.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.AuthCodeResponse;
import com.zenlerix.money.chaowan.response.LoginChaoWanResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.NetWorkUtils;
import com.zenlerix.money.chaowan.utils.PhoneStateUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanLoginWithOtherPhoneNumbersActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back, relative_get_authcode, relative_login_button;
    private EditText edittext_input_phone, edittext_input_authcode;
    /**
     * Created once in onCreate and reused for every code request. While it runs, onTick keeps the
     * code button unclickable, so another start cannot be triggered.
     */
    private TimeCount timeCount;
    private TextView text_get_authcode;
    /**
     * One dialog is shared by both requests, so each subscriber checks isShowing before showing or
     * dismissing it.
     */
    private LoadingDailog loadingDailog;
    /**
     * Filled from the two fields in the login click just before login() runs, and read by login()
     * when it builds the request.
     */
    private String phone, auth_code;
    private LinearLayout linear_yinsi_click;
    private ImageView image_check_status;
    /**
     * Starts false. Each tap on linear_yinsi_click flips it and swaps the image to match.
     */
    private boolean isCheck = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_loginwithotherphonenumbers);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        relative_back = (RelativeLayout) this.findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        // 60000 ms in all with a 1000 ms step, so onTick runs about once a second.
        timeCount = new TimeCount(60000, 1000);
        edittext_input_phone = (EditText) this.findViewById(R.id.edittext_input_phone);
        edittext_input_authcode = (EditText) this.findViewById(R.id.edittext_input_authcode);
        relative_get_authcode = (RelativeLayout) this.findViewById(R.id.relative_get_authcode);
        relative_get_authcode.setOnClickListener(this);
        relative_login_button = (RelativeLayout) this.findViewById(R.id.relative_login_button);
        relative_login_button.setOnClickListener(this);
        linear_yinsi_click = (LinearLayout) this.findViewById(R.id.linear_yinsi_click);
        linear_yinsi_click.setOnClickListener(this);
        text_get_authcode = (TextView) this.findViewById(R.id.text_get_authcode);
        image_check_status = (ImageView) this.findViewById(R.id.image_check_status);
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
        switch (view.getId()) {
            case R.id.linear_yinsi_click:
                if (!isCheck) {
                    image_check_status.setBackgroundResource(R.mipmap.feedback_gou_button);
                    isCheck = true;
                } else {
                    image_check_status.setBackgroundResource(R.mipmap.feedback_circle_button);
                    isCheck = false;
                }
                break;
            case R.id.relative_back:
                this.finish();
                break;
            case R.id.relative_get_authcode:
                // The network check comes first, so no request is sent while offline and only the
                // network toast appears.
                if (!NetWorkUtils.isNetworkConnected(ChaoWanLoginWithOtherPhoneNumbersActivity.this)) {
                    Toast.makeText(ChaoWanLoginWithOtherPhoneNumbersActivity.this, "当前网络不可用，请检查网络状态！", Toast.LENGTH_SHORT).show();
                } else {
                    // The empty check uses the trimmed text, while Utils.isMobilde gets the raw
                    // text. Only the trimmed number is sent.
                    if (TextUtils.isEmpty(edittext_input_phone.getText().toString().trim())) {
                        Toast.makeText(ChaoWanLoginWithOtherPhoneNumbersActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Utils.isMobilde(edittext_input_phone.getText().toString())) {
                            // The fixed type "1" goes with the number.
                            getAuthCode(edittext_input_phone.getText().toString().trim(), "1");
                        } else {
                            Toast.makeText(ChaoWanLoginWithOtherPhoneNumbersActivity.this, "手机号有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.relative_login_button:
                if (!NetWorkUtils.isNetworkConnected(ChaoWanLoginWithOtherPhoneNumbersActivity.this)) {
                    Toast.makeText(ChaoWanLoginWithOtherPhoneNumbersActivity.this, "当前网络不可用，请检查网络状态！", Toast.LENGTH_SHORT).show();
                } else {
                    // Both values are read untrimmed. The checks run in the order phone, code,
                    // number format, so only the first failure is toasted and login() runs only
                    // when all three pass.
                    phone = edittext_input_phone.getText().toString();
                    auth_code = edittext_input_authcode.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(ChaoWanLoginWithOtherPhoneNumbersActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(auth_code)) {
                            Toast.makeText(ChaoWanLoginWithOtherPhoneNumbersActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!Utils.isMobilde(phone)) {
                                Toast.makeText(ChaoWanLoginWithOtherPhoneNumbersActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                            } else {
                                login();
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * Builds the request from the phone and auth_code fields set by the login click, so it must
     * run after those are filled.
     */
    public void login() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("clientType", "1");
        String macAddress = PhoneStateUtils.getMacFromHardware();
        Log.d("Log", "macAddress = " + macAddress);
        // A null or empty MAC is sent as an empty string, so the macAddress key is always present.
        if (!TextUtils.isEmpty(macAddress)) {
            maps.put("macAddress", macAddress);
        } else {
            maps.put("macAddress", "");
        }
        maps.put("deviceId", PhoneStateUtils.getDeviceid());
        maps.put("mobile", phone);
        // Latitude, longitude and city are whatever the LocalManager singleton holds at this
        // moment.
        maps.put("latitude", LocalManager.getInstance().getLatitude());
        maps.put("longitude", LocalManager.getInstance().getLongitude());
        maps.put("city", LocalManager.getInstance().getCity());
        maps.put("mobileCode", auth_code);
        Subscriber<LoginChaoWanResponse> verifyCodeSubscriber = new Subscriber<LoginChaoWanResponse>() {
            @Override
            public void onStart() {
                // onStart runs when the request is subscribed, before any reply, so the dialog
                // covers the whole wait.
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
                // The error is passed to ExceptionUtils and the dialog is closed. The user stays
                // on this screen and can try again.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(LoginChaoWanResponse mBaseBena) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 counts as success. Any other code shows the server's message and
                // nothing is saved.
                if (mBaseBena.getCode() == 200) {
                    // Saves each returned profile field through SPUtils for use after this
                    // activity closes.
                    SPUtils.saveToken(ChaoWanLoginWithOtherPhoneNumbersActivity.this, mBaseBena.getData().getToken());
                    SPUtils.saveUserId(ChaoWanLoginWithOtherPhoneNumbersActivity.this, mBaseBena.getData().getUserId());
                    SPUtils.saveRongYunToken(ChaoWanLoginWithOtherPhoneNumbersActivity.this, mBaseBena.getData().getRongYunToken());
                    SPUtils.saveUserPhone(ChaoWanLoginWithOtherPhoneNumbersActivity.this, mBaseBena.getData().getMobile());
                    SPUtils.saveUserSex(ChaoWanLoginWithOtherPhoneNumbersActivity.this, mBaseBena.getData().getSex());
                    SPUtils.saveNickName(ChaoWanLoginWithOtherPhoneNumbersActivity.this, mBaseBena.getData().getNickName());
                    SPUtils.saveHeadUrl(ChaoWanLoginWithOtherPhoneNumbersActivity.this, mBaseBena.getData().getHeadPic());
                    SPUtils.saveVIPStatus(ChaoWanLoginWithOtherPhoneNumbersActivity.this, mBaseBena.getData().getVip());
                    SPUtils.saveAge(ChaoWanLoginWithOtherPhoneNumbersActivity.this, mBaseBena.getData().getAge());
                    SPUtils.saveRealAuth(ChaoWanLoginWithOtherPhoneNumbersActivity.this, mBaseBena.getData().getRealPersonAuth());
                    // When isPush is "0", the main screen opens and this one finishes. Otherwise
                    // ChaoWanSelectedHipsterPlayersActivity opens only when SPUtils reports first
                    // use and isPush is "1". In every other case the main screen opens too.
                    if (mBaseBena.getData().getIsPush().equals("0")) {
                        startActivity(new Intent(ChaoWanLoginWithOtherPhoneNumbersActivity.this, MainNewActivity.class));
                        finish();
                    } else if (SPUtils.getIsFirstUse(ChaoWanLoginWithOtherPhoneNumbersActivity.this) && mBaseBena.getData().getIsPush().equals("1")) {
                        startActivity(new Intent(ChaoWanLoginWithOtherPhoneNumbersActivity.this, ChaoWanSelectedHipsterPlayersActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(ChaoWanLoginWithOtherPhoneNumbersActivity.this, MainNewActivity.class));
                        finish();
                    }
                } else {
                    ToastUtils.showShort(mBaseBena.getMsg());
                }
            }
        };
        // Hands the parameter map and subscriber to HttpMethods, which runs the request and calls
        // the subscriber back.
        HttpMethods.getInstance().loginChaoWan(verifyCodeSubscriber, maps);
    }


    /**
     * Sends the number and type to HttpMethods.getAuthCode. The countdown starts only after a 200
     * reply, so a failed send leaves the button usable.
     */
    public void getAuthCode(String mobiles, String type) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("mobile", mobiles);
        maps.put("type", type);
        Subscriber<AuthCodeResponse> verifyCodeSubscriber = new Subscriber<AuthCodeResponse>() {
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
            public void onNext(AuthCodeResponse mBaseBena) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // A 200 reply shows the server's message and starts the 60 second lock. Code 600
                // posts EventBean(3, ...) on the RxBus default instance for whatever subscribes
                // there, with no toast. Any other code shows the message.
                if (mBaseBena.getCode() == 200) {
                    ToastUtils.showShort(mBaseBena.getMsg());
                    timeCount.start();
                } else if (mBaseBena.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(mBaseBena.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getAuthCode(verifyCodeSubscriber, maps);
    }


    /**
     * An inner class, not static, so it can reach this activity's text_get_authcode and
     * relative_get_authcode.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Puts back the send label, its colour, clickability and gradient background, so a new
            // code can be requested.
            text_get_authcode.setText("发送验证码");
            text_get_authcode.setTextColor(Color.parseColor("#F0F0F9"));
            relative_get_authcode.setClickable(true);
            relative_get_authcode.setBackgroundResource(R.drawable.shape_button_gradient);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds left by integer division. For example, 45300 ms displays as 45
            // followed by the suffix.
            text_get_authcode.setText(millisUntilFinished / 1000 + "s后重新获取");
            text_get_authcode.setTextColor(Color.parseColor("#9798CB"));
            relative_get_authcode.setClickable(false);
            relative_get_authcode.setBackgroundResource(R.drawable.shape_authcode_graybg);
        }
    }

}
