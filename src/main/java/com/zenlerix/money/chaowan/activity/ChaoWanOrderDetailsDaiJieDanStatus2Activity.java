/*
 * Shows the detail of an order that is in a later, accepted state and offers cancel and call
 * actions in place of accept and reject. onCreate takes the order number from the Intent and loads
 * the detail into the text views. The cancel dialog's confirm button sends orderOperation with
 * type 2 for that order. The phone dialog uses the other party's id saved from the detail response
 * to request a privacy number and open the dialer. The detail and operation requests share one
 * cancelable loading dialog, while the phone request runs without it.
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
import com.zenlerix.money.chaowan.dialog.CancleOrderDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.YinSiDianHuaDialog;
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
 * 接单状态详情
 */
public class ChaoWanOrderDetailsDaiJieDanStatus2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Row containers. relative_address holds the address line so that online orders can hide it
     * whole.
     */
    private RelativeLayout relative_back, relative_quxiao_dingdan, relative_lianxiduifang, relative_yinsidianhua, relative_address;
    private LoadingDailog loadingDailog;
    /**
     * Dialogs are recreated on each tap and kept here only as the latest instance.
     */
    private YinSiDianHuaDialog yinSiDianHuaDialog;
    private CancleOrderDialog cancleOrderDialog;
    private TextView text_orderNO, text_xiadan_time, text_address, text_skill_show, text_xiadan_name,
            text_amount, text_server_time, text_huiyuan_zhekou, text_lufei, text_remark;
    /**
     * Empty until the Intent supplies orderNo, and requests send whatever value it holds.
     */
    private String orderNo = "";
    /**
     * Filled only by a successful detail response with the publisher id. It is read when the phone
     * dialog's sure button fires.
     */
    private String toUserId = "";   //对方id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_daijiedanstatus2);
        StatusBarUtils.setTranslucentStatus(this);//设置沉浸式
        // One dialog instance serves both the detail and the operation requests.
        // setCancelable(true) lets back close it mid-request.
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...")
                .setCancelable(true).create();

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        // Without this check getStringExtra would return null and replace the empty default.
        if (getIntent().hasExtra("orderNo")) {
            orderNo = getIntent().getStringExtra("orderNo");
        }

        // Views are bound before orderDetail starts, so its callback has every target it writes
        // to.
        relative_address = findViewById(R.id.relative_address);
        text_orderNO = findViewById(R.id.text_orderNO);
        text_xiadan_time = findViewById(R.id.text_xiadan_time);
        text_address = findViewById(R.id.text_address);
        text_skill_show = findViewById(R.id.text_skill_show);
        text_xiadan_name = findViewById(R.id.text_xiadan_name);
        text_amount = findViewById(R.id.text_amount);
        text_server_time = findViewById(R.id.text_server_time);
        text_huiyuan_zhekou = findViewById(R.id.text_huiyuan_zhekou);
        text_lufei = findViewById(R.id.text_lufei);
        text_remark = findViewById(R.id.text_remark);

        relative_quxiao_dingdan = findViewById(R.id.relative_quxiao_dingdan);
        relative_quxiao_dingdan.setOnClickListener(this);
        relative_lianxiduifang = findViewById(R.id.relative_lianxiduifang);
        relative_lianxiduifang.setOnClickListener(this);
        relative_yinsidianhua = findViewById(R.id.relative_yinsidianhua);
        relative_yinsidianhua.setOnClickListener(this);

        //获取详情
        orderDetail(orderNo);
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen. Cancel and phone each need a confirmation in their dialog before
        // any request is sent.
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_quxiao_dingdan:   //取消订单
                //取消订单弹框
                cancleOrderDialog = new CancleOrderDialog(ChaoWanOrderDetailsDaiJieDanStatus2Activity.this);
                cancleOrderDialog.setOnClickListener(new CancleOrderDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.relative_sure) {
                            orderOperation("2", orderNo);
                        }
                    }
                });
                cancleOrderDialog.show();
                break;
            case R.id.relative_yinsidianhua:   //查看电话
                // toUserId is read inside the listener at confirm time, so it picks up a detail
                // response that arrived after the dialog opened.
                yinSiDianHuaDialog = new YinSiDianHuaDialog(ChaoWanOrderDetailsDaiJieDanStatus2Activity.this);
                yinSiDianHuaDialog.setOnClickListener(new YinSiDianHuaDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.relative_sure) {
                            privacyNumberBinding(toUserId);
                        }
                    }
                });
                yinSiDianHuaDialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * 订单详情
     */
    private void orderDetail(String orderNo) {
        // The detail request sends the user id stored by SPUtils and the order number.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsDaiJieDanStatus2Activity.this));
        map.put("orderNo", orderNo);
        Subscriber subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // Failure also clears the spinner; otherwise it would remain until the user
                // cancels it.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Runs at subscription, before the response. The isShowing guard avoids showing
                // the shared dialog twice.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onNext(OrderDetailResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                // The views change only on code 200. Other codes keep the layout text and toast
                // the server message.
                if (response.getCode() == 200) {
                    toUserId = response.getData().getPublishId();
                    text_orderNO.setText(response.getData().getOrderNo());
                    text_xiadan_time.setText(response.getData().getCreateTimeShow());
                    // The address text is filled even when its row is hidden below.
                    text_address.setText(response.getData().getAddress());

                    // "1" hides the address row. Every other value, for example "2", shows it.
                    if (response.getData().getType().equals("1")) {   //1线上，2线下
                        relative_address.setVisibility(View.GONE);   //线上服务，地址隐藏
                    } else {
                        relative_address.setVisibility(View.VISIBLE);   //线下服务，地址显示
                    }

                    // For example, skill X with subset Y reads "X·Y", amount 30 reads "30币" and
                    // server time 3 reads "3小时". This screen has no income line.
                    text_skill_show.setText(response.getData().getSkillType() + "·" + response.getData().getSubsetSkill());
                    text_xiadan_name.setText(response.getData().getpNickName());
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
        HttpMethods.getInstance().orderDetail(subscriber, map);
    }

    /**
     * 订单操作
     */
    private void orderOperation(String type, String orderNo) {
        Map<String, Object> map = new HashMap<>();
        // Type 2 is the value sent when this screen cancels an order.
        map.put("type", type);   //1拒绝，2取消，3同意
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsDaiJieDanStatus2Activity.this));
        map.put("orderNo", orderNo);
        // Coordinates from LocalManager are attached to every operation, whatever its type.
        map.put("longitude", LocalManager.getInstance().getLongitude());   //经度
        map.put("latitude", LocalManager.getInstance().getLatitude());   //纬度
        Subscriber subscriber = new Subscriber<OrderOperationResponse>() {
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
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onNext(OrderOperationResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                // Success and failure both toast the server message. Neither refreshes the detail
                // nor leaves the screen.
                if (response.getCode() == 200) {
                    ToastUtils.showShort(response.getMsg());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderOperation(subscriber, map);
    }


    /**
     * 隐私电话接口
     */
    private void privacyNumberBinding(String toUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsDaiJieDanStatus2Activity.this));
        map.put("toUserId", toUserId);
        // This subscriber never shows the loading dialog, so the user sees nothing while the
        // number is fetched.
        Subscriber subscriber = new Subscriber<PrivacyNumberBindingResponse>() {
            @Override
            public void onCompleted() {

            }

            // An error is reported through ExceptionUtils, and the dialer does not open.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(PrivacyNumberBindingResponse response) {
                // The dialer opens only on code 200. Other codes toast the message.
                if (response.getCode() == 200) {
                    String phone = response.getData().getPhone();   //手机号
                    // ACTION_DIAL puts the number into the dialer without calling it, so no call
                    // permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().privacyNumberBinding(subscriber, map);
    }

}
