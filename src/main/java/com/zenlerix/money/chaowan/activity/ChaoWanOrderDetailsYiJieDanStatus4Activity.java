/*
 * Loads and shows the details of one order, named by the "orderNo" intent extra, and offers
 * refund, privacy-call and QR-code actions for it. onCreate finds the views, wires the click
 * targets to onClick and then calls orderDetail. orderDetail posts the login user id and order
 * number through HttpMethods; a 200 reply fills the text views and caches fields such as the
 * publisher id, nickname, skill and times. The click handlers read those cached fields, so clicks
 * made before the reply arrive send the initial empty strings. Every request runs through an
 * RxJava Subscriber, and the detail and operation subscribers share loadingDailog for their
 * loading state.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.CancleOrderDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.ShenQingTuiKuanDialog;
import com.zenlerix.money.chaowan.response.OrderDetailResponse;
import com.zenlerix.money.chaowan.response.OrderOperationResponse;
import com.zenlerix.money.chaowan.response.PrivacyNumberBindingResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 *  已接单订单详情 status=4
 *
 */
public class ChaoWanOrderDetailsYiJieDanStatus4Activity extends BaseActivity implements View.OnClickListener {

    /**
     * relative_address is only shown or hidden according to the order type; the other three rows
     * are click targets handled in onClick.
     */
    private RelativeLayout relative_address,relative_back,relative_shenqingtuikuan,relative_yinsidianhua;
    private RelativeLayout relative_erweima;
    private TextView text_orderNO;
    private TextView text_xiadan_time;
    private TextView text_jiedan_time;
    private TextView text_start_time;
    private TextView text_end_time;
    private TextView text_address;
    /*** 技能标签*/
    private TextView text_skill_show;
    private TextView text_xiadan_name;
    private TextView text_jiedan_name;
    private TextView text_amount,text_server_time,text_remark;
    private TextView text_huiyuan_zhekou;
    private TextView text_lufei,text_bendanshouru;

    /**
     * A new dialog is built on every refund click rather than reused.
     */
    private ShenQingTuiKuanDialog shenQingTuiKuanDialog;
    /**
     * Filled from the detail reply and empty until it arrives. toUserId feeds
     * privacyNumberBinding, and the rest are forwarded to the refund activity.
     */
    private String toUserId="",nickName="",skillType="",subSkill="",serverTime="",serverMoney="";
    /**
     * orderNo stays "" when the launching intent has no "orderNo" extra, and that empty value is
     * then sent to orderDetail and forwarded by the clicks.
     */
    private String start_time="",end_time="",headPic="",orderNo="";

    /*** loading*/
    private LoadingDailog loadingDailog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_yijiedanstatus4);
        StatusBarUtils.setTranslucentStatus(this);

        if(getIntent().hasExtra("orderNo")){
            orderNo = getIntent().getStringExtra("orderNo");
        }


        relative_address = findViewById(R.id.relative_address);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        text_orderNO = findViewById(R.id.text_orderNO);
        text_xiadan_time = findViewById(R.id.text_xiadan_time);
        text_jiedan_time = findViewById(R.id.text_jiedan_time);
        text_start_time = findViewById(R.id.text_start_time);
        text_end_time = findViewById(R.id.text_end_time);
        /*** 服务地址*/
        text_address = findViewById(R.id.text_address);
        text_skill_show = findViewById(R.id.text_skill_show);
        text_xiadan_name = findViewById(R.id.text_xiadan_name);
        text_jiedan_name = findViewById(R.id.text_jiedan_name);
        text_amount = findViewById(R.id.text_amount);
        text_server_time = findViewById(R.id.text_server_time);
        /*** 会员折扣*/
        text_huiyuan_zhekou = findViewById(R.id.text_huiyuan_zhekou);
        text_lufei = findViewById(R.id.text_lufei);
        /*** 本单收入*/
        text_bendanshouru = findViewById(R.id.text_bendanshouru);
        text_remark = findViewById(R.id.text_remark);
        /*** 申请退款*/
        relative_shenqingtuikuan = findViewById(R.id.relative_shenqingtuikuan);
        relative_shenqingtuikuan.setOnClickListener(this);
        /*** 隐私电话*/
        relative_yinsidianhua = findViewById(R.id.relative_yinsidianhua);
        relative_yinsidianhua.setOnClickListener(this);
        /*** 二维码*/
        relative_erweima = findViewById(R.id.relative_erweima);
        relative_erweima.setOnClickListener(this);

        // Called last because the reply's onNext writes straight into the views found above.
        orderDetail(orderNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_erweima:
                // The QR-code screen receives the order number under the key "orderNo".
                Intent intent_erweima = new Intent(ChaoWanOrderDetailsYiJieDanStatus4Activity.this,ShareQRCodeActivity.class);
                intent_erweima.putExtra("orderNo",orderNo);
                startActivity(intent_erweima);

                break;
            case R.id.relative_shenqingtuikuan:
                shenQingTuiKuanDialog = new ShenQingTuiKuanDialog(ChaoWanOrderDetailsYiJieDanStatus4Activity.this);
                // The listener is typed as CancleOrderDialog.OnClickListener. Only a click on
                // relative_sure acts; any other id falls through and nothing happens.
                shenQingTuiKuanDialog.setOnClickListener(new CancleOrderDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()){
                            case R.id.relative_sure:
                                Intent intent = new Intent(ChaoWanOrderDetailsYiJieDanStatus4Activity.this,ChaoWanShenQingTuiKuanActivity.class);
                                // The key here is "orderNO", not the "orderNo" used elsewhere in
                                // this class, so the receiving activity must read this exact
                                // spelling.
                                intent.putExtra("orderNO",orderNo);
                                intent.putExtra("nickName",nickName);
                                intent.putExtra("skillType",skillType);
                                intent.putExtra("subSkill",subSkill);
                                intent.putExtra("serverTime",serverTime);
                                intent.putExtra("serverMoney",serverMoney);
                                intent.putExtra("start_time",start_time);
                                intent.putExtra("end_time",end_time);
                                intent.putExtra("headPic",headPic);

                                startActivity(intent);
                                break;
                        }
                    }
                });
                shenQingTuiKuanDialog.show();
                break;
            case R.id.relative_yinsidianhua:
                // Passes the publisher id cached by orderDetail; before the detail reply arrives
                // this is "".
                privacyNumberBinding(toUserId);
                break;
            default:
                break;
        }
    }

    /**
     * @ 订单详情接口
     */
    private void orderDetail(String orderNo){
        // The request is keyed by the stored login user id plus the order number.
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiJieDanStatus4Activity.this));
        params.put("orderNo",orderNo);

        Subscriber<OrderDetailResponse> subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The loading dialog is dismissed on failure as well, so it does not stay up after
                // an error.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderDetailResponse response) {
                // Dismissed before the code is checked, so loading ends whether the server accepts
                // or rejects the request.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 updates the screen; any other code leaves the views and cached
                // fields unchanged and shows the server message.
                if(response.getCode()==200){
                    // These cached values are what the refund and privacy-call handlers read
                    // later.
                    toUserId = response.getData().getPublishId();
                    nickName = response.getData().getpNickName();
                    skillType = response.getData().getSkillType();
                    subSkill = response.getData().getSubsetSkill();
                    serverTime = response.getData().getServerTime();
                    serverMoney = response.getData().getAmount();
                    start_time = response.getData().getBeginTimeShow();
                    end_time = response.getData().getEndTimeShow();

                    text_orderNO.setText(response.getData().getOrderNo());
                    text_xiadan_time.setText(response.getData().getCreateTimeShow());
                    text_jiedan_time.setText(response.getData().getReceivingTimeShow());
                    text_start_time.setText(response.getData().getBeginTimeShow());
                    text_end_time.setText(response.getData().getEndTimeShow());
                    text_address.setText(response.getData().getAddress());
                    // Type "1" hides the address row, and any other value shows it.
                    if(response.getData().getType().equals("1")){
                        relative_address.setVisibility(View.GONE);
                    }else{
                        relative_address.setVisibility(View.VISIBLE);
                    }
                    // Joins the skill and its subset with a middle dot, so skill "A" and subset
                    // "B" show as "A·B".
                    text_skill_show.setText(response.getData().getSkillType()+"·"+response.getData().getSubsetSkill());
                    text_xiadan_name.setText(response.getData().getpNickName());
                    text_jiedan_name.setText(response.getData().getuNickName());
                    // Appends the coin unit, so an amount of "50" shows as "50币". In the same way,
                    // a serverTime of "2" below shows as "2小时".
                    text_amount.setText(response.getData().getAmount()+"币");
                    text_server_time.setText(response.getData().getServerTime()+"小时");
                    text_huiyuan_zhekou.setText(response.getData().getDiscount());
                    text_lufei.setText(response.getData().getFareShow());
                    text_remark.setText(response.getData().getRemark());
                    // Shown with a label prefix, so an income of "30" reads "本单收入：30币".
                    text_bendanshouru.setText("本单收入："+response.getData().getIncomeAmount()+"币");
                }else{
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // In RxJava 1, Subscriber.onStart runs before any item is emitted. The dialog is
                // shown only if it exists and is not already showing.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }
        };
        // The HttpMethods singleton performs the call and sends the result to this subscriber.
        HttpMethods.getInstance().orderDetail(subscriber,params);
    }

    /**
     * @订单操作
     */
    private void orderOperation(String type,String orderNo){
        // Uses the same user and order keys as orderDetail, plus the operation type and the
        // current position from LocalManager.
        Map<String, Object> params = new HashMap<>();
        params.put("type",type);
        params.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiJieDanStatus4Activity.this));
        params.put("orderNo",orderNo);
        params.put("longitude", LocalManager.getInstance().getLongitude());
        params.put("latitude",LocalManager.getInstance().getLatitude());
        Subscriber<OrderOperationResponse> subscriber = new Subscriber<OrderOperationResponse>() {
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
            public void onNext(OrderOperationResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Both branches only show the server message; the detail views are not reloaded
                // after an operation.
                if(response.getCode()==200){
                    ToastUtils.showShort(response.getMsg());
                }else{
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }
        };
        HttpMethods.getInstance().orderOperation(subscriber,params);
    }



    /**
     * @ 隐私电话
     */
    private void privacyNumberBinding(String toUserId){
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiJieDanStatus4Activity.this));
        // The target is the user whose masked number is being requested, which here is the order's
        // publisher.
        params.put("toUserId",toUserId);

        // Unlike the other two requests, this subscriber does not touch loadingDailog.
        Subscriber<PrivacyNumberBindingResponse> subscriber = new Subscriber<PrivacyNumberBindingResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(PrivacyNumberBindingResponse response) {
                if(response.getCode()==200){
                    String phone = response.getData().getPhone();
                    // ACTION_DIAL opens the dialer with the number already entered and does not
                    // place the call, so the user still confirms it.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // A returned phone of "123" becomes the URI "tel:123".
                    Uri data = Uri.parse("tel:" + phone);
    //              设置数据
                    intent.setData(data);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort(response.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        HttpMethods.getInstance().privacyNumberBinding(subscriber,params);
    }
}
