/*
 * Loads one completed order from the server and fills a read-only detail screen with it. onCreate
 * reads the order number from the launching intent, binds every field view, then calls
 * orderDetail, which sends the current user id and order number through HttpMethods. The
 * Subscriber shows the loading dialog when the request starts and hides it on either error or
 * result. Only a response with code 200 writes into the views; any other code shows the server
 * message as a toast.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.OrderDetailResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 已完成
 */

public class ChaoWanOrderDetailsYiWanChengStatus4Activity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout relative_back, relative_address;
    /**
     * Built once in onCreate and reused by the Subscriber for both showing and dismissing, so it
     * must exist before orderDetail runs.
     */
    private LoadingDailog loadingDailog;

    /**
     * Stays an empty string when the intent carries no "orderNo" extra, and that empty value is
     * still sent to the server.
     */
    private String orderNo = "";
    private TextView text_orderNO, text_amount, text_xiadan_time, text_jiedan_time, text_start_time, text_end_time, text_address, text_skill_show, text_xiadan_name
            , text_jiedan_name, text_server_time, text_huiyuan_zhekou, text_lufei, text_remark, text_dingdanpingjia;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_yiwanchengstatus4);
        StatusBarUtils.setTranslucentStatus(this);

        // Cancelable is true, so the user can close the dialog with back while the request is
        // still running.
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
        text_dingdanpingjia = findViewById(R.id.text_dingdanpingjia);

        // Must come after every findViewById, because onNext writes straight into these fields
        // when the response arrives.
        orderDetail(orderNo);

    }

    @Override
    public void onClick(View view) {
        // Only the back row is registered as a click target, so every other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }


    /**
     * 订单详情
     */
    private void orderDetail(String orderNo) {
        Map<String, Object> map = new HashMap<>();
        // The user id is read from SPUtils storage on each call rather than held in a field.
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("orderNo", orderNo);
        Subscriber subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The isShowing checks here and below keep a repeated start from showing a second
                // time and keep the error and result paths from dismissing a dialog that is
                // already hidden.
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            // Left empty because onNext and onError already close the dialog.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // ExceptionUtils handles the error; the views keep their layout values because
                // nothing is written on this path.
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(OrderDetailResponse data) {
                // The dialog closes before the code is checked, so it also closes when the server
                // rejects the request.
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (data.getCode() == 200) {
                    text_orderNO.setText(data.getData().getOrderNo());
                    text_xiadan_time.setText(data.getData().getCreateTimeShow());
                    text_jiedan_time.setText(data.getData().getReceivingTimeShow());
                    text_start_time.setText(data.getData().getBeginTimeShow());
                    text_end_time.setText(data.getData().getEndTimeShow());
                    text_address.setText(data.getData().getAddress());
                    // A type of exactly "1" hides the whole address row; any other value shows it,
                    // and the address text is set either way.
                    if (data.getData().getType().equals("1")) {
                        relative_address.setVisibility(View.GONE);
                    } else {
                        relative_address.setVisibility(View.VISIBLE);
                    }
                    // Joins the two skill fields with a middle dot, so a skill type A with subset
                    // B reads "A·B".
                    text_skill_show.setText(data.getData().getSkillType() + "·" + data.getData().getSubsetSkill());
                    text_xiadan_name.setText(data.getData().getpNickName());
                    text_jiedan_name.setText(data.getData().getuNickName());
                    // The amount and service time get fixed unit suffixes, so an amount of 30
                    // shows as "30币" and a server time of 2 as "2小时".
                    text_amount.setText(data.getData().getAmount() + "币");
                    text_server_time.setText(data.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(data.getData().getDiscount());
                    text_lufei.setText(data.getData().getFareShow());
                    text_remark.setText(data.getData().getRemark());
                    text_dingdanpingjia.setText(data.getData().getContent());

                } else {
                    // Non-200 codes leave the screen unfilled and only surface the message the
                    // server returned.
                    ToastUtils.showShort(data.getMsg());
                }

            }
        };

        // The request runs through the shared HttpMethods instance, which calls back into the
        // Subscriber above.
        HttpMethods.getInstance().orderDetail(subscriber, map);

    }
}
