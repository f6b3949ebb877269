/*
 * Shows one image with a title, both passed in the intent, and the back button closes the screen.
 * Glide downloads the image to a local file, and the ImageView is then pointed at that file's URI.
 */
package com.zenlerix.money.chaowan.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

import java.io.File;

public class BannerDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private TextView text_title;
    private ImageView imageView;

    private String img="";
    private String title="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_partyintroduce);
        StatusBarUtils.setTranslucentStatus(this);

        relative_back=(RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        text_title=(TextView)findViewById(R.id.text_title);

        imageView=(ImageView)findViewById(R.id.imageView);

        // The title is read only when an img extra exists. Without it, nothing loads and the title
        // keeps its layout text.
        if (getIntent().hasExtra("img")) {
            img = getIntent().getStringExtra("img");
            title = getIntent().getStringExtra("title");
            text_title.setText(title);
            Log.d("Log","img="+img);
            // downloadOnly delivers a cached File rather than a bitmap, so onResourceReady turns
            // it into a file Uri for setImageURI.
            Glide
                    .with(this)
                    .load(img)
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            Uri imageUri = Uri.fromFile(resource);
                            imageView.setImageURI(imageUri);
                        }
                    });
        }
    }

    @Override public void onClick(View v) {
        if (v.getId()==R.id.relative_back){
            finish();
        }
    }
}
