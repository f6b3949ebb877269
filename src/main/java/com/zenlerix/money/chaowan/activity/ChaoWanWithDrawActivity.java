/*
 * Drives a cash-out screen. On creation it loads the user's bound payout accounts and commission
 * balance from the server, then lets the user pick WeChat or Alipay, type or fill in an amount,
 * and submit. Submitting first checks that the chosen method has a bound account; if not, it opens
 * a bind dialog whose callback runs the WeChat authorize and user-info chain or the Alipay bind
 * request, and each successful bind reloads the bind info so the next submit passes. Every request
 * except the balance shows the shared loading dialog in onStart and hides it in onNext or onError.
 * A successful withdrawal opens ChaoWanWithDrawResultActivity with the fee, method and amount.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenlerix.money.chaowan.dialog.BindWeiXinDialog;
import com.zenlerix.money.chaowan.dialog.BindZhiFuBaoDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.BindAlipayAccountResponse;
import com.zenlerix.money.chaowan.response.BindWxOpenIdResponse;
import com.zenlerix.money.chaowan.response.GetCommissionBalanceResponse;
import com.zenlerix.money.chaowan.response.MyBindInfoResponse;
import com.zenlerix.money.chaowan.response.WithdrawnResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanWithDrawActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;

    private RelativeLayout relative_withdraw_submit;

    private LinearLayout linear_weixin_pay;

    private LinearLayout linear_zhifubao_pay;

    private ImageView image_weixin;

    private ImageView image_zhifubao;

    /**
     * Shows the balance string exactly as the server returns it; the all-withdraw button copies
     * this text into the amount field.
     */
    private TextView text_money;

    /**
     * Filled with the service-fee label plus the server's ratio once the balance request succeeds.
     */
    private TextView text_ratio;

    private RelativeLayout relative_all_withdraw;

    /**
     * Read on submit for the amount sent; that same amount is passed to the result screen.
     */
    private EditText edittext_input_money;

    //微信支付方式：3，支付宝支付方式：4
    private String payType = "3";

    /**
     * Shared by the bind-info, bind and withdraw requests; each shows it only if it is not already
     * showing and dismisses it only if it is showing, so overlapping requests do not stack
     * dialogs, but the first request to finish hides it for all of them.
     */
    private LoadingDailog loadingDailog;

    private BindWeiXinDialog bindWeiXinDialog;

    private BindZhiFuBaoDialog bindZhiFuBaoDialog;

    /**
     * Empty means no Alipay account is bound; it is set only from myBindInfo's reply and checked
     * on submit when payType is "4".
     */
    private String alipayAccount = "";

    /**
     * Empty means no WeChat openid is bound; it is set only from myBindInfo's reply and checked on
     * submit when payType is "3".
     */
    private String openId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanwithdraw);
        StatusBarUtils.setTranslucentStatus(this);

        // Cancelable, so the user can dismiss it while a request is still running.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        linear_weixin_pay = (LinearLayout) findViewById(R.id.linear_weixin_pay);
        linear_weixin_pay.setOnClickListener(this);

        linear_zhifubao_pay = (LinearLayout) findViewById(R.id.linear_zhifubao_pay);
        linear_zhifubao_pay.setOnClickListener(this);

        image_weixin = (ImageView) findViewById(R.id.image_weixin);
        image_zhifubao = (ImageView) findViewById(R.id.image_zhifubao);

        text_money = (TextView) findViewById(R.id.text_money);
        text_ratio = (TextView) findViewById(R.id.text_ratio);

        relative_all_withdraw = (RelativeLayout) findViewById(R.id.relative_all_withdraw);
        relative_all_withdraw.setOnClickListener(this);

        edittext_input_money = (EditText) findViewById(R.id.edittext_input_money);

        relative_withdraw_submit = (RelativeLayout) findViewById(R.id.relative_withdraw_submit);
        relative_withdraw_submit.setOnClickListener(this);

        // Both requests start together and run independently; if submit is tapped before the bind
        // info returns, openId and alipayAccount are still empty and the bind dialog opens.
        myBindInfo();

        getCommissionBalance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.linear_weixin_pay:
                image_weixin.setBackgroundResource(R.mipmap.feedback_gou_button);
                image_zhifubao.setBackgroundResource(R.mipmap.feedback_circle_button);
                // The selection is held only in payType; the two images just mirror it with a
                // check mark versus an empty circle.
                payType = "3";
                break;
            case R.id.linear_zhifubao_pay:
                image_weixin.setBackgroundResource(R.mipmap.feedback_circle_button);
                image_zhifubao.setBackgroundResource(R.mipmap.feedback_gou_button);
                payType = "4";
                break;
            case R.id.relative_all_withdraw:
                // Copies the shown balance verbatim, e.g. a balance text of 12.50 becomes the
                // input 12.50; before the balance loads it copies whatever the layout shows.
                edittext_input_money.setText(text_money.getText().toString().trim());
                break;
            case R.id.relative_withdraw_submit:
                // The bound-account check runs before the amount check, so an unbound user sees
                // the bind dialog even with an empty amount.
                if (payType.equals("3")) {
                    if (TextUtils.isEmpty(openId)) {
                        // A new dialog is built on every submit while unbound; its button starts
                        // the WeChat authorize chain, and the submit itself stops here, so the
                        // user must tap submit again after binding.
                        bindWeiXinDialog = new BindWeiXinDialog(this);
                        bindWeiXinDialog.setOnClickListener(new BindWeiXinDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bindWeiXin();
                            }
                        });
                        if (bindWeiXinDialog != null) {
                            bindWeiXinDialog.show();
                        }
                        return;
                    }
                } else if (payType.equals("4")) {
                    if (TextUtils.isEmpty(alipayAccount)) {
                        // The dialog hands back the typed account number and user name, which go
                        // straight to the bind request.
                        bindZhiFuBaoDialog = new BindZhiFuBaoDialog(this);
                        bindZhiFuBaoDialog.setOnClickListener(new BindZhiFuBaoDialog.OnClickListener() {
                            @Override
                            public void onClick(View view, String zfbNumber, String userName) {
                                bindAlipayAccount(zfbNumber, userName);
                            }
                        });
                        if (bindZhiFuBaoDialog != null) {
                            bindZhiFuBaoDialog.show();
                        }
                        return;
                    }
                }
                // Only emptiness is checked here; the trimmed text goes to the server as typed, so
                // number format and limits are left to the server's reply.
                if (TextUtils.isEmpty(edittext_input_money.getText().toString().trim())) {
                    ToastUtils.showShort("请输入提现金额");
                    return;
                }
                withdrawn(payType, edittext_input_money.getText().toString().trim());
                break;
        }
    }

    //我的绑定信息
    private void myBindInfo() {
        // Only the locally stored user id is sent; the reply replaces both account fields,
        // clearing either one the server reports as empty.
        Map<String, Object> parmars = new HashMap();
        parmars.put("userId", SPUtils.getUserId(this));
        Subscriber subscriber = new Subscriber<MyBindInfoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(MyBindInfoResponse myBindInfoResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // Any code other than 200 shows the server message and leaves the previous account
                // values untouched.
                if (myBindInfoResponse.getCode() == 200) {
                    // The fields are written on the UI thread, the same thread that onClick reads
                    // them on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(myBindInfoResponse.getData().getAlipayAccount())) {
                                alipayAccount = myBindInfoResponse.getData().getAlipayAccount();
                            } else {
                                alipayAccount = "";
                            }
                            if (!TextUtils.isEmpty(myBindInfoResponse.getData().getOpenId())) {
                                openId = myBindInfoResponse.getData().getOpenId();
                            } else {
                                openId = "";
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort(myBindInfoResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().myBindInfo(subscriber, parmars);
    }

    /**
     * 微信授权
     */
    public void bindWeiXin() {
        // If WeChat already holds an authorization, user info is fetched at once; otherwise
        // authorization runs first and its success leads to the same fetch. Errors and cancel are
        // ignored, so nothing changes and the account stays unbound.
        if (JShareInterface.isAuthorize(Wechat.Name)) {
            getUserInfo();
        } else {
            JShareInterface.authorize(Wechat.Name, new AuthListener() {
                @Override
                public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
                    getUserInfo();
                }

                @Override
                public void onError(Platform platform, int action, int errorCode, Throwable error) {
                }

                @Override
                public void onCancel(Platform platform, int action) {
                }
            });
        }
    }

    /**
     * 获取微信用户信息（OpenId）
     */
    private void getUserInfo() {
        // Replies for any other action, or a response that is not a UserInfo, are dropped; a
        // user-info reply supplies the openid, name and raw origin data, which are handed to
        // bindWxOpenId. Errors and cancel are ignored.
        JShareInterface.getUserInfo(Wechat.Name, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
                // 8: 获取用户信息的回调
                if (action == 8) {
                    if (baseResponseInfo instanceof UserInfo) {
                        UserInfo info = (UserInfo) baseResponseInfo;
                        final String openid = info.getOpenid();
                        final String nickName = info.getName();
                        // The raw origin data string is what gets sent as the WeChat pay account.
                        final String account = info.getOriginData();
                        Log.i("Log", "account=" + account);
                        // The bind request is started from the UI thread rather than from inside
                        // the SDK callback.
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
            public void onError(Platform platform, int action, int errorCode, Throwable error) {

            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
    }

    /**
     * 绑定OpenID
     */
    private void bindWxOpenId(String openid, String wxPayAccount, String nickName) {
        // Sends the user id with the WeChat openid, the origin-data account and the nickname; the
        // server message is shown on any reply code.
        Map<String, Object> params = new HashMap();
        params.put("userId", SPUtils.getUserId(this));
        params.put("openId", openid);
        params.put("wxPayAccount", wxPayAccount);
        params.put("wxPayUserName", nickName);
        Subscriber subscriber = new Subscriber<BindWxOpenIdResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                Log.d("Log", "GG=" + e.toString());
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(BindWxOpenIdResponse bindWxOpenIdResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (bindWxOpenIdResponse.getCode() == 200) {
                    ToastUtils.showShort(bindWxOpenIdResponse.getMsg());
                    // This reload is what makes the bind take effect locally; without it openId
                    // stays empty and submit keeps opening the dialog.
                    myBindInfo();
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
    private void bindAlipayAccount(String zfbNumber, String userName) {
        // Works like bindWxOpenId but for Alipay: success shows the message and reloads bind info,
        // so alipayAccount is filled before the next submit.
        Map<String, Object> parmars = new HashMap();
        parmars.put("userId", SPUtils.getUserId(this));
        parmars.put("alipayAccount", zfbNumber);
        parmars.put("alipayUserName", userName);
        Subscriber subscriber = new Subscriber<BindAlipayAccountResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(BindAlipayAccountResponse bindAlipayAccountResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (bindAlipayAccountResponse.getCode() == 200) {
                    ToastUtils.showShort(bindAlipayAccountResponse.getMsg());
                    myBindInfo();
                } else {
                    ToastUtils.showShort(bindAlipayAccountResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().bindAlipayAccount(subscriber, parmars);
    }

    //提现
    private void withdrawn(String withdrawTo, String withdrawAmount) {
        // way is always sent as 1 and withdrawTo carries payType, so "3" or "4" picks the payout
        // method; no user id is added to this request.
        Map<String, Object> parmars = new HashMap();
        parmars.put("way", "1");
        parmars.put("withdrawTo", withdrawTo);
        parmars.put("withdrawAmount", withdrawAmount);
        Subscriber subscriber = new Subscriber<WithdrawnResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(WithdrawnResponse withdrawnResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // Success shows the data message rather than the top-level one and opens the
                // result screen; this screen stays open underneath until the result screen's
                // complete button removes it.
                if (withdrawnResponse.getCode() == 200) {
                    ToastUtils.showShort(withdrawnResponse.getData().getMsg());
                    Intent intent = new Intent(ChaoWanWithDrawActivity.this, ChaoWanWithDrawResultActivity.class);
                    intent.putExtra("serviceAmount", withdrawnResponse.getData().getServiceAmount());
                    intent.putExtra("payType", withdrawTo);
                    // The amount and payType are taken from the arguments of withdrawn, as they
                    // were submitted.
                    intent.putExtra("money", withdrawAmount);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(withdrawnResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().withdrawn(subscriber, parmars);
    }

    //获取当前登录用户收益余额
    private void getCommissionBalance() {
        // Uses loginUserId rather than userId as the key, and does not touch the loading dialog.
        Map<String, Object> parmars = new HashMap();
        parmars.put("loginUserId", SPUtils.getUserId(this));
        Subscriber subscriber = new Subscriber<GetCommissionBalanceResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            // Failures are silent here: the balance and fee texts keep their layout values.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetCommissionBalanceResponse getCommissionBalanceResponse) {
                if (getCommissionBalanceResponse.getCode() == 200) {
                    // The amount goes into text_money as received, and that is the text the
                    // all-withdraw button later copies.
                    text_money.setText(getCommissionBalanceResponse.getData().getAmount());
                    text_ratio.setText("提现服务费" + getCommissionBalanceResponse.getData().getRatio());
                } else {
                    ToastUtils.showShort(getCommissionBalanceResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().getCommissionBalance(subscriber, parmars);
    }

}
