/*
 * Shows the user's invite records under a banner and lets them claim a reward once the server
 * reports at least five invites. onCreate wires the views and adapters over the shared lists
 * mBanners and list_invite, then starts two independent requests through HttpMethods. getBanner
 * refills the banner, and myInviteRecord refills the record list and decides whether the claim
 * button is enabled and which user ids it will send. Pressing that button joins the ids into one
 * string and sends it with doInviteRecord. Every response handler treats code 200 as success and
 * 600 as an expired token broadcast on RxBus, and shows the server message for any other code.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.ImageAdapter;
import com.zenlerix.money.chaowan.adapter.InviteRecordAdapter;
import com.zenlerix.money.chaowan.bean.BannerBean;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.MyInviteRecordBean;
import com.zenlerix.money.chaowan.response.DoInviteRecordResponse;
import com.zenlerix.money.chaowan.response.GetBannerResponse;
import com.zenlerix.money.chaowan.response.MyInviteRecordResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class InviteRecordActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back,relative_lingqu;
    private Banner banner;
    private ImageAdapter bannerAdapter;
    private RoundedImageView image_click;
    /**
     * Backing list shared with bannerAdapter; it is refilled in place so the adapter sees the new
     * items without being recreated.
     */
    private List<BannerBean>mBanners=new ArrayList<>();
    private RecyclerView recyclerview;
    /**
     * Backing list for inviteRecordAdapter, refilled in place on each record response.
     */
    private List<MyInviteRecordBean>list_invite=new ArrayList<>();
    private InviteRecordAdapter inviteRecordAdapter;
    /**
     * User ids sent with the claim request; filled only when the reported count reaches five.
     */
    private List<String>list_userid=new ArrayList<>();
    private ImageView image_open_manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_inviterecord);
        StatusBarUtils.setTranslucentStatus(this);

        image_click=(RoundedImageView)findViewById(R.id.image_click);
        image_click.setOnClickListener(this);
        relative_lingqu=(RelativeLayout)findViewById(R.id.relative_lingqu);
        relative_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends a comma after every id and drops the last one, e.g. ids a and b give
                // "a,b"; before the records arrive there are no ids and the string stays empty.
                StringBuilder stringBuilder=new StringBuilder();
                for (int i = 0; i <list_userid.size() ; i++) {
                    stringBuilder.append(list_userid.get(i));
                    stringBuilder.append(",");
                }

                stringBuilder.setLength(Math.max(0, stringBuilder.length() - 1));
                // The joined string becomes the userIds value of the claim request.
                doInviteRecord(stringBuilder.toString());
            }
        });
        image_open_manager=(ImageView)findViewById(R.id.image_open_manager);
        image_open_manager.setOnClickListener(this);
        relative_back=(RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        banner=(Banner)findViewById(R.id.banner);

        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(InviteRecordActivity.this));
        inviteRecordAdapter=new InviteRecordAdapter(list_invite);
        // The adapter starts with an empty list and shows rows only after myInviteRecord's
        // response refills it.
        recyclerview.setAdapter(inviteRecordAdapter);

        // The adapter holds mBanners, which stays empty until getBanner's response arrives.
        bannerAdapter = new ImageAdapter(mBanners,InviteRecordActivity.this);
        // 0: 横向
        banner.addBannerLifecycleObserver(this).setAdapter(bannerAdapter).setOrientation(0).
                setIndicator(new CircleIndicator(this));

        // Both requests start together and their responses may arrive in either order; each
        // handler updates only its own list and adapter.
        getBanner();
        myInviteRecord();
    }

    @Override
    public void onClick(View v) {
        // Both images open the VIP center with the stored nickname and avatar URL, then finish
        // this screen, so going back from the VIP center does not return here.
        switch (v.getId()){
            case R.id.image_click:
            case R.id.image_open_manager:
                Intent vip_intent=new Intent(InviteRecordActivity.this,VIPCenterActivity.class);
                vip_intent.putExtra("nickName",SPUtils.getNickName(InviteRecordActivity.this));
                vip_intent.putExtra("headUrl",SPUtils.getHeadUrl(InviteRecordActivity.this));
                startActivity(vip_intent);
                finish();
                break;
            case R.id.relative_back:
                finish();
                break;
        }
    }

    private void myInviteRecord() {

        // Asks for the first page of ten records; the paging values are sent as strings.
        Map<String, Object> map = new HashMap<>();
        map.put("size","10");
        map.put("current","1");
        Subscriber<MyInviteRecordResponse> subscriber = new Subscriber<MyInviteRecordResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);

            }


            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(MyInviteRecordResponse response) {
                if (response.getCode()==200){
                    // Cleared before adding so a repeated response replaces rows instead of
                    // duplicating them.
                    list_invite.clear();
                    list_invite.addAll(response.getData().getList());
                    inviteRecordAdapter.notifyDataSetChanged();

                    // With no records, an empty view carrying the message is shown, and the claim
                    // button is disabled and given the inactive background.
                    if (response.getData().getList().size()==0){
                        setEmpty(inviteRecordAdapter,"暂无邀请记录");
                        relative_lingqu.setClickable(false);
                        relative_lingqu.setBackgroundResource(R.drawable.shape_invite_lingqu_bg);
                    }

                    // The count arrives as a string and is parsed before comparing; e.g. a count
                    // of "7" enables the claim button and collects the user ids of the first five
                    // listed records.
                    if (Integer.valueOf(response.getData().getCount())>=5){
                        relative_lingqu.setClickable(true);
                        // Cleared first so a repeated response never leaves more than five ids.
                        list_userid.clear();
                        for (int i = 0; i <5 ; i++) {
                            list_userid.add(list_invite.get(i).getUserId());
                        }
                    }else {
                        // Fewer than five invites keeps the claim button disabled and shows the
                        // inactive background.
                        relative_lingqu.setClickable(false);
                        relative_lingqu.setBackgroundResource(R.drawable.shape_invite_lingqu_bg);
                    }
                }else if (response.getCode()==600){
                    // Token expiry is posted as an event of type 3 for RxBus subscribers to
                    // handle.
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().myInviteRecord(subscriber, map);
    }

    /**
     * Inflates the empty layout, sets its title to msg, and hands it to the adapter, which shows
     * it whenever the adapter has no items.
     */
    private void setEmpty(BaseQuickAdapter baseQuickAdapter, String msg){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView text_title = (TextView) view.findViewById(R.id.text_title);
        text_title.setText(msg);
        baseQuickAdapter.setEmptyView(view);
    }

    private void getBanner() {

        Map<String, Object> map = new HashMap<>();
        // Asks only for banners of the invite business type.
        map.put("businessType","invite");

        Subscriber<GetBannerResponse> subscriber = new Subscriber<GetBannerResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(GetBannerResponse response) {
                if (response.getCode()==200){
                    // The old banners are cleared first so the list holds exactly the latest
                    // response.
                    mBanners.clear();
                    mBanners.addAll(response.getData().getBanners());
                    bannerAdapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getBanner(subscriber, map);
    }

    //领取邀请记录奖励
    private void doInviteRecord(String userIds){
        // The comma-joined id string is sent as a single userIds value.
        Map<String, Object> map = new HashMap<>();
        map.put("userIds",userIds);
        Subscriber<DoInviteRecordResponse> subscriber = new Subscriber<DoInviteRecordResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(DoInviteRecordResponse response) {
                // On success the server message is shown and the screen closes, so the records are
                // only seen again by reopening it.
                if (response.getCode() == 200){
                    ToastUtils.showLong(response.getMsg());
                    finish();
                }
                else if (response.getCode()==600){
                    // Same expiry event as the record request, so subscribers handle both requests
                    // the same way.
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showLong(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().doInviteRecord(subscriber,map);
    }
}
