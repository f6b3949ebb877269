/*
 * Displays the details of an order with a pending refund and lets the current user accept or
 * reject that refund. onCreate binds the views, reads the order number from the launching intent
 * and then requests the order details, which fill the text views when they arrive. The accept and
 * reject buttons each open a confirmation dialog. Each dialog's confirm button sends an order
 * operation request with a type code: "7" to accept, "8" to reject. Both requests share one
 * loading dialog, shown when a request starts and dismissed on its result or error.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.JuJueTuiKuanDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.TongYiTuiKuanDialog;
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

/**
 * 订单退款1
 */
public class ChaoWanOrderDetailsTuiKuanStatus1Activity extends BaseActivity implements View.OnClickListener {


    //声明加载中对话框
    private LoadingDailog loadingDailog;

    private RelativeLayout relative_back;

    private TextView text_orderNO;
    private TextView text_xiadan_time;
    private TextView text_jiedan_time;

    private TextView text_start_time;
    private TextView text_end_time;
    private RelativeLayout relative_address;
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
     * Reject, contact and accept buttons at the bottom of the screen; all three register this
     * activity as their click listener.
     */
    private RelativeLayout relative_juejutuikuan;
    private RelativeLayout relative_lianxiduifang;
    private RelativeLayout relative_tongyi_tuikuan;

    /**
     * Confirmation dialogs, rebuilt on every button tap so each tap gets a fresh dialog and
     * listener.
     */
    private TongYiTuiKuanDialog tongYiTuiKuanDialog;
    private JuJueTuiKuanDialog juJueTuiKuanDialog;


    /**
     * Empty until onCreate copies the "orderNo" intent extra; if the extra is absent, the detail
     * request is still sent with the empty string.
     */
    private String orderNo = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_tuikuandingdan1);
        //状态栏透明化
        StatusBarUtils.setTranslucentStatus(this);
        // Cancelable, so the user can dismiss the spinner while a request is still running; the
        // callbacks check isShowing before showing or dismissing it.
        loadingDailog = new LoadingDailog.Builder(this)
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
        relative_juejutuikuan = findViewById(R.id.relative_juejutuikuan);
        relative_juejutuikuan.setOnClickListener(this);
        relative_lianxiduifang = findViewById(R.id.relative_lianxiduifang);
        relative_lianxiduifang.setOnClickListener(this);
        relative_tongyi_tuikuan = findViewById(R.id.relative_tongyi_tuikuan);
        relative_tongyi_tuikuan.setOnClickListener(this);
        // Runs last so every view the response handler writes to is already bound.
        orderDetail(orderNo);
    }

    /**
     * Dispatches on view id; only the back, reject and accept views have cases here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_juejutuikuan://拒绝退款
                // Only the dialog's own confirm button (relative_sure) triggers the request; any
                // other button in it does nothing here.
                juJueTuiKuanDialog = new JuJueTuiKuanDialog(this);
                juJueTuiKuanDialog.setOnClickListener(new JuJueTuiKuanDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.relative_sure://确定
                                // Type "8" is the reject-refund operation on this screen.
                                orderOperation("8", orderNo);
                                break;
                        }
                    }
                });
                juJueTuiKuanDialog.show();
                break;
            case R.id.relative_tongyi_tuikuan://同意退款
                // Unlike the reject dialog, the accept dialog also receives the order number.
                tongYiTuiKuanDialog = new TongYiTuiKuanDialog(this, orderNo);
                tongYiTuiKuanDialog.setOnClickListener(new TongYiTuiKuanDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.relative_sure://确定
                                // Type "7" is the accept-refund operation.
                                orderOperation("7", orderNo);
                                break;
                        }
                    }
                });
                tongYiTuiKuanDialog.show();
                break;
        }
    }

    //订单详情
    private void orderDetail(String orderNo) {
        //map参数
        Map<String, Object> map = new HashMap<>();
        // Both requests send the stored user id from SPUtils alongside the order number.
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("orderNo", orderNo);

        //创建 subscriber 请求响应对象
        Subscriber<OrderDetailResponse> subscriber = new Subscriber<OrderDetailResponse>() {

            // onStart runs before the request is issued, so the spinner appears before any network
            // wait; the isShowing check keeps an already visible spinner from being shown again.
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            // The spinner is dismissed in onNext and onError, so completion needs no further step.
            @Override
            public void onCompleted() {
            }

            // On failure the error is passed to ExceptionUtils and the views keep their layout
            // defaults.
            @Override
            public void onError(Throwable e) {
                //服务器请求失败
                ExceptionUtils.onError(e);


                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(OrderDetailResponse s) {
                // Dismissed before the code is checked, so the spinner closes both on success and
                // on a server-side failure code.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 fills the views; any other code shows the server message as a
                // toast and leaves the screen unfilled.
                if (s.getCode() == 200) {
                    // 200: 任务执行成功
                    text_orderNO.setText(s.getData().getOrderNo());
                    text_xiadan_time.setText(s.getData().getCreateTimeShow());
                    text_jiedan_time.setText(s.getData().getReceivingTimeShow());

                    text_start_time.setText(s.getData().getBeginTimeShow());
                    text_end_time.setText(s.getData().getEndTimeShow());


                    text_address.setText(s.getData().getAddress());
                    // Type "1" hides the whole address row; any other value shows it.
                    if (s.getData().getType().equals("1")) {
                        relative_address.setVisibility(View.GONE);
                    } else {
                        relative_address.setVisibility(View.VISIBLE);
                    }
                    // Joins the two skill names with a middle dot, e.g. "A" and "B" become "A·B".
                    text_skill_show.setText(s.getData().getSkillType() + "·" + s.getData().getSubsetSkill());


                    text_xiadan_name.setText(s.getData().getpNickName());
                    text_jiedan_name.setText(s.getData().getuNickName());
                    // Amount and service time get unit suffixes appended, e.g. an amount of 30 and
                    // a time of 2 show as "30币" and "2小时".
                    text_amount.setText(s.getData().getAmount() + "币");
                    text_server_time.setText(s.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(s.getData().getDiscount());
                    text_lufei.setText(s.getData().getFareShow());
                    text_remark.setText(s.getData().getRemark());
                    // Income is shown behind a fixed label prefix, e.g. 25 shows as "本单收入：25币".
                    text_bendanshouru.setText("本单收入：" + s.getData().getIncomeAmount() + "币");

                } else {
                    ToastUtils.showShort(s.getMsg());

                }
            }
        };
        //orderDetail 访问
        HttpMethods.getInstance().orderDetail(subscriber, map);
    }


    //订单操作
    private void orderOperation(String type, String orderNo) {
        //map参数
        Map<String, Object> map = new HashMap<>();
        // type selects the operation, either "7" or "8" from the dialogs; the current longitude
        // and latitude from LocalManager are sent with every operation.
        map.put("type", type);
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("orderNo", orderNo);
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());


        //创建 subscriber 请求响应对象
        Subscriber<OrderOperationResponse> subscriber = new Subscriber<OrderOperationResponse>() {

            // Same spinner handling as the detail request; both requests use the one shared
            // loading dialog.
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
                //服务器请求失败
                ExceptionUtils.onError(e);


                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderOperationResponse s) {
                // Dismissed before the code is checked, so the spinner closes whatever the
                // outcome.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Success and failure both just toast the server message; the details on screen
                // are not reloaded after the operation.
                if (s.getCode() == 200) {
                    // 200: 任务执行成功
                    ToastUtils.showShort(s.getMsg());

                } else {
                    ToastUtils.showShort(s.getMsg());

                }
            }
        };
        //orderOperation 访问
        HttpMethods.getInstance().orderOperation(subscriber, map);
    }

}
