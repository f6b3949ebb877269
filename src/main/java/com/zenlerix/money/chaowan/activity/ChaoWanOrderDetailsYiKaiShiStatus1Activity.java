/*
 * Shows one order's details and lets the user send one of two operation codes for it. onCreate
 * reads the order number from the launching intent, binds the views, and wires the back row and
 * the two action rows to onClick. It then calls orderDetail once to fill the text fields.
 * orderDetail and orderOperation each build a parameter map holding the saved user id and the
 * order number, and pass it with an RxJava Subscriber to HttpMethods. Both share one loading
 * dialog, which is shown when the subscriber starts and hidden on the first result or error.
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

public class ChaoWanOrderDetailsYiKaiShiStatus1Activity extends BaseActivity implements View.OnClickListener {

    /**
     * relative_address is shown or hidden after the detail load, depending on the order's type;
     * relative_back closes the screen.
     */
    private RelativeLayout relative_back, relative_address;
    private LoadingDailog loadingDailog;
    private TextView text_orderNO, text_xiadan_time, text_jiedan_time, text_start_time, text_end_time, text_address, text_skill_show, text_xiadan_name, text_jiedan_name, text_amount,
            text_server_time, text_huiyuan_zhekou, text_lufei, text_bendanshouru, text_remark;

    /**
     * Starts as an empty string, so when the intent has no "orderNo" extra, the detail request and
     * both operations still send a value, an empty order number.
     */
    private String orderNo = "";

    private RelativeLayout relative_quxiao_dingdan, relative_shenqingwancheng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_yikaishistatus1);
        StatusBarUtils.setTranslucentStatus(ChaoWanOrderDetailsYiKaiShiStatus1Activity.this);

        // Cancelable, so the user can close the dialog while a request is still running; the
        // subscribers only dismiss it when it is showing, so a result that arrives after a manual
        // cancel leaves it alone.
        loadingDailog = new LoadingDailog.Builder(ChaoWanOrderDetailsYiKaiShiStatus1Activity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();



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
        text_bendanshouru = findViewById(R.id.text_bendanshouru);
        text_remark = findViewById(R.id.text_remark);


        relative_quxiao_dingdan = findViewById(R.id.relative_quxiao_dingdan);
        relative_quxiao_dingdan.setOnClickListener(this);
        relative_shenqingwancheng = findViewById(R.id.relative_shenqingwancheng);
        relative_shenqingwancheng.setOnClickListener(this);



        // Called last, after every view it writes to has been bound by findViewById.
        orderDetail(orderNo);

    }


    @Override
    public void onClick(View v) {
        // Each action row sends its own fixed type code together with the same stored order
        // number; the codes go to the server exactly as written.
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_quxiao_dingdan:
                orderOperation("2", orderNo);
                break;
            case R.id.relative_shenqingwancheng:
                orderOperation("6", orderNo);
                break;
        }
    }


    /**
     * Fetches the order for the saved user id and this order number, and on success copies each
     * response field into its TextView.
     */
    private void orderDetail(String orderNo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiKaiShiStatus1Activity.this));
        params.put("orderNo", orderNo);
        Subscriber mSubscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            // Left empty because the dialog is closed in onNext or onError instead.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Error reporting is handed to ExceptionUtils; the views keep whatever the layout
                // gave them.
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


                // Only code 200 fills the views; any other code leaves them unchanged and shows
                // the server's message as a short toast.
                if (msg.getCode() == 200) {
                    text_orderNO.setText(msg.getData().getOrderNo());
                    text_xiadan_time.setText(msg.getData().getCreateTimeShow());
                    text_jiedan_time.setText(msg.getData().getReceivingTimeShow());
                    text_start_time.setText(msg.getData().getBeginTimeShow());
                    text_end_time.setText(msg.getData().getEndTimeShow());
                    text_address.setText(msg.getData().getAddress());
                    // Type "1" hides the whole address row and any other type value shows it;
                    // text_address is set either way.
                    if (msg.getData().getType().equals("1")) {
                        relative_address.setVisibility(View.GONE);
                    } else {
                        relative_address.setVisibility(View.VISIBLE);
                    }

                    // Joins the two skill parts with a middle dot, so skill type "A" and subset
                    // "B" show as "A·B"; the amount and server time lines below append a fixed
                    // unit to the raw value.
                    text_skill_show.setText(msg.getData().getSkillType() + "·" + msg.getData().getSubsetSkill());
                    text_xiadan_name.setText(msg.getData().getpNickName());
                    text_jiedan_name.setText(msg.getData().getuNickName());
                    text_amount.setText(msg.getData().getAmount() + "币");
                    text_server_time.setText(msg.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(msg.getData().getDiscount());
                    text_lufei.setText(msg.getData().getFareShow());
                    text_remark.setText(msg.getData().getRemark());

                    // The income value is wrapped between a fixed label and the same unit used for
                    // the amount, so an income of 25 shows as label, 25, unit.
                    text_bendanshouru.setText("本单收入：" + msg.getData().getIncomeAmount() + "币");


                } else {

                    ToastUtils.showShort(msg.getMsg());
                }


            }
        };
        HttpMethods.getInstance().orderDetail(mSubscriber, params);
    }


    /**
     * Besides the type code, user id and order number, it sends the longitude and latitude that
     * LocalManager holds at the moment of the call.
     */
    private void orderOperation(String type, String orderNo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiKaiShiStatus1Activity.this));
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


                // Both outcomes show the server's message as a short toast; the detail views are
                // not reloaded and keep the values from the first load.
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
