/*
 * Collects the amount, count and blessing for a group red packet, creates a paid order on the
 * server and hands its payment parameters to the WeChat SDK. The type field decides how the shown
 * total is derived: for type "0" it echoes the typed total, and for type "1" it is the typed
 * single amount times the count. Text watchers and the tab clicks keep that total and the blessing
 * title current. The send click validates the fields, then calls getRedbagOrder, and its result
 * feeds weChatPay. The screen closes only when an RxBus PayResultBean reports success.
 * sendRedPacket builds a group red-packet message for Rong IM with the sender's profile attached.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.PayBean;
import com.zenlerix.money.chaowan.bean.PayResultBean;
import com.zenlerix.money.chaowan.bean.RedPacketMessageExtraBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.im.message.RedPacketMessage;
import com.zenlerix.money.chaowan.response.GetRedbagOrderResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.CashierInputFilter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessagePushConfig;
import io.rong.imlib.model.UserInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class RedPacketInputActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private RelativeLayout relative_shouqi_hongbao;
    private RelativeLayout relative_putong_hongbao;
    private TextView text_shouqi_title;
    private TextView text_putong_title;
    private TextView text_money_input_title;
    private EditText edittext_input_money;
    private EditText edittext_redpacket_num;
    private EditText edittext_input_zhufu;
    private TextView text_input_showmoney;
    private RelativeLayout relative_send_redpacket;

    private String groupId = "";
    /**
     * Holds "0" or "1" as a string; every branch compares it with equals, so any other value
     * matches neither type.
     */
    private String type = "0";//红包类型 0：手气红包 1：普通红包

    /*微信支付开始*/
    private IWXAPI api;
    /**
     * Written by weChatPay with the order being paid, so it always holds the most recent order,
     * even if the payment request later fails to build.
     */
    private String ORDER_NO = "";
    /*微信支付结束*/

    private Double totalMoney = 0.0d;//红包总金额
    private int totalPeople = 0;//红包总数量
    /**
     * Sent as the order title; the blessing watcher restores this default whenever the field is
     * emptied.
     */
    private String title = "恭喜发财，大吉大利";//红包祝福语

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_redpacketinput);
        //沉浸式状态栏
        StatusBarUtils.setTranslucentStatus(this);
        //激活应用
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if(getIntent().hasExtra("groupId")){
            groupId = getIntent().getStringExtra("groupId");
        }
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_shouqi_hongbao = (RelativeLayout) findViewById(R.id.relative_shouqi_hongbao);
        relative_shouqi_hongbao.setOnClickListener(this);
        relative_putong_hongbao = (RelativeLayout) findViewById(R.id.relative_putong_hongbao);
        relative_putong_hongbao.setOnClickListener(this);
        text_shouqi_title = (TextView) findViewById(R.id.text_shouqi_title);
        text_putong_title = (TextView) findViewById(R.id.text_putong_title);
        text_money_input_title = (TextView) findViewById(R.id.text_money_input_title);
        edittext_input_money = (EditText) findViewById(R.id.edittext_input_money);
        // The money field accepts only what CashierInputFilter lets through, so the Double parsing
        // below relies on that filter for well-formed text.
        InputFilter[] filters = {new CashierInputFilter()};
        edittext_input_money.setFilters(filters);
        edittext_redpacket_num = (EditText) findViewById(R.id.edittext_redpacket_num);
        edittext_input_zhufu = (EditText) findViewById(R.id.edittext_input_zhufu);
        text_input_showmoney = (TextView) findViewById(R.id.text_input_showmoney);
        relative_send_redpacket = (RelativeLayout) findViewById(R.id.relative_send_redpacket);
        relative_send_redpacket.setOnClickListener(this);

        // Refreshes the shown total for type "0" and, as the single amount times the count, for
        // type "1"; the count watcher and the type tabs also recompute it.
        edittext_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The shown text is the trimmed input copied as-is, so "5" shows "5", not "5.00";
                // empty input shows "0.00".
                if(type.equals("0")){
                    if(!TextUtils.isEmpty(s.toString().trim())){
                        text_input_showmoney.setText(s.toString().trim());
                    }else{
                        text_input_showmoney.setText("0.00");
                    }
                }else if(type.equals("1")){
                    if(!TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(edittext_redpacket_num.getText().toString().trim()) && Double.valueOf(edittext_redpacket_num.getText().toString().trim())!=0){
                        double money = Double.valueOf(s.toString().trim())*Double.valueOf(edittext_redpacket_num.getText().toString().trim());
                        text_input_showmoney.setText(String.valueOf(money));
                    }else{
                        text_input_showmoney.setText("0.00");
                    }
                }
            }
        });
        // For type "1" the total is the single amount times the count.
        edittext_redpacket_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(type.equals("1")){
                    // Both fields must be non-empty and the count non-zero. For example, 2.5 and 4
                    // give 10.0, shown as "10.0" because String.valueOf applies no fixed scale.
                    if(!TextUtils.isEmpty(edittext_input_money.getText().toString().trim()) && !TextUtils.isEmpty(edittext_redpacket_num.getText().toString()) && Double.valueOf(edittext_redpacket_num.getText().toString())!=0){
                        double money = Double.valueOf(edittext_input_money.getText().toString().trim())*Double.valueOf(edittext_redpacket_num.getText().toString().trim());
                        text_input_showmoney.setText(String.valueOf(money));
                    }else{
                        text_input_showmoney.setText("0.00");
                    }
                }
            }
        });
        // Captures the blessing on every edit, so title always matches the field or the default
        // when the field is blank.
        edittext_input_zhufu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString())){
                    title = s.toString();
                }else{
                    title = "恭喜发财，大吉大利";
                }
            }
        });

        //观察者模式 监听支付结果
        Subscription rxSubscription = RxBus.getDefault().toObservable(PayResultBean.class)
                .subscribe(new Action1<PayResultBean>() {
                    // Fires for every PayResultBean posted on the bus while this activity is
                    // subscribed, not only for this screen's order.
                    @Override
                    public void call(PayResultBean payResultBean) {
                        // Both the message text and the code "1" must match exactly. Any other
                        // result leaves the screen open, so the user can send again.
                        if(payResultBean.getMessage().equals("支付成功") && payResultBean.getCode().equals("1")){
                            finish();
                        }
                    }
                });
        // Kept in the inherited rxBusList, so its lifetime follows whatever BaseActivity does with
        // that list.
        rxBusList.add(rxSubscription);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Switching to type "0" restyles the tabs, renames the amount label to a total, and
            // shows the typed amount as the total when it is non-empty and non-zero.
            case R.id.relative_shouqi_hongbao:
                type = "0";
                relative_shouqi_hongbao.setBackgroundResource(R.mipmap.redpacket_qiehuan_bg);
                text_shouqi_title.setTextColor(Color.parseColor("#FFFFFF"));
                relative_putong_hongbao.setBackgroundResource(0);
                text_putong_title.setTextColor(Color.parseColor("#FF333333"));
                text_money_input_title.setText("总金额");
                if(!TextUtils.isEmpty(edittext_input_money.getText().toString().trim()) && Double.valueOf(edittext_input_money.getText().toString().trim())!=0){
                    text_input_showmoney.setText(edittext_input_money.getText().toString().trim());
                }else{
                    text_input_showmoney.setText("0.00");
                }
                break;
            // Switching to type "1" relabels the amount as a per-packet figure and recomputes the
            // total from both fields.
            case R.id.relative_putong_hongbao:
                type = "1";
                relative_shouqi_hongbao.setBackgroundResource(0);
                text_shouqi_title.setTextColor(Color.parseColor("#FF333333"));
                relative_putong_hongbao.setBackgroundResource(R.mipmap.redpacket_qiehuan_bg);
                text_putong_title.setTextColor(Color.parseColor("#FFFFFF"));
                text_money_input_title.setText("单个金额");
                if(!TextUtils.isEmpty(edittext_input_money.getText().toString().trim()) && Double.valueOf(edittext_input_money.getText().toString().trim())!=0 && !TextUtils.isEmpty(edittext_redpacket_num.getText().toString().trim()) && Double.valueOf(edittext_redpacket_num.getText().toString().trim())!=0){
                    double money = Double.valueOf(edittext_input_money.getText().toString().trim())*Double.valueOf(edittext_redpacket_num.getText().toString().trim());
                    // setScale(2, 4) rounds half-up to two places. For example, 2.5 × 4 gives
                    // "10.00", and 0.1 × 3 = 0.30000000000000004 gives "0.30".
                    text_input_showmoney.setText(""+ BigDecimal.valueOf(money).setScale(2,4));
                }else{
                    text_input_showmoney.setText("0.00");
                }
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_send_redpacket:
                // Repeated taps inside ButtonUtils' double-click window are ignored, so one press
                // creates at most one order.
                if (ButtonUtils.isFastDoubleClick()){
                    return;
                }
                // Without a groupId from the Intent, the send button does nothing and shows no
                // message.
                if(TextUtils.isEmpty(groupId)){
                    return;
                }
                if(TextUtils.isEmpty(edittext_input_money.getText().toString().trim())){
                    ToastUtils.showShort("请输入红包金额");
                    return;
                }
                // An empty or zero count is rejected before any order is created.
                if(TextUtils.isEmpty(edittext_redpacket_num.getText().toString().trim()) || Double.valueOf(edittext_redpacket_num.getText().toString().trim())==0){
                    ToastUtils.showShort("请输入红包个数");
                    return;
                }
                // For type "0" the typed amount is the total; for type "1" it is the single
                // amount, and totalMoney is that amount times the count, rounded to two places as
                // shown on screen.
                if(type.equals("0")){//手气红包
                    totalMoney = Double.valueOf(edittext_input_money.getText().toString().trim());
                    totalPeople = Integer.valueOf(edittext_redpacket_num.getText().toString().trim());
                }else if(type.equals("1")){//普通红包
                    totalMoney = BigDecimal.valueOf(Double.valueOf(edittext_input_money.getText().toString().trim())*Double.valueOf(edittext_redpacket_num.getText().toString().trim())).setScale(2,4).doubleValue();
                    totalPeople = Integer.valueOf(edittext_redpacket_num.getText().toString().trim());
                }
                // The values go out as strings, so a typed "10" is sent as "10.0" by
                // String.valueOf(Double).
                getRedbagOrder(groupId,String.valueOf(totalMoney),String.valueOf(totalPeople),type,title);
                break;
        }

    }


    /**
     * 创建红包订单
     * @param groupId
     * @param totalMoney
     * @param totalPeople
     * @param type
     * @param title
     */
    private void getRedbagOrder(String groupId,String totalMoney, String totalPeople, String type, String title) {
        // Besides the user's input, every order carries the signed-in user id and the fixed
        // payType and orderType values set below.
        Map<String, Object> mMap = new HashMap<String, Object>();
        mMap.put("userId", SPUtils.getUserId(this));
        mMap.put("groupId", groupId);
        mMap.put("totalMoney", totalMoney);
        mMap.put("totalPeople", totalPeople);
        mMap.put("type", type);
        mMap.put("title", title);
        mMap.put("payType", "1");
        mMap.put("orderType", "7");

        // Unlike the details screen, this request shows no loading dialog, and a failure only
        // reaches ExceptionUtils.
        Subscriber<GetRedbagOrderResponse> mSubscriber = new Subscriber<GetRedbagOrderResponse>() {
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
            public void onNext(GetRedbagOrderResponse response) {
                // On code 200 the server order number, status and payment parameters are copied
                // into a PayBean and passed straight on to weChatPay.
                if (response.getCode() == 200) {
                    PayBean payBean = new PayBean();
                    payBean.setOrderNo(response.getData().getOrderNo());
                    payBean.setOrderStatus(response.getData().getOrderStatus());
                    payBean.setRefUrl(response.getData().getRefUrl());
                    weChatPay(payBean);
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };

        HttpMethods.getInstance().getRedbagOrder(mSubscriber, mMap);
    }


    public void weChatPay(PayBean bean) {
        ORDER_NO = bean.getOrderNo();//暂存点击支付的订单号
        Log.d("ttt", "微信支付前订单=="+ORDER_NO);
        try {
            // refUrl must be a JSON object string. A missing key throws JSONException, which is
            // only printed, so no payment request is sent and the user sees nothing.
            JSONObject mJsonObject = new JSONObject(bean.getRefUrl());
            PayReq mPayReq = new PayReq();
            mPayReq.appId = "YOUR_WECHAT_APP_ID";//微信支付appid
            // The appid from the server JSON is the value actually sent, since it replaces the
            // constant assigned on the line above.
            mPayReq.appId =  mJsonObject.getString("appid");
            mPayReq.partnerId = mJsonObject.getString("partnerid");
            mPayReq.prepayId = mJsonObject.getString("prepayid");
            mPayReq.nonceStr = mJsonObject.getString("noncestr");
            mPayReq.timeStamp = mJsonObject.getString("timestamp");
            mPayReq.packageValue = mJsonObject.getString("package");
            mPayReq.sign = mJsonObject.getString("sign");
            // A fixed tag is attached to the pay request in extData, which the WeChat SDK returns
            // with the payment response.
            mPayReq.extData = "recharge";
            // Hands off to the WeChat app and returns without waiting; the outcome reaches this
            // screen later only through the RxBus PayResultBean subscription.
            api.sendReq(mPayReq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发红包
     * @param context
     * @param targetId
     * 对方的用户或组Id。
     */
    private void sendRedPacket(Context context, String targetId) {
        // The message is always sent as a group message, so targetId is treated as a group id.
        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
        // The sender's id, nickname and avatar URL are read from SPUtils and travel inside the
        // message.
        UserInfo userInfo = new UserInfo(SPUtils.getUserId(context), SPUtils.getNickName(context), Uri.parse(SPUtils.getHeadUrl(context)));
        //附加年龄、性别和会员信息
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setAge(SPUtils.getAge(context));
        userInfoBean.setSex(SPUtils.getUserSex(context));
        userInfoBean.setVip(SPUtils.getVIPStatus(context));
        // Age, sex and VIP status are serialized with Gson into the UserInfo extra field, so
        // receivers must parse that JSON.
        userInfo.setExtra(new Gson().toJson(userInfoBean));
        RedPacketMessageExtraBean messageExtraBean = new RedPacketMessageExtraBean();
        // The extra bean is serialized straight after construction, so the message extra carries
        // only that bean's default field values.
        String json = new Gson().toJson(messageExtraBean);

        RedPacketMessage messageContent = RedPacketMessage.obtain();
        messageContent.setUserInfo(userInfo);
        messageContent.setContent("红包来啦");
        messageContent.setExtra(json);

        Message message = Message.obtain(targetId, conversationType, messageContent);
        // This push config decides the notification title and text that offline group members see
        // for this message.
        final MessagePushConfig config = new MessagePushConfig.Builder()
                .setPushTitle("红包来啦")// 设置通知栏显示的标题。
                .setPushContent("红包消息") // 设置通知栏显示的新消息提示。
                .setPushData("红包消息") // 设置通知的附加信息。
                .setForceShowDetailContent(false) // 强制推送详细内容。
                .build();
        // The push config must be attached before sendMessage, because it travels with the message
        // when it is sent.
        message.setMessagePushConfig(config);
        //发送消息。
        RongIM.getInstance().sendMessage(message, "红包消息", "红包消息", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //消息本地数据库存储成功的回调
            }

            // The success and failure callbacks are empty, so the caller is never told whether the
            // red-packet message was delivered.
            @Override
            public void onSuccess(Message message) {
                //消息通过网络发送成功的回调
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                //消息发送失败的回调
            }
        });
    }
}
