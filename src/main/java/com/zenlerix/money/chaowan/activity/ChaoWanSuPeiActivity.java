/*
 * Shows how many users are currently available for quick matching and lets the user start a match.
 * On creation it requests that count once through userOnlinePairNum, keeps the returned text in
 * people_num and displays it. The start button then opens ChaoWanSuPeiZhongActivity with that text
 * as the people_num extra.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.UserOnlinePairNumResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanSuPeiActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private RelativeLayout relative_liji_supei;
    private TextView text_people_num;
    /**
     * Holds the count exactly as the server returned it; it stays empty until a request succeeds,
     * and that empty string is what gets passed on.
     */
    private String people_num="";
    private LoadingDailog loadingDailog;
    private Subscriber<UserOnlinePairNumResponse> pairNumSubscriber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout_chaowansupei);
        StatusBarUtils.setTranslucentStatus(this);

        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        relative_back=(RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_liji_supei=(RelativeLayout) findViewById(R.id.relative_liji_supei);
        relative_liji_supei.setOnClickListener(this);

        text_people_num=(TextView)findViewById(R.id.text_people_num);

        userOnlinePairNum();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_liji_supei:
                // The count is forwarded so the matching screen can show it without requesting it
                // again.
                Intent intent=new Intent(ChaoWanSuPeiActivity.this,ChaoWanSuPeiZhongActivity.class);
                intent.putExtra("people_num",people_num);
                startActivity(intent);
                break;

        }
    }

    /**
     * Sends only the logged-in user id; the loading dialog is shown in onStart and dismissed on
     * either a result or an error.
     */
    private void userOnlinePairNum() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(ChaoWanSuPeiActivity.this));
        Subscriber<UserOnlinePairNumResponse> subscriber = new Subscriber<UserOnlinePairNumResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && (!loadingDailog.isShowing())) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);

                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(UserOnlinePairNumResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                // On code 200 the data string is both stored for the next screen and shown;
                // otherwise the server message is toasted and people_num keeps its previous value.
                if (response.getCode() == 200) {
                    people_num=response.getData();
                    text_people_num.setText(response.getData());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        pairNumSubscriber = subscriber;
        HttpMethods.getInstance().userOnlinePairNum(subscriber, map);
    }

    @Override
    protected void onDestroy() {
        if (pairNumSubscriber != null && !pairNumSubscriber.isUnsubscribed()) {
            pairNumSubscriber.unsubscribe();
        }
        super.onDestroy();
    }



}
