/*
 * Shows a screen with a translucent status bar. Its two back controls, relative_back and
 * relative_back_button, both simply finish the activity. image_goto_buy is registered with the
 * same listener.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

public class SkillCheckActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back, relative_back_button;
    private ImageView image_goto_buy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_skillcheck);
        StatusBarUtils.setTranslucentStatus(this);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        image_goto_buy = findViewById(R.id.image_goto_buy);
        // This view shares the activity's single click handler with the back controls.
        image_goto_buy.setOnClickListener(this);
        relative_back_button = findViewById(R.id.relative_back_button);
        relative_back_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both back ids lead to the same finish(). Any other registered view matches no case and
        // leaves the switch with no action.
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_back_button:
                finish();
                break;
        }
    }
}
