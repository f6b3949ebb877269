/*
 * Shows a static help screen: onCreate inflates the layout, makes the status bar translucent and
 * registers the back button, whose only action is to finish the activity and return.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

public class ChaoWanOneKeyHelpActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout relative_back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanonekeyhelp);
        StatusBarUtils.setTranslucentStatus(this);
        relative_back = (RelativeLayout) this.findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only relative_back is registered with this listener, so no other id reaches this switch.
        switch (view.getId()) {
            case R.id.relative_back:
                this.finish();
                break;
        }
    }
}
