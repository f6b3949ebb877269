/*
 * Shows one tall guide image from the app's resources, stretched to the full screen width. Glide
 * decodes it as a bitmap, and the view's height is set from the bitmap's own aspect ratio before
 * the bitmap is shown. The back button closes the screen.
 */
package com.zenlerix.money.chaowan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.tools.ScreenUtils;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

public class ChaoWanXiaDanGongLueActivity extends BaseActivity implements View.OnClickListener {

  private RelativeLayout relative_back;
  private AppCompatImageView imageView;

  @Override
  protected void onCreate (@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_layout_chaowanxiadangonglue);
    StatusBarUtils.setTranslucentStatus(this);

    relative_back = (RelativeLayout) this.findViewById(R.id.relative_back);
    relative_back.setOnClickListener(this);

    imageView = (AppCompatImageView) this.findViewById(R.id.imageView);

    Glide.with(this).asBitmap().load(R.mipmap.xiadangonglue).into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady (@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Multiplying before dividing keeps integer precision. For example, a 1080px-wide screen
        // and a 750x3000 bitmap give 1080 * 3000 / 750 = 4320px of height.
        int imageWidth = resource.getWidth();
        int imageHeight = resource.getHeight();
        // 按屏幕宽度等比缩放图片高度
        int height = ScreenUtils.getScreenWidth(ChaoWanXiaDanGongLueActivity.this) * imageHeight / imageWidth;
        // Changes the existing layout params in place, with width forced to the screen width, so
        // the view's width and height match the ratio used for the height.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = ScreenUtils.getScreenWidth(ChaoWanXiaDanGongLueActivity.this);
        imageView.setImageBitmap(resource);
      }
    });
  }

  @Override
  public void onClick (View v) {
    switch (v.getId()) {
      case R.id.relative_back:
        finish();
        break;
    }
  }
  
}
