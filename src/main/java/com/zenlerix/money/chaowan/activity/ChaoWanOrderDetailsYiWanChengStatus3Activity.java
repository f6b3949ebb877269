/*
 * Fetches one order's details by the number from the "orderNo" intent extra and shows them in its
 * own layout. This layout adds a relative_pingjiaduifang row, which onCreate binds and registers
 * for clicks alongside the back row. onCreate binds all rows before calling orderDetail, since the
 * subscriber writes into them once the response arrives. orderDetail sends the logged-in user id
 * and order number through HttpMethods. The subscriber manages the loading dialog and either fills
 * the rows on code 200 or toasts the server message.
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

public class ChaoWanOrderDetailsYiWanChengStatus3Activity extends BaseActivity implements View.OnClickListener{

    /**
     * Single loading dialog for this screen; the subscriber shows it when the request starts and
     * dismisses it on either outcome.
     */
    private LoadingDailog loadingDailog;

    /**
     * Address wrapper row, made visible or gone in onNext depending on the order type.
     */
    private RelativeLayout relative_address;
    private RelativeLayout relative_back;
    /**
     * Row found in onCreate, with this activity set as its click listener.
     */
    private RelativeLayout relative_pingjiaduifang;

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
    private TextView text_remark;
    private TextView text_bendanshouru;

    /**
     * Empty unless the intent supplies "orderNo", and sent as is in the request either way.
     */
    private String orderNo ="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_yiwanchengstatus3);
        StatusBarUtils.setTranslucentStatus(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        // The dialog can be cancelled by the user; the request keeps going regardless and the
        // views are filled when it answers.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        // Only replaces the empty default when the extra exists, so an absent extra never sets
        // orderNo from the intent.
        if (getIntent().hasExtra("orderNo")){
            this.orderNo = getIntent().getStringExtra("orderNo");
        }
        relative_address = (RelativeLayout) findViewById(R.id.relative_address);
        // This row is part of this layout only and takes clicks through the same onClick as the
        // back row.
        relative_pingjiaduifang = (RelativeLayout) findViewById(R.id.relative_pingjiaduifang);
        relative_pingjiaduifang.setOnClickListener(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        text_orderNO = (TextView) findViewById(R.id.text_orderNO);
        text_xiadan_time = (TextView) findViewById(R.id.text_xiadan_time);
        text_jiedan_time = (TextView) findViewById(R.id.text_jiedan_time);
        text_start_time = (TextView) findViewById(R.id.text_start_time);
        text_end_time = (TextView) findViewById(R.id.text_end_time);
        text_address = (TextView)findViewById(R.id.text_address);
        text_skill_show = (TextView)findViewById(R.id.text_skill_show);
        text_xiadan_name = (TextView)findViewById(R.id.text_xiadan_name);
        text_jiedan_name = (TextView)findViewById(R.id.text_jiedan_name);
        text_amount = (TextView) findViewById(R.id.text_amount);
        text_server_time = (TextView)findViewById(R.id.text_server_time);
        text_huiyuan_zhekou = (TextView)findViewById(R.id.text_huiyuan_zhekou);
        text_lufei = (TextView)findViewById(R.id.text_lufei);
        text_remark = (TextView)findViewById(R.id.text_remark);
        text_bendanshouru = (TextView)findViewById(R.id.text_bendanshouru);
        // Placed after every findViewById so the callback never writes to a field that has not
        // been assigned yet.
        orderDetail(orderNo);

    }

    /**
     * A click on the back row finishes the activity and returns to the screen below it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
        }
    }

    /**
     * Sends a two-entry map, loginUserId from SPUtils and orderNo, together with the subscriber to
     * HttpMethods; nothing is returned, and the subscriber does all the follow-up work.
     */
    private void orderDetail(String orderNo){
        Map<String,Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("orderNo",orderNo);

        // Callbacks for the single order-detail request; onCompleted has no work because onNext
        // and onError already close the dialog.
        Subscriber<OrderDetailResponse> subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            // Called at subscription, before the response, so the dialog shows during the wait; it
            // is shown only if it is not already up.
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            // Forwards the error to ExceptionUtils and closes the dialog, leaving the rows
            // unfilled.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

            }

            // Dismissal comes before the code check, so the dialog closes on success and on a
            // rejected request alike.
            @Override
            public void onNext(OrderDetailResponse orderDetailResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Any code other than 200, say 404, skips all the setText calls and toasts getMsg
                // instead.
                if (orderDetailResponse.getCode()==200){
                    text_orderNO.setText(orderDetailResponse.getData().getOrderNo());
                    text_xiadan_time.setText(orderDetailResponse.getData().getCreateTimeShow());
                    text_jiedan_time.setText(orderDetailResponse.getData().getReceivingTimeShow());
                    text_start_time.setText(orderDetailResponse.getData().getBeginTimeShow());
                    text_end_time.setText(orderDetailResponse.getData().getEndTimeShow());
                    text_address.setText(orderDetailResponse.getData().getAddress());
                    // type "1" orders hide the address row
                    if (orderDetailResponse.getData().getType().equals("1")){
                        relative_address.setVisibility(View.GONE);
                    }else {
                        relative_address.setVisibility(View.VISIBLE);

                    }
                    // The skill line joins type and subset with a middle dot, so "P" and "Q" show
                    // as "P·Q".
                    text_skill_show.setText(orderDetailResponse.getData().getSkillType()+"·"+orderDetailResponse.getData().getSubsetSkill());
                    text_xiadan_name.setText(orderDetailResponse.getData().getpNickName());
                    text_jiedan_name.setText(orderDetailResponse.getData().getuNickName());
                    // A suffix is appended by concatenation: amount 80 shows "80币", and a server
                    // time of 1 shows "1小时".
                    text_amount.setText(orderDetailResponse.getData().getAmount()+"币");
                    text_server_time.setText(orderDetailResponse.getData().getServerTime()+"小时");
                    text_huiyuan_zhekou.setText(orderDetailResponse.getData().getDiscount());
                    text_lufei.setText(orderDetailResponse.getData().getFareShow());
                    text_remark.setText(orderDetailResponse.getData().getRemark());
                    // Income is wrapped in a label and the coin suffix, so 60 shows "本单收入：60币".
                    text_bendanshouru.setText("本单收入："+orderDetailResponse.getData().getIncomeAmount()+"币");
                }else {
                    ToastUtils.showShort(orderDetailResponse.getMsg());
                }
            }
        };

        // Fires the asynchronous request that the subscriber above receives.
        HttpMethods.getInstance().orderDetail(subscriber,map);
    }

}
