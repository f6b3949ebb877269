/*
 * Creates a payment order for signing up to an official party and hands it to WeChat Pay or
 * Alipay. The price and party id come from the intent. Tapping a payment row sets payType ("1"
 * WeChat, "2" Alipay) and checks only that row's box. Tapping pay posts the user, amount, type and
 * party id, and on code 200 the returned order data is wrapped in a PayBean and passed to
 * weChatPay or aliPay. Alipay runs on a worker thread and reports back through mHandler, which
 * posts a PayResultBean on RxBus. The activity's own PayResultBean subscription closes the screen
 * on a success event.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.PayBean;
import com.zenlerix.money.chaowan.bean.PayResult;
import com.zenlerix.money.chaowan.bean.PayResultBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.OfficalPartyOrderResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 官方派对订单支付
 */
public class GuanFangPartyPayActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox checkbox_weixin, checkbox_zhifubao;
    private RelativeLayout relative_back, relative_weixin, relative_zhifubao, relative_pay;
    private TextView text_price;
    /**
     * Starts as "1", so WeChat is used unless the Alipay row is tapped.
     */
    private String payType = "1";
    private IWXAPI api;
    private LoadingDailog loadingDailog;
    /**
     * Order number of the last payment started; it is overwritten before each payment and is only
     * logged.
     */
    private String ORDER_NO = "";
    /**
     * The what code that marks the Alipay result message for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;


    /**
     * Shown unchanged in text_price and sent as "total"; it stays empty when the extra is missing.
     */
    private String party_price = "";
    private String partyid = "";

    private String businessId = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitu_layout_guanfangpartyapplyprice);
        StatusBarUtils.setTranslucentStatus(GuanFangPartyPayActivity.this);


        // Shown in onStart of the order request and dismissed on its response or error.
        loadingDailog = new LoadingDailog.Builder(GuanFangPartyPayActivity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        // WeChat API handle that weChatPay uses to launch the payment.
        api = WXAPIFactory.createWXAPI(GuanFangPartyPayActivity.this, "YOUR_WECHAT_APP_ID");


        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_weixin = findViewById(R.id.relative_weixin);
        relative_weixin.setOnClickListener(this);
        relative_zhifubao = findViewById(R.id.relative_zhifubao);
        relative_zhifubao.setOnClickListener(this);

        checkbox_weixin = findViewById(R.id.checkbox_weixin);
        checkbox_zhifubao = findViewById(R.id.checkbox_zhifubao);
        relative_pay = findViewById(R.id.relative_pay);
        relative_pay.setOnClickListener(this);

        text_price = findViewById(R.id.text_price);


        if (getIntent().hasExtra("party_price")) {
            party_price = getIntent().getStringExtra("party_price");
        }

        if (getIntent().hasExtra("partyid")) {
            partyid = getIntent().getStringExtra("partyid");
        }

        text_price.setText(party_price);


        // Listens on the shared bus. Only code "1" with message "支付成功" closes the screen; the
        // other codes leave it open.
        Subscription rxSubscription = RxBus.getDefault().toObservable(PayResultBean.class).subscribe(new Action1<PayResultBean>() {
            @Override
            public void call(PayResultBean currencyPayResultBean) {

                if (currencyPayResultBean.getCode().equals("1") && currencyPayResultBean.getMessage().equals("支付成功")) {
                    finish();
                } else if (currencyPayResultBean.getCode().equals("2") && currencyPayResultBean.getMessage().equals("支付失败")) {
                } else if (currencyPayResultBean.getCode().equals("3")) {
                    if (currencyPayResultBean.getMessage().equals("取消支付")) {
                    }
                }

            }
        });
        // The subscription is stored in rxBusList, which is inherited from BaseActivity.
        rxBusList.add(rxSubscription);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;

            case R.id.relative_wallet:

                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(false);
                break;

            case R.id.relative_manager:
                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(false);
                break;


            // The two payment rows act like radio buttons: selecting one unchecks the other.
            case R.id.relative_weixin:
                payType = "1";
                checkbox_weixin.setChecked(true);
                checkbox_zhifubao.setChecked(false);
                break;


            case R.id.relative_zhifubao:

                payType = "2";
                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(true);
                break;


            // Sends the payType that is current at tap time, together with the price and party id
            // taken from the intent.
            case R.id.relative_pay:
                officalPartyOrder(party_price, payType, partyid);
                break;
        }

    }


    /**
     * 创建官方派对报名支付订单
     */
    private void officalPartyOrder(String total, String payType, String partyid) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", SPUtils.getUserId(GuanFangPartyPayActivity.this));
        params.put("total", total);
        params.put("payType", payType);
        params.put("partyid", partyid);
        Subscriber<OfficalPartyOrderResponse> officalPartyOrderSubscriber = new Subscriber<OfficalPartyOrderResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown only if it is not already showing, so repeated taps do not
                // show it twice.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //请求出错
                ExceptionUtils.onError(e);
                // The dialog is dismissed on both the error and the response path, so it does not
                // stay up after a failed request.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OfficalPartyOrderResponse officalPartyOrderResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                if (officalPartyOrderResponse.getCode() == 200) {

                    // This is the method parameter, which holds the field's value at the moment
                    // pay was tapped.
                    if (payType.equals("1")) {//微信

                        // A null refUrl on the WeChat path is treated as a sign-up that needs no
                        // payment: it toasts success and closes without calling WeChat.
                        if (officalPartyOrderResponse.getData().getRefUrl() == null) {
                            ToastUtils.showLong("官方派对报名成功");
                            finish();
                            return;
                        }

                        // refUrl carries the WeChat payment parameters as a JSON string here; on
                        // the Alipay path the same field is passed as the order string to payV2.
                        PayBean payBean = new PayBean();
                        payBean.setOrderNo(officalPartyOrderResponse.getData().getOrderNo());
                        payBean.setOrderStatus(officalPartyOrderResponse.getData().getOrderStatus());
                        payBean.setRefUrl(officalPartyOrderResponse.getData().getRefUrl());
                        weChatPay(payBean);
                    } else if (payType.equals("2")) {//支付宝
                        PayBean payBean = new PayBean();
                        payBean.setOrderNo(officalPartyOrderResponse.getData().getOrderNo());
                        payBean.setOrderStatus(officalPartyOrderResponse.getData().getOrderStatus());
                        payBean.setRefUrl(officalPartyOrderResponse.getData().getRefUrl());
                        aliPay(payBean);
                    }


                } else if (officalPartyOrderResponse.getCode() == 600) {
                    // Code 600 posts an EventBean with code 3 ("TOKEN失效") on the bus instead of
                    // showing a toast.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(officalPartyOrderResponse.getMsg());
                }


            }
        };

        HttpMethods.getInstance().officalPartyOrder(officalPartyOrderSubscriber, params);
    }


    /**
     * 微信支付
     */
    public void weChatPay(final PayBean data) {

        ORDER_NO = data.getOrderNo();
        Log.d("ttt", "微信支付前订单==" + ORDER_NO);

        try {

            // Copies appid, partnerid, prepayid, noncestr, timestamp, package and sign from the
            // JSON into the PayReq. A missing key throws JSONException, which is caught below, and
            // then no request is sent. The appid read from the JSON replaces the constant set on
            // the previous line.
            JSONObject object = new JSONObject(data.getRefUrl());
            PayReq payReq = new PayReq();
            payReq.appId = "YOUR_WECHAT_APP_ID";
            payReq.appId = object.getString("appid");
            payReq.partnerId = object.getString("partnerid");
            payReq.prepayId = object.getString("prepayid");
            payReq.nonceStr = object.getString("noncestr");
            payReq.timeStamp = object.getString("timestamp");
            payReq.packageValue = object.getString("package");
            payReq.sign = object.getString("sign");
            // extData travels with the request and is handed back in the WeChat pay response.
            payReq.extData = "recharge";
            // Only launches WeChat. This activity learns the outcome only through a PayResultBean
            // on RxBus.
            api.sendReq(payReq);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 支付宝支付
     *
     * @param data
     */

    public void aliPay(final PayBean data) {

        ORDER_NO = data.getOrderNo();
        Log.d("ttt", "支付宝支付前订单==" + ORDER_NO);


        // payV2 blocks until Alipay returns, so it runs on a new thread. The result map is passed
        // to mHandler to be handled on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(GuanFangPartyPayActivity.this);
                String result = data.getRefUrl();
                Log.d("ttt", "解码前==" + result);
                Map<String, String> resultMap = alipay.payV2(result, true);
                Log.i("msp", resultMap.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = resultMap;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and can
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
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");

                        RxBus.getDefault().post(new PayResultBean("1", "支付成功"));
                        finish();
                    } else {
                        ToastUtils.showShort("支付失败");
                        RxBus.getDefault().post(new PayResultBean("2", "支付失败"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
