/*
 * Shows the user's wallet balances and links to the bill details, recharge, withdrawal and
 * detail-list screens. onCreate only binds views and click handlers. chaowanmyWallet runs from
 * onResume, so the four balances are fetched on first show and again whenever the user comes back
 * from a screen opened here. The request sends the saved user id and shows loadingDailog while it
 * waits. A 200 reply fills the four text views, and any other code is shown as a toast.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.ChaowanmyWalletResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanMyWalletActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back, relative_bill_details, relative_recharge, relative_withdraw;
    private LinearLayout linear_daijiesuanmingxi1, linear_daijiesuanmingxi2, linear_chaowanquan_shouru;
    private TextView text_currency, text_staypay, text_amount, text_stayincome;
    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanmywallet);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        relative_back = (RelativeLayout) this.findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_recharge = (RelativeLayout) this.findViewById(R.id.relative_recharge);
        relative_recharge.setOnClickListener(this);
        relative_withdraw = (RelativeLayout) this.findViewById(R.id.relative_withdraw);
        relative_withdraw.setOnClickListener(this);
        relative_bill_details = (RelativeLayout) this.findViewById(R.id.relative_bill_details);
        relative_bill_details.setOnClickListener(this);
        linear_daijiesuanmingxi1 = (LinearLayout) this.findViewById(R.id.linear_daijiesuanmingxi1);
        linear_daijiesuanmingxi1.setOnClickListener(this);
        linear_daijiesuanmingxi2 = (LinearLayout) this.findViewById(R.id.linear_daijiesuanmingxi2);
        linear_daijiesuanmingxi2.setOnClickListener(this);
        linear_chaowanquan_shouru = (LinearLayout) this.findViewById(R.id.linear_chaowanquan_shouru);
        linear_chaowanquan_shouru.setOnClickListener(this);
        text_currency = (TextView) this.findViewById(R.id.text_currency);
        text_staypay = (TextView) this.findViewById(R.id.text_staypay);
        text_amount = (TextView) this.findViewById(R.id.text_amount);
        text_stayincome = (TextView) this.findViewById(R.id.text_stayincome);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so balances changed on the recharge
        // or withdraw screens appear when the user returns.
        chaowanmyWallet();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_chaowanquan_shouru:
                startActivity(new Intent(ChaoWanMyWalletActivity.this, ChaoWanQuanShouRuActivity.class));
                break;
            // Both linear_daijiesuanmingxi items open ChaoWanDaiJieSuanDetailsActivity. They
            // differ only in the "type" extra, "1" here and "2" below, which tells that screen
            // which list to show.
            case R.id.linear_daijiesuanmingxi1:
                Intent intent = new Intent(ChaoWanMyWalletActivity.this, ChaoWanDaiJieSuanDetailsActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.linear_daijiesuanmingxi2:
                Intent intent1 = new Intent(ChaoWanMyWalletActivity.this, ChaoWanDaiJieSuanDetailsActivity.class);
                intent1.putExtra("type", "2");
                startActivity(intent1);
                break;
            case R.id.relative_back:
                this.finish();
                break;
            case R.id.relative_bill_details:
                startActivity(new Intent(ChaoWanMyWalletActivity.this, ChaoWanBillDetailsActivity.class));
                break;
            case R.id.relative_recharge:

                startActivity(new Intent(ChaoWanMyWalletActivity.this, RechargeActivity.class));
                break;
            case R.id.relative_withdraw:
                startActivity(new Intent(ChaoWanMyWalletActivity.this, ChaoWanWithDrawActivity.class));
                break;
        }
    }

    /**
     * Fetches the balances through HttpMethods.chaowanmyWallet and writes them into the four text
     * views. It may run many times while the activity lives.
     */
    private void chaowanmyWallet() {
        Map<String, Object> maps = new HashMap<>();
        // The user id comes from SPUtils, where the login screen saves it after a successful
        // login.
        maps.put("loginUserId", SPUtils.getUserId(ChaoWanMyWalletActivity.this));
        Subscriber<ChaowanmyWalletResponse> kingSubscriber = new Subscriber<ChaowanmyWalletResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The isShowing guard keeps a resume during a running fetch from showing the
                // dialog twice.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the error goes to ExceptionUtils and the old figures stay on screen.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(ChaowanmyWalletResponse mBaseBena) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (mBaseBena.getCode() == 200) {
                    // Each value is shown exactly as returned, with "币" appended. For example, an
                    // amount of 100 displays as "100币".
                    text_currency.setText(mBaseBena.getData().getCurrency() + "币");
                    text_staypay.setText(mBaseBena.getData().getStayPay() + "币");
                    text_amount.setText(mBaseBena.getData().getAmount() + "币");
                    text_stayincome.setText(mBaseBena.getData().getStayIncome() + "币");
                } else {
                    // A non-200 code leaves the previous figures in place and shows only the
                    // server's message.
                    ToastUtils.showShort(mBaseBena.getMsg());
                }
            }
        };
        HttpMethods.getInstance().chaowanmyWallet(kingSubscriber, maps);
    }
}
