/*
 * Plays a bundled video in a loop on a guide screen and offers one button that opens
 * LoginActivity. Playback starts in onCreate. The completion listener restarts it so it loops, and
 * onResume restarts it when it is not playing, for example after coming back from the login
 * screen.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.view.MyVideoView;

/**
 * 功能:  视频引导页面
 */
public class ChaoWanVideoGuideActivity extends BaseActivity implements View.OnClickListener {
    private MyVideoView myVideoView;
    private RelativeLayout relative_start_chaowan;
    private RelativeLayout relative_bg;
    private int position = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanvideoguide);
        StatusBarUtils.setTranslucentStatus(this);//透明状态栏
        myVideoView = findViewById(R.id.myVideoView);
        // The android.resource scheme resolves the numeric last segment against this package's
        // resources, so the number must match a resource that is really packaged.
        String uri = "android.resource://" + getPackageName() + "/2131689479";//资源文件的路径
        myVideoView.setVideoURI(Uri.parse(uri));
        myVideoView.start();
        myVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                myVideoView.start();
            }
        });
        relative_start_chaowan = (RelativeLayout) findViewById(R.id.relative_start_chaowan);
        relative_start_chaowan.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A video view normally stops when the activity goes to the background, so playback is
        // resumed here.
        if (!myVideoView.isPlaying())
            myVideoView.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_start_chaowan:
                // The guide is not finished, so pressing back on the login screen returns here and
                // onResume resumes the video.
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }
}
