/*
 * Shows one pending order and lets the user accept or reject it. On creation it reads the order
 * number from the launching Intent, fetches the order detail and fills the text views from the
 * response. Reject and accept both go through orderOperation with a type code and that same order
 * number. The other party's id, saved from the detail response, feeds the privacy-number request
 * that opens the dialer. The detail and operation requests share one loading dialog, shown in each
 * subscriber's onStart and dismissed on the result or on error; the phone request never uses it.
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
import com.zenlerix.money.chaowan.dialog.JuJueJieDanDialog;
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
public class ChaoWanOrderDetailsDaiJieDanStatus1Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Clickable rows and containers. relative_address wraps the whole address line so that the row
     * can be hidden for online orders.
     */
    private RelativeLayout relative_back, relative_jujuejiedan, relative_yinsidianhua, relative_tongyijiedan, relative_address;
    private LoadingDailog loadingDailog;
    private JuJueJieDanDialog juJueJieDanDialog;
    private YinSiDianHuaDialog yinSiDianHuaDialog;
    private TextView text_orderNO, text_xiadan_time, text_address, text_skill_show, text_xiadan_name,
            text_amount, text_server_time, text_huiyuan_zhekou, text_lufei, text_remark, text_bendanshouru;
    /**
     * Stays empty when the Intent has no orderNo extra, and the detail and operation requests then
     * send that empty value.
     */
    private String orderNo = "";
    /**
     * Set only by a successful detail response, to the publisher id. The phone dialog reads it
     * when the user confirms.
     */
    private String toUserId = "";   //对方id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_daijiedanstatus1);
        StatusBarUtils.setTranslucentStatus(this);//设置沉浸式
        // Cancelable, so the user can close it with back while a request is running. Both the
        // detail and the operation requests show and dismiss this one instance.
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...")
                .setCancelable(true).create();

        // The hasExtra guard keeps the empty default, because getStringExtra returns null when the
        // extra is missing.
        if (getIntent().hasExtra("orderNo")) {
            orderNo = getIntent().getStringExtra("orderNo");
        }

        // Every view the detail response writes to is bound here, before the request is started at
        // the end of onCreate.
        relative_address = findViewById(R.id.relative_address);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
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
        text_bendanshouru = findViewById(R.id.text_bendanshouru);

        relative_jujuejiedan = findViewById(R.id.relative_jujuejiedan);
        relative_jujuejiedan.setOnClickListener(this);
        relative_yinsidianhua = findViewById(R.id.relative_yinsidianhua);
        relative_yinsidianhua.setOnClickListener(this);
        relative_tongyijiedan = findViewById(R.id.relative_tongyijiedan);
        relative_tongyijiedan.setOnClickListener(this);

        //获取详情
        orderDetail(orderNo);
    }

    @Override
    public void onClick(View view) {
        // Back finishes the screen. Reject and phone first open a confirmation dialog, while
        // accept posts at once with no dialog.
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_jujuejiedan:   //拒绝接单
                // A new dialog is built on each tap. Only its sure button sends the reject call
                // with type 1; any other button in it does nothing here.
                juJueJieDanDialog = new JuJueJieDanDialog(ChaoWanOrderDetailsDaiJieDanStatus1Activity.this);
                juJueJieDanDialog.setOnClickListener(new JuJueJieDanDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.relative_sure) {
                            orderOperation("1", orderNo);
                        }
                    }
                });
                juJueJieDanDialog.show();
                break;
            case R.id.relative_yinsidianhua:   //查看电话
                // The listener reads toUserId when sure is pressed, not when the dialog is built,
                // so a detail response that arrives in between is still used.
                yinSiDianHuaDialog = new YinSiDianHuaDialog(ChaoWanOrderDetailsDaiJieDanStatus1Activity.this);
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
            case R.id.relative_tongyijiedan:   //同意接单
                // Type 3 means accept, and unlike reject it skips any confirmation.
                orderOperation("3", orderNo);
                break;
            default:
                break;
        }
    }


    /**
     * 订单详情
     */
    private void orderDetail(String orderNo) {
        // The request carries the logged-in user id from SPUtils and the order number taken from
        // the Intent.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsDaiJieDanStatus1Activity.this));
        map.put("orderNo", orderNo);
        Subscriber subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // Dismissing on failure as well keeps the spinner from staying up until the user
                // cancels it.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs when the request is subscribed, before any result arrives. The
                // isShowing check skips a second show if another request already put the dialog
                // up.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onNext(OrderDetailResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                // Only code 200 fills the page. Any other code leaves the views as laid out and
                // toasts the server message.
                if (response.getCode() == 200) {
                    toUserId = response.getData().getPublishId();
                    text_orderNO.setText(response.getData().getOrderNo());
                    text_xiadan_time.setText(response.getData().getCreateTimeShow());

                    // Type "1" hides the whole address row, and any other value, such as "2",
                    // shows it. The address text is set either way.
                    if (response.getData().getType().equals("1")) {   //1线上，2线下
                        relative_address.setVisibility(View.GONE);   //线上服务，地址隐藏
                    } else {
                        relative_address.setVisibility(View.VISIBLE);   //线下服务，地址显示
                    }
                    text_address.setText(response.getData().getAddress());
                    // For example, skill type X and subset Y show as "X·Y". An amount of 50 shows
                    // as "50币" and a server time of 2 shows as "2小时".
                    text_skill_show.setText(response.getData().getSkillType() + "·" + response.getData().getSubsetSkill());
                    text_xiadan_name.setText(response.getData().getpNickName());
                    text_amount.setText(response.getData().getAmount() + "币");
                    text_server_time.setText(response.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(response.getData().getDiscount());
                    text_lufei.setText(response.getData().getFareShow());
                    text_remark.setText(response.getData().getRemark());
                    // For example, an income amount of 45 shows as "本单收入：45币".
                    text_bendanshouru.setText("本单收入：" + response.getData().getIncomeAmount() + "币");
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
        map.put("type", type);   //1拒绝，2取消，3同意
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsDaiJieDanStatus1Activity.this));
        map.put("orderNo", orderNo);
        // The current coordinates from LocalManager go with every operation, whatever its type.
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

                // Both branches toast the server message. A success does not reload the detail or
                // close this screen.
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
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsDaiJieDanStatus1Activity.this));
        map.put("toUserId", toUserId);
        // This request shows no loading dialog, so a slow reply gives the user no progress sign.
        Subscriber subscriber = new Subscriber<PrivacyNumberBindingResponse>() {
            @Override
            public void onCompleted() {

            }

            // Failures are passed to ExceptionUtils, as in the other requests.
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
                // The dialer opens only when the code is 200. Any other code just toasts the
                // message.
                if (response.getCode() == 200) {
                    String phone = response.getData().getPhone();   //手机号
                    // ACTION_DIAL only opens the dialer with the number filled in. The user still
                    // places the call, so no call permission is needed.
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
