/*
 * Shows the details of one order whose number arrives as the "orderNo" intent extra. onCreate
 * inflates the layout, builds the loading dialog and binds every row view, and only then calls
 * orderDetail, because the response callback writes straight into those views. orderDetail sends
 * the logged-in user id and the order number through HttpMethods. Its subscriber shows the dialog
 * when the request starts and closes it on any result. It then either fills the rows from the
 * response data or toasts the server message. This screen also fills an order-evaluation row from
 * the response content.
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

public class ChaoWanOrderDetailsYiWanChengStatus1Activity extends BaseActivity implements View.OnClickListener{

    /**
     * Built once in onCreate and shared by the subscriber callbacks, which show it on start and
     * dismiss it on a result or an error; each callback checks isShowing first, so a dialog the
     * user already closed is not dismissed again.
     */
    private LoadingDailog loadingDailog;

    /**
     * Row that wraps the address text; onNext hides or shows it for each order.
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
    private TextView text_dingdanpingjia;

    /**
     * Stays empty when the launching intent has no "orderNo" extra, and the request is then sent
     * with an empty order number.
     */
    private String orderNo ="";

    private Subscriber<OrderDetailResponse> orderDetailSubscriber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_yiwanchengstatus1);
        StatusBarUtils.setTranslucentStatus(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        // setCancelable(true) lets the user close the dialog before the response arrives; nothing
        // here cancels the request when that happens, so the callbacks still fill the views.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        // Read before orderDetail runs, so the request uses the intent's value whenever one is
        // present.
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
        text_dingdanpingjia = (TextView)findViewById(R.id.text_dingdanpingjia);
        // Must stay after the findViewById calls, since every field that onNext writes to has to
        // be assigned before a response can arrive.
        orderDetail(orderNo);

    }

    /**
     * The back row finishes this activity and returns to whichever screen started it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (orderDetailSubscriber != null && !orderDetailSubscriber.isUnsubscribed()) {
            orderDetailSubscriber.unsubscribe();
        }
        if (loadingDailog != null && loadingDailog.isShowing()) {
            loadingDailog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds the request as a map with two keys, loginUserId read from SPUtils and orderNo, and
     * passes it with the subscriber to HttpMethods; the result comes back through the subscriber
     * callbacks, not as a return value.
     */
    private void orderDetail(String orderNo){
        Map<String,Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("orderNo",orderNo);

        // Anonymous subscriber that holds this activity's views; onCompleted does nothing because
        // the dialog is closed in onNext and onError.
        Subscriber<OrderDetailResponse> subscriber = new Subscriber<OrderDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            // In RxJava 1, onStart runs when the subscription begins, before any value or error,
            // so the dialog stays up for the whole wait.
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            // Passes the throwable to ExceptionUtils and leaves every row at its layout default.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

            }

            // Closes the dialog before checking the code, so it goes away both on success and when
            // the server rejects the request.
            @Override
            public void onNext(OrderDetailResponse orderDetailResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 fills the screen; any other code, such as 500, skips every setText
                // and shows getMsg as a short toast.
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
                    // Joins the two skill fields with a middle dot, so "A" and "B" become "A·B".
                    text_skill_show.setText(orderDetailResponse.getData().getSkillType()+"·"+orderDetailResponse.getData().getSubsetSkill());
                    text_xiadan_name.setText(orderDetailResponse.getData().getpNickName());
                    text_jiedan_name.setText(orderDetailResponse.getData().getuNickName());
                    // Values are turned into text by string concatenation with a unit suffix: an
                    // amount of 50 reads "50币" and a server time of 2 reads "2小时".
                    text_amount.setText(orderDetailResponse.getData().getAmount()+"币");
                    text_server_time.setText(orderDetailResponse.getData().getServerTime()+"小时");
                    text_huiyuan_zhekou.setText(orderDetailResponse.getData().getDiscount());
                    text_lufei.setText(orderDetailResponse.getData().getFareShow());
                    text_remark.setText(orderDetailResponse.getData().getRemark());
                    // Income gets a label prefix and the same coin suffix as the amount, so 40
                    // reads "本单收入：40币".
                    text_bendanshouru.setText("本单收入："+orderDetailResponse.getData().getIncomeAmount()+"币");
                    // The evaluation row is filled from the data's content field.
                    text_dingdanpingjia.setText(orderDetailResponse.getData().getContent());
                }else {
                    ToastUtils.showShort(orderDetailResponse.getMsg());
                }
            }
        };

        // Starts the request; everything after this runs in the subscriber callbacks above.
        orderDetailSubscriber = subscriber;
        HttpMethods.getInstance().orderDetail(subscriber,map);
    }
}
