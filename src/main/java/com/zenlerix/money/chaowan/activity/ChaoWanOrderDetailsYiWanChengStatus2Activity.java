/*
 * Loads and shows one order's details for the order number passed as the "orderNo" intent extra,
 * using its own layout. onCreate sets up the loading dialog and binds each row before it calls
 * orderDetail, because the subscriber's onNext writes into those fields. orderDetail posts the
 * logged-in user id and order number through HttpMethods. The subscriber shows the dialog on start
 * and dismisses it on a result or an error. It fills the rows when the response code is 200 and
 * otherwise toasts the response message. Unlike the screen with the evaluation row, this one binds
 * no evaluation text.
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

public class ChaoWanOrderDetailsYiWanChengStatus2Activity extends BaseActivity implements View.OnClickListener{
    /**
     * Created in onCreate and used only by the subscriber, which shows it when the request starts
     * and dismisses it on a response or an error.
     */
    private LoadingDailog loadingDailog;

    /**
     * Wrapper row for the address; its visibility is set per order in onNext.
     */
    private RelativeLayout relative_address;
    private RelativeLayout relative_back;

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
     * Defaults to an empty string, which is what gets sent as orderNo if the intent carries no
     * such extra.
     */
    private String orderNo ="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_yiwanchengstatus2);
        StatusBarUtils.setTranslucentStatus(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        // Cancelable, so the user can close it before the reply arrives; closing it does not stop
        // the request, and the views are still filled later.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        // hasExtra guards the read, so orderNo keeps its empty default rather than being replaced
        // by an absent extra.
        if (getIntent().hasExtra("orderNo")){
            this.orderNo = getIntent().getStringExtra("orderNo");
        }
        relative_address = (RelativeLayout) findViewById(R.id.relative_address);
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
        // Called last so that all text fields are already bound when the response callback writes
        // into them.
        orderDetail(orderNo);

    }

    /**
     * Handles the back row by finishing the activity, which returns to the previous screen.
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
     * Puts loginUserId from SPUtils and the given orderNo into a map and hands it with a
     * subscriber to HttpMethods; results arrive later in the callbacks.
     */
    private void orderDetail(String orderNo){
        Map<String,Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("orderNo",orderNo);

        // Subscriber that updates this activity's views; onCompleted stays empty because both the
        // dialog teardown and the view updates happen in onNext and onError.
        Subscriber<OrderDetailResponse> subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            // Runs as the subscription begins, ahead of any emission, so the dialog covers the
            // full wait; the isShowing check avoids showing it twice.
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            // Reports the failure through ExceptionUtils; the rows keep whatever the layout shows
            // by default.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

            }

            // The dialog is dismissed first, whatever the response code turns out to be.
            @Override
            public void onNext(OrderDetailResponse orderDetailResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // A code of 200 fills every row; any other code, such as 401, changes no row and
                // shows the server's getMsg in a short toast.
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
                    // Skill type and subset are joined with a middle dot, so "X" and "Y" become
                    // "X·Y".
                    text_skill_show.setText(orderDetailResponse.getData().getSkillType()+"·"+orderDetailResponse.getData().getSubsetSkill());
                    text_xiadan_name.setText(orderDetailResponse.getData().getpNickName());
                    text_jiedan_name.setText(orderDetailResponse.getData().getuNickName());
                    // Concatenation adds a unit suffix: an amount of 30 shows "30币" and a server
                    // time of 3 shows "3小时".
                    text_amount.setText(orderDetailResponse.getData().getAmount()+"币");
                    text_server_time.setText(orderDetailResponse.getData().getServerTime()+"小时");
                    text_huiyuan_zhekou.setText(orderDetailResponse.getData().getDiscount());
                    text_lufei.setText(orderDetailResponse.getData().getFareShow());
                    text_remark.setText(orderDetailResponse.getData().getRemark());
                    // Income shows a label before the number and the coin suffix after it, so 25
                    // reads "本单收入：25币".
                    text_bendanshouru.setText("本单收入："+orderDetailResponse.getData().getIncomeAmount()+"币");
                }else {
                    ToastUtils.showShort(orderDetailResponse.getMsg());
                }
            }
        };

        // Starts the asynchronous request; the subscriber above receives the response.
        HttpMethods.getInstance().orderDetail(subscriber,map);
    }
}
