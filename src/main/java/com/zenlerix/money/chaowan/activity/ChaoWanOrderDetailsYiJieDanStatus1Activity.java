/*
 * Shows the details of one order, looked up by the "orderNo" Intent extra, and offers three
 * actions on it. onCreate binds the views and calls orderDetail, which fills the screen and also
 * stores the publisher's id in toUserId. Two buttons call orderOperation with type "2" or "5" for
 * the same order. The third calls privacyNumberBinding with the stored toUserId and opens the
 * dialer on the number the server returns. orderDetail and orderOperation share one loading
 * dialog. privacyNumberBinding runs without it.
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
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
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

//已接单
public class ChaoWanOrderDetailsYiJieDanStatus1Activity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relative_back;
    private TextView text_orderNO,text_xiadan_time,text_jiedan_time,text_start_time,text_end_time,text_address,
            text_skill_show,text_xiadan_name,text_jiedan_name,text_amount,text_server_time,text_huiyuan_zhekou,
            text_lufei,text_remark,text_bendanshouru;
    private RelativeLayout relative_quxiaodingdan;
    private RelativeLayout relative_yinsidianhua;
    private RelativeLayout relative_querenkaishi;
    private RelativeLayout relative_address;

    private LoadingDailog loadingDailog;

    /**
     * Stays "" when the Intent has no "orderNo" extra. It is sent unchanged by both orderDetail
     * and orderOperation.
     */
    private String orderNo = "";
    /**
     * Only filled by a successful orderDetail response. Until then privacyNumberBinding sends ""
     * as toUserId.
     */
    private String toUserId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_yijiedanstatus1);
        StatusBarUtils.setTranslucentStatus(this);

        if (getIntent().hasExtra("orderNo")){
            orderNo = getIntent().getStringExtra("orderNo");
        }

        // Shared by orderDetail and orderOperation, so one tap while the details load reuses the
        // same dialog instance.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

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
        text_bendanshouru = findViewById(R.id.text_bendanshouru);

        relative_quxiaodingdan = findViewById(R.id.relative_quxiaodingdan);
        relative_quxiaodingdan.setOnClickListener(this);

        relative_yinsidianhua = findViewById(R.id.relative_yinsidianhua);
        relative_yinsidianhua.setOnClickListener(this);

        relative_querenkaishi = findViewById(R.id.relative_querenkaishi);
        relative_querenkaishi.setOnClickListener(this);

        // Runs after all views and click listeners are set, because onNext writes into the bound
        // TextViews.
        orderDetail(orderNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;

            case R.id.relative_quxiaodingdan:
                // Both operation buttons send the current orderNo and differ only in the type
                // code, "2" here and "5" for relative_querenkaishi.
                orderOperation("2",orderNo);
                break;

            case R.id.relative_yinsidianhua:
                // Uses whatever toUserId holds at tap time, i.e. the publisher id from the last
                // successful detail load.
                privacyNumberBinding(toUserId);
                break;

            case R.id.relative_querenkaishi:
                orderOperation("5",orderNo);
                break;
            default:
                break;
        }
    }

    /**
     * Sends loginUserId and the order number to HttpMethods.orderDetail. On success it fills every
     * field and caches the publisher id for the privacy-number call.
     */
    private void orderDetail(String orderNumber){
        Map<String,Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiJieDanStatus1Activity.this));
        map.put("orderNo", orderNumber);

        Subscriber<OrderDetailResponse> subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Only shows the dialog if it is not already visible, so overlapping requests do
                // not stack dialogs.
                if (loadingDailog!=null && !loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors go to ExceptionUtils, and the dialog is dismissed so the screen is usable
                // again.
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
                // Any code other than 200 leaves the fields unchanged and toUserId as it was, and
                // only shows the server message.
                if (orderDetailResponse.getCode()==200){
                    // Stored before the fields are filled, so a later relative_yinsidianhua tap
                    // targets this order's publisher.
                    toUserId = orderDetailResponse.getData().getPublishId();
                    text_orderNO.setText(orderDetailResponse.getData().getOrderNo());
                    text_xiadan_time.setText(orderDetailResponse.getData().getCreateTimeShow());
                    text_jiedan_time.setText(orderDetailResponse.getData().getReceivingTimeShow());
                    text_start_time.setText(orderDetailResponse.getData().getBeginTimeShow());
                    text_end_time.setText(orderDetailResponse.getData().getEndTimeShow());
                    text_address.setText(orderDetailResponse.getData().getAddress());

                    // A type of "1" hides the address row. Any other value shows it.
                    if (orderDetailResponse.getData().getType().equals("1")){
                        relative_address.setVisibility(View.GONE);
                    }else {
                        relative_address.setVisibility(View.VISIBLE);
                    }

                    text_skill_show.setText(orderDetailResponse.getData().getSkillType() + "·" + orderDetailResponse.getData().getSubsetSkill());
                    text_xiadan_name.setText(orderDetailResponse.getData().getpNickName());
                    text_jiedan_name.setText(orderDetailResponse.getData().getuNickName());
                    text_amount.setText(orderDetailResponse.getData().getAmount() + "币");
                    text_server_time.setText(orderDetailResponse.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(orderDetailResponse.getData().getDiscount());
                    text_lufei.setText(orderDetailResponse.getData().getFareShow());
                    text_remark.setText(orderDetailResponse.getData().getRemark());
                    // The income line is built from a label, the raw income amount and a unit
                    // suffix. An amount of 25 gives "本单收入：25币".
                    text_bendanshouru.setText("本单收入："+orderDetailResponse.getData().getIncomeAmount()+"币");

                }else {
                    ToastUtils.showShort(orderDetailResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderDetail(subscriber,map);
    }

    /**
     * Posts an action on the order to HttpMethods.orderOperation. The device's current longitude
     * and latitude are read from the LocalManager singleton at call time and sent along with it.
     */
    private void orderOperation(String type,String orderNumber){
        Map<String,Object> map = new HashMap<>();
        map.put("type", type);
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiJieDanStatus1Activity.this));
        map.put("orderNo", orderNumber);
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());

        Subscriber<OrderOperationResponse> subscriber = new Subscriber<OrderOperationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog!=null && !loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog!=null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderOperationResponse orderOperationResponse) {
                if (loadingDailog!=null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }

                // Both branches only toast the server's message. The screen is not reloaded, so
                // the shown details stay as they were before the operation.
                if (orderOperationResponse.getCode()==200){
                    ToastUtils.showShort(orderOperationResponse.getMsg());
                }else {
                    ToastUtils.showShort(orderOperationResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderOperation(subscriber,map);
    }

    /**
     * Asks the server for a number to reach userId and, on code 200, opens the dialer with it. No
     * loading dialog is shown for this request.
     */
    private void privacyNumberBinding(String userId){
        Map<String,Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(ChaoWanOrderDetailsYiJieDanStatus1Activity.this));
        map.put("toUserId",userId);

        Subscriber<PrivacyNumberBindingResponse> subscriber = new Subscriber<PrivacyNumberBindingResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(PrivacyNumberBindingResponse privacyNumberBindingResponse) {
                if (privacyNumberBindingResponse.getCode()==200){
                    String number_str = privacyNumberBindingResponse.getData().getPhone();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The "tel:" scheme plus ACTION_DIAL opens the dialer prefilled with the
                    // number, and the user still places the call.
                    Uri uri = Uri.parse("tel:"+number_str);
                    intent.setData(uri);
                    startActivity(intent);
                }else {
                    // On a non-200 code the server's message is shown and no dialer opens.
                    ToastUtils.showShort(privacyNumberBindingResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().privacyNumberBinding(subscriber,map);
    }
}
