/*
 * Runs a phone-number plus SMS-code login screen that also shows a blurred row of online users'
 * avatars. onCreate binds the views, wires the click and text listeners, and immediately requests
 * the avatar data. onClick routes taps to input checks, the code request, or closing the screen.
 * getAuthCode asks the server for an SMS code and, on a 200 reply, starts the 60-second TimeCount
 * that locks the send button. login reads the phone and code that onClick captured and sends them
 * with device and location fields, then either stores a full session and opens MainNewActivity, or
 * stores a partial one and opens Register2Activity. login and getAuthCode share one loading
 * dialog: onStart shows it, and onError or onNext dismisses it.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.AuthCodeResponse;
import com.zenlerix.money.chaowan.response.LoginResponse;
import com.zenlerix.money.chaowan.response.OnlineMatchResponse;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Subscriber;

/**
 * The activity is the click listener for the login, clear, send-code and back views, and onClick
 * tells them apart by view id.
 */
public class Register1Activity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_login;
    private EditText edittext_phonenum;
    private EditText edittext_auth_code;
    private ImageView image_delete;
    /**
     * A single countdown is created in onCreate and reused for every successful code request, so
     * each new request restarts the same 60-second lock.
     */
    private TimeCount timeCount;
    private TextView text_getcode;
    private RelativeLayout relative_send_code;

    /**
     * login and getAuthCode share this dialog. It is cancelable, so the user may already have
     * closed it when a reply arrives, which is why every dismiss checks isShowing first.
     */
    private LoadingDailog loadingDailog;
    /**
     * onClick fills phone and auth_code from the input fields just before calling login, and login
     * reads these fields rather than the EditTexts, so login relies on onClick having set them.
     */
    private String phone;
    private String auth_code;

    private RelativeLayout relative_back;

    /**
     * Each successful avatar reply clears and refills this list, so repeated replies replace the
     * list instead of growing it.
     */
    private List<String> imgList = new ArrayList<>();
    private CircleImageView image_user_icon1;
    private CircleImageView image_user_icon2;
    private CircleImageView image_user_icon3;
    private CircleImageView image_user_icon4;
    private CircleImageView image_user_icon5;
    private CircleImageView image_user_icon6;
    //在线人数
    private TextView text_online_num;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout_register1);
        StatusBarUtils.setTranslucentStatus(this);

        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).create();

        relative_login = (RelativeLayout) findViewById(R.id.relative_login);
        relative_login.setOnClickListener(this);

        edittext_phonenum = (EditText) findViewById(R.id.edittext_phonenum);
        edittext_auth_code = (EditText) findViewById(R.id.edittext_auth_code);

        image_delete = (ImageView) findViewById(R.id.image_delete);
        // The clear icon starts hidden because the phone field starts empty. The text watcher
        // below keeps its visibility in step with the field's contents.
        image_delete.setVisibility(View.GONE);
        image_delete.setOnClickListener(this);

        relative_send_code = (RelativeLayout) findViewById(R.id.relative_send_code);
        relative_send_code.setOnClickListener(this);

        text_getcode = (TextView) findViewById(R.id.text_getcode);

        // The countdown lasts 60,000 ms with 1,000 ms ticks, so onTick runs about once a second
        // and shows the remaining whole seconds.
        timeCount = new TimeCount(60 * 1000, 1000);

        edittext_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check runs after every edit. That includes the setText("") from the clear
                // icon, which fires this watcher and hides the icon again.
                if (s.length() > 0) {
                    image_delete.setVisibility(View.VISIBLE);
                } else {
                    image_delete.setVisibility(View.GONE);
                }

            }
        });
        image_user_icon1 = (CircleImageView) findViewById(R.id.image_user_icon1);
        image_user_icon2 = (CircleImageView) findViewById(R.id.image_user_icon2);
        image_user_icon3 = (CircleImageView) findViewById(R.id.image_user_icon3);
        image_user_icon4 = (CircleImageView) findViewById(R.id.image_user_icon4);
        image_user_icon5 = (CircleImageView) findViewById(R.id.image_user_icon5);
        image_user_icon6 = (CircleImageView) findViewById(R.id.image_user_icon6);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        text_online_num = (TextView) findViewById(R.id.text_online_num);
        // The avatar request starts as soon as the views are bound and does not wait for any login
        // on this screen.
        onlineMatch();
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
            case R.id.relative_login:
                // The checks run in a fixed order: network, empty phone, empty code, then phone
                // format. The first one that fails shows a toast and returns, so login is called
                // only when all four pass.
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    Toast.makeText(this, "当前网络不可用，请检查网络状态！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone and code are kept in fields because login builds its request from
                // them. Neither value is trimmed on this path.
                phone = edittext_phonenum.getText().toString();
                auth_code = edittext_auth_code.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(Register1Activity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(auth_code)) {
                    Toast.makeText(Register1Activity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Utils.isMobilde(phone)) {
                    Toast.makeText(Register1Activity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                login();

                break;
            case R.id.image_delete:
                edittext_phonenum.setText("");
                break;
            case R.id.relative_send_code:
                if (!NetWorkUtils.isNetworkConnected(this)) {
                    Toast.makeText(this, "当前网络不可用，请检查网络状态！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The format check runs on the raw text, but the request sends the trimmed text.
                // The second argument is passed through unchanged as the request's type field.
                if (Utils.isMobilde(edittext_phonenum.getText().toString())) {
                    getAuthCode(edittext_phonenum.getText().toString().trim(), "1");
                } else {
                    Toast.makeText(this, "手机号有误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.relative_back:
                // Back only closes this screen and sends no request.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 用户登录
     */
    public void login() {
        Map<String, Object> map = new HashMap<>();
        // Every key is always put in the map. macAddress falls back to an empty string when the
        // hardware lookup returns nothing, so the key is never missing.
        map.put("clientType", "1");

        String macAddress = PhoneStateUtils.getMacFromHardware();
        Log.d("Log", "macAddress = " + macAddress);
        if (!TextUtils.isEmpty(macAddress)) {
            map.put("macAddress", macAddress);
        } else {
            map.put("macAddress", "");
        }

        map.put("deviceId", PhoneStateUtils.getDeviceid());
        map.put("mobile", phone);
        // Province and city come from the shared LocalManager instance at the moment the request
        // is built.
        map.put("province", LocalManager.getInstance().getProvice());
        map.put("city", LocalManager.getInstance().getCity());
        map.put("mobileCode", auth_code);

        // onStart shows the dialog before the request goes out. Either onError or onNext dismisses
        // it, depending on how the request ends.
        Subscriber subscriber = new Subscriber<LoginResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(LoginResponse loginResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // A code of 200 goes on to the account checks below. A code of 600 posts an
                // EventBean with 3 and a message on the RxBus. Any other code shows the server's
                // msg.
                if (loginResponse.getCode() == 200) {
                    // The next step is chosen by enabled and full. With enabled "1" and full "1",
                    // the full session is saved, the main screen opens and this activity finishes.
                    // With enabled "1" and full "0", the register flag, token and user id are
                    // saved and Register2Activity opens. With enabled "0", only the server message
                    // is shown.
                    if (!loginResponse.getData().getEnabled().equals("0") && loginResponse.getData().getFull().equals("1")) {
                        SPUtils.saveToken(Register1Activity.this, loginResponse.getData().getToken());
                        SPUtils.saveUserId(Register1Activity.this, loginResponse.getData().getUserId());
                        SPUtils.saveRongYunToken(Register1Activity.this, loginResponse.getData().getRongYunUserToken());
                        SPUtils.saveUserSex(Register1Activity.this, loginResponse.getData().getSex());
                        SPUtils.saveNickName(Register1Activity.this, loginResponse.getData().getNickName());
                        SPUtils.saveHeadUrl(Register1Activity.this, loginResponse.getData().getHeadPic());
                        SPUtils.saveVIPStatus(Register1Activity.this, loginResponse.getData().getVip());
                        SPUtils.saveAge(Register1Activity.this, loginResponse.getData().getAge());
                        SPUtils.saveRealAuth(Register1Activity.this, loginResponse.getData().getRealPersonAuth());
                        SPUtils.saveOfficial(Register1Activity.this, loginResponse.getData().getIsOfficial());

                        Intent intent = new Intent(Register1Activity.this, MainNewActivity.class);
                        startActivity(intent);
                        // Finishing here means pressing back on the main screen does not return to
                        // this login form.
                        finish();
                    } else if ((!loginResponse.getData().getEnabled().equals("0")) && loginResponse.getData().getFull().equals("0")) {
                        // Only the register flag, token and user id are stored on this path, and
                        // this activity stays open beneath Register2Activity.
                        SPUtils.saveRegisterStatus(Register1Activity.this, true);
                        SPUtils.saveToken(Register1Activity.this, loginResponse.getData().getToken());
                        SPUtils.saveUserId(Register1Activity.this, loginResponse.getData().getUserId());
                        Intent intent = new Intent(Register1Activity.this, Register2Activity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(loginResponse.getMsg());
                    }

                } else if (loginResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(loginResponse.getMsg());
                }
            }
        };
        // The request goes through the shared HttpMethods instance, and all outcomes come back
        // through the subscriber above.
        HttpMethods.getInstance().login(subscriber, map);
    }

    /**
     * 获取短信验证码
     */
    public void getAuthCode(String mobile, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        // This subscriber handles the dialog in the same way as the one in login, because both
        // requests share loadingDailog.
        Subscriber subscriber = new Subscriber<AuthCodeResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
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
                // The countdown starts only on a 200 reply. A failed or rejected request leaves
                // the send button clickable, so the user can retry at once.
                if (authCodeResponse.getCode() == 200) {
                    ToastUtils.showShort(authCodeResponse.getMsg());
                    timeCount.start();

                } else if (authCodeResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(authCodeResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getAuthCode(subscriber, map);
    }

    /**
     * 计时器
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // The remaining time is shown in whole seconds using integer division, so 45,300 ms
            // left displays as "45s后重新获取".
            text_getcode.setText(millisUntilFinished / 1000 + "s后重新获取");
            text_getcode.setTextColor(Color.parseColor("#A3A3A3"));
            // The send button stays unclickable for the whole countdown, which blocks a second
            // code request until onFinish.
            relative_send_code.setClickable(false);
            relative_send_code.setBackgroundResource(R.drawable.shape_sendauthcodeing_bg);
        }

        @Override
        public void onFinish() {
            // onFinish undoes all four changes that onTick makes: text, colour, clickability and
            // background.
            text_getcode.setText("发送验证码");
            text_getcode.setTextColor(Color.parseColor("#F2F1F1"));
            relative_send_code.setClickable(true);
            relative_send_code.setBackgroundResource(R.drawable.shape_sendauthcode_bg);
        }
    }

    /**
     * This request shows no loading dialog, and its errors go only to ExceptionUtils. A failure
     * therefore leaves the avatar views as the layout drew them.
     */
    private void onlineMatch() {
        Map<String, Object> map = new HashMap<>();
        // The stored user id is sent under loginUserId, together with the current coordinates from
        // LocalManager.
        String token = SPUtils.getUserId(this);
        map.put("loginUserId", token);
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        Subscriber subscriber = new Subscriber<OnlineMatchResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(OnlineMatchResponse onlineMatchResponse) {
                if (onlineMatchResponse.getCode() == 200) {
                    imgList.clear();
                    imgList.addAll(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList());
                    // Avatars are loaded only when the list has exactly six entries, one for each
                    // image view. With any other count, imgList still takes the new list, but the
                    // views are not changed.
                    if (onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().size() == 6) {
                        // All six requests share one blur transformation with radius 10.
                        // DiskCacheStrategy.ALL caches both the downloaded image and its blurred
                        // result on disk.
                        MultiTransformation multi = new MultiTransformation(new BlurTransformation(10));
                        Glide.with(Register1Activity.this)
                                .load(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().get(0))
                                .apply(RequestOptions.bitmapTransform(multi))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(image_user_icon1);
                        Glide.with(Register1Activity.this)
                                .load(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().get(1))
                                .apply(RequestOptions.bitmapTransform(multi))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(image_user_icon2);
                        Glide.with(Register1Activity.this)
                                .load(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().get(2))
                                .apply(RequestOptions.bitmapTransform(multi))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(image_user_icon3);
                        Glide.with(Register1Activity.this)
                                .load(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().get(3))
                                .apply(RequestOptions.bitmapTransform(multi))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(image_user_icon4);
                        Glide.with(Register1Activity.this)
                                .load(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().get(4))
                                .apply(RequestOptions.bitmapTransform(multi))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(image_user_icon5);
                        Glide.with(Register1Activity.this)
                                .load(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().get(5))
                                .apply(RequestOptions.bitmapTransform(multi))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(image_user_icon6);
                    }

                } else {
                    // Any reply other than 200 shows the server message. Unlike the other two
                    // requests, a 600 code gets no special handling here.
                    ToastUtils.showShort(onlineMatchResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().onlineMatchLogin(subscriber, map);
    }
}
