/*
 * Screen that inflates the message-and-setting layout and closes when the back bar is tapped. It
 * keeps no data of its own, so its only behaviour is finishing and returning to whichever screen
 * launched it.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

public class NewMessageNotificationActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout relative_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_messageandsetting);
        StatusBarUtils.setTranslucentStatus(this);

        relative_back = (RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.relative_back){
            finish();
        }
    }
}
