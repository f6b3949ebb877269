/*
 * Plays one video whose address arrives as the video_url extra. The MyJzvdStd view is set up with
 * that URL and no title and starts at once, and Glide loads the same URL into the player's
 * thumbnail view. Static Jzvd calls tie playback to the activity lifecycle: it pauses in onPause,
 * resumes in onResume and all players are released in onDestroy.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.view.MyJzvdStd;

/**
 *视频播放
 */
public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    private String video_url = "";
    private RelativeLayout relative_back;
    private MyJzvdStd videoview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_dongtaivideoplay);
        StatusBarUtils.setTranslucentStatus(this);
        // Without the extra, video_url stays empty and the player is set up with an empty address.
        if (getIntent().hasExtra("video_url")){
            video_url = getIntent().getStringExtra("video_url");
        }
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        videoview = (MyJzvdStd) findViewById(R.id.videoview);
        videoview.setUp(video_url, null);
        videoview.startVideo();
        Glide.with(this)
                .load(video_url)
                .into(videoview.thumbImageView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relative_back:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
        Log.d("Log","onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every Jzvd player so that no playback continues after this screen is destroyed.
        Jzvd.releaseAllVideos();
    }
}
