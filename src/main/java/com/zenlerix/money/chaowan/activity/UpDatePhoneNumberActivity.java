/*
 * Shows the phone-number change screen, with an input field, a back button that closes the screen
 * and a next-step button that opens the verification-code screen.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

/**
 * 修改手机号码
 */
public class UpDatePhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back,relative_next_step ;
    private EditText edittext_input_phonenumber ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_updatephonenumber);
        StatusBarUtils.setTranslucentStatus(this);
        relative_back = findViewById(R.id.relative_back) ;
        relative_back.setOnClickListener(this);
        relative_next_step = findViewById(R.id.relative_next_step) ;
        relative_next_step.setOnClickListener(this);
        edittext_input_phonenumber = findViewById(R.id.edittext_input_phonenumber) ;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the two buttons registered in onCreate reach
        // this switch.
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_next_step:
                // The Intent carries no extras, so the number typed into
                // edittext_input_phonenumber is not passed to the verification screen; this
                // activity stays on the back stack beneath it.
                startActivity(new Intent(UpDatePhoneNumberActivity.this,ChaoWanVerificationCodeActivity.class));
                break;
        }

    }
}
