/*
 * Shows the details of one order and lets the user start a refund request for it. The order number
 * comes in through the launching Intent and is sent to the order-detail request at the end of
 * onCreate. A successful reply fills the text views and also stores a few fields. Confirming the
 * refund dialog later forwards those stored fields to ChaoWanShenQingTuiKuanActivity. A single
 * loading dialog is shared by both network calls: each call shows it in onStart, and its response
 * or error hides it.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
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
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanOrderDetailsTuiKuanStatus2Activity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;
    private TextView text_orderNO;
    private TextView text_xiadan_time;
    private TextView text_jiedan_time;
    private TextView text_start_time;
    private TextView text_end_time;
    private TextView text_address;
    private RelativeLayout relative_address;
    private TextView text_skill_show;
    private TextView text_xiadan_name;
    private TextView text_jiedan_name;
    private TextView text_amount;
    private TextView text_server_time;
    private TextView text_huiyuan_zhekou;
    private TextView text_lufei;
    private TextView text_remark;
    private RelativeLayout relative_lianxiduifang;//联系对方
    private RelativeLayout relative_shenqingtuikuan;//申请退款

    private ShenQingTuiKuanDialog shenQingTuiKuanDialog;
    /**
     * Order number taken from the Intent extra and used as the key for the detail request; it
     * stays "" when the extra is absent.
     */
    private String orderNo = "";
    /**
     * Order number as returned by the server in a successful detail reply; this one, not orderNo,
     * is forwarded to the refund screen.
     */
    private String orderNO = "";
    /**
     * These cached strings are written only in the successful detail callback and read only when
     * building the refund Intent, so they keep their "" defaults until a 200 reply arrives.
     */
    private String nickName = "";
    private String skillType = "";
    private String subSkill = "";
    private String serverTime = "";
    private String serverMoney = "";
    private String start_time = "";
    private String end_time = "";
    private String headPic = "";

    /**
     * Shared by the detail and operation requests; each subscriber checks isShowing() so the
     * dialog is not shown twice or dismissed when already hidden.
     */
    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_tuikuandingdan2);
        StatusBarUtils.setTranslucentStatus(ChaoWanOrderDetailsTuiKuanStatus2Activity.this);
        // Cancelable, so the user can close the spinner with Back while a request is still
        // running; the callbacks then find it not showing and skip dismiss().
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).create();
        if (getIntent().hasExtra("orderNo")) {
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
        text_address = findViewById(R.id.text_address);
        text_skill_show = findViewById(R.id.text_skill_show);
        text_xiadan_name = findViewById(R.id.text_xiadan_name);
        text_jiedan_name = findViewById(R.id.text_jiedan_name);
        text_amount = findViewById(R.id.text_amount);
        text_server_time = findViewById(R.id.text_server_time);
        text_huiyuan_zhekou = findViewById(R.id.text_huiyuan_zhekou);
        text_lufei = findViewById(R.id.text_lufei);
        text_remark = findViewById(R.id.text_remark);

        relative_lianxiduifang = findViewById(R.id.relative_lianxiduifang);
        relative_lianxiduifang.setOnClickListener(this);

        relative_shenqingtuikuan = findViewById(R.id.relative_shenqingtuikuan);
        relative_shenqingtuikuan.setOnClickListener(this);

        // Runs after every view is looked up, because onNext writes straight into those fields and
        // would hit null views if the request were started earlier.
        orderDetail(orderNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_lianxiduifang:
                break;
            case R.id.relative_shenqingtuikuan:
                // A new dialog and listener are built on every tap, and the listener reacts only
                // to the relative_sure button.
                shenQingTuiKuanDialog = new ShenQingTuiKuanDialog(this);
                shenQingTuiKuanDialog.setOnClickListener(new CancleOrderDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.relative_sure://确定申请退款
                                //界面跳转 申请退款界面
                                Intent intent = new Intent(ChaoWanOrderDetailsTuiKuanStatus2Activity.this, ChaoWanShenQingTuiKuanActivity.class);
                                // If the user confirms before the detail reply has arrived, or
                                // after a non-200 reply, every extra here is still the empty
                                // default.
                                intent.putExtra("orderNO", orderNO);
                                intent.putExtra("nickName", nickName);
                                intent.putExtra("skillType", skillType);
                                intent.putExtra("subSkill", subSkill);
                                intent.putExtra("serverTime", serverTime);
                                intent.putExtra("serverMoney", serverMoney);
                                intent.putExtra("start_time", start_time);
                                intent.putExtra("end_time", end_time);
                                intent.putExtra("headPic", headPic);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                shenQingTuiKuanDialog.show();
                break;
        }
    }

    /**
     * 订单详情
     *
     * @param orderNo
     */
    private void orderDetail(String orderNo) {

        // Request body for the detail call: the logged-in user id read from SPUtils plus the order
        // number, possibly "".
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsTuiKuanStatus2Activity.this));
        params.put("orderNo", orderNo);

        Subscriber<OrderDetailResponse> subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && loadingDailog.isShowing() == false) {
                    loadingDailog.show();
                }
            }

            // Nothing is done here, so hiding the loading dialog depends entirely on onNext or
            // onError being called.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing() == true) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderDetailResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing() == true) {
                    loadingDailog.dismiss();
                }
                // Only code 200 counts as success; any other code shows the server message as a
                // toast and leaves the views and cached fields unchanged.
                if (response.getCode() == 200) {
                    // Cache the values the refund screen needs before filling the views, so a
                    // later refund tap sends the data of this reply.
                    orderNO = response.getData().getOrderNo();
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
                    // A type of exactly "1" hides the address row and any other value shows it;
                    // the address text itself is set in both cases.
                    if (response.getData().getType().equals("1")) {
                        relative_address.setVisibility(View.GONE);
                    } else {
                        relative_address.setVisibility(View.VISIBLE);
                    }
                    // Skill and sub-skill are joined with a middle dot, so "A" and "B" display as
                    // "A·B".
                    text_skill_show.setText(response.getData().getSkillType() + "·" + response.getData().getSubsetSkill());
                    text_xiadan_name.setText(response.getData().getpNickName());
                    text_jiedan_name.setText(response.getData().getuNickName());
                    // Units are appended to the raw server strings, so amount "50" becomes "50币"
                    // and server time "2" becomes "2小时".
                    text_amount.setText(response.getData().getAmount() + "币");
                    text_server_time.setText(response.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(response.getData().getDiscount());
                    text_lufei.setText(response.getData().getFareShow());
                    text_remark.setText(response.getData().getRemark());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderDetail(subscriber, params);
    }

    /**
     * 订单操作
     *
     * @param type
     * @param orderNo
     */
    private void orderOperation(String type, String orderNo) {
        // Sends the operation type and order number together with the user id and the current
        // longitude and latitude held by LocalManager.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsTuiKuanStatus2Activity.this));
        params.put("orderNo", orderNo);
        params.put("longitude", LocalManager.getInstance().getLongitude());
        params.put("latitude", LocalManager.getInstance().getLatitude());

        Subscriber<OrderOperationResponse> subscriber = new Subscriber<OrderOperationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Same guarded show as in the detail request, since both calls share one dialog
                // instance.
                if (loadingDailog != null && loadingDailog.isShowing() == false) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing() == true) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderOperationResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing() == true) {
                    loadingDailog.dismiss();
                }
                // Success and failure show the same thing, the server's message as a toast, and
                // nothing on screen is refreshed afterwards.
                if (response.getCode() == 200) {
                    ToastUtils.showShort(response.getMsg());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderOperation(subscriber, params);
    }
}
