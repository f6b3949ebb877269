/*
 * Shows the details of one red packet whose id comes from the launching Intent, and shows a refund
 * bar when the Intent marks it as timed out. onCreate binds the views, gives the adapter the
 * activity's own receiver list and only then calls redPacketDetail, whose subscriber fills the
 * header, the amount row and that list. The loading dialog is shown when the request starts and
 * dismissed on either error or result. The back bar closes the screen, and the details link opens
 * the wallet screen.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.RedPacketDetailsAdapter;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.RedPacketDetailResponse;
import com.zenlerix.money.chaowan.response.RedPacketUserListBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class RedPacketDetailsActivity extends BaseActivity implements View.OnClickListener {
    private LoadingDailog loadingDailog;
    private RelativeLayout relative_back;
    private RelativeLayout relative_tuikuan;
    private TextView text_redpacket_details;
    private TextView text_lingqu_money;
    private CircleImageView image_user_icon;
    private TextView text_nickname;
    private TextView text_title;
    private LinearLayout linear_money;
    private LinearLayout linear_details;
    private RecyclerView recyclerview;

    private RedPacketDetailsAdapter redPacketDetailsAdapter;
    /**
     * Stays empty when the Intent has no "redId" extra, and the request is still sent with that
     * empty id.
     */
    private String redId = "";
    /**
     * Owned by the activity and handed to the adapter once; onNext refills this same instance with
     * clear and addAll and then notifies the adapter, so it must not be reassigned.
     */
    private List<RedPacketUserListBean> redbagUserList = new ArrayList<>();
    /**
     * Read once in onCreate and used only to decide whether the refund bar is visible.
     */
    private boolean overtime = false;
    private Subscriber<RedPacketDetailResponse> detailSubscriber;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_redpacketdetails);
        //沉浸式状态栏
        StatusBarUtils.setTranslucentStatus(this);
        // Cancelable, so the user can dismiss the spinner with back while the request is still
        // running.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        if(getIntent().hasExtra("redId")){
            redId = getIntent().getStringExtra("redId");
        }
        if(getIntent().hasExtra("overtime")){
            overtime = getIntent().getBooleanExtra("overtime",false);
        }
        relative_tuikuan = (RelativeLayout) findViewById(R.id.relative_tuikuan);
        if(overtime){
            relative_tuikuan.setVisibility(View.VISIBLE);
        }else{
            relative_tuikuan.setVisibility(View.GONE);
        }
        text_redpacket_details = (TextView) findViewById(R.id.text_redpacket_details);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        text_lingqu_money = (TextView) findViewById(R.id.text_lingqu_money);
        image_user_icon = (CircleImageView) findViewById(R.id.image_user_icon);
        text_nickname = (TextView) findViewById(R.id.text_nickname);
        text_title = (TextView) findViewById(R.id.text_title);

        linear_money = (LinearLayout) findViewById(R.id.linear_money);
        linear_details = (LinearLayout) findViewById(R.id.linear_details);
        linear_details.setOnClickListener(this);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        redPacketDetailsAdapter = new RedPacketDetailsAdapter(redbagUserList);
        recyclerview.setAdapter(redPacketDetailsAdapter);

        // Issued last because onNext writes into the views and the adapter bound above.
        redPacketDetail(redId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linear_details:
                Intent intent = new Intent(RedPacketDetailsActivity.this,MyWalletActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_back:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        if (detailSubscriber != null && !detailSubscriber.isUnsubscribed()) {
            detailSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 获取红包详情
     * @param redPacketId
     */
    private void redPacketDetail(String redPacketId) {
        Map<String, Object> mMap = new HashMap<String, Object>();
        mMap.put("loginUserId", SPUtils.getUserId(this));
        mMap.put("redId",redPacketId);
        Subscriber<RedPacketDetailResponse> mSubscriber = new Subscriber<RedPacketDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The isShowing check keeps a second show call from stacking when the dialog is
                // already up.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // Dismissed here as well as in onNext, because onCompleted does nothing and these
                // are the only two places the spinner is closed.
                if(loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(RedPacketDetailResponse response) {
                if(loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // Only code 200 fills the screen; any other code just toasts the server message
                // and leaves the views as the layout set them.
                if (response.getCode() == 200) {
                    redbagUserList.clear();
                    redbagUserList.addAll(response.getData().getRedbagDetail().getRedbagUserList());
                    redPacketDetailsAdapter.notifyDataSetChanged();
                    // The claimed amount arrives as text and is parsed to decide visibility. For
                    // example, "0.00" hides both the amount row and the wallet link, while "1.25"
                    // shows them and displays "1.25" exactly as received.
                    if(Double.valueOf(response.getData().getRedbagDetail().getCurrAmount())>0){
                        linear_money.setVisibility(View.VISIBLE);
                        linear_details.setVisibility(View.VISIBLE);
                        text_lingqu_money.setText(response.getData().getRedbagDetail().getCurrAmount());
                    }else{
                        linear_money.setVisibility(View.GONE);
                        linear_details.setVisibility(View.GONE);
                    }
                    // Glide loads the sender's avatar into the round image view, tied to this
                    // activity's lifecycle.
                    Glide.with(RedPacketDetailsActivity.this).load(response.getData().getRedbagDetail().getAvatar()).into(image_user_icon);
                    text_nickname.setText(response.getData().getRedbagDetail().getNickName());
                    text_title.setText(response.getData().getRedbagDetail().getTitle());
                    text_redpacket_details.setText(response.getData().getRedbagDetail().getRedDetail());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        detailSubscriber = mSubscriber;
        HttpMethods.getInstance().redPacketDetail(mSubscriber, mMap);
    }
}
