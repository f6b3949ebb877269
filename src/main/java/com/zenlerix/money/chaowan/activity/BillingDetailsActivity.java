/*
 * Shows the details of one withdrawal record, fetched by the id passed in the intent. onCreate
 * binds the views and calls myWithdrawDetail once. On code 200, onNext fills the title, amount,
 * order number, payout channel and times, then sets the progress views by status. Code 600 posts
 * an EventBean on RxBus, and other codes show the message. The copy area puts the order number on
 * the clipboard.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.MyWithdrawDetailResponse;
import com.zenlerix.money.chaowan.response.MyWithdrawDetailResponseData;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class BillingDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private String id;

    private TextView text_title_nickname;
    private TextView text_withdraw_money;
    private TextView text_pay_type;
    private TextView text_end_time_over;
    private TextView text_order_num;
    private TextView text_start_time_apply;
    private TextView text_start_time;
    private TextView text_end_time;
    private View view_line2;
    private TextView text_withdraw_success;
    private TextView text_withdraw_erro_toast;
    private ImageView image_icon3;
    private RelativeLayout relative_copy;
    private LoadingDailog loadingDailog;

    /**
     * Holds the data of the last successful response. onNext reads every field from it.
     */
    private MyWithdrawDetailResponseData myWithdrawDetailResponseData;

    private Subscriber<MyWithdrawDetailResponse> withdrawDetailSubscriber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_billingdetails);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        // If the extra is missing, id stays null and the request is still sent with a null id.
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }

        text_title_nickname=(TextView)findViewById(R.id.text_title_nickname);
        text_withdraw_money=(TextView)findViewById(R.id.text_withdraw_money);
        text_pay_type=(TextView)findViewById(R.id.text_pay_type);
        text_end_time_over=(TextView)findViewById(R.id.text_end_time_over);
        text_start_time_apply=(TextView)findViewById(R.id.text_start_time_apply);
        text_start_time=(TextView)findViewById(R.id.text_start_time);
        text_end_time=(TextView)findViewById(R.id.text_end_time);
        view_line2=findViewById(R.id.view_line2);
        text_withdraw_success=(TextView)findViewById(R.id.text_withdraw_success);
        text_withdraw_erro_toast=(TextView)findViewById(R.id.text_withdraw_erro_toast);
        image_icon3=(ImageView)findViewById(R.id.image_icon3);

        relative_back=(RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_copy=(RelativeLayout)findViewById(R.id.relative_copy);
        relative_copy.setOnClickListener(this);
        text_order_num=(TextView)findViewById(R.id.text_order_num);

        // Called only from onCreate, so the record is not reloaded when the screen resumes.
        myWithdrawDetail(id);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_copy:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the trimmed text currently shown in text_order_num, which onNext sets to
                // the order number.
                cm.setText(text_order_num.getText().toString().trim());
                Toast.makeText(this,"复制成功",Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void myWithdrawDetail(String id) {
        Map<String, Object> myWithdrawDetailParam = new HashMap<>();
        myWithdrawDetailParam.put("id",id);

        Subscriber<MyWithdrawDetailResponse> subscriber = new Subscriber<MyWithdrawDetailResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(MyWithdrawDetailResponse myWithdrawDetailResponse) {
                if (myWithdrawDetailResponse.getCode() == 200) {
                    myWithdrawDetailResponseData = myWithdrawDetailResponse.getData();

                    text_title_nickname.setText(myWithdrawDetailResponseData.getTitle());

                    // Statuses 0, 1, 2 and 4 show the amount unchanged, and status 3 adds a minus
                    // sign. For example, amount "10.00" with status 3 shows "-10.00". Any other
                    // status leaves the amount's layout text.
                    if (myWithdrawDetailResponseData.getStatus().equals("0")) {
                        text_withdraw_money.setText(myWithdrawDetailResponseData.getAmount());
                    }else if (myWithdrawDetailResponseData.getStatus().equals("1")){
                        text_withdraw_money.setText(myWithdrawDetailResponseData.getAmount());
                    }else if (myWithdrawDetailResponseData.getStatus().equals("2")){
                        text_withdraw_money.setText(myWithdrawDetailResponseData.getAmount());
                    }else if (myWithdrawDetailResponseData.getStatus().equals("3")){
                        text_withdraw_money.setText("-"+myWithdrawDetailResponseData.getAmount());
                    }else if (myWithdrawDetailResponseData.getStatus().equals("4")){
                        text_withdraw_money.setText(myWithdrawDetailResponseData.getAmount());
                    }

                    text_order_num.setText(myWithdrawDetailResponseData.getOrderNo());
                    // withdrawTo "3" and "4" map to the two channel labels. Any other value clears
                    // the field.
                    if (myWithdrawDetailResponseData.getWithdrawTo().equals("3")) {
                        text_pay_type.setText("微信");
                    }else if (myWithdrawDetailResponseData.getWithdrawTo().equals("4")){
                        text_pay_type.setText("支付宝");
                    }else {
                        text_pay_type.setText("");
                    }
                    // The createTime value goes through String.valueOf into stampToDate4, and the
                    // same value also fills text_start_time below.
                    text_start_time_apply.setText(DateTimeUtils.stampToDate4(String.valueOf(myWithdrawDetailResponseData.getCreateTime())));

                    // The finish time is shown only when it is non-null and non-empty. Otherwise
                    // both end-time views keep their layout text.
                    if (myWithdrawDetailResponseData.getFinishTime()!=null&&!TextUtils.isEmpty(myWithdrawDetailResponseData.getFinishTime())) {
                        text_end_time_over.setText(DateTimeUtils.stampToDate4(String.valueOf(myWithdrawDetailResponseData.getFinishTime())));
                    }
                    text_start_time.setText(DateTimeUtils.stampToDate4(String.valueOf(myWithdrawDetailResponseData.getCreateTime())));

                    if (myWithdrawDetailResponseData.getFinishTime()!=null&&!TextUtils.isEmpty(myWithdrawDetailResponseData.getFinishTime())) {
                        text_end_time.setText(DateTimeUtils.stampToDate4(String.valueOf(myWithdrawDetailResponseData.getFinishTime())));
                    }

                    // Only statuses 0, 1 and 2 change the progress views. Status 0 hides the
                    // result step and its line, icon and reason. Status 1 shows success with the
                    // blue line and icon. Status 2 shows failure with the red line and error icon,
                    // and shows the reason text. Statuses 3 and 4 leave these views as in the
                    // layout.
                    if (myWithdrawDetailResponseData.getStatus().equals("0")){
                        text_withdraw_success.setVisibility(View.GONE);
                        text_end_time.setVisibility(View.GONE);
                        view_line2.setVisibility(View.GONE);
                        image_icon3.setVisibility(View.GONE);
                        text_withdraw_erro_toast.setVisibility(View.GONE);
                    }else if (myWithdrawDetailResponseData.getStatus().equals("1")){
                        text_withdraw_success.setVisibility(View.VISIBLE);
                        text_withdraw_success.setText("提现成功");
                        text_end_time.setVisibility(View.VISIBLE);
                        view_line2.setVisibility(View.VISIBLE);
                        view_line2.setBackgroundColor(Color.parseColor("#0CACFF"));
                        image_icon3.setVisibility(View.VISIBLE);
                        image_icon3.setBackgroundResource(R.mipmap.withdraw_progress_blue);
                        text_withdraw_erro_toast.setVisibility(View.GONE);
                    }else if (myWithdrawDetailResponseData.getStatus().equals("2")){
                        text_withdraw_success.setVisibility(View.VISIBLE);
                        text_withdraw_success.setText("提现失败");
                        text_end_time.setVisibility(View.VISIBLE);
                        view_line2.setVisibility(View.VISIBLE);
                        view_line2.setBackgroundColor(Color.parseColor("#FC1919"));
                        image_icon3.setVisibility(View.VISIBLE);
                        image_icon3.setBackgroundResource(R.mipmap.withdraw_progress_erro);
                        text_withdraw_erro_toast.setVisibility(View.VISIBLE);
                        text_withdraw_erro_toast.setText(myWithdrawDetailResponseData.getReason());
                    }
                }else if (myWithdrawDetailResponse.getCode() == 600) {
                    // Posts an EventBean of type 3 on the default RxBus so that subscribers of
                    // that bus can react to code 600. This screen changes no views here.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                }else {
                    ToastUtils.showLong(myWithdrawDetailResponse.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        // Sends the request through the HttpMethods singleton, and the subscriber above updates
        // the views when the response arrives.
        withdrawDetailSubscriber = subscriber;
        HttpMethods.getInstance().myWithdrawDetail(subscriber, myWithdrawDetailParam);
    }

    @Override
    protected void onDestroy() {
        if (withdrawDetailSubscriber != null && !withdrawDetailSubscriber.isUnsubscribed()) {
            withdrawDetailSubscriber.unsubscribe();
        }
        super.onDestroy();
    }
}
