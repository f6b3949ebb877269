/*
 * Shows the details of one abnormal order and lets the user withdraw the complaint on it or open
 * its complaint details. onCreate binds the views and requests the order detail for the order
 * number passed in the Intent. The detail response fills the text views and caches the fields that
 * the complaint-details screen needs, including isRevoke. Later clicks read that cache: the
 * withdraw button checks isRevoke and posts operation "14" through orderOperation, and the details
 * button forwards the cached fields as extras. Both requests share one loading dialog.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.CheHuiTouSuDialog;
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

/**
 * @description:
 * 异常订单-撤回/投诉
 */
public class ChaoWanOrderDetailsYiChangStatus2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * relative_address is shown or hidden from the order type in the detail response; the other
     * two rows are click targets registered in onCreate.
     */
    private RelativeLayout relative_back,relative_tousu_xiangqing,relative_chehui_tousu,relative_address;
    private LoadingDailog loadingDailog;
    /**
     * A new dialog is built on every withdraw click, so this field only holds the most recent one.
     */
    private CheHuiTouSuDialog cheHuiTouSuDialog;

    private TextView text_orderNO,text_xiadan_time,text_jiedan_time,text_start_time,text_end_time,text_address,
            text_skill_show,text_xiadan_name,text_jiedan_name,text_amount,text_server_time,text_huiyuan_zhekou,text_lufei,
            text_bendanshouru,text_remark;

    /**
     * Order number from the launching Intent; it is the key for both the detail request and the
     * withdraw operation.
     */
    private String orderNo = "";
    /**
     * Order number as returned by the detail response; only used as an extra for the
     * complaint-details screen.
     */
    private String orderNO = "";
    /**
     * These cached fields start as "" and are overwritten in orderDetail's onNext; until then the
     * complaint-details screen receives empty strings.
     */
    private String nickName = "";
    private String skillType = "";
    private String subSkill = "";
    private String serverTime = "";
    private String serverMoney = "";
    private String start_time = "";
    private String end_time = "";
    private String headPic = "";
    private String type = "";
    private String userType = "";
    private String toUserId = "";
    /**
     * Starts as "", so a withdraw click before the detail response arrives fails the "0" check and
     * shows the cannot-withdraw toast.
     */
    private String isRevoke = "";
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_yichangstatus2);

        StatusBarUtils.setTranslucentStatus(this);
        // One cancelable loading dialog shared by orderDetail and orderOperation; each request
        // shows it in onStart and dismisses it in onNext or onError.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        // Without the extra, orderNo stays "" and the detail request is still sent with an empty
        // order number.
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

        relative_tousu_xiangqing = findViewById(R.id.relative_tousu_xiangqing);
        relative_tousu_xiangqing.setOnClickListener(this);

        relative_chehui_tousu = findViewById(R.id.relative_chehui_tousu);
        relative_chehui_tousu.setOnClickListener(this);

        // Called after every view is bound, because onNext writes straight into these TextViews.
        orderDetail(orderNo);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;

            case R.id.relative_chehui_tousu:
                // The dialog is offered only when the last detail response set isRevoke to "0";
                // any other value, including the initial "", shows a toast instead.
                if(isRevoke.equals("0")){
                    cheHuiTouSuDialog = new CheHuiTouSuDialog(ChaoWanOrderDetailsYiChangStatus2Activity.this);
                    cheHuiTouSuDialog.setOnClickListener(new CheHuiTouSuDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()){
                                // Only a click on the view with this id inside the dialog posts
                                // the operation; other dialog views do nothing here.
                                case R.id.relative_chehui_tousu:
                                    // Uses the Intent's orderNo, not the response's orderNO.
                                    orderOperation("14",orderNo);
                                    break;
                            }
                        }
                    });
                    cheHuiTouSuDialog.show();
                }else{
                    ToastUtils.showShort("当前投诉不可撤销");
                }
                break;

            case R.id.relative_tousu_xiangqing:
                // Passes the cached response fields under these keys; the start and end times are
                // the display strings from the response.
                Intent intent = new Intent(this, ChaoWanTouSuDetailsActivity.class);
                intent.putExtra("orderNO",orderNO);
                intent.putExtra("nickName",nickName);
                intent.putExtra("skillType",skillType);
                intent.putExtra("subSkill",subSkill);
                intent.putExtra("serverTime",serverTime);
                intent.putExtra("serverMoney",serverMoney);
                intent.putExtra("start_time",start_time);
                intent.putExtra("end_time",end_time);
                intent.putExtra("headPic",headPic);
                intent.putExtra("type",type);
                intent.putExtra("userType",userType);
                intent.putExtra("toUserId",toUserId);
                startActivity(intent);

                break;


        }
    }

    /**
     * 订单详情
     * @param orderNo
     */
    private void orderDetail(String orderNo){
        // The detail request is keyed by the logged-in user id from SPUtils and the order number.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("orderNo", orderNo);
        Subscriber subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                // Shows the dialog only if it is not already up, so an overlapping orderOperation
                // does not show it twice.
                if (loadingDailog !=null && !loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // Failures are passed to ExceptionUtils; the views and cached fields keep their
                // previous values.
                if (loadingDailog !=null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderDetailResponse response) {
                if (loadingDailog !=null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // Only code 200 updates the screen; any other code just shows the server's
                // message.
                if(response.getCode() == 200){
                    // Caches the fields that the complaint-details Intent and the withdraw check
                    // read later.
                    orderNO = response.getData().getOrderNo();
                    nickName = response.getData().getpNickName();
                    skillType = response.getData().getSkillType();
                    subSkill = response.getData().getSubsetSkill();
                    serverTime = response.getData().getServerTime();
                    serverMoney = response.getData().getAmount();
                    start_time = response.getData().getBeginTimeShow();
                    end_time = response.getData().getEndTimeShow();
                    headPic = response.getData().getHeadPic();
                    type = response.getData().getType();
                    userType = response.getData().getUserType();
                    toUserId = response.getData().getPublishId();
                    isRevoke = response.getData().getIsRevoke();

                    text_orderNO.setText(response.getData().getOrderNo());
                    text_xiadan_time.setText(response.getData().getCreateTimeShow());
                    text_jiedan_time.setText(response.getData().getReceivingTimeShow());
                    text_start_time.setText(response.getData().getBeginTimeShow());
                    text_end_time.setText(response.getData().getEndTimeShow());
                    text_address.setText(response.getData().getAddress());

                    // Type "1" hides the address row and every other type shows it; the address
                    // text is set either way.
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
                    // Amount gets the "币" suffix, e.g. "30" shows as "30币"; the service time gets
                    // "小时".
                    text_amount.setText(response.getData().getAmount() + "币");
                    text_server_time.setText(response.getData().getServerTime() + "小时");
                    text_huiyuan_zhekou.setText(response.getData().getDiscount());
                    text_lufei.setText(response.getData().getFareShow());
                    text_remark.setText(response.getData().getRemark());

                    // Income is shown with a prefix and the same currency suffix, e.g. "12" gives
                    // "本单收入：12币".
                    text_bendanshouru.setText("本单收入：" + response.getData().getIncomeAmount() + "币");

                }else{
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderDetail(subscriber, map);
    }

    /**
     * 操作订单
     * @param type 操作类型
     * @param orderNo 订单号
     */
    private void orderOperation(String type, String orderNo){
        // The operation request carries the type code, user id, order number and the current
        // coordinates from LocalManager.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("orderNo", orderNo);
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        Subscriber subscriber = new Subscriber<OrderOperationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog !=null && !loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog !=null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderOperationResponse response) {
                if (loadingDailog !=null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // Both outcomes show the server message; on success isRevoke is cleared and the
                // details are re-fetched.
                if(response.getCode() == 200){
                    ToastUtils.showShort(response.getMsg());
                    isRevoke = "";
                    orderDetail(orderNo);

                }else{
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderOperation(subscriber, map);
    }

}
