/*
 * Shows the details of one abnormal order and offers a button to apply for unfreezing. onCreate
 * reads the order number from the Intent, binds the views and requests the order detail; the
 * response only fills the views and caches nothing. The apply button opens
 * ChaoWanShenQingJieDongActivity.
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
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 *@description:
 * 异常订单-申请解冻
 */
public class ChaoWanOrderDetailsYiChangStatus3Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Only relative_back and relative_shenqingjiedong get click listeners; relative_address is
     * shown or hidden from the order type.
     */
    private RelativeLayout relative_back,relative_tousu_xiangqing,relative_shenqingjiedong,relative_address,relative_shengsu_dingdan;
    private LoadingDailog loadingDailog;

    private TextView text_orderNO,text_xiadan_time,text_jiedan_time,text_start_time,text_end_time,text_address,
            text_skill_show,text_xiadan_name,text_jiedan_name,text_amount,text_server_time,text_huiyuan_zhekou,text_lufei,
            text_bendanshouru,text_remark;

    /**
     * Stays "" when the Intent has no "orderNo" extra, and the detail request is sent with that
     * value.
     */
    private String orderNo = "";

    private Subscriber subscriber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_yichangstatus3);

        StatusBarUtils.setTranslucentStatus(this);
        // A cancelable loading dialog that the detail request shows in onStart and dismisses in
        // onNext or onError.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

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

        relative_shenqingjiedong = findViewById(R.id.relative_shenqingjiedong);
        relative_shenqingjiedong.setOnClickListener(this);

        // Runs after the TextViews are bound, because onNext writes into them.
        orderDetail(orderNo);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_shenqingjiedong:
                // Hands on the list row's order that the caller passed under "bean".
                Intent intent = new Intent(this, ChaoWanShenQingJieDongActivity.class);
                intent.putExtra("bean", getIntent().getSerializableExtra("bean"));
                startActivity(intent);
                break;
        }
    }

    /**
     * 订单详情
     * @param orderNo
     */
    private void orderDetail(String orderNo){
        // Request keyed by the logged-in user id from SPUtils and the Intent's order number.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("orderNo", orderNo);
        subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog !=null && !loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to ExceptionUtils and leave the views as they were.
                ExceptionUtils.onError(e);
                if (loadingDailog !=null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderDetailResponse response) {
                if (loadingDailog !=null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // A non-200 code leaves the views untouched and shows the server's message.
                if(response.getCode() == 200){
                    text_orderNO.setText(response.getData().getOrderNo());
                    text_xiadan_time.setText(response.getData().getCreateTimeShow());
                    text_jiedan_time.setText(response.getData().getReceivingTimeShow());
                    text_start_time.setText(response.getData().getBeginTimeShow());
                    text_end_time.setText(response.getData().getEndTimeShow());
                    text_address.setText(response.getData().getAddress());

                    // Type "1" hides the address row and every other type shows it.
                    if(response.getData().getType().equals("1")){
                        relative_address.setVisibility(View.GONE);
                    }else{
                        relative_address.setVisibility(View.VISIBLE);
                    }

                    // Skill and sub-skill are joined with a middle dot, e.g. "A" and "B" give
                    // "A·B".
                    text_skill_show.setText(response.getData().getSkillType() + "·" + response.getData().getSubsetSkill());
                    text_xiadan_name.setText(response.getData().getpNickName());
                    text_jiedan_name.setText(response.getData().getuNickName());
                    // Appends the currency suffix, e.g. "30" shows as "30币"; the service time gets
                    // "小时".
                    text_amount.setText(response.getData().getAmount() + "币");
                    text_server_time.setText(response.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(response.getData().getDiscount());
                    text_lufei.setText(response.getData().getFareShow());
                    text_remark.setText(response.getData().getRemark());

                    // Income is shown with a prefix and suffix, e.g. "12" gives "本单收入：12币".
                    text_bendanshouru.setText("本单收入：" + response.getData().getIncomeAmount() + "币");

                }else{
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderDetail(subscriber, map);
    }

    @Override
    protected void onDestroy() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }

}
