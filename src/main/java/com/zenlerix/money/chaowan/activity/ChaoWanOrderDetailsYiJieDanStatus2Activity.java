/*
 * Shows one order, looked up by the order number passed in the starting intent, and offers actions
 * on it. onCreate binds the views and then requests the order detail. The detail callback fills
 * the labels and stores the publisher id in toUserId. The call row later sends that id to a
 * binding request, and the phone number it returns opens the dialer. The refund row posts an
 * operation request with type "6" plus the device coordinates. All requests go through the
 * HttpMethods singleton with rx Subscribers, and the first two share one loading dialog.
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
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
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
 * 抄玩订单详情—已接单
 */
public class ChaoWanOrderDetailsYiJieDanStatus2Activity extends BaseActivity implements View.OnClickListener{

    /**
     * View references are looked up once in onCreate and written only from the detail callback, so
     * they must be bound before orderDetail runs.
     */
    private RelativeLayout relative_back;
    private LoadingDailog loadingDailog;
    private TextView text_orderNO;
    private TextView text_xiadan_time;
    private TextView text_jiedan_time;
    private TextView text_start_time;
    private TextView text_end_time;
    private TextView text_address;
    private TextView text_skill_show;
    private TextView text_xiadan_name;
    private TextView text_jiedan_name;
    private TextView text_amount;
    private TextView text_server_time;
    private TextView text_huiyuan_zhekou;
    private TextView text_lufei;
    private TextView text_bendanshouru;
    private TextView text_remark;
    /**
     * These rows act as buttons and are routed through onClick by view id.
     */
    private RelativeLayout relative_shenqingtuikuan;
    private RelativeLayout relative_lianxiduifang;
    private RelativeLayout relative_yinsidianhua;
    private RelativeLayout relative_address;

    /**
     * Stays empty when the intent carries no "orderNo" extra, and is then still sent as the order
     * number in both requests.
     */
    private String orderNo = "";
    /**
     * Empty until a detail response with code 200 arrives, so pressing the call row before then
     * sends an empty toUserId.
     */
    private String toUserId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_yijiedanstatus2);
        StatusBarUtils.setTranslucentStatus(this);
        // Built once and shared by the detail and refund subscribers, each of which shows it in
        // onStart and dismisses it on result or error.
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).create();

        // The hasExtra check keeps the empty default instead of overwriting it with whatever
        // getStringExtra returns for a missing key.
        if(getIntent().hasExtra("orderNo")){
            orderNo = getIntent().getStringExtra("orderNo");
        }

        // This row gets no click listener; only its visibility is switched later, based on the
        // order type.
        relative_address = (RelativeLayout) findViewById(R.id.relative_address);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        text_orderNO = (TextView) findViewById(R.id.text_orderNO);
        text_xiadan_time = (TextView) findViewById(R.id.text_xiadan_time);
        text_jiedan_time = (TextView) findViewById(R.id.text_jiedan_time);
        text_start_time = (TextView) findViewById(R.id.text_start_time);
        text_end_time = (TextView) findViewById(R.id.text_end_time);
        text_address = (TextView) findViewById(R.id.text_address);
        text_skill_show = (TextView) findViewById(R.id.text_skill_show);
        text_xiadan_name = (TextView) findViewById(R.id.text_xiadan_name);
        text_jiedan_name = (TextView) findViewById(R.id.text_jiedan_name);
        text_amount = (TextView) findViewById(R.id.text_amount);
        text_server_time = (TextView) findViewById(R.id.text_server_time);
        text_huiyuan_zhekou = (TextView) findViewById(R.id.text_huiyuan_zhekou);
        text_lufei = (TextView) findViewById(R.id.text_lufei);
        text_bendanshouru = (TextView) findViewById(R.id.text_bendanshouru);
        text_remark = (TextView) findViewById(R.id.text_remark);
        relative_shenqingtuikuan = (RelativeLayout) findViewById(R.id.relative_shenqingtuikuan);
        relative_shenqingtuikuan.setOnClickListener(this);
        relative_lianxiduifang = (RelativeLayout) findViewById(R.id.relative_lianxiduifang);
        relative_lianxiduifang.setOnClickListener(this);
        relative_yinsidianhua = (RelativeLayout) findViewById(R.id.relative_yinsidianhua);
        relative_yinsidianhua.setOnClickListener(this);

        // Called last, because the response handler writes into every view bound above.
        orderDetail(orderNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back://返回上一页
                finish();
                break;
            case R.id.relative_shenqingtuikuan://申请退款
                // The outcome is only shown as a toast; the displayed detail is not reloaded
                // afterwards.
                orderOperation("6", orderNo);
                break;
            case R.id.relative_yinsidianhua://隐私电话
                // Uses the publisher id saved by the most recent successful detail load.
                privacyNumberBinding(toUserId);
                break;
        }
    }

    /**
     * 查看订单详情
     * @param orderNo
     */
    private void orderDetail(String orderNo){
        // The request parameters are the logged-in user id from SPUtils and the order number.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("orderNo", orderNo);
        Subscriber subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The isShowing guard keeps the dialog from being shown again if it is already
                // visible.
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
                // Dismissed on failure as well, so the dialog does not stay on screen when the
                // request errors.
                if (loadingDailog != null && loadingDailog.isShowing())
                    loadingDailog.dismiss();
            }

            @Override
            public void onNext(OrderDetailResponse orderDetailResponse) {
                if(loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // Only code 200 fills the screen; any other code leaves the labels as they were
                // and shows the server message.
                if (orderDetailResponse.getCode() == 200) {
                    // Kept in a field because the call row reads it later, outside this callback.
                    toUserId = orderDetailResponse.getData().getPublishId();
                    text_orderNO.setText(orderDetailResponse.getData().getOrderNo());
                    text_xiadan_time.setText(orderDetailResponse.getData().getCreateTimeShow());
                    text_jiedan_time.setText(orderDetailResponse.getData().getReceivingTimeShow());
                    text_start_time.setText(orderDetailResponse.getData().getBeginTimeShow());
                    text_end_time.setText(orderDetailResponse.getData().getEndTimeShow());
                    text_address.setText(orderDetailResponse.getData().getAddress());
                    // Type "1" hides the whole address row, and any other type shows it; the
                    // address text itself is set either way.
                    if(orderDetailResponse.getData().getType().equals("1")){
                        relative_address.setVisibility(View.GONE);
                    }else {
                        relative_address.setVisibility(View.VISIBLE);
                    }

                    // The skill type and sub-skill are joined with a middle dot, for example "A"
                    // and "B" give "A·B".
                    text_skill_show.setText(orderDetailResponse.getData().getSkillType() + "·" + orderDetailResponse.getData().getSubsetSkill());
                    text_xiadan_name.setText(orderDetailResponse.getData().getpNickName());
                    text_jiedan_name.setText(orderDetailResponse.getData().getuNickName());
                    // A unit suffix is appended, so an amount of 50 shows as "50币" and a server
                    // time of 2 shows as "2小时".
                    text_amount.setText(orderDetailResponse.getData().getAmount() + "币");
                    text_server_time.setText(orderDetailResponse.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(orderDetailResponse.getData().getDiscount());
                    text_lufei.setText(orderDetailResponse.getData().getFareShow());
                    text_remark.setText(orderDetailResponse.getData().getRemark());
                    // Unlike the other labels, income carries its own caption prefix as well as
                    // the unit suffix.
                    text_bendanshouru.setText("本单收入：" + orderDetailResponse.getData().getIncomeAmount() + "币");
                }else{
                    ToastUtils.showShort(orderDetailResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderDetail(subscriber, map);
    }

    /**
     * 抄玩订单的操作
     * @param type
     * @param orderNo
     */
    private void orderOperation(String type, String orderNo){
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("orderNo", orderNo);
        // The coordinates are whatever LocalManager currently holds, read when the refund is
        // pressed.
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        Subscriber subscriber = new Subscriber<OrderOperationResponse>() {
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
                if (loadingDailog != null && loadingDailog.isShowing())
                    loadingDailog.dismiss();
            }

            @Override
            public void onNext(OrderOperationResponse orderOperationResponse) {
                if(loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // Both branches show the server message, so success and failure look the same to
                // the user apart from the message text.
                if (orderOperationResponse.getCode() == 200) {
                    ToastUtils.showShort(orderOperationResponse.getMsg());
                }else{
                    ToastUtils.showShort(orderOperationResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderOperation(subscriber, map);
    }

    /**
     * 隐私电话绑定
     * @param toUserId
     */
    private void privacyNumberBinding(String toUserId){
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("toUserId", toUserId);
        // This subscriber overrides no onStart, so the binding request runs without showing the
        // loading dialog.
        Subscriber subscriber = new Subscriber<PrivacyNumberBindingResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(PrivacyNumberBindingResponse privacyNumberBindingResponse) {
                if (privacyNumberBindingResponse.getCode() == 200) {
                    // The phone number comes from the binding response, not from the order detail.
                    String phone = privacyNumberBindingResponse.getData().getPhone();
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to start the call, so no call permission is needed.
                    Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
                    startActivity(intent);
                }else{
                    ToastUtils.showShort(privacyNumberBindingResponse.getMsg());
                }
            }
        };
        // The binding is requested again on every press of the call row; no earlier result is
        // cached.
        HttpMethods.getInstance().privacyNumberBinding(subscriber, map);
    }
}
