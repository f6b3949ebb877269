/*
 * Shows the outcome of a recharge. It sets up the back button, a second button and three text
 * fields for amount, time and type. In the shown click handling, the back button finishes the
 * activity.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

/**
 * 充值结果
 */
public class ChaoWanRechargeResultActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back,relative_look_money;
    private TextView text_money,text_time,text_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanrechargeresult);
        StatusBarUtils.setTranslucentStatus(this);

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_look_money = findViewById(R.id.relative_look_money);
        relative_look_money.setOnClickListener(this);

        text_money = findViewById(R.id.text_money);
        text_time = findViewById(R.id.text_time);
        text_type = findViewById(R.id.text_type);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // finish returns the user to whichever screen started this one.
            case R.id.relative_back:
                finish();
                break;



        }

    }





}
