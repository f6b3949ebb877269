/*
 * Lets the user pay for a photo order by WeChat or Alipay. onCreate reads the price and business
 * id from the launching intent and wires up the option rows. Tapping a row toggles the check boxes
 * and sets payType. The pay button sends userId, businessId, orderType and payType to the server
 * through payPhoto. A 200 reply carries an order number and a refUrl, which go to weChatPay or
 * aliPay depending on payType; Alipay's result comes back to the main thread through mHandler,
 * which reports it over RxBus.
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
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.response.PayPhotoResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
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

public class PhotoPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order number from the server reply, stored just before a payment SDK is launched; in this
     * class it is only written to the log.
     */
    private String ORDER_NO = "";//支付前的订单号
    /**
     * Price text from the "photoprice" extra, shown as it is; it stays empty if the extra is
     * absent.
     */
    private String photoprice = "";
    /**
     * Sent to the server as businessId when paying; it stays empty if the "businessId" extra is
     * absent.
     */
    private String businessId = "";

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

    private TextView text_price;

    /**
     * Read when the request map is built and again when the reply arrives, to choose the SDK; only
     * the WeChat and Alipay rows change it.
     */
    private String payType = "1";//1：微信 2：支付宝

    /**
     * WeChat API handle created in onCreate; weChatPay sends its pay request through it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_photopay);
        StatusBarUtils.setTranslucentStatus(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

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

        text_price = (TextView) findViewById(R.id.text_price);

        // The hasExtra checks keep the empty-string defaults when the caller omits an extra, so a
        // missing key never puts null into setText or the request map.
        if (getIntent().hasExtra("photoprice")){
            photoprice = getIntent().getStringExtra("photoprice");
        }
        if (getIntent().hasExtra("businessId")){
            businessId = getIntent().getStringExtra("businessId");
        }
        text_price.setText(photoprice);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relative_back:
                finish();
                break;
            // Only the check boxes change here; payType keeps its previous value, which is "1" if
            // the user has not picked another row.
            case R.id.relative_manager:
                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(false);
                checkbox_mywallet.setChecked(false);
                checkbox_manager.setChecked(true);
                break;
            // Each row unticks the other three boxes, so only one option ever shows as ticked.
            case R.id.relative_weixin:
                payType = "1";
                checkbox_weixin.setChecked(true);
                checkbox_zhifubao.setChecked(false);
                checkbox_mywallet.setChecked(false);
                checkbox_manager.setChecked(false);
                break;
            case R.id.relative_wallet:
                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(false);
                checkbox_mywallet.setChecked(true);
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
                // A tap that comes too soon after the previous one is ignored, so one press does
                // not create two orders.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // A shared static order type is set before the request is sent; the comment below
                // marks it as order type 2.
                Common.payType = "2";
                //订单类型2
                payPhoto(businessId);
                break;

        }
    }

    /**
     * The parameter receives businessId. The subscriber acts only in onNext. Code 200 starts the
     * SDK chosen by payType, code 600 posts EventBean 3 to signal an expired token, and any other
     * code shows the server message in a toast.
     */
    private void payPhoto(String photoCharge){
        Map<String, Object> map = new HashMap<>();
        map.put("userId",SPUtils.getUserId(PhotoPayActivity.this));
        map.put("businessId",photoCharge);
        // The order type is fixed at "2", matching the Common.payType value set in onClick.
        map.put("orderType","2");
        map.put("payType",payType);


        Subscriber subscriber = new Subscriber<PayPhotoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(PayPhotoResponse payPhotoResponse) {
                // Both branches copy the same three fields. For WeChat, refUrl holds JSON
                // parameters that weChatPay parses; for Alipay, it is the order string passed to
                // payV2.
                if (payPhotoResponse.getCode()==200){
                    if (payType.equals("1")){
                        PayBean pay = new PayBean();
                        pay.setOrderNo(payPhotoResponse.getData().getOrderNo());
                        pay.setOrderStatus(payPhotoResponse.getData().getOrderStatus());
                        pay.setRefUrl(payPhotoResponse.getData().getRefUrl());
                        weChatPay(pay);
                    } else if (payType.equals("2")){
                        PayBean pay = new PayBean();
                        pay.setOrderNo(payPhotoResponse.getData().getOrderNo());
                        pay.setOrderStatus(payPhotoResponse.getData().getOrderStatus());
                        pay.setRefUrl(payPhotoResponse.getData().getRefUrl());
                        aliPay(pay);
                    }
                } else if (payPhotoResponse.getCode()==600){
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(payPhotoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().payPhoto(subscriber, map);
    }

    //微信支付
    public void weChatPay(PayBean data) {
        // refUrl must be a JSON object with the keys appid, partnerid, prepayid, noncestr,
        // timestamp, package and sign. Any missing key throws JSONException, which is only
        // printed, so no request reaches WeChat.
        ORDER_NO = data.getOrderNo();
        Log.d("ttt","微信支付前订单=="+ORDER_NO);
        try {
            JSONObject object = new JSONObject(data.getRefUrl());
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            // The appid from the server JSON overwrites the value set on the line above, so the
            // server's id is the one that is sent.
            request.appId = object.getString("appid");
            request.partnerId = object.getString("partnerid");
            request.prepayId = object.getString("prepayid");
            request.nonceStr = object.getString("noncestr");
            request.timeStamp = object.getString("timestamp");
            request.packageValue = object.getString("package");
            request.sign = object.getString("sign");
            // The WeChat SDK returns extData unchanged in its pay response, so the receiver can
            // recognise this request by the "recharge" tag.
            request.extData = "recharge";
            // sendReq only hands the request to the WeChat app; the payment result is not
            // delivered back to this method.
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //支付宝支付
    public void aliPay(PayBean data) {
        // Stores the order number, then runs the Alipay call on a new thread, because
        // PayTask.payV2 blocks until the user finishes or cancels and must not run on the main
        // thread.
        ORDER_NO = data.getOrderNo();
        Log.d("ttt","支付宝支付前订单=="+ORDER_NO);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PhotoPayActivity.this);
                // 调用支付接口，获取支付结果
                String refUrl = data.getRefUrl();
                Log.d("ttt","解码前=="+refUrl);

                // Passing true lets the SDK show its own loading UI. The returned map is the raw
                // result that PayResult parses in mHandler.
                Map<String, String> payResult = alipay.payV2(refUrl,true);
                Log.i("msp", payResult.toString());

                // The result is posted to mHandler because the toast and finish must run on the
                // main thread, not on this worker thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = payResult;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Tag that marks Alipay result messages so handleMessage can tell them apart.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created as a field while the activity is built on the main thread, so it uses the main
     * looper and handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // "9000" is the only status treated as success; any other value, including a
                    // cancel, takes the failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, PayResultBean "1" is posted and the screen closes.
                        ToastUtils.showShort("支付成功");
                        // 用 RxBus 通知支付结果
                        RxBus.getDefault().post(new PayResultBean("1","支付成功"));
                        finish();
                    } else {
                        // On failure, PayResultBean "2" is posted and the screen stays open, so
                        // the user can choose again and retry.
                        ToastUtils.showShort("支付失败");
                        // 用 RxBus 通知支付结果
                        RxBus.getDefault().post(new PayResultBean("2","支付失败"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
