/*
 * Shows the outcome of a withdrawal using the extras passed by ChaoWanWithDrawActivity: the payout
 * method, the requested amount and the service fee. The back button only closes this screen and
 * returns to the form. The complete button also removes the withdraw form through
 * ActivityManagerUtils, so the user does not land back on it.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

public class ChaoWanWithDrawResultActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;

    private RelativeLayout relative_complete;

    private TextView text_account_type;

    private TextView text_withdraw_money;

    private TextView text_server_money;

    private String serviceAmount = "";

    private String payType = "";

    private String money = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanwithdrawresult);
        StatusBarUtils.setTranslucentStatus(this);
        // All three extras are read only when serviceAmount is present; otherwise they stay empty
        // strings.
        if (getIntent().hasExtra("serviceAmount")) {
            serviceAmount = getIntent().getStringExtra("serviceAmount");
            payType = getIntent().getStringExtra("payType");
            money = getIntent().getStringExtra("money");
        }

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_complete = (RelativeLayout) findViewById(R.id.relative_complete);
        relative_complete.setOnClickListener(this);

        text_account_type = (TextView) findViewById(R.id.text_account_type);
        text_withdraw_money = (TextView) findViewById(R.id.text_withdraw_money);
        text_server_money = (TextView) findViewById(R.id.text_server_money);

        // "3" and "4" match the withdraw screen's payType values; any other value leaves the
        // layout's default text.
        if (payType.equals("3")) {
            text_account_type.setText("微信支付");
        } else if (payType.equals("4")) {
            text_account_type.setText("支付宝支付");
        }

        // Both values are shown as received with a currency prefix, e.g. serviceAmount 0.60 and
        // money 12.50 display as ¥0.60 and ¥12.50.
        text_server_money.setText("¥" + serviceAmount);
        text_withdraw_money.setText("¥" + money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_complete:
                // The withdraw screen is closed first, so finishing this one reveals whatever was
                // below the form.
                ActivityManagerUtils.getInstance().killActivity(ChaoWanWithDrawActivity.class);
                finish();
                break;
        }
    }
}
