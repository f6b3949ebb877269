/*
 * Shows the details of one order, looked up by the "orderNo" Intent extra, in a read-only screen.
 * onCreate binds every view first and then calls orderDetail, whose RxJava Subscriber fills the
 * TextViews once HttpMethods delivers an OrderDetailResponse. The loading dialog is the only state
 * the request callbacks share with the rest of the activity: it is shown when the subscription
 * starts and dismissed on either a result or an error. The only actions are going back and opening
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

public class ChaoWanOrderDetailsYiChangStatus4Activity extends BaseActivity implements View.OnClickListener{

    /**
     * Created once in onCreate and reused by the request callbacks, which show it in onStart and
     * dismiss it in onNext or onError.
     */
    private LoadingDailog loadingDailog;
    private RelativeLayout relative_back;
    private TextView text_orderNO,text_xiadan_time,text_jiedan_time,text_start_time,text_end_time,text_address,
            text_skill_show,text_xiadan_name,text_jiedan_name,text_amount,text_server_time,text_huiyuan_zhekou,
            text_lufei,text_remark;
    private RelativeLayout relative_address;
    private RelativeLayout relative_shenqingjiedong;

    /**
     * Stays "" when the Intent carries no "orderNo" extra, so the detail request is still sent,
     * just with an empty order number.
     */
    private String orderNo = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_yichangstatus4);
        StatusBarUtils.setTranslucentStatus(this);

        // Built before orderDetail runs, so it is never null when the Subscriber's onStart tries
        // to show it. Cancelable, so the user can dismiss it while the request is still running.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        if (getIntent().hasExtra("orderNo")){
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

        relative_shenqingjiedong = findViewById(R.id.relative_shenqingjiedong);
        relative_shenqingjiedong.setOnClickListener(this);

        // Called last because onNext writes straight into the text fields and relative_address,
        // which must already be bound by findViewById.
        orderDetail(orderNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;

            case R.id.relative_shenqingjiedong: //申请解冻
                // Hands on the list row's order that the caller passed under "bean".
                Intent intent1 = new Intent(this, ChaoWanShenQingJieDongActivity.class);
                intent1.putExtra("bean", getIntent().getSerializableExtra("bean"));
                startActivity(intent1);
                break;

            default:
                break;
        }
    }

    /**
     * Sends loginUserId from SPUtils and the order number to HttpMethods.orderDetail. The
     * Subscriber's callbacks then drive the loading dialog and the UI.
     */
    private void orderDetail(String orderNumber){
        Map<String,Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiChangStatus4Activity.this));
        map.put("orderNo", orderNumber);

        Subscriber<OrderDetailResponse> subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The isShowing check keeps a dialog that is already visible from being shown a
                // second time.
                if (loadingDailog!=null && !loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are handed to ExceptionUtils, and the dialog is still dismissed so the
                // screen does not stay blocked.
                ExceptionUtils.onError(e);
                if (loadingDailog!=null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderDetailResponse orderDetailResponse) {
                if (loadingDailog!=null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // Only code 200 fills the fields. Any other code leaves the layout's defaults in
                // place and shows the server's message.
                if (orderDetailResponse.getCode()==200){
                    text_orderNO.setText(orderDetailResponse.getData().getOrderNo());
                    text_xiadan_time.setText(orderDetailResponse.getData().getCreateTimeShow());
                    text_jiedan_time.setText(orderDetailResponse.getData().getReceivingTimeShow());
                    text_start_time.setText(orderDetailResponse.getData().getBeginTimeShow());
                    text_end_time.setText(orderDetailResponse.getData().getEndTimeShow());
                    text_address.setText(orderDetailResponse.getData().getAddress());

                    // A type of "1" hides the whole address row. Any other value shows it, even
                    // though text_address has already been set either way.
                    if (orderDetailResponse.getData().getType().equals("1")){
                        relative_address.setVisibility(View.GONE);
                    }else {
                        relative_address.setVisibility(View.VISIBLE);
                    }

                    // Joins the skill type and sub-skill with a middle dot. For example, "A" and
                    // "B" give "A·B".
                    text_skill_show.setText(orderDetailResponse.getData().getSkillType() + "·" + orderDetailResponse.getData().getSubsetSkill());
                    text_xiadan_name.setText(orderDetailResponse.getData().getpNickName());
                    text_jiedan_name.setText(orderDetailResponse.getData().getuNickName());
                    // Amount and server time are shown with a unit suffix appended to the raw
                    // value, e.g. an amount of 30 becomes "30币".
                    text_amount.setText(orderDetailResponse.getData().getAmount() + "币");
                    text_server_time.setText(orderDetailResponse.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(orderDetailResponse.getData().getDiscount());
                    text_lufei.setText(orderDetailResponse.getData().getFareShow());
                    text_remark.setText(orderDetailResponse.getData().getRemark());

                }else {
                    ToastUtils.showShort(orderDetailResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderDetail(subscriber,map);
    }
}
