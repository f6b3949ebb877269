/*
 * Lets the user withdraw an available balance to WeChat or Alipay, and bind either account first
 * when needed. onCreate reads the amount and `way` from the intent, wires the views and dialogs,
 * then calls myBindInfo; its response rewrites the two binding labels, and those label texts are
 * what the submit path later checks to decide whether binding is still required. Submit chooses
 * the destination from `type` (3 for WeChat, 4 for Alipay), checks the amount, and calls
 * withdrawn. The WeChat binding chain runs bindWeiXin, then getUserInfo, then bindWxOpenId; Alipay
 * binding goes through the dialog's format check, then bindAlipayAccount; both re-run myBindInfo
 * on success. Every request shares one loading dialog and the same code handling: 200 success, 600
 * posts an EventBean to RxBus, anything else toasts the server message.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.WeiXinBangDingDialog;
import com.zenlerix.money.chaowan.dialog.ZhiFuBaoBindDingDialog;
import com.zenlerix.money.chaowan.response.BindAlipayAccountResponse;
import com.zenlerix.money.chaowan.response.BindWxOpenIdResponse;
import com.zenlerix.money.chaowan.response.MyBindInfoResponse;
import com.zenlerix.money.chaowan.response.WithdrawnResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener {
    //支付宝账号格式：手机号或邮箱
    public static final String LETTER_NUMBER = "(?:1[3-9]\\d{9}|[a-zA-Z\\d._-]*\\@[a-zA-Z\\d.-]{1,10}\\.[a-zA-Z\\d]{1,20})";

    private RelativeLayout relative_back;
    private RelativeLayout relative_weixin_click;
    private RelativeLayout relative_zhifubao_click;

    private CheckBox checkbox_weixin;
    private CheckBox checkbox_zhifubao;
    private TextView text_toast;
    private EditText edittext_input_money;

    private RelativeLayout relative_withdraw_submit;

    private LoadingDailog loadingDailog;
    private WeiXinBangDingDialog weiXinBangDingDialog;
    private ZhiFuBaoBindDingDialog zhiFuBaoBindDingDialog;

    private TextView text_canwithdraw_money;
    private TextView text_weixin_bindshow;
    private TextView text_zhifubao_bindshow;

    /**
     * Selected destination code, sent to the server as withdrawTo; 3 is set by the WeChat row and
     * 4 by the Alipay row, and the default of 3 means WeChat is chosen until the Alipay row is
     * tapped.
     */
    private int type = 3;
    /**
     * Available balance passed in by the launching screen as text; it is shown as-is and parsed
     * with Double.valueOf on every amount edit, so it must be a numeric string whenever the amount
     * field is non-empty.
     */
    private String canwithdraw_money = "";
    /**
     * Opaque value from the intent that is only forwarded unchanged as the `way` parameter of the
     * withdrawal request.
     */
    private String way = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_withdraw);
        StatusBarUtils.setTranslucentStatus(this);
        // One dialog instance is shared by all four requests; each subscriber shows it in onStart
        // only if it is not already showing and hides it in onError or onNext.
        loadingDailog = new LoadingDailog.Builder(WithDrawActivity.this).setMessage("加载中...").setCancelable(true).create();
        if (getIntent().hasExtra("canwithdraw_money")) {
            canwithdraw_money = getIntent().getStringExtra("canwithdraw_money");
            Log.d("Log", "canwithdraw_money=" + canwithdraw_money);
        }
        if (getIntent().hasExtra("way")) {
            way = getIntent().getStringExtra("way");
            Log.d("Log", "way=" + way);
        }
        relative_back = (RelativeLayout) this.findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        text_canwithdraw_money = (TextView) this.findViewById(R.id.text_canwithdraw_money);
        text_canwithdraw_money.setText(canwithdraw_money);

        text_weixin_bindshow = (TextView) this.findViewById(R.id.text_weixin_bindshow);
        text_zhifubao_bindshow = (TextView) this.findViewById(R.id.text_zhifubao_bindshow);

        relative_weixin_click = (RelativeLayout) this.findViewById(R.id.relative_weixin_click);
        relative_weixin_click.setOnClickListener(this);

        relative_zhifubao_click = (RelativeLayout) this.findViewById(R.id.relative_zhifubao_click);
        relative_zhifubao_click.setOnClickListener(this);

        text_zhifubao_bindshow = (TextView) this.findViewById(R.id.text_zhifubao_bindshow);
        text_zhifubao_bindshow.setOnClickListener(this);

        text_weixin_bindshow = (TextView) this.findViewById(R.id.text_weixin_bindshow);
        text_weixin_bindshow.setOnClickListener(this);


        text_toast = (TextView) this.findViewById(R.id.text_toast);

        checkbox_weixin = (CheckBox) this.findViewById(R.id.checkbox_weixin);
        checkbox_zhifubao = (CheckBox) this.findViewById(R.id.checkbox_zhifubao);

        edittext_input_money = (EditText) this.findViewById(R.id.edittext_input_money);
        // Live check of the typed amount against the available balance; it only changes the hint
        // text and does not block submission.
        edittext_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Example: with canwithdraw_money "30.5", typing "50" shows the over-limit
                    // hint, while "30.5" or "20" clears it; an empty field also clears it.
                    try {
                        if (Double.valueOf(s.toString()) > Double.valueOf(canwithdraw_money)) {
                            text_toast.setText("不可大于可提现金额");
                        } else {
                            text_toast.setText("");
                        }
                    } catch (NumberFormatException e) {
                        text_toast.setText("");
                    }
                } else {
                    text_toast.setText("");
                }
            }
        });
        relative_withdraw_submit = (RelativeLayout) this.findViewById(R.id.relative_withdraw_submit);
        relative_withdraw_submit.setOnClickListener(this);

        // The WeChat dialog only reacts to its confirm button; other views in it reach this
        // listener but do nothing here.
        weiXinBangDingDialog = new WeiXinBangDingDialog(WithDrawActivity.this);
        weiXinBangDingDialog.setOnClickListener(new WeiXinBangDingDialog.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.relative_yes) {
                    bindWeiXin();
                }
            }
        });

        zhiFuBaoBindDingDialog = new ZhiFuBaoBindDingDialog(WithDrawActivity.this);
        zhiFuBaoBindDingDialog.setOnClickListener(new ZhiFuBaoBindDingDialog.OnClickListener() {
            @Override
            public void onClick(View view, String alipayAccountStr) {
                // Only the confirm button triggers binding; an empty entry or one that fails
                // LETTER_NUMBER shows a toast and keeps the dialog flow from reaching the network
                // call.
                if (view.getId() == R.id.relative_sure) {
                    if (TextUtils.isEmpty(alipayAccountStr)) {
                        ToastUtils.showShort("请输入账号");
                        return;
                    }
                    if (!alipayAccountStr.matches(LETTER_NUMBER)) {
                        ToastUtils.showShort("您输入的支付宝账号格式不正确，请核对后重新输入");
                        return;
                    }
                    bindAlipayAccount(alipayAccountStr);
                }
            }
        });

        // Runs once per creation, so the binding labels show whatever the layout sets until this
        // response arrives.
        myBindInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                WithDrawActivity.this.finish();
                break;
            case R.id.relative_weixin_click:
                type = 3;
                checkbox_weixin.setChecked(true);
                checkbox_zhifubao.setChecked(false);
                break;
            case R.id.relative_zhifubao_click:
                type = 4;
                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(true);
                break;
            // The submit checks run in order: binding state for the chosen destination, then empty
            // amount, then zero amount; the first failure shows a dialog or hint and returns
            // without sending anything.
            case R.id.relative_withdraw_submit:
                //微信
                if (type == 3) {
                    // The label text stands in for binding state, so this comparison must use
                    // exactly the text myBindInfo writes when no openId is present.
                    if (text_weixin_bindshow.getText().toString().trim().equals("未授权")) {
                        if (weiXinBangDingDialog != null) {
                            weiXinBangDingDialog.show();
                        }
                        return;
                    }
                }

                //支付宝
                if (type == 4) {
                    // Same idea for Alipay: myBindInfo writes this text when the account is empty,
                    // otherwise it writes the account itself.
                    if (text_zhifubao_bindshow.getText().toString().trim().equals("未绑定")) {
                        if (zhiFuBaoBindDingDialog != null) {
                            zhiFuBaoBindDingDialog.show();
                        }
                        return;
                    }
                }

                if (TextUtils.isEmpty(edittext_input_money.getText().toString())) {
                    text_toast.setText("请输入提现金额");
                    return;
                }

                if (!TextUtils.isEmpty(edittext_input_money.getText().toString().trim())) {
                    // Both "0" and "0.00" parse to 0 and are rejected; the emptiness check above
                    // uses the untrimmed text while this one trims, and the trimmed text is what
                    // gets sent.
                    double money = Double.parseDouble(edittext_input_money.getText().toString());
                    if (money == 0) {
                        text_toast.setText("提现金额不能为0");
                        return;
                    }
                }

                // The amount is sent as the trimmed string the user typed, not the parsed double,
                // so "10.50" reaches the server unchanged.
                withdrawn(way, String.valueOf(type), edittext_input_money.getText().toString().trim());
                break;

            // When authorized, myBindInfo also makes this label non-clickable, and the text check
            // is a second guard for the same case.
            case R.id.text_weixin_bindshow:
                if (text_weixin_bindshow.getText().toString().equals("已授权")) {
                    return;
                }
                weiXinBangDingDialog.show();
                break;
            // No bound-state check here, so tapping the Alipay label always reopens the dialog and
            // lets a bound account be replaced.
            case R.id.text_zhifubao_bindshow:
                zhiFuBaoBindDingDialog.show();
                break;
        }
    }

    /**
     * 获取微信、支付宝绑定信息
     */
    private void myBindInfo() {
        // Reads the stored user id and asks the server for the current bindings; the bind methods
        // call this again after success so the labels, and therefore the submit checks, stay
        // current.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId(this));
        Subscriber subscriber = new Subscriber<MyBindInfoResponse>() {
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
            public void onNext(MyBindInfoResponse myBindInfoResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // On code 200 both labels are rewritten from the same data object; 600 hands off
                // through RxBus with event code 3, and other codes show the server message with no
                // label change.
                if (myBindInfoResponse.getCode() == 200) {
                    // The label updates are posted through runOnUiThread so they run on the main
                    // thread whichever thread delivers onNext.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-empty account is displayed directly, which also makes the
                            // submit check pass since it no longer equals the unbound text.
                            if (!TextUtils.isEmpty(myBindInfoResponse.getData().getAlipayAccount())) {
                                text_zhifubao_bindshow.setText(myBindInfoResponse.getData().getAlipayAccount());
                            } else {
                                text_zhifubao_bindshow.setText("未绑定");
                            }

                            if (!TextUtils.isEmpty(myBindInfoResponse.getData().getOpenId())) {
                                text_weixin_bindshow.setText("已授权");
                                text_weixin_bindshow.setClickable(false);
                            } else {
                                text_weixin_bindshow.setText("未授权");
                                text_weixin_bindshow.setClickable(true);
                            }
                        }
                    });
                } else if (myBindInfoResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(myBindInfoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().myBindInfo(subscriber, params);
    }


    //已授权则直接获取用户信息，否则先授权
    public void bindWeiXin() {
        // Skips the authorization screen when JShare already holds WeChat authorization; in both
        // paths the user info fetch follows, and error or cancel callbacks end the flow silently.
        if (JShareInterface.isAuthorize(Wechat.Name)) {
            getUserInfo();
        } else {
            JShareInterface.authorize(Wechat.Name, new AuthListener() {
                @Override
                public void onComplete(Platform platform, int action, BaseResponseInfo data) {
                    getUserInfo();
                }

                @Override
                public void onError(Platform platform, int action, int errCode, Throwable error) {
                }

                @Override
                public void onCancel(Platform platform, int action) {
                }
            });
        }
    }

    private void getUserInfo() {
        JShareInterface.getUserInfo(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo data) {
                // Binding proceeds only when the callback reports action 8 and the payload is a
                // UserInfo; any other combination is ignored without feedback.
                if (action == 8) {
                    if (data instanceof UserInfo) {
                        UserInfo userInfo = (UserInfo) data;
                        final String openid = userInfo.getOpenid();
                        final String nickName = userInfo.getName();
                        // The raw origin data from WeChat is what gets sent as wxPayAccount, and
                        // the profile name as wxPayUserName.
                        final String account = userInfo.getOriginData();
                        Log.i("Log", "account=" + account);
                        // The JShare callback thread is not assumed to be the main thread, so the
                        // request is started from runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindWxOpenId(openid, account, nickName);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Platform platform, int action, int errCode, Throwable error) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
    }

    /**
     * 绑定微信OpenId
     */
    private void bindWxOpenId(String openId, String wxPayAccount, String wxPayUserName) {
        // Sends the openId and profile data for the stored user; only a 200 response leads to the
        // refresh through myBindInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId(this));
        params.put("openId", openId);
        params.put("wxPayAccount", wxPayAccount);
        params.put("wxPayUserName", wxPayUserName);
        Subscriber subscriber = new Subscriber<BindWxOpenIdResponse>() {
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
                Log.d("Log", "GG=" + e.toString());
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(BindWxOpenIdResponse bindWxOpenIdResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (bindWxOpenIdResponse.getCode() == 200) {
                    myBindInfo();
                } else if (bindWxOpenIdResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(bindWxOpenIdResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().bindWxOpenId(subscriber, params);
    }

    /**
     * 绑定支付宝账号
     */
    private void bindAlipayAccount(String alipayAccount) {
        // The dialog has already checked the account format before this is reached.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId(this));
        params.put("alipayAccount", alipayAccount);
        // Only the account comes from the dialog, so the user-name field is always sent empty.
        params.put("alipayUserName", "");
        Subscriber subscriber = new Subscriber<BindAlipayAccountResponse>() {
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
            public void onNext(BindAlipayAccountResponse bindAlipayAccountResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // The dialog itself is not closed here; the refreshed label is the visible result
                // of a successful bind.
                if (bindAlipayAccountResponse.getCode() == 200) {
                    //绑定成功后，请求绑定信息刷新界面
                    myBindInfo();
                } else if (bindAlipayAccountResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(bindAlipayAccountResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().bindAlipayAccount(subscriber, params);
    }

    /**
     * 提现请求
     */
    private void withdrawn(String way, String withdrawTo, String withdrawAmount) {
        // No user id is added here, unlike the binding requests; the body holds only way,
        // destination code and amount.
        Map<String, Object> params = new HashMap<>();
        params.put("way", way);
        params.put("withdrawTo", withdrawTo);
        params.put("withdrawAmount", withdrawAmount);
        Subscriber subscriber = new Subscriber<WithdrawnResponse>() {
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
            public void onNext(WithdrawnResponse withdrawnResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // On success the message comes from the data object, not the top-level msg used
                // for other codes, and the screen closes so the caller regains focus.
                if (withdrawnResponse.getCode() == 200) {
                    ToastUtils.showShort(withdrawnResponse.getData().getMsg());
                    WithDrawActivity.this.finish();
                } else if (withdrawnResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(withdrawnResponse.getMsg());
                }
            }
        };
        // The subscriber's onStart runs when the request is subscribed, so the loading dialog
        // appears before any response can arrive.
        HttpMethods.getInstance().withdrawn(subscriber, params);
    }
}
