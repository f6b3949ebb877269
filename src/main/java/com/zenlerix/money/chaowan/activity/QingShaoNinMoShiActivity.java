/*
 * Shows a fixed layout with no other behaviour than a back row that closes the screen; nothing is
 * loaded or saved.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

public class QingShaoNinMoShiActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_qinshaonian);
        StatusBarUtils.setTranslucentStatus(this);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back row is the only view registered with this listener, so no other id arrives
        // here.
        switch (view.getId()){
            case R.id.relative_back:
                finish();
                break;
        }
    }
}
