/*
 * Shows the logged-in user's income summary and acts as a hub for related money screens. onCreate
 * builds the loading dialog, binds the views and immediately calls fashionIncome. That call posts
 * the user id and shows the dialog until a reply or an error arrives. On code 200 it fills the
 * total amount and three income figures; any other code shows the server's message. Clicks on the
 * back button, the pending-settlement row, the withdrawal and coin-exchange buttons and the
 * income-detail row are routed through onClick.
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
import com.zenlerix.money.chaowan.response.FashionIncomeResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 收入详情
 */
public class ChaoWanQuanShouRuActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back,relative_withdraw_button,relative_duihuanchaowanbi_button;
    private LinearLayout linear_daijiesuanmingxi,linear_shurumingxi;
    /**
     * text_amount is shown exactly as the server sends it, while the order, gift and settlement
     * income fields get "币" appended, e.g. 120 becomes "120币".
     */
    private TextView text_amount,text_orderincome,text_giftincome,text_settleincome;

    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanquanshouru);
        StatusBarUtils.setTranslucentStatus(this);

        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        linear_daijiesuanmingxi = findViewById(R.id.linear_daijiesuanmingxi);
        linear_daijiesuanmingxi.setOnClickListener(this);

        relative_withdraw_button = findViewById(R.id.relative_withdraw_button);
        relative_withdraw_button.setOnClickListener(this);

        relative_duihuanchaowanbi_button = findViewById(R.id.relative_duihuanchaowanbi_button);
        relative_duihuanchaowanbi_button.setOnClickListener(this);

        linear_shurumingxi = findViewById(R.id.linear_shurumingxi);
        linear_shurumingxi.setOnClickListener(this);

        text_amount = findViewById(R.id.text_amount);
        text_orderincome = findViewById(R.id.text_orderincome);
        text_giftincome = findViewById(R.id.text_giftincome);
        text_settleincome = findViewById(R.id.text_settleincome);

       // In this class the summary is fetched only here, once per onCreate.
       fashionIncome();

    }

    @Override
    public void onClick(View v) {
        // Every case except back starts a new screen without finishing this one, so pressing back
        // there returns here.
        switch (v.getId()){

            case R.id.relative_back:
                finish();
                break;

            case R.id.linear_daijiesuanmingxi:

                startActivity(new Intent(this, ChaoWanDaiJieSuanDetailsActivity.class));
                break;


            case R.id.relative_withdraw_button:

                startActivity(new Intent(this, ChaoWanWithDrawActivity.class));
                break;

            case R.id.relative_duihuanchaowanbi_button:

                startActivity(new Intent(this, ChaoWanDuiHuanBiActivity.class));
                break;

            case R.id.linear_shurumingxi:

                startActivity(new Intent(this, ChaoWanShouRuMingXiActivity.class));
                break;


        }

    }

    /**
     * 收入详情
     */
    private void fashionIncome(){

        Map<String, Object> params = new HashMap<>();
        // The user id read through SPUtils is the only parameter the income request sends.
        params.put("loginUserId", SPUtils.getUserId(this));

        Subscriber subscriber = new Subscriber<FashionIncomeResponse>() {
            @Override
            public void onStart() {
                super.onStart();

                // Shown only if not already visible; the dialog is cancelable, so the user can
                // close it before the reply arrives.
                if (loadingDailog != null && !loadingDailog.isShowing()){

                    loadingDailog.show();
                }

            }

            @Override
            public void onError(Throwable e) {

                ExceptionUtils.onError(e);

                // Dismissed on failure too, so a failed request never leaves the dialog on screen;
                // the error is passed to ExceptionUtils.
                if (loadingDailog != null && loadingDailog.isShowing()){

                    loadingDailog.dismiss();
                }

            }

            @Override
            public void onNext(FashionIncomeResponse response) {

                // The dialog is dismissed before the code is checked, so it closes on every reply.
                if (loadingDailog != null && loadingDailog.isShowing()){

                    loadingDailog.dismiss();
                }

                // On code 200 the data object is read for all four fields; any other code leaves
                // the fields as they were and shows the server's message.
                if (response.getCode() == 200){

                    text_amount.setText(response.getData().getAmount());
                    text_orderincome.setText(response.getData().getOrderIncome() + "币");
                    text_giftincome.setText(response.getData().getGiftIncome() + "币");
                    text_settleincome.setText(response.getData().getSettleIncome() + "币");

                }else {

                    ToastUtils.showShort(response.getMsg());
                }

            }

            @Override
            public void onCompleted() {

            }
        };

        HttpMethods.getInstance().fashionIncome(subscriber, params);

    }






}
