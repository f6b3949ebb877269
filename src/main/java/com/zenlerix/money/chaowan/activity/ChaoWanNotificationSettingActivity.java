/*
 * Shows the notification settings screen; the only control wired in onCreate is the back button,
 * which finishes the activity. setNotice posts the saved user id with a type and a status to
 * HttpMethods.setNotice. Whatever code comes back, it toasts the server's message.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.SetNoticeResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanNotificationSettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_notification);
        StatusBarUtils.setTranslucentStatus(this);
        relative_back = (RelativeLayout) this.findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                this.finish();
                break;
        }
    }

    /**
     * The time argument is sent under the key "type" and sort under "status". No loading dialog is
     * shown for this request.
     */
    private void setNotice(String time, String sort) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("loginUserId", SPUtils.getUserId(ChaoWanNotificationSettingActivity.this));
        maps.put("type", time);
        maps.put("status", sort);
        Subscriber<SetNoticeResponse> kingSubscriber = new Subscriber<SetNoticeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            // Failures are ignored here, so a failed request shows no message.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SetNoticeResponse mBaseBena) {
                // Both branches show the server's message, so success and failure look the same to
                // the user.
                if (mBaseBena.getCode() == 200) {
                    ToastUtils.showShort(mBaseBena.getMsg());
                } else {
                    ToastUtils.showShort(mBaseBena.getMsg());
                }
            }
        };
        HttpMethods.getInstance().setNotice(kingSubscriber, maps);
    }
}
