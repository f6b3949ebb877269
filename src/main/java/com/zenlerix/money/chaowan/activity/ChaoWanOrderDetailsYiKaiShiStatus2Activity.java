/*
 * Shows an order's details with the same layout logic as the status-1 screen, but with three
 * actions: two open further screens and one sends an operation code. orderDetail fills the views
 * and also copies several response values into fields: publisher nickname, skill parts, server
 * time, amount, times, head picture and publisher id. onClick later packs those fields into intent
 * extras for the refund and complaint screens. Because the fields start as empty strings, tapping
 * either row before a successful load forwards empty values. orderOperation posts its code with
 * the user id, order number and current location, and shares the loading dialog with orderDetail.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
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

public class ChaoWanOrderDetailsYiKaiShiStatus2Activity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back, relative_address;
    private LoadingDailog loadingDailog;
    private TextView text_orderNO, text_xiadan_time, text_jiedan_time, text_start_time, text_end_time, text_address, text_skill_show, text_xiadan_name, text_jiedan_name, text_amount,
            text_server_time, text_huiyuan_zhekou, text_lufei, text_bendanshouru, text_remark;

    /**
     * Apart from orderNo, these are filled only by a successful orderDetail response. Until then
     * each stays "", and that is what onClick forwards.
     */
    private String orderNo = "",nickName="",
            skillType="",
            subSkill="",
            serverTime="",
            serverMoney="",start_time="",end_time="",headPic="",toUserId="";

    /**
     * Two rows open other activities with the cached order data; relative_querenwancheng sends an
     * operation code directly.
     */
    private RelativeLayout relative_shenqingtuikuan, relative_tousu_dingdan,relative_querenwancheng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_yikaishistatus2);
        StatusBarUtils.setTranslucentStatus(ChaoWanOrderDetailsYiKaiShiStatus2Activity.this);


        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        // Cancelable, so the user can dismiss it mid-request; the subscribers check isShowing
        // before dismissing, so a late result does not act on a closed dialog.
        loadingDailog = new LoadingDailog.Builder(ChaoWanOrderDetailsYiKaiShiStatus2Activity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();



        // Without this extra, orderNo stays "" and that empty value is still sent to the server
        // and forwarded to the next screens.
        if (getIntent().hasExtra("orderNo")) {
            orderNo = getIntent().getStringExtra("orderNo");
        }


        relative_address = findViewById(R.id.relative_address);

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
        text_bendanshouru = findViewById(R.id.text_bendanshouru);
        text_remark = findViewById(R.id.text_remark);


        relative_shenqingtuikuan = findViewById(R.id.relative_shenqingtuikuan);
        relative_shenqingtuikuan.setOnClickListener(this);
        relative_tousu_dingdan = findViewById(R.id.relative_tousu_dingdan);
        relative_tousu_dingdan.setOnClickListener(this);
        relative_querenwancheng = findViewById(R.id.relative_querenwancheng);
        relative_querenwancheng.setOnClickListener(this);



        // Called after all views are bound, because its onNext writes into them.
        orderDetail(orderNo);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_shenqingtuikuan:
                // The order number goes out under the key "orderNO", a different casing from the
                // "orderNo" this screen reads, so the target must use that exact key. nickName is
                // the publisher's name from getpNickName, not the receiver's.
                Intent intent = new Intent(ChaoWanOrderDetailsYiKaiShiStatus2Activity.this, ChaoWanShenQingTuiKuanActivity.class);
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
            case R.id.relative_tousu_dingdan:
                // Carries the same extras as the refund screen plus toUserId, which holds the
                // order's publisher id from getPublishId.
                Intent intent2 = new Intent(ChaoWanOrderDetailsYiKaiShiStatus2Activity.this, ChaoWanTouSuOrderActivity.class);
                intent2.putExtra("orderNO",orderNo);
                intent2.putExtra("nickName",nickName);
                intent2.putExtra("skillType",skillType);
                intent2.putExtra("subSkill",subSkill);
                intent2.putExtra("serverTime",serverTime);
                intent2.putExtra("serverMoney",serverMoney);
                intent2.putExtra("start_time",start_time);
                intent2.putExtra("end_time",end_time);
                intent2.putExtra("headPic",headPic);
                intent2.putExtra("toUserId",toUserId);
                startActivity(intent2);
                break;
            case R.id.relative_querenwancheng:
                // Sends the fixed code "9" as written; the result appears only as a toast.
                orderOperation("9", orderNo);
                break;
        }
    }


    /**
     * Fetches the order and fills both the forwarding fields used by onClick and the visible
     * views.
     */
    private void orderDetail(String orderNo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiKaiShiStatus2Activity.this));
        params.put("orderNo", orderNo);
        Subscriber mSubscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            // Nothing happens here; the dialog is closed in onNext or onError.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Error reporting is left to ExceptionUtils, and the cached fields keep their
                // previous values, "" if no load has succeeded.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderDetailResponse msg) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }


                // On code 200 the response is first copied into the forwarding fields and then
                // into the views. serverMoney and serverTime keep the raw values, without the
                // units added for display below.
                if (msg.getCode() == 200) {
                    nickName = msg.getData().getpNickName();
                    skillType =msg.getData().getSkillType();
                    subSkill=msg.getData().getSubsetSkill();
                    serverTime=msg.getData().getServerTime();
                    serverMoney=msg.getData().getAmount();
                    start_time=msg.getData().getBeginTimeShow();
                    end_time=msg.getData().getEndTimeShow();
                    headPic = msg.getData().getHeadPic();
                    toUserId = msg.getData().getPublishId();

                    text_orderNO.setText(msg.getData().getOrderNo());
                    text_xiadan_time.setText(msg.getData().getCreateTimeShow());
                    text_jiedan_time.setText(msg.getData().getReceivingTimeShow());
                    text_start_time.setText(msg.getData().getBeginTimeShow());
                    text_end_time.setText(msg.getData().getEndTimeShow());
                    text_address.setText(msg.getData().getAddress());
                    // Type "1" hides the address row and any other type value shows it; the
                    // address text is set in both cases.
                    if (msg.getData().getType().equals("1")) {
                        relative_address.setVisibility(View.GONE);
                    } else {
                        relative_address.setVisibility(View.VISIBLE);
                    }

                    // Skill type "A" and subset "B" show as "A·B"; the amount and server time
                    // lines append a fixed unit to the same raw values stored in serverMoney and
                    // serverTime.
                    text_skill_show.setText(msg.getData().getSkillType() + "·" + msg.getData().getSubsetSkill());
                    text_xiadan_name.setText(msg.getData().getpNickName());
                    text_jiedan_name.setText(msg.getData().getuNickName());
                    text_amount.setText(msg.getData().getAmount() + "币");
                    text_server_time.setText(msg.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(msg.getData().getDiscount());
                    text_lufei.setText(msg.getData().getFareShow());
                    text_remark.setText(msg.getData().getRemark());

                    text_bendanshouru.setText("本单收入：" + msg.getData().getIncomeAmount() + "币");


                } else {

                    // With any code other than 200 the views and cached fields are left unchanged,
                    // and only the server's message is shown.
                    ToastUtils.showShort(msg.getMsg());
                }


            }
        };
        HttpMethods.getInstance().orderDetail(mSubscriber, params);
    }


    /**
     * Besides the type code, user id and order number, it sends the longitude and latitude
     * LocalManager holds when the call is made.
     */
    private void orderOperation(String type, String orderNo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiKaiShiStatus2Activity.this));
        params.put("orderNo", orderNo);
        params.put("longitude", LocalManager.getInstance().getLongitude());
        params.put("latitude", LocalManager.getInstance().getLatitude());
        Subscriber mSubscriber = new Subscriber<OrderOperationResponse>() {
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
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderOperationResponse msg) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }


                // Both branches show the server's message as a short toast; the details shown are
                // not refreshed after the operation.
                if (msg.getCode() == 200) {
                    ToastUtils.showShort(msg.getMsg());
                } else {

                    ToastUtils.showShort(msg.getMsg());
                }


            }
        };
        HttpMethods.getInstance().orderOperation(mSubscriber, params);
    }

}
