/*
 * Runs the checkout for pinning a party to the top: the user picks WeChat or Alipay, the pay
 * button sends an order request for a fixed amount, and the server's payment string is handed to
 * the matching payment SDK. The WeChat path only launches the payment, and this screen closes when
 * a PayResultBean reporting success arrives on RxBus. The Alipay path runs the blocking SDK call
 * on a worker thread and posts the result to mHandler, which closes the screen on status 9000.
 * payType and ORDER_NO are the state shared between the click handler, the order callback and the
 * two SDK launchers.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.PayBean;
import com.zenlerix.money.chaowan.bean.PayResult;
import com.zenlerix.money.chaowan.bean.PayResultBean;
import com.zenlerix.money.chaowan.response.PartySetTopResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Description : 置顶支付页面
 */
public class PartySetTopPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows that act as radio buttons; each row's click handler checks exactly one of the four
     * check boxes below and clears the others.
     */
    private RelativeLayout relative_back, relative_weixin, relative_zhifubao, relative_wallet, relative_manager;
    private CheckBox checkbox_weixin, checkbox_zhifubao, checkbox_mywallet, checkbox_manager;
    private RelativeLayout relative_pay;
    //微信支付api
    private IWXAPI api;
    //选择的支付方式
    private String payType = "1";
    //订单号
    private String ORDER_NO = "";
    //partyid
    private String partyid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_settoppay);
        StatusBarUtils.setTranslucentStatus(this);

        if (getIntent().hasExtra("partyid")) {
            partyid = getIntent().getStringExtra("partyid");
        }

        // The IWXAPI instance is created once here and reused by weChatPay to send the payment
        // request.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_weixin = findViewById(R.id.relative_weixin);
        relative_weixin.setOnClickListener(this);
        relative_zhifubao = findViewById(R.id.relative_zhifubao);
        relative_zhifubao.setOnClickListener(this);
        relative_wallet = findViewById(R.id.relative_wallet);
        relative_wallet.setOnClickListener(this);
        relative_manager = findViewById(R.id.relative_manager);
        relative_manager.setOnClickListener(this);
        checkbox_weixin = findViewById(R.id.checkbox_weixin);
        checkbox_zhifubao = findViewById(R.id.checkbox_zhifubao);
        checkbox_mywallet = findViewById(R.id.checkbox_mywallet);
        checkbox_manager = findViewById(R.id.checkbox_manager);
        relative_pay = findViewById(R.id.relative_pay);
        relative_pay.setOnClickListener(this);

        //支付结果的订阅
        Subscription subscription = RxBus.getDefault().toObservable(PayResultBean.class)
                .subscribe(new Action1<PayResultBean>() {
                    @Override
                    public void call(PayResultBean payResultBean) {
                        // Both the message text and the code must match; any other result leaves
                        // the screen open so the user can retry.
                        if (payResultBean.getMessage().equals("支付成功") && payResultBean.getCode().equals("1")) {
                            finish();
                        }
                    }
                });
        // Keeping the Subscription lets it be unsubscribed later instead of outliving this
        // activity; the list belongs to BaseActivity.
        rxBusList.add(subscription);
    }

    @Override
    public void onClick(View v) {
        // Selection rows only toggle check boxes and payType, and nothing is sent until the pay
        // row is tapped.
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            // Only the check boxes change here; payType keeps its prior value, so the order
            // request still uses whichever of "1" or "2" was last chosen.
            case R.id.relative_wallet:
                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(false);
                checkbox_mywallet.setChecked(true);
                checkbox_manager.setChecked(false);
                break;
            case R.id.relative_manager:
                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(false);
                checkbox_mywallet.setChecked(false);
                checkbox_manager.setChecked(true);
                break;
            // payType "1" routes the server response to weChatPay, and "2" routes it to aliPay.
            case R.id.relative_weixin:
                payType = "1";
                checkbox_weixin.setChecked(true);
                checkbox_zhifubao.setChecked(false);
                checkbox_mywallet.setChecked(false);
                checkbox_manager.setChecked(false);
                break;
            case R.id.relative_zhifubao:
                payType = "2";
                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(true);
                checkbox_mywallet.setChecked(false);
                checkbox_manager.setChecked(false);
                break;
            case R.id.relative_pay:
                // The total is always 5. Integer.valueOf needs partyid to be a numeric string, and
                // an empty or non-numeric extra throws NumberFormatException here. For example,
                // after tapping the Alipay row the request carries payType "2", total 5 and the
                // parsed party id.
                partySetTop(payType, BigDecimal.valueOf(5), Integer.valueOf(partyid));
                break;
        }
    }

    /**
     * 置顶下单
     */
    private void partySetTop(String payType, BigDecimal total, Integer partyid) {
        // Request body with the stored user id, the chosen channel, the amount and the party being
        // pinned.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", SPUtils.getUserId(PartySetTopPayActivity.this));
        map.put("payType", payType);
        map.put("total", total);
        map.put("partyid", partyid);
        // Completion does nothing; an error is shown through ExceptionUtils.
        Subscriber subscriber = new Subscriber<PartySetTopResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(PartySetTopResponse response) {
                // Code 200 means an order was created, 600 means the login token expired and is
                // broadcast as EventBean type 3, and any other code shows the server's message.
                if (response.getCode() == 200) {
                    // The captured payType parameter, not the field, picks the SDK, so a later row
                    // tap cannot redirect an order already in flight.
                    if (payType.equals("1")) {
                        final PayBean data = new PayBean();
                        data.setOrderNo(response.getData().getOrderNo());
                        data.setOrderStatus(response.getData().getOrderStatus());
                        data.setRefUrl(response.getData().getRefUrl());
                        weChatPay(data);
                    } else if (payType.equals("2")) {
                        final PayBean data = new PayBean();
                        data.setOrderNo(response.getData().getOrderNo());
                        data.setOrderStatus(response.getData().getOrderStatus());
                        data.setRefUrl(response.getData().getRefUrl());
                        aliPay(data);
                    }
                } else if (response.getCode() == 600) {
                    //登录token失效
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

        };
        // Issues the request; onNext runs with the parsed response when the call succeeds.
        HttpMethods.getInstance().partySetTop(subscriber, map);
    }

    //微信支付-----------------------------------------------
    public void weChatPay(PayBean data) {
        // Remembered so the order number is available after the SDK returns.
        ORDER_NO = data.getOrderNo();
        Log.d("ttt", "微信支付前订单==" + ORDER_NO);
        //解析支付参数
        try {
            // refUrl must be a JSON object holding appid, partnerid, prepayid, noncestr,
            // timestamp, package and sign. If any key is missing, getString throws, the catch logs
            // it and no request is sent.
            JSONObject object = new JSONObject(data.getRefUrl());
            PayReq request = new PayReq();
            request.appId = "WECHAT_APP_ID_PLACEHOLDER";
            // The appid from the server response is the value actually sent.
            request.appId = object.getString("appid");
            request.partnerId = object.getString("partnerid");
            request.prepayId = object.getString("prepayid");
            request.nonceStr = object.getString("noncestr");
            request.timeStamp = object.getString("timestamp");
            request.packageValue = object.getString("package");
            request.sign = object.getString("sign");
            // WeChat echoes extData back in its payment response, letting the receiver tell this
            // request apart.
            request.extData = "recharge";
            // Only launches WeChat; the outcome arrives separately, and this screen reacts to it
            // through the RxBus subscription in onCreate.
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //微信支付-----------------------------------------------

    //支付宝支付------------------------------------------------
    private static final int SDK_PAY_FLAG = 1;

    /**
     * refUrl is passed to Alipay unchanged as the signed order string.
     */
    public void aliPay(final PayBean data) {
        ORDER_NO = data.getOrderNo();
        Log.d("ttt", "支付宝支付前订单==" + ORDER_NO);
        //支付宝支付
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PartySetTopPayActivity.this);
                String URL = "";
                URL = data.getRefUrl();
                Log.d("ttt", "解码前==" + URL);
                // payV2 blocks until the user finishes or leaves the Alipay flow, which is why it
                // runs on a separate thread; true lets the SDK show its loading indicator.
                final Map<String, String> result = alipay.payV2(URL, true);
                Log.i("msp", result.toString());

                // The result map cannot touch views from this worker thread, so it is passed as
                // msg.obj to mHandler.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread alipayThread = new Thread(payRunnable);
        alipayThread.start();
    }

    /**
     * Built during field initialisation on the main thread, so handleMessage runs there and may
     * show toasts and call finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Only resultStatus drives the decision; resultInfo is read but not used.
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");
                        finish();
                    } else {
                        // Any status other than 9000, including user cancellation, leaves the
                        // screen open without a message.
                        return;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    //支付宝支付------------------------------------------------
}
