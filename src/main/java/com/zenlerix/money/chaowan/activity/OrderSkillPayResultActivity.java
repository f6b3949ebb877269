/*
 * Confirmation screen shown after an order payment. It reads the order number and creation time
 * from the launching Intent and shows them in two text views. Three tappable bars share one
 * listener, and the back bar finishes the activity.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

public class OrderSkillPayResultActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout relative_back,relative_look_order,relative_back_main;
    private TextView text_orderNo,text_createTime;


    /**
     * Both values start as an empty string and keep it when the Intent lacks the matching extra;
     * the text views then show whatever the layout defines.
     */
    private String orderNo = "";
    private String createTime = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_orderskillpayresult);
        StatusBarUtils.setTranslucentStatus(this);

        relative_back = (RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_look_order = (RelativeLayout)findViewById(R.id.relative_look_order);
        relative_look_order.setOnClickListener(this);
        relative_back_main = (RelativeLayout)findViewById(R.id.relative_back_main);
        relative_back_main.setOnClickListener(this);

        text_orderNo = (TextView)findViewById(R.id.text_orderNo);
        text_createTime = (TextView)findViewById(R.id.text_createTime);

        // Each extra is checked on its own, so an Intent carrying only "createTime" still fills in
        // the time and leaves the order number view untouched.
        if(getIntent().hasExtra("orderNo")){
            orderNo = getIntent().getStringExtra("orderNo");
            text_orderNo.setText(orderNo);
        }

        if(getIntent().hasExtra("createTime")){
            createTime = getIntent().getStringExtra("createTime");
            text_createTime.setText(createTime);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.relative_back){
            finish();
        }
    }
}
