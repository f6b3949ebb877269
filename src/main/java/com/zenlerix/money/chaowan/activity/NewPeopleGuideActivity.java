/*
 * Static guide screen for new users. It sets a translucent status bar, inflates the guide layout
 * and finishes when the back bar is tapped, returning to the launching screen. It keeps no state
 * beyond the back view reference.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

public class NewPeopleGuideActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relative_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucentStatus(this);
        setContentView(R.layout.activity_layout_newpeopleguide);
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
