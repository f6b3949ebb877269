/*
 * Takes payment for the VIP plan chosen in VIPCenterActivity, whose name, price and id arrive as
 * Intent extras. Tapping a payment row checks one box and records the choice. The pay button sends
 * payPhoto, whose success response carries order data that goes to the WeChat SDK or to Alipay's
 * PayTask, depending on payType. The Alipay call runs on a worker thread and reports back through
 * mHandler on the main thread, which posts the outcome as a PayResultBean on RxBus. A subscription
 * made in onCreate listens for that event and, on a success result, stores the VIP flag and closes
 * the screen.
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
import com.zenlerix.money.chaowan.response.PayPhotoResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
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

public class VIPPayActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relative_back;
    private RelativeLayout relative_weixin;
    private RelativeLayout relative_zhifubao;
    private RelativeLayout relative_wallet;
    private RelativeLayout relative_manager;
    private CheckBox checkbox_weixin;
    private CheckBox checkbox_zhifubao;
    private CheckBox checkbox_mywallet;
    private CheckBox checkbox_manager;
    private RelativeLayout relative_pay;
    private String orderChannel = "1";//1：微信；2：支付宝；3：余额；4：管理员赠送
    private String payType = "1";//支付方式：1=微信，2=支付宝
    private IWXAPI api;
    private LoadingDailog loadingDailog;
    private TextView text_price_name;
    private TextView text_price;
    private String price = "";
    private String price_id = "";
    private String price_name = "";
    /**
     * Order number of the last order handed to a payment SDK. weChatPay or aliPay sets it, and
     * here it is used only in log output.
     */
    private String ORDER_NO;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_vippay);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        // Creates the WeChat API handle that weChatPay later uses to send the payment request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (getIntent().hasExtra("price_name")){
            price_name = getIntent().getStringExtra("price_name");
        }
        if (getIntent().hasExtra("price")){
            price = getIntent().getStringExtra("price");
        }
        if (getIntent().hasExtra("price_id")){
            price_id = getIntent().getStringExtra("price_id");
        }
        text_price_name = (TextView) findViewById(R.id.text_price_name);
        text_price_name.setText(price_name + "会员");
        text_price = (TextView) findViewById(R.id.text_price);
        text_price.setText(price);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_weixin = (RelativeLayout) findViewById(R.id.relative_weixin);
        relative_weixin.setOnClickListener(this);
        relative_zhifubao = (RelativeLayout) findViewById(R.id.relative_zhifubao);
        relative_zhifubao.setOnClickListener(this);
        relative_wallet = (RelativeLayout) findViewById(R.id.relative_wallet);
        relative_wallet.setOnClickListener(this);
        relative_manager = (RelativeLayout) findViewById(R.id.relative_manager);
        relative_manager.setOnClickListener(this);

        checkbox_weixin = (CheckBox) findViewById(R.id.checkbox_weixin);
        checkbox_zhifubao = (CheckBox) findViewById(R.id.checkbox_zhifubao);
        checkbox_mywallet = (CheckBox) findViewById(R.id.checkbox_mywallet);
        checkbox_manager = (CheckBox) findViewById(R.id.checkbox_manager);

        relative_pay = (RelativeLayout) findViewById(R.id.relative_pay);
        relative_pay.setOnClickListener(this);
        // Listens on RxBus for PayResultBean events. Only code "1" together with the message
        // "支付成功" acts, by saving VIP status "1" and finishing. The failure and cancel pairs are
        // matched but do nothing.
        Subscription rxSubscription = RxBus.getDefault().toObservable(PayResultBean.class)
                .subscribe(new Action1<PayResultBean>() {
                    @Override
                    public void call(PayResultBean paySuccessBean) {
                        // Both the code and the message must match exactly. The Alipay handler
                        // below posts this same success pair, so on an Alipay success this
                        // subscriber receives it as well.
                        if (paySuccessBean.getCode().equals("1") && paySuccessBean.getMessage().equals("支付成功")){
                            SPUtils.saveVIPStatus(VIPPayActivity.this,"1");
                            finish();
                        }else if (paySuccessBean.getCode().equals("2") && paySuccessBean.getMessage().equals("支付失败")){

                        }else if (paySuccessBean.getCode().equals("3") && paySuccessBean.getMessage().equals("取消支付")){

                        }
                    }
                });
        // The subscription is kept in rxBusList, which is inherited from BaseActivity.
        rxBusList.add(rxSubscription);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_weixin:
                // The WeChat and Alipay rows set both payType and orderChannel. Each row keeps
                // exactly one box checked by clearing the other three.
                payType = "1";
                checkbox_weixin.setChecked(true);
                checkbox_zhifubao.setChecked(false);
                checkbox_mywallet.setChecked(false);
                checkbox_manager.setChecked(false);
                orderChannel = "1";
                break;
            case R.id.relative_zhifubao:
                payType = "2";
                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(true);
                checkbox_mywallet.setChecked(false);
                checkbox_manager.setChecked(false);
                orderChannel = "2";
                break;
            // The wallet and manager rows change orderChannel and the boxes but leave payType at
            // its last WeChat or Alipay value. If neither of those rows was tapped, payType stays
            // at its default "1".
            case R.id.relative_wallet:
                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(false);
                checkbox_mywallet.setChecked(true);
                checkbox_manager.setChecked(false);
                orderChannel = "3";
                break;
            case R.id.relative_manager:
                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(false);
                checkbox_mywallet.setChecked(false);
                checkbox_manager.setChecked(true);
                orderChannel = "4";
                break;
            case R.id.relative_pay:
                // The plan id received from VIPCenterActivity becomes businessId for the order.
                payPhoto(price_id);
                break;
        }
    }

    private void payPhoto(String businessId){
        Map<String,Object> map = new HashMap<>();
        // The order request carries userId from SPUtils, the plan id as businessId, orderType "1"
        // for a membership, and the current payType.
        map.put("userId", SPUtils.getUserId(this));
        map.put("businessId",businessId);
        map.put("orderType","1");//商品类型：1=会员
        map.put("payType",payType);
        Subscriber<PayPhotoResponse> subscriber = new Subscriber<PayPhotoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            // Network errors are not reported, so a failed request leaves the screen unchanged
            // with no message.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PayPhotoResponse payPhotoResponse) {
                // On 200 the order data is copied into a PayBean and routed by payType: "1" goes
                // to weChatPay, "2" goes to aliPay, and any other value does nothing. Code 600
                // posts the token EventBean; any other code shows the server message as a toast.
                if (payPhotoResponse.getCode() == 200) {
                    if (payType.equals("1")){
                        PayBean payBean = new PayBean();
                        payBean.setOrderNo(payPhotoResponse.getData().getOrderNo());
                        payBean.setOrderStatus(payPhotoResponse.getData().getOrderStatus());
                        payBean.setRefUrl(payPhotoResponse.getData().getRefUrl());
                        weChatPay(payBean);
                    }else if (payType.equals("2")){
                        PayBean payBean = new PayBean();
                        payBean.setOrderNo(payPhotoResponse.getData().getOrderNo());
                        payBean.setOrderStatus(payPhotoResponse.getData().getOrderStatus());
                        payBean.setRefUrl(payPhotoResponse.getData().getRefUrl());
                        aliPay(payBean);
                    }
                } else if (payPhotoResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(payPhotoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().payPhoto(subscriber, map);
    }

    /**
     * refUrl must hold a JSON object with appid, partnerid, prepayid, noncestr, timestamp, package
     * and sign; each one is copied into a PayReq and sent through api. A missing key or invalid
     * JSON throws JSONException, which is only printed, so no request goes out.
     */
    public void weChatPay(PayBean data) {
        ORDER_NO = data.getOrderNo();
        Log.d("ttt","微信支付前订单=="+ORDER_NO);
        try {
            JSONObject json = new JSONObject(data.getRefUrl());
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            // Every request from this screen carries the fixed extData tag "recharge".
            req.extData = "recharge";
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * refUrl is passed unchanged as the Alipay order string. payV2 blocks until the payment flow
     * returns, so it runs on a new thread. Its result map comes back in a Message tagged
     * SDK_PAY_FLAG.
     */
    public void aliPay(PayBean data) {
        ORDER_NO = data.getOrderNo();
        Log.d("ttt","支付宝支付前订单=="+ORDER_NO);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VIPPayActivity.this);
                String orderStr = data.getRefUrl();
                Log.d("ttt","解码前=="+orderStr);
                Map<String, String> result = alipay.payV2(orderStr, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sending to mHandler moves the result onto the main thread, where toasts, SPUtils
                // and finish() are called.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * This what value marks an Alipay result; mHandler ignores any message with another value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus "9000" counts as success.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");
                        // After posting the success event, the handler also saves VIP status "1"
                        // and finishes on its own, so this path does not depend on the
                        // subscriber's reaction.
                        RxBus.getDefault().post(new PayResultBean("1","支付成功"));

                        SPUtils.saveVIPStatus(VIPPayActivity.this,"1");
                        finish();
                        Log.d("ttt","支付宝支付成功的订单=="+ORDER_NO);
                    } else {
                        // Every status other than "9000" is reported as failure with code "2"; the
                        // screen stays open so the user can try again.
                        ToastUtils.showShort("支付失败");
                        RxBus.getDefault().post(new PayResultBean("2","支付失败"));
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
}
