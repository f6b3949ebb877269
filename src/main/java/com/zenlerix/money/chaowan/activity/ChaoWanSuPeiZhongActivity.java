/*
 * Runs the waiting screen of a quick match. It shows the user count handed over by the previous
 * screen, spins a ring image, and after a three-second delay sends one match request with the
 * user's location. A successful response opens ChaoWanSpeedMatchDialog with the matched data and
 * stops the timer and the animation. From that dialog the user can restart the same
 * delay-and-request cycle or close the screen. Any other response code shows the server message
 * and finishes. The timer and task fields are replaced on every restart, so later cancel calls act
 * on the newest Timer.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.ChaoWanSpeedMatchDialog;
import com.zenlerix.money.chaowan.response.UserOnlinePairResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class ChaoWanSuPeiZhongActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private ImageView image_yuanhuan;
    private Animation animation;
    private RelativeLayout relative_cancle_button;
    private RelativeLayout supei_yuanhuan_zhuandong;
    private ChaoWanSpeedMatchDialog chaoWanSpeedMatchDialog;
    private Timer timer;
    private TimerTask task;
    private TextView text_people_num;
    /**
     * Stays empty when the extra is missing, so the label is blank rather than null.
     */
    private String people_num="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout_supeizhong);
        StatusBarUtils.setTranslucentStatus(this);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_cancle_button = (RelativeLayout) findViewById(R.id.relative_cancle_button);
        relative_cancle_button.setOnClickListener(this);

        text_people_num=(TextView)findViewById(R.id.text_people_num);
        if(getIntent().hasExtra("people_num")){
            people_num=getIntent().getStringExtra("people_num");
        }
        text_people_num.setText(people_num);

        image_yuanhuan = (ImageView) findViewById(R.id.image_yuanhuan);
        // A linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out on each turn.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_big_circle);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        image_yuanhuan.startAnimation(animation);

        // The task runs once, three seconds later, on the Timer's own background thread, and it
        // calls userOnlinePair from that thread.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                userOnlinePair();
            }
        };
        timer.schedule(task,3000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_cancle_button:
                timer.cancel();

                image_yuanhuan.clearAnimation();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling here keeps a pending task from sending a request after the screen is gone;
        // cancelling a Timer that is already cancelled has no effect.
        timer.cancel();
        image_yuanhuan.clearAnimation();
    }

    /**
     * Sends the user id with longitude, latitude and city from LocalManager. Unlike the other
     * requests, no loading dialog is shown; the spinning ring is the only progress cue.
     */
    private void userOnlinePair() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(ChaoWanSuPeiZhongActivity.this));
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("city", LocalManager.getInstance().getCity());

        Subscriber<UserOnlinePairResponse> subscriber = new Subscriber<UserOnlinePairResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(UserOnlinePairResponse response) {
                // On success a new dialog is built for each match result, replacing any earlier
                // one held in chaoWanSpeedMatchDialog.
                if (response.getCode() == 200) {
                    chaoWanSpeedMatchDialog=new ChaoWanSpeedMatchDialog(ChaoWanSuPeiZhongActivity.this,response.getData());
                    chaoWanSpeedMatchDialog.setOnClickListener(new ChaoWanSpeedMatchDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()){
                                case R.id.relative_dazhaohu:

                                    break;
                                case R.id.relative_zaicisupei:
                                    chaoWanSpeedMatchDialog.dismiss();

                                    // A cancelled Timer cannot be scheduled again, so a fresh
                                    // Timer and task are created to repeat the three-second wait
                                    // before the next request.
                                    image_yuanhuan.startAnimation(animation);
                                    timer = new Timer();
                                    task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            userOnlinePair();
                                        }
                                    };
                                    timer.schedule(task,3000);
                                    break;
                                case R.id.image_button_cancle:
                                    timer.cancel();

                                    image_yuanhuan.clearAnimation();
                                    finish();
                                    break;
                            }
                        }
                    });
                    chaoWanSpeedMatchDialog.show();


                    // The one-shot task has already run by this point; cancelling ends the Timer's
                    // thread, and the ring stops while the dialog is up.
                    timer.cancel();
                    image_yuanhuan.clearAnimation();
                } else {
                    // A failed match shows the server message and leaves the screen instead of
                    // waiting and retrying.
                    ToastUtils.showShort(response.getMsg());
                    finish();
                }
            }
        };
        // BaseActivity unsubscribes it in onDestroy, so a reply that arrives after the screen is
        // gone shows no dialog.
        rxBusList.add(subscriber);
        HttpMethods.getInstance().userOnlinePair(subscriber, map);
    }

}
