/*
 * Loads and shows the details of one order, looked up by an order number passed in the launching
 * Intent, and links to two follow-up screens. onCreate binds the views and click handling, then
 * calls orderDetail, which posts the current user id and the order number through HttpMethods and
 * handles the reply in an RxJava Subscriber. On a code-200 reply that callback fills the text
 * views and copies a dozen response values into activity fields. onClick later forwards those
 * fields as extras to the complaint-details and appeal-explanation screens. Until such a reply
 * arrives the fields hold empty strings, so a tap made earlier forwards blanks.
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

public class ChaoWanOrderDetailsYiChangStatus1Activity extends BaseActivity implements View.OnClickListener {

    private TextView text_orderNO, text_xiadan_time, text_jiedan_time, text_start_time, text_end_time, text_address, text_skill_show,
            text_xiadan_name, text_jiedan_name, text_amount, text_server_time, text_huiyuan_zhekou, text_lufei, text_bendanshouru, text_remark;
    /**
     * Written only in onNext from the server reply and read only by onClick as Intent extras.
     * orderNO here is the number echoed by the server, distinct from orderNo below, which comes
     * from the launching Intent.
     */
    private String orderNO = "", nickName = "", skillType = "", subSkill = "", serverTime = "", serverMoney = "", start_time = "", end_time = "";
    private RelativeLayout relative_back, relative_tousu_xiangqing, relative_shengsu_dingdan, relative_address;
    private LoadingDailog loadingDailog;
    private Subscriber orderDetailSubscriber;
    /**
     * orderNo is the request key taken from the Intent. The other four are, like the fields above,
     * filled from the reply for forwarding.
     */
    private String orderNo = "", headPic = "", type = "",userType="",toUserId="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucentStatus(this);
        setContentView(R.layout.activity_layout_yichangstatus1);
        // Built once and reused for the single request: shown in the subscriber's onStart and
        // dismissed in onNext or onError. Being cancelable, the user can close it while the
        // request is still running.
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).create();
        // Without this extra, orderNo stays an empty string and the request at the end of onCreate
        // is still sent with it.
        if (getIntent().hasExtra("orderNo")) {
            orderNo = getIntent().getStringExtra("orderNo");
        }
        // Gets no click listener; onNext only toggles its visibility by order type.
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

        relative_tousu_xiangqing = findViewById(R.id.relative_tousu_xiangqing);
        relative_tousu_xiangqing.setOnClickListener(this);
        relative_shengsu_dingdan = findViewById(R.id.relative_shengsu_dingdan);
        relative_shengsu_dingdan.setOnClickListener(this);

        // Must run after every findViewById above, because onNext writes straight into these views
        // without null checks.
        orderDetail(orderNo);
    }

    @Override
    protected void onDestroy() {
        if (orderDetailSubscriber != null && !orderDetailSubscriber.isUnsubscribed()) {
            orderDetailSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_tousu_xiangqing:
                // Carries the order type along with the other fields. The appeal screen below gets
                // the same extras except type.
                Intent intent = new Intent(this, ChaoWanTouSuDetailsActivity.class);
                intent.putExtra("orderNO", orderNO);
                intent.putExtra("nickName", nickName);
                intent.putExtra("skillType", skillType);
                intent.putExtra("subSkill", subSkill);
                intent.putExtra("serverTime", serverTime);
                intent.putExtra("serverMoney", serverMoney);
                intent.putExtra("start_time", start_time);
                intent.putExtra("end_time", end_time);
                intent.putExtra("headPic", headPic);
                intent.putExtra("type", type);
                intent.putExtra("userType", userType);
                intent.putExtra("toUserId", toUserId);
                startActivity(intent);
                break;
            case R.id.relative_shengsu_dingdan:
                Intent intent1 = new Intent(this, ChaoWanShengSuShuoMingActivity.class);
                intent1.putExtra("orderNO", orderNO);
                intent1.putExtra("nickName", nickName);
                intent1.putExtra("skillType", skillType);
                intent1.putExtra("subSkill", subSkill);
                intent1.putExtra("serverTime", serverTime);
                intent1.putExtra("serverMoney", serverMoney);
                intent1.putExtra("start_time", start_time);
                intent1.putExtra("end_time", end_time);
                intent1.putExtra("headPic", headPic);
                intent1.putExtra("userType", userType);
                intent1.putExtra("toUserId", toUserId);
                startActivity(intent1);
                break;
        }
    }


    /**
     * Builds the request body from the stored user id and the given order number, then hands a
     * subscriber to HttpMethods. All screen updates happen in that subscriber's callbacks rather
     * than in a return value.
     */
    private void orderDetail(String orderNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(this));
        params.put("orderNo", orderNo);
        Subscriber subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onStart() {
                // Runs as the subscription starts, before any reply. The isShowing check keeps an
                // already-visible dialog from being shown twice.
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
                // Error reporting is delegated to ExceptionUtils. The views keep their layout
                // defaults and the forwarded fields stay empty.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderDetailResponse orderDetailResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 counts as success. Any other code shows the server's msg as a
                // toast and leaves fields and views unchanged.
                if (orderDetailResponse.getCode() == 200) {
                    orderNO = orderDetailResponse.getData().getOrderNo();
                    nickName = orderDetailResponse.getData().getpNickName();
                    skillType = orderDetailResponse.getData().getSkillType();
                    subSkill = orderDetailResponse.getData().getSubsetSkill();
                    serverTime = orderDetailResponse.getData().getServerTime();
                    serverMoney = orderDetailResponse.getData().getAmount();
                    start_time = orderDetailResponse.getData().getBeginTimeShow();
                    end_time = orderDetailResponse.getData().getEndTimeShow();
                    headPic = orderDetailResponse.getData().getHeadPic();
                    type = orderDetailResponse.getData().getType();
                    userType = orderDetailResponse.getData().getUserType();
                    toUserId = orderDetailResponse.getData().getPublishId();

                    text_orderNO.setText(orderDetailResponse.getData().getOrderNo());
                    text_xiadan_time.setText(orderDetailResponse.getData().getCreateTimeShow());
                    text_jiedan_time.setText(orderDetailResponse.getData().getReceivingTimeShow());
                    text_start_time.setText(orderDetailResponse.getData().getBeginTimeShow());
                    text_end_time.setText(orderDetailResponse.getData().getEndTimeShow());
                    text_address.setText(orderDetailResponse.getData().getAddress());
                    // Orders of type "1" show no address row
                    if (orderDetailResponse.getData().getType().equals("1")) {
                        relative_address.setVisibility(View.GONE);
                    } else {
                        relative_address.setVisibility(View.VISIBLE);
                    }
                    // Joins the two skill names with a middle dot, e.g. skill type "A" and subset
                    // "B" display as "A·B".
                    text_skill_show.setText(orderDetailResponse.getData().getSkillType() + "·" + orderDetailResponse.getData().getSubsetSkill());
                    text_xiadan_name.setText(orderDetailResponse.getData().getpNickName());
                    text_jiedan_name.setText(orderDetailResponse.getData().getuNickName());
                    // Server strings are shown with unit suffixes appended, e.g. amount "50" shows
                    // "50币", and server time "2" on the next line shows "2小时".
                    text_amount.setText(orderDetailResponse.getData().getAmount() + "币");
                    text_server_time.setText(orderDetailResponse.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(orderDetailResponse.getData().getDiscount());
                    text_lufei.setText(orderDetailResponse.getData().getFareShow());
                    text_remark.setText(orderDetailResponse.getData().getRemark());
                    // Income gets a label prefix and a coin suffix, e.g. "30" shows "本单收入：30币".
                    text_bendanshouru.setText("本单收入：" + orderDetailResponse.getData().getIncomeAmount() + "币");

                } else {
                    ToastUtils.showShort(orderDetailResponse.getMsg());
                }
            }
        };
        // Fires the request through the shared HttpMethods instance; nothing is cached, so each
        // onCreate issues a fresh load.
        orderDetailSubscriber = subscriber;
        HttpMethods.getInstance().orderDetail(subscriber, params);
    }
}
