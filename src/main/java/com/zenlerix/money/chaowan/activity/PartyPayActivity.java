/*
 * Works out the fee for publishing a party from values in the launch intent and the stored VIP
 * status, shows each part and the total, then pays it through WeChat or Alipay. onCreate reads
 * partyRecruitNum, rewardAmount, isPublishInfoShow and partyid, fills the fee fields, and
 * subscribes to PayResultBean events on RxBus. The pay button passes the total to
 * partyOrderCreate. Its response carries a refUrl, which weChatPay parses as JSON into a PayReq
 * and aliPay hands to PayTask on a worker thread. The Alipay result comes back through mHandler,
 * which posts a PayResultBean; on success the RxBus subscriber closes PublishPartyActivity and
 * this screen.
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
import com.zenlerix.money.chaowan.response.PartyOrderCreateResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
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

public class PartyPayActivity extends BaseActivity implements View.OnClickListener
{
    private RelativeLayout relative_back;

    private RelativeLayout relative_weixin;
    private RelativeLayout relative_zhifubao;
    private RelativeLayout relative_wallet;
    private RelativeLayout relative_manager;

    private CheckBox checkbox_weixin;
    private CheckBox checkbox_zhifubao;
    private CheckBox checkbox_mywallet;
    private CheckBox checkbox_manager;

    private TextView text_jiangli_money_show;
    private TextView text_xiwei_money_show;
    private TextView text_vip_money_show;
    private TextView text_niming_money_show;
    private TextView text_all_money;

    private RelativeLayout relative_pay;

    //微信支付相关
    private IWXAPI api;

    //1.微信支付 2.支付宝支付
    private String payType="1";

    /**
     * These four intent strings are later parsed with Double.valueOf or Integer.valueOf, so they
     * must hold numbers. partyid must be an integer.
     */
    private String partyRecruitNum;
    private String rewardAmount;
    private String isPublishInfoShow;
    private String partyid;

    /**
     * Set from the server's order number before each payment, and used here only in log lines.
     */
    private String ORDER_NO = "";

    //奖励金额
    private double jiangli_money=0;
    //席位费
    private double xiwei_money=0;
    //VIP优惠
    private double vip_money=0;
    //匿名费
    private double niming_money=0;
    //所有的金额
    private double all_money=0;

    //支付宝
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built when the activity is constructed on the main thread, so handleMessage runs there. This
     * is how aliPay's worker thread hands the result back to the UI.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SDK_PAY_FLAG:
                    // msg.obj is the map that PayTask.payV2 returned on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        // This bean also reaches this activity's own RxBus subscriber, which
                        // closes PublishPartyActivity as well.
                        RxBus.getDefault().post(new PayResultBean("1","支付成功"));
                        ToastUtils.showShort("支付成功");
                        //发布成功
                        finish();

                    }else
                        {
                            //支付失败
                            RxBus.getDefault().post(new PayResultBean("2","支付失败"));
                    }
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_partypay);
        StatusBarUtils.setTranslucentStatus(this);

        if(getIntent().hasExtra("partyRecruitNum")){
            partyRecruitNum=getIntent().getStringExtra("partyRecruitNum");
        }
        if(getIntent().hasExtra("rewardAmount")){
            rewardAmount=getIntent().getStringExtra("rewardAmount");
        }
        if(getIntent().hasExtra("isPublishInfoShow")){
            isPublishInfoShow=getIntent().getStringExtra("isPublishInfoShow");
        }
        if(getIntent().hasExtra("partyid")){
            partyid=getIntent().getStringExtra("partyid");
        }

        //微信支付初始化
        api = WXAPIFactory.createWXAPI(PartyPayActivity.this, "YOUR_WX_APP_ID");

        relative_back=(RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_weixin=(RelativeLayout)findViewById(R.id.relative_weixin);
        relative_weixin.setOnClickListener(this);
        relative_zhifubao=(RelativeLayout)findViewById(R.id.relative_zhifubao);
        relative_zhifubao.setOnClickListener(this);
        relative_wallet=(RelativeLayout)findViewById(R.id.relative_wallet);
        relative_wallet.setOnClickListener(this);
        relative_manager=(RelativeLayout)findViewById(R.id.relative_manager);
        relative_manager.setOnClickListener(this);

        checkbox_weixin=(CheckBox)findViewById(R.id.checkbox_weixin);
        checkbox_zhifubao=(CheckBox)findViewById(R.id.checkbox_zhifubao);
        checkbox_mywallet=(CheckBox)findViewById(R.id.checkbox_mywallet);
        checkbox_manager=(CheckBox)findViewById(R.id.checkbox_manager);

        //支付
        relative_pay=(RelativeLayout)findViewById(R.id.relative_pay);
        relative_pay.setOnClickListener(this);

        //文本显示更改
        text_jiangli_money_show=(TextView)findViewById(R.id.text_jiangli_money_show);
        text_xiwei_money_show=(TextView)findViewById(R.id.text_xiwei_money_show);
        text_vip_money_show=(TextView)findViewById(R.id.text_vip_money_show);
        text_niming_money_show=(TextView)findViewById(R.id.text_niming_money_show);
        text_all_money=(TextView)findViewById(R.id.text_all_money);

        //奖励金额: rewardAmount×partyRecruitNum
        text_jiangli_money_show.setText(rewardAmount+" × "+partyRecruitNum+" = "+Double.valueOf(rewardAmount)*Double.valueOf(partyRecruitNum)+"元");
        jiangli_money=Double.valueOf(rewardAmount)*Double.valueOf(partyRecruitNum);

        //席位费
        if(SPUtils.getVIPStatus(PartyPayActivity.this).equals("1"))
        {
            //如果是VIP会员，免收席位费
            text_xiwei_money_show.setText("0元");
            xiwei_money=0;
        }else if(SPUtils.getVIPStatus(PartyPayActivity.this).equals("0"))
        {
            //如果不是VIP会员，每个席位收5元
            text_xiwei_money_show.setText("5 × "+partyRecruitNum+" = "+Double.valueOf(5)*Double.valueOf(partyRecruitNum)+"元");
            // For 3 seats this is 5.0 × 3 = 15.0.
            xiwei_money=Double.valueOf(5)*Double.valueOf(partyRecruitNum);
        }

        //VIP优惠
        if(SPUtils.getVIPStatus(PartyPayActivity.this).equals("1")){
            //VIP会员10元不收取
            text_vip_money_show.setText("0元");
            vip_money=0;
        }else {
            //普通用户10元收取
            text_vip_money_show.setText("10元");
            vip_money=10;
        }

        //isPublishInfoShow=1不收费，isPublishInfoShow=0普通用户收匿名费
        if(isPublishInfoShow.equals("1")){
            text_niming_money_show.setText("0元");
            niming_money=0;
        }else if(isPublishInfoShow.equals("0"))
        {
            if(SPUtils.getVIPStatus(PartyPayActivity.this).equals("1")){
                //VIP会员匿名免费
                text_niming_money_show.setText("0元");
                niming_money=0;
            }else {
                //普通用户匿名收取5元
                text_niming_money_show.setText("5元");
                niming_money=5;
            }
        }

        //总费用
        all_money=(jiangli_money+xiwei_money)+vip_money+niming_money;
        text_all_money.setText("￥"+all_money);

        // The subscription is added to rxBusList, which is inherited from BaseActivity.
        Subscription subscription=RxBus.getDefault().toObservable(PayResultBean.class)
                .subscribe(new Action1<PayResultBean>()
                {
                    @Override
                    public void call(PayResultBean payResultBean)
                    {
                        // Needs both the message and the code to match. The bean that mHandler
                        // posts for status "9000" meets both.
                        if(payResultBean.getMessage().equals("支付成功") && payResultBean.getCode().equals("1")){
                            //清除整个活动
                            ActivityManagerUtils.getInstance().killActivity(PublishPartyActivity.class);
                            finish();
                        }
                    }
                });
        rxBusList.add(subscription);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.relative_back:
                finish();
                break;

            // Each payment row checks its own box and clears the other three, so only one box
            // shows as checked.
            case R.id.relative_weixin:
                payType="1";
                checkbox_weixin.setChecked(true);
                checkbox_zhifubao.setChecked(false);
                checkbox_mywallet.setChecked(false);
                checkbox_manager.setChecked(false);
                break;

            case R.id.relative_zhifubao:
                payType="2";
                checkbox_weixin.setChecked(false);
                checkbox_zhifubao.setChecked(true);
                checkbox_mywallet.setChecked(false);
                checkbox_manager.setChecked(false);
                break;

            // This row changes only the checkboxes. The order still goes out with the current
            // payType.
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

            //确认支付
            case R.id.relative_pay:
                // BigDecimal.valueOf(double) goes through Double.toString, so 90.0 is sent as
                // 90.0. Integer.valueOf throws NumberFormatException if partyid is null or not an
                // integer.
                partyOrderCreate(payType,BigDecimal.valueOf(all_money),Integer.valueOf(partyid));
                break;

            default:
                break;
        }
    }

    /**
     * 派对支付
     * */
    private void partyOrderCreate(final String payType, BigDecimal total,Integer partyid)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("userid",SPUtils.getUserId(this));
        map.put("payType",payType);
        map.put("total",total);
        map.put("partyid",partyid);

        Subscriber<PartyOrderCreateResponse> subscriber=new Subscriber<PartyOrderCreateResponse>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
            }

            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onNext(PartyOrderCreateResponse response)
            {
                // The final payType parameter is used here, not the field, so the branch follows
                // the choice made when pay was pressed. A payType other than "1" or "2" starts no
                // payment.
                if(response.getCode()==200){
                    if(payType.equals("1")){
                        //微信支付
                        PayBean payBean = new PayBean();
                        payBean.setOrderNo(response.getData().getOrderNo());
                        payBean.setOrderStatus(response.getData().getOrderStatus());
                        payBean.setRefUrl(response.getData().getRefUrl());
                        weChatPay(payBean);
                    }else if(payType.equals("2")){
                        //支付宝支付
                        PayBean payBean = new PayBean();
                        payBean.setOrderNo(response.getData().getOrderNo());
                        payBean.setOrderStatus(response.getData().getOrderStatus());
                        payBean.setRefUrl(response.getData().getRefUrl());
                        aliPay(payBean);
                    }
                }else if(response.getCode()==600){
                    //token失效
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else{
                    //失败
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };

        HttpMethods.getInstance().partyOrderCreate(subscriber,map);
    }

    /**
     * 微信支付
     */
    public void weChatPay(PayBean payBean){
        //订单号
        ORDER_NO = payBean.getOrderNo();
        Log.d("ttt","微信支付前订单=="+ORDER_NO);
        try
        {
            // refUrl must be a JSON object string. If any key read below is missing or the text is
            // not JSON, a JSONException is thrown, printed and caught, and no request goes to
            // WeChat.
            JSONObject jsonObject = new JSONObject(payBean.getRefUrl());
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";//你的微信appid
            // The appId from the server overwrites the constant set on the line above, so the
            // server's value is the one sent.
            req.appId = jsonObject.getString("appid");
            req.partnerId = jsonObject.getString("partnerid");//商家ID
            req.prepayId = jsonObject.getString("prepayid");//预支付交易会话ID
            req.nonceStr = jsonObject.getString("noncestr");//随机字符串
            req.timeStamp = jsonObject.getString("timestamp");//时间戳
            req.packageValue = jsonObject.getString("package");//商家根据财付通文档填写的数据和签名
            req.sign = jsonObject.getString("sign");//商家根据微信开放平台文档对数据做的签名
            req.extData = "recharge"; // optional
            // Hands the signed request to the WeChat SDK through the api created in onCreate.
            api.sendReq(req);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝
     * */
    public void aliPay(final PayBean data)
    {
        //订单号
        ORDER_NO = data.getOrderNo();

        Log.d("ttt","支付宝支付前订单=="+ORDER_NO);

        Runnable payRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // PayTask is created on the worker thread, and payV2 runs there with the refUrl as
                // its order string.
                PayTask alipay = new PayTask(PartyPayActivity.this);
                String ref = data.getRefUrl();
                Log.d("ttt","解码前=="+ref);
                Map<String, String> result = alipay.payV2(ref,true);

                Log.i("msp", result.toString());

                // The result map is wrapped in a message tagged SDK_PAY_FLAG, so mHandler on the
                // main thread can read the status, show the toast and finish the activity.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
