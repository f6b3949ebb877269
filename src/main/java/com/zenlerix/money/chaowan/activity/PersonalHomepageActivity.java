/*
 * Shows one user's profile page, identified by the "userId" extra, and lets the viewer follow
 * them, send a gift, start a chat, report them, play their voice clip or open their video.
 * onCreate binds every view, builds the adapters and the two-tab "动态打卡"/"用户评价" pager, then calls
 * userDetailIndex, whose response fills the photo pager, the follow button, the profile text, the
 * skill row and the voice and video previews. That response also stores concernstatus, voice_url
 * and video_url, which onClick reads later, so those clicks act on empty or stale values until it
 * arrives. Starting a chat is a chain of two requests: isChat, then getUserInfoById, which hands
 * the peer's data to RongIM and opens a private conversation. Voice playback shares one lazily
 * created MediaPlayer field across startPlay, pausePlay and restartPlay, and onDestroy releases
 * it.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MyPhotoPageAdapter;
import com.zenlerix.money.chaowan.adapter.PersonalHomepageSkillAdapter;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.bean.SkillBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.SendGiftDialog;
import com.zenlerix.money.chaowan.fragment.DongTaiDaKaFragment;
import com.zenlerix.money.chaowan.fragment.PhotoFragment;
import com.zenlerix.money.chaowan.fragment.YongHuPingJiaFragment;
import com.zenlerix.money.chaowan.response.ConcernOperationResponse;
import com.zenlerix.money.chaowan.response.GetUserInfoByIdResponse;
import com.zenlerix.money.chaowan.response.IsChatResponse;
import com.zenlerix.money.chaowan.response.PersonalPhotoBean;
import com.zenlerix.money.chaowan.response.ProductConsumeResponse;
import com.zenlerix.money.chaowan.response.SkillList;
import com.zenlerix.money.chaowan.response.UserDetailIndexResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.VoicePlayingIcon;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import rx.Subscriber;

/**
 * 个人主页
 */
public class PersonalHomepageActivity extends BaseActivity implements View.OnClickListener {


    /**
     * View references bound once in onCreate; the clickable ones all route to this activity's
     * onClick switch.
     */
    private RelativeLayout relative_back, relative_zengsongliwu, relative_dazhaohu, relative_voice_button, relative_zhanwei, relative_video;
    private RelativeLayout relative_sex_bg, relative_chate_invite, relative_back_white;

    /**
     * Two alternative top bars: inearLayout_top is shown while the app bar is fully expanded, and
     * inearLayout_top_white takes its place and fades in as the bar collapses.
     */
    private LinearLayout inearLayout_top, inearLayout_top_white;
    private AppBarLayout appBarLayout;
    /**
     * viewPager pages through the user's photos; viewPager_dakaorpingjia holds the two tab
     * fragments driven by the MagicIndicator.
     */
    private ViewPager viewPager, viewPager_dakaorpingjia;
    private RecyclerView recyclerview;
    /**
     * Rebuilt on every successful detail response, holding one PhotoFragment per entry in
     * list_data and in the same order.
     */
    private List<Fragment> fragments_list = new ArrayList<Fragment>();

    private PhotoFragment photoFragment;
    private MyPhotoPageAdapter adapter, adapter_dakaorpingjia;
    /**
     * Photo entries from the latest detail response; its size is the total shown in the "n/total"
     * counter.
     */
    private List<PersonalPhotoBean> list_data = new ArrayList<>();

    /**
     * Zero-based index of the photo on screen; onPageSelected updates it and the detail response
     * restores it after replacing the adapter.
     */
    private int viewpager_position = 0;
    private TextView text_slide_num, text_age, text_id, text_nickname, text_height, text_weight, text_xueli;
    private TextView text_voice_second, text_distance, text_constellation;
    private ImageView image_sex_flag, image_zhenren, image_vip, image_concernstatus, image_jubao_center;

    /**
     * Background alpha for the white top bar, from 0 (transparent) to 255 (opaque), recomputed on
     * every app bar offset change.
     */
    private int alpha = 0;
    private PersonalHomepageSkillAdapter personalHomepageSkillAdapter;

    private List<SkillBean> list_skill_data = new ArrayList<>();

    private LoadingDailog loadingDailog;
    /**
     * Id of the profile being viewed; it stays the empty string when the intent carries no
     * "userId" extra. It is compared with the logged-in id and sent with every request, the tab
     * fragments, the report screen and the gift.
     */
    private String userId = "";

    /**
     * The same list instance is handed to personalHomepageSkillAdapter, so clearing and refilling
     * it and then calling notifyDataSetChanged updates the row; the order button's click handler
     * indexes into it by adapter position.
     */
    private List<SkillList> skillList = new ArrayList<>();

    /**
     * Follow state as the server reports it, one of "-1" to "3"; onClick maps it to the operation
     * type it sends.
     */
    private String concernstatus = "";

    private SendGiftDialog sendGiftDialog;

    /**
     * Media URLs copied from the detail response; the video and voice click handlers read them,
     * and they stay empty until that response arrives.
     */
    private String video_url = "";
    private String voice_url = "";
    /**
     * Whole seconds, from integer division of the millisecond duration by 1000: 4,700 ms gives 4.
     */
    private int voiceDuration = 0; // 该变量是获取到的时长取整

    /**
     * Single player used for actual playback, created lazily by startPlay and stopped, released
     * and set to null in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Toggle state for the voice button: set true when playback starts, false on pause or when the
     * clip completes.
     */
    private boolean isVoicePlay = false;

    private VoicePlayingIcon voice_play_icon;
    private RoundedImageView image_video;


    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * ----------- 动态和评价fragment
     */
    private MagicIndicator magicIndicator_dakaorpingjia;
    /**
     * Tab titles; getCount and getTitleView read it, so its order must match list_dakaorpingjia.
     */
    private List<String> mDataList;
    private BadgePagerTitleView badgePagerTitleView;
    /**
     * Tab fragments in the same order as the titles in mDataList.
     */
    private List<Fragment> list_dakaorpingjia = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_personal_homepage);
        StatusBarUtils.setTranslucentStatus(this);
        // One loading dialog shared by the detail, isChat and getUserInfoById requests; each shows
        // it in onStart only if it is hidden and dismisses it only if it is showing, so
        // overlapping requests don't stack dialogs.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        // Read before the fragments' Bundle is built and before the own-profile check, both of
        // which need the final value.
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
        }
        relative_chate_invite = (RelativeLayout) findViewById(R.id.relative_chate_invite);
        relative_zhanwei = (RelativeLayout) findViewById(R.id.relative_zhanwei);

        text_voice_second = (TextView) findViewById(R.id.text_voice_second);
        image_video = (RoundedImageView) findViewById(R.id.image_video);
        relative_video = (RelativeLayout) findViewById(R.id.relative_video);
        relative_video.setOnClickListener(this);

        // 关注
        image_concernstatus = (ImageView) findViewById(R.id.image_concernstatus);
        image_concernstatus.setOnClickListener(this);

        text_slide_num = (TextView) findViewById(R.id.text_slide_num);
        text_age = (TextView) findViewById(R.id.text_age);
        text_id = (TextView) findViewById(R.id.text_id);

        text_nickname = (TextView) findViewById(R.id.text_nickname);
        image_sex_flag = (ImageView) findViewById(R.id.image_sex_flag);
        relative_sex_bg = (RelativeLayout) findViewById(R.id.relative_sex_bg);
        image_zhenren = (ImageView) findViewById(R.id.image_zhenren);
        image_vip = (ImageView) findViewById(R.id.image_vip);

        text_height = (TextView) findViewById(R.id.text_height);
        text_weight = (TextView) findViewById(R.id.text_weight);
        text_xueli = (TextView) findViewById(R.id.text_xueli);
        text_distance = (TextView) findViewById(R.id.text_distance);
        text_constellation = (TextView) findViewById(R.id.text_constellation);

        // 举报
        image_jubao_center = (ImageView) findViewById(R.id.image_jubao_center);
        image_jubao_center.setOnClickListener(this);

        relative_back_white = (RelativeLayout) findViewById(R.id.relative_back_white);
        relative_back_white.setOnClickListener(this);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        inearLayout_top = (LinearLayout) findViewById(R.id.inearLayout_top);
        inearLayout_top_white = (LinearLayout) findViewById(R.id.inearLayout_top_white);

        relative_zengsongliwu = (RelativeLayout) findViewById(R.id.relative_zengsongliwu);
        relative_zengsongliwu.setOnClickListener(this);

        relative_dazhaohu = (RelativeLayout) findViewById(R.id.relative_dazhaohu);
        relative_dazhaohu.setOnClickListener(this);

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps viewpager_position and the counter text in step with swipes between photos.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                viewpager_position = i;
                // The left operand is evaluated first as integer addition, so i = 2 with five
                // photos gives "3/5", not "21/5".
                text_slide_num.setText(i + 1 + "/" + list_data.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        /**
         * AppBarLayout的滑动监听
         */
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // verticalOffset is 0 when fully expanded and grows more negative as the bar
            // collapses; the threshold is the photo pager's whole measured height. With a height
            // of 900 and an offset of -450, alpha = 450 / 900 * 255 = 127. If the height is still
            // 0, every non-zero offset takes the last branch, so the division never runs with a
            // zero divisor.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //首先得到ViewPager的高度
                int halfHeight = viewPager.getMeasuredHeight();
                //verticalOffset为0时说明完全展开
                if (verticalOffset == 0) {
                    //完全展开
                    inearLayout_top.setVisibility(View.VISIBLE);
                    inearLayout_top_white.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) > 0 && Math.abs(verticalOffset) <= halfHeight) {
                    //处于展开与折叠之间
                    inearLayout_top.setVisibility(View.GONE);
                    inearLayout_top_white.setVisibility(View.VISIBLE);
                    //根据滑动的距离返回alpha的值，最大为255
                    alpha = (int) ((float) Math.abs(verticalOffset) / halfHeight * 255);
                    // mutate() gives this view its own drawable state, so changing its alpha
                    // doesn't change other views that share the same background resource.
                    inearLayout_top_white.getBackground().mutate().setAlpha(alpha);
                } else if (Math.abs(verticalOffset) > halfHeight) {
                    inearLayout_top.setVisibility(View.GONE);
                    inearLayout_top_white.setVisibility(View.VISIBLE);
                    // Past the pager's height the white bar stays fully opaque rather than
                    // following the ratio above 255.
                    inearLayout_top_white.getBackground().mutate().setAlpha(255);
                }
            }
        });

        voice_play_icon = (VoicePlayingIcon) findViewById(R.id.voice_play_icon);

        relative_voice_button = (RelativeLayout) findViewById(R.id.relative_voice_button);
        relative_voice_button.setOnClickListener(this);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview_skill);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Skills scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        // Puts 15dp before the first item and 15dp after every item, so neighbours are 15dp apart
        // and both ends of the row are padded.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = DensityUtil.dp2px(15);
                }
                outRect.right = DensityUtil.dp2px(15);
            }
        });

        personalHomepageSkillAdapter = new PersonalHomepageSkillAdapter(skillList);
        recyclerview.setAdapter(personalHomepageSkillAdapter);
        personalHomepageSkillAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The order button on a skill card opens the order screen with that skill's
                    // id, taken from skillList at the clicked position.
                    case R.id.image_xiadan:
                        Intent intent = new Intent(PersonalHomepageActivity.this, RightNowOrdersActivity.class);
                        intent.putExtra("skId", skillList.get(position).getSkId());
                        startActivity(intent);
                        break;
                }
            }
        });


        mDataList = Arrays.asList("动态打卡", "用户评价");
        DongTaiDaKaFragment fragment1 = new DongTaiDaKaFragment();
        // One Bundle carrying userId is shared as the arguments of both tab fragments; it must be
        // built after userId has been read from the intent.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment1.setArguments(bundle);


        YongHuPingJiaFragment fragment2 = new YongHuPingJiaFragment();
        fragment2.setArguments(bundle);

        list_dakaorpingjia.add(fragment1);
        list_dakaorpingjia.add(fragment2);

        viewPager_dakaorpingjia = (ViewPager) findViewById(R.id.viewPager_dakaorpingjia);
        // The tab pager reuses the same fragment adapter class as the photo pager, backed by the
        // activity's support FragmentManager.
        adapter_dakaorpingjia = new MyPhotoPageAdapter(getSupportFragmentManager(), list_dakaorpingjia);
        viewPager_dakaorpingjia.setAdapter(adapter_dakaorpingjia);
        // Must run after viewPager_dakaorpingjia has its adapter, because initMagicIndicator binds
        // the indicator to that pager.
        initMagicIndicator();

        // On the viewer's own profile the chat, follow and report controls are hidden; the detail
        // response can still hide the follow button again when the status is "-1".
        if (SPUtils.getUserId(this).equals(userId)) {
            relative_chate_invite.setVisibility(View.GONE);
            image_concernstatus.setVisibility(View.GONE);
            image_jubao_center.setVisibility(View.GONE);
        } else {
            relative_chate_invite.setVisibility(View.VISIBLE);
            image_concernstatus.setVisibility(View.VISIBLE);
            image_jubao_center.setVisibility(View.VISIBLE);
        }
        // Sent last, after every view and adapter it writes to in onNext has been set up.
        userDetailIndex(userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and released only if voice playback was ever started; setting it
        // to null keeps later checks consistent.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            // Statuses "0" and "2" send type "1", statuses "1" and "3" send type "2", and "-1" or
            // an empty status sends nothing. concernstatus and the button image are set by
            // userDetailIndex's response and by a successful concernOperation, not here.
            case R.id.image_concernstatus:

                // 根据当前关注状态决定关注(1)或取消关注(2)
                if ("0".equals(concernstatus)) {
                    concernOperation(userId, "1");
                } else if ("1".equals(concernstatus)) {
                    concernOperation(userId, "2");
                } else if ("2".equals(concernstatus)) {
                    concernOperation(userId, "1");
                } else if ("3".equals(concernstatus)) {
                    concernOperation(userId, "2");
                }
                break;
            // 打招呼
            case R.id.relative_dazhaohu:


                // Chat is allowed only after the server check in isChat passes, which then chains
                // into getUserInfoById.
                isChat(userId);


                break;

            // 举报中心
            case R.id.image_jubao_center:
                // Opens the report screen for the profile being viewed.
                Intent intent_report = new Intent(this, JuBaoCenterActivity.class);
                intent_report.putExtra("userId", userId);
                startActivity(intent_report);
                break;
            // Both back buttons, on the transparent and on the white top bar, close the page.
            case R.id.relative_back:
            case R.id.relative_back_white:
                finish();
                break;
            case R.id.relative_video:
                // Passes the stored video_url, which is empty if the detail response hasn't
                // arrived yet.
                Intent intent = new Intent(new Intent(this, VideoPlayActivity.class));
                intent.putExtra("video_url", video_url);
                startActivity(intent);
                break;
            case R.id.relative_voice_button:

                // A player that exists and has a position past 0 is treated as paused and resumed;
                // otherwise startPlay loads voice_url from the beginning. In both branches the
                // flag and the icon change before playback begins.
                if (!isVoicePlay) {
                    if (mediaPlayer != null && mediaPlayer.getCurrentPosition() > 0) {
                        isVoicePlay = true;
                        restartPlay();
                        voice_play_icon.start();
                    } else {
                        isVoicePlay = true;
                        startPlay(voice_url);
                        voice_play_icon.start();
                    }
                } else {
                    isVoicePlay = false;
                    pausePlay();
                    voice_play_icon.stop();
                }
                break;
            case R.id.relative_zengsongliwu:
                // A new dialog is created on each click and kept in the field so productConsume's
                // success handler can dismiss it.
                sendGiftDialog = new SendGiftDialog(this);
                sendGiftDialog.setOnClickListener(new SendGiftDialog.OnClickListener() {
                    @Override
                    public void onClick(View view, String id, String amount) {
                        // The gift id and amount chosen in the dialog are sent to the profile
                        // being viewed.
                        productConsume(id, amount, userId);

                    }
                });
                sendGiftDialog.show();
                break;
        }
    }

    /**
     * 用户详情页面信息
     */
    private void userDetailIndex(String userId) {

        // Request parameters: the viewer's location from LocalManager, the profile's userId and
        // the logged-in user's id.
        Map<String, Object> map = new HashMap<>();

        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("userId", userId);
        map.put("loginUserId", SPUtils.getUserId(this));

        // onStart shows the loading dialog; onError and onNext both dismiss it, so every outcome
        // clears it.
        Subscriber subscriber = new Subscriber<UserDetailIndexResponse>() {
            @Override
            public void onStart() {
                super.onStart();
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
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(UserDetailIndexResponse response) {

                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                // Only code 200 updates the page; any other code shows the server's message and
                // leaves the current contents as they are.
                if (response.getCode() == 200) {
                    // Rebuilds the photo data and one PhotoFragment per photo from scratch, so
                    // repeated responses don't duplicate pages.
                    list_data.clear();
                    list_data.addAll(response.getData().getPhoto());
                    fragments_list.clear();
                    for (int i = 0; i < list_data.size(); i++) {
                        photoFragment = new PhotoFragment();
                        // Each fragment receives its photo and a 1-based position.
                        photoFragment.setData(list_data.get(i), i + 1);
                        fragments_list.add(photoFragment);
                    }
                    // A fresh adapter replaces the old one, and the offscreen limit equal to the
                    // page count keeps every photo page alive. Setting the current item afterwards
                    // restores the remembered position.
                    adapter = new MyPhotoPageAdapter(getSupportFragmentManager(), fragments_list);
                    viewPager.setAdapter(adapter);
                    // With viewpager_position 0 and four photos this shows "1/4".
                    text_slide_num.setText(viewpager_position + 1 + "/" + list_data.size());
                    viewPager.setOffscreenPageLimit(fragments_list.size());
                    viewPager.setCurrentItem(viewpager_position);


                    // Stored for the follow click handler. "-1" hides the button, and "0" to "3"
                    // each show it with a different background.
                    concernstatus = response.getData().getConcernStatus();
                    if ("-1".equals(response.getData().getConcernStatus())) {
                        image_concernstatus.setVisibility(View.GONE);
                    } else if ("0".equals(response.getData().getConcernStatus())) {
                        image_concernstatus.setVisibility(View.VISIBLE);
                        image_concernstatus.setBackgroundResource(R.mipmap.status_guanzhu_button);
                    } else if ("1".equals(response.getData().getConcernStatus())) {
                        image_concernstatus.setVisibility(View.VISIBLE);
                        image_concernstatus.setBackgroundResource(R.mipmap.status_yiguanzhu_button);
                    } else if ("2".equals(response.getData().getConcernStatus())) {
                        image_concernstatus.setVisibility(View.VISIBLE);
                        image_concernstatus.setBackgroundResource(R.mipmap.status_huiguan_button);
                    } else if ("3".equals(response.getData().getConcernStatus())) {
                        image_concernstatus.setVisibility(View.VISIBLE);
                        image_concernstatus.setBackgroundResource(R.mipmap.status_haoyou_button);
                    }

                    // Called on the adapter that was just assigned to viewPager.
                    adapter.notifyDataSetChanged();

                    text_nickname.setText(response.getData().getNickName());
                    // Sex "M" or "F" picks the matching icon and age background; any other value
                    // leaves the previous ones in place.
                    if ("M".equals(response.getData().getSex())) {
                        image_sex_flag.setBackgroundResource(R.mipmap.chaowan_sex_man);
                        relative_sex_bg.setBackgroundResource(R.drawable.shape_man_sex_age_bg);
                    } else if ("F".equals(response.getData().getSex())) {
                        image_sex_flag.setBackgroundResource(R.mipmap.chaowan_sex_woman);
                        relative_sex_bg.setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
                    }
                    text_age.setText(response.getData().getAge());
                    // Value "1" shows the image_zhenren badge; anything else hides it.
                    if ("1".equals(response.getData().getRealNameAuth())) {
                        image_zhenren.setVisibility(View.VISIBLE);
                    } else {
                        image_zhenren.setVisibility(View.GONE);
                    }


                    // Value "1" shows the VIP badge; anything else hides it.
                    if ("1".equals(response.getData().getVip())) {
                        image_vip.setVisibility(View.VISIBLE);
                    } else {
                        image_vip.setVisibility(View.GONE);
                    }

                    text_id.setText("ID:" + response.getData().getUserId());

                    // Units are appended to the raw values as text, so a height of 170 shows
                    // "170cm".
                    text_height.setText(response.getData().getHeight() + "cm");
                    text_weight.setText(response.getData().getBodyWeight() + "kg");
                    text_xueli.setText(response.getData().getEducation());
                    text_constellation.setText(response.getData().getConstellation());
                    text_distance.setText(response.getData().getDistance() + "km");

                    // Refills the shared list in place so the adapter, which holds the same
                    // reference, sees the new skills.
                    skillList.clear();
                    skillList.addAll(response.getData().getSkillList());
                    personalHomepageSkillAdapter.notifyDataSetChanged();


                    // Saved for the voice and video click handlers.
                    video_url = response.getData().getVideo();
                    voice_url = response.getData().getVoice();
                    // A temporary local MediaPlayer, separate from the playback field, is prepared
                    // off the UI thread only to read the duration. A failure leaves
                    // text_voice_second unchanged, and the player is released in every case.
                    if (!TextUtils.isEmpty(voice_url)) {
                        relative_voice_button.setVisibility(View.VISIBLE);
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(voice_url);
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // 12,345 ms divides to 12 seconds.
                                    voiceDuration = mp.getDuration() / 1000;

                                    text_voice_second.setText(String.valueOf(voiceDuration));
                                    // 仅用于读取时长，用完即释放
                                    mp.release();
                                }
                            });
                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    mp.release();
                                    return true;
                                }
                            });
                            mediaPlayer.prepareAsync();
                        } catch (Exception e) {
                            e.toString();
                            mediaPlayer.release();
                        }
                    } else {
                        relative_voice_button.setVisibility(View.GONE);
                    }

                    // When a video URL exists, Glide loads it into image_video as the preview;
                    // otherwise the video block is hidden.
                    if (!TextUtils.isEmpty(video_url)) {

                        relative_video.setVisibility(View.VISIBLE);
                        Glide.with(PersonalHomepageActivity.this).load(response.getData().getVideo()).into(image_video);
                    } else {
                        relative_video.setVisibility(View.GONE);
                    }

                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        // Runs asynchronously; the results arrive through the subscriber above.
        HttpMethods.getInstance().userDetailIndex(subscriber, map);
    }

    /**
     * 关注操作
     */
    private void concernOperation(String toUserId, String type) {

        // Type is "1" or "2" as chosen in onClick from concernstatus.
        Map<String, Object> map = new HashMap<>();

        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("toUserId", toUserId);
        map.put("type", type);


        Subscriber subscriber = new Subscriber<ConcernOperationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ConcernOperationResponse response) {

                // On success the status keeps whether the user follows back ("2", "3") and gains or
                // loses the viewer's follow, and the button is redrawn; else the server's message shows.
                if (response.getCode() == 200) {
                    int status = ("2".equals(concernstatus) || "3".equals(concernstatus) ? 2 : 0) + ("1".equals(type) ? 1 : 0);
                    concernstatus = String.valueOf(status);
                    image_concernstatus.setBackgroundResource(new int[]{R.mipmap.status_guanzhu_button, R.mipmap.status_yiguanzhu_button,
                            R.mipmap.status_huiguan_button, R.mipmap.status_haoyou_button}[status]);
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().concernOperation(subscriber, map);
    }

    /**
     * 播放语音
     */
    private void startPlay(String url) {
        // The player is created once, and on that first creation the completion listener and the
        // audio routing are set up; later calls reuse it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // When the clip ends on its own, the toggle and icon return to the stopped
                    // state, so the next tap takes the resume-or-start branch.
                    isVoicePlay = false;
                    voice_play_icon.stop();
                }
            });

            // Audio goes to the speaker in normal mode, configured through the application
            // context.
            AudioManager audioManager = (AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(true);//设置启用扬声器
            audioManager.setMode(AudioManager.MODE_NORMAL);

        }

        try {
            // reset() returns a previously used player to the idle state, which MediaPlayer
            // requires before setDataSource. prepare() loads the URL synchronously before start(),
            // and only IOException is caught here.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only while playing; the position is kept, so the next tap resumes from it through
     * restartPlay.
     */
    private void pausePlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes the existing player from where it was paused; it does nothing if there is no player
     * or it is already playing.
     */
    private void restartPlay() {

        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * --------------动态和评价
     */

    /**
     * 初始化  magicIndicator_dakaorpingjia
     */
    private void initMagicIndicator() {
        // Builds a CommonNavigator whose titles come from mDataList and whose clicks switch
        // viewPager_dakaorpingjia, then binds it to that pager.
        magicIndicator_dakaorpingjia = (MagicIndicator) this.findViewById(R.id.magicIndicator_dakaorpingjia);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against mDataList being null, although onCreate sets it before this
                // method runs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The color-transition title blends between the normal and selected colors as the
                // pager scrolls.
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);

                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(16);

                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#F0F0F9"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#5C7BF2"));

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // index is final so the click listener can capture it and jump to the
                        // matching tab.
                        viewPager_dakaorpingjia.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(0);
                return null;
            }
        });

        magicIndicator_dakaorpingjia.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the titles
        // follow swipes as well as clicks.
        ViewPagerHelper.bind(magicIndicator_dakaorpingjia, viewPager_dakaorpingjia);
    }

    /**
     * 消费操作  赠送礼物
     */
    private void productConsume(String businessId, String amount, String toUserId) {

        // The gift is sent as a consume operation with type fixed to "3"; businessId is the gift
        // id from the dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(PersonalHomepageActivity.this));
        map.put("businessId", businessId);
        map.put("amount", amount);
        map.put("type", "3");
        map.put("toUserId", toUserId);

        Subscriber subscriber = new Subscriber<ProductConsumeResponse>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ProductConsumeResponse response) {
                // On success the dialog is dismissed and the server's message is shown; on failure
                // only the message is shown and the dialog stays open.
                if (response.getCode()==200){
                    if (sendGiftDialog!=null){
                        sendGiftDialog.dismiss();
                    }

                    /**
                     * 赠送礼物成功，通知用户
                     */
                    ToastUtils.showShort(response.getMsg());
                }else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().productConsume(subscriber, map);
    }

    /**
     * 聊天
     */
    private void isChat(String toUserId) {

        // Asks the server whether the viewer may chat with toUserId; only code 200 goes on to
        // fetch the peer's info and open the conversation.
        Map<String, Object> map = new HashMap<>();

        map.put("loginUserId", SPUtils.getUserId(PersonalHomepageActivity.this));
        map.put("toUserId", toUserId);

        Subscriber subscriber = new Subscriber<IsChatResponse>() {
            @Override
            public void onStart() {
                super.onStart();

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
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(IsChatResponse response) {

                // The dialog is dismissed here and shown again in getUserInfoById's onStart, so it
                // briefly disappears between the two chained requests.
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (response.getCode() == 200) {
                    // The second request of the chain; it opens the chat on success.
                    getUserInfoById(toUserId);

                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().isChat(subscriber, map);
    }

    /**
     * 根据用户的userId 获取用户的信息
     */
    private void getUserInfoById(final String userId) {

        // Fetches the peer's id, nickname, avatar, age, sex and VIP flag for RongIM.
        final Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(PersonalHomepageActivity.this));
        map.put("toUserId", userId);

        Subscriber subscriber = new Subscriber<GetUserInfoByIdResponse>() {
            @Override
            public void onStart() {
                super.onStart();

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
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(final GetUserInfoByIdResponse getUserInfoByIdResponse) {

                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                if (getUserInfoByIdResponse.getCode() == 200) {
                    // Registers a provider that builds the UserInfo from this response when s is
                    // its user id, and answers null for any other id. Age, sex and VIP are
                    // serialized with Gson into the extra field.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            if (!TextUtils.equals(s, getUserInfoByIdResponse.getData().getUserId())) {
                                return null;
                            }

                            UserInfo userInfo = new UserInfo(getUserInfoByIdResponse.getData().getUserId(), getUserInfoByIdResponse.getData().getNickName(), Uri.parse(getUserInfoByIdResponse.getData().getHeadPic()));

                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setAge(getUserInfoByIdResponse.getData().getAge());
                            Log.d("Log", "这个人的age=" + getUserInfoByIdResponse.getData().getAge());
                            Log.d("Log", "这个人的id=" + getUserInfoByIdResponse.getData().getUserId());
                            userInfoBean.setSex(getUserInfoByIdResponse.getData().getSex());
                            userInfoBean.setVip(getUserInfoByIdResponse.getData().getIsVip());
                            userInfo.setExtra(new Gson().toJson(userInfoBean));


                            return userInfo;
                        }
                    }, true);


                    // Builds the same UserInfo again and puts it straight into RongIM's cache, so
                    // the conversation screen has the name and avatar when it opens.
                    UserInfo userInfo = new UserInfo(getUserInfoByIdResponse.getData().getUserId(), getUserInfoByIdResponse.getData().getNickName(), Uri.parse(getUserInfoByIdResponse.getData().getHeadPic()));

                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(getUserInfoByIdResponse.getData().getAge());
                    userInfoBean.setSex(getUserInfoByIdResponse.getData().getSex());
                    userInfoBean.setVip(getUserInfoByIdResponse.getData().getIsVip());
                    userInfo.setExtra(new Gson().toJson(userInfoBean));

                    //将用户id和对应的用户名称，和头像提供给融云SDK
                    RongIM.getInstance().refreshUserInfoCache(userInfo);

                    // Opens a private conversation keyed by the peer's userId, with their nickname
                    // as the title, which is also passed in the Bundle.
                    Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                    String id = userId;
                    String title = getUserInfoByIdResponse.getData().getNickName();


                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    RongIM.getInstance().startConversation(PersonalHomepageActivity.this, type, id, title, bundle);
                } else {
                    // Any non-200 code shows the server's message, and no conversation opens.
                    ToastUtils.showShort(getUserInfoByIdResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getUserInfoById(subscriber, map);
    }
}
