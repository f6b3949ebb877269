/*
 * Shows a test screen where two image views spin without stopping, each driven by its own rotation
 * animation resource loaded when the screen is created; the click handler is declared but does
 * nothing.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.view.AccelerateCircularView;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    private AccelerateCircularView accelerateCircularView ;
    private ImageView image_big,image_small ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_test);
        // The accelerating circular view is looked up here, but nothing else in this class uses
        // it.
        accelerateCircularView = findViewById(R.id.accelerateCircularView) ;
        image_big = findViewById(R.id.image_big) ;
        image_small = findViewById(R.id.image_small) ;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_big_circle);
        // A linear interpolator keeps the angular speed constant through each cycle, so the
        // rotation does not ease in or out.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        if (animation != null) {
            image_big.startAnimation(animation);//开始动画
        } else {
            image_big.setAnimation(animation);
            image_big.startAnimation(animation);
        }

        // The small circle gets its own Animation object, so its resource and timing can differ
        // from the big circle's without sharing state.
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.rotate_small_circle);
        LinearInterpolator lin1 = new LinearInterpolator();
        animation1.setInterpolator(lin1);
        if (animation1 != null) {
            image_small.startAnimation(animation1);//开始动画
        } else {
            image_small.setAnimation(animation1);
            image_small.startAnimation(animation1);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
