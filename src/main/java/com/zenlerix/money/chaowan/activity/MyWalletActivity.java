/*
 * Shows the user's withdrawable balance and links to the account-details and withdrawal screens.
 * Each onResume calls myAccountAmount, which requests amounts with amountType 1 and subtracts the
 * frozen amount from the total. The result is shown on screen and stored in canwithdraw_money. The
 * withdraw button reads that field, so it only shows a toast until one fetch has succeeded.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.WithDrawRulesDialog;
import com.zenlerix.money.chaowan.response.MyAccountAmountResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;
    private RelativeLayout relative_account_details;
    private RelativeLayout relative_withdraw;
    private TextView text_canwithdraw_money;
    /**
     * Stays empty until a 200 reply arrives. A failed or non-200 reply leaves the previous value
     * in place.
     */
    private String canwithdraw_money = "";
    private LoadingDailog loadingDailog;
    private WithDrawRulesDialog withDrawRulesDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_mywallet);
        StatusBarUtils.setTranslucentStatus(this);
        withDrawRulesDialog = new WithDrawRulesDialog(MyWalletActivity.this, "1");
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_account_details = findViewById(R.id.relative_account_details);
        relative_account_details.setOnClickListener(this);

        relative_withdraw = findViewById(R.id.relative_withdraw);
        relative_withdraw.setOnClickListener(this);

        text_canwithdraw_money = findViewById(R.id.text_canwithdraw_money);

        // Subscribes to EventBean posts on the shared RxBus and checks for the message "提现成功". The
        // Subscription is kept in rxBusList, inherited from BaseActivity.
        Subscription subscription = RxBus.getDefault().toObservable(EventBean.class).subscribe(new Action1<EventBean>() {
            @Override
            public void call(EventBean eventBean) {
                if (eventBean.getMessage().equals("提现成功")) {
                    eventBean.getCode();
                }
            }
        });

        rxBusList.add(subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the balance after returning from the withdrawal or
        // details screens.
        myAccountAmount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_account_details:
                startActivity(new Intent(MyWalletActivity.this, WalletDetailsActivity.class));
                break;
            case R.id.relative_withdraw:
                // An empty field means no balance has been loaded yet, so the withdrawal screen is
                // not opened.
                if (TextUtils.isEmpty(canwithdraw_money)) {
                    ToastUtils.showShort("数据走丢了,请稍后再试");
                } else {
                    Intent intent = new Intent(MyWalletActivity.this, WithDrawActivity.class);
                    // Opens the withdrawal screen with way "1" and the already formatted balance
                    // string.
                    intent.putExtra("way", "1");
                    intent.putExtra("canwithdraw_money", canwithdraw_money);
                    startActivity(intent);
                }
                break;
        }
    }

    private void myAccountAmount() {
        Map<String, Object> map = new HashMap<>();
        // Requests amounts of type "1" only.
        map.put("amountType", "1");
        Subscriber<MyAccountAmountResponse> subscriber = new Subscriber<MyAccountAmountResponse>() {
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
            public void onNext(MyAccountAmountResponse myAccountAmountResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (myAccountAmountResponse.getCode() == 200) {
                    // Both amounts arrive as strings and are parsed as doubles before subtracting.
                    // Example: total "100.5" and frozen "20" give 80.5.
                    double a = Double.valueOf(myAccountAmountResponse.getData().getUserTotalCapital().getTotalAmount()) - Double.valueOf(myAccountAmountResponse.getData().getUserTotalCapital().getFrozenAmount());
                    // The pattern always prints two decimals, so 80.5 becomes "80.50" both on
                    // screen and in canwithdraw_money.
                    DecimalFormat df2 = new DecimalFormat("0.00");
                    String money = df2.format(a);
                    text_canwithdraw_money.setText(money);
                    canwithdraw_money = money;
                } else if (myAccountAmountResponse.getCode() == 600) {
                    // Code 600 posts the same expired-token event as the other screens. The
                    // balance stays unchanged.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(myAccountAmountResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().myAccountAmount(subscriber, map);
    }
}
