/*
 * Shows one party's details and runs the actions a viewer can take on it. onResume calls
 * partyInfo, which fills two grids, the publisher card and the action rows, and writes who the
 * viewer is into Common's static fields. The click handlers for the grids, the action rows and the
 * share dialog read values that partyInfo left in fields, such as the publisher id, the share link
 * and the apply dialog. They only behave as intended after at least one successful load. Each
 * action request shows the shared loading dialog and, on a 200 reply, calls partyInfo again, so
 * the screen is rebuilt from the server instead of being patched locally.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MyRecyclerViewSignPalceAdapter;
import com.zenlerix.money.chaowan.adapter.MyRecyclerViewSuccessAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.PartyApplyDialog;
import com.zenlerix.money.chaowan.dialog.PartyCancleDialog;
import com.zenlerix.money.chaowan.dialog.PartyDetailsVipOpenToast;
import com.zenlerix.money.chaowan.dialog.PartySetTopDialog;
import com.zenlerix.money.chaowan.dialog.PartySignDialog;
import com.zenlerix.money.chaowan.dialog.PartyUnSignDialog;
import com.zenlerix.money.chaowan.dialog.ShareDialog;
import com.zenlerix.money.chaowan.dialog.SignRecordDialog;
import com.zenlerix.money.chaowan.dialog.UploadThreePohotoDialog;
import com.zenlerix.money.chaowan.response.PartyApplySignResponse;
import com.zenlerix.money.chaowan.response.PartyApplyUsers;
import com.zenlerix.money.chaowan.response.PartyCancelOrEndResponse;
import com.zenlerix.money.chaowan.response.PartyEarlyEndResponse;
import com.zenlerix.money.chaowan.response.PartyInfoResponse;
import com.zenlerix.money.chaowan.response.PartyJoinResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GPSUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Subscriber;

public class PartyDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Party id from the "id" intent extra. It stays "" if the extra is absent. Every request sends
     * this value, and partyApplySign parses it with Long.valueOf, so it must be a numeric string
     * there.
     */
    private String party_id = "";
    private RelativeLayout relative_back;
    private RoundedImageView image_user_icon;
    private TextView text_nickname;
    private RoundedImageView image_party_bg;
    private TextView party_name;
    private TextView text_party_type, text_people_num, text_rewardAmount;
    private TextView text_distance, text_party_address, text_party_time;
    private RecyclerView recyclerview_sign_palce;
    /**
     * Backing list of the sign-up grid adapter. The adapter is built on this same list object, so
     * partyInfo refills it with clear and addAll instead of assigning a new list. Reassigning the
     * field would leave the adapter showing a stale list. Entries with flag 1 are empty
     * placeholder cells, and entries with flag 0 are real applicants.
     */
    private List<PartyApplyUsers> all_users = new ArrayList<>();
    /**
     * Applicants exactly as the server returned them, with no placeholders. It is used to derive
     * both all_users and users_selected.
     */
    private List<PartyApplyUsers> users = new ArrayList<>();
    private MyRecyclerViewSignPalceAdapter myRecyclerViewSignPalceAdapter;
    private RecyclerView recyclerview_success;
    /**
     * Backing list of the selected-participants grid adapter. It holds the applicants whose
     * isSelected is "1", followed by flag-1 placeholders up to the recruit count. Like all_users,
     * it must be mutated in place so the adapter keeps seeing it.
     */
    private List<PartyApplyUsers> users_selected = new ArrayList<>();
    private MyRecyclerViewSuccessAdapter myRecyclerViewSuccessAdapter;
    private PartyApplyDialog partyApplyDialog;
    private LoadingDailog loadingDailog;
    /**
     * Recruit count parsed from the last party info. It sets how many cells the selected grid has
     * and the denominator of the recruited "x/y" label.
     */
    private int partyapplynum = 0;
    /**
     * Publisher's user id from the last successful load. The grid click handlers compare it with
     * the logged-in user's id to decide whether the viewer is the publisher. The avatar click
     * passes it on as the profile to open. Before the first load it is "", so the publisher-only
     * branches are not taken.
     */
    private String party_publish_userid = "";
    private String latitude = "";
    private String longitude = "";
    private PartyCancleDialog partyCancleDialog;
    private ImageView image_sex_flag;
    private TextView text_age, text_weight, text_height;
    private PartyDetailsVipOpenToast partyDetailsVipOpenToast;
    private String partyname = "";
    /**
     * Becomes "1" once partyInfo finds the current user among the selected participants. Each
     * successful load sets it back to "0" before searching, so it follows the latest list. It is
     * passed to the publisher's profile when the avatar is tapped.
     */
    private String isSelected_canyuzhe = "0";
    private TextView text_baoming_infor, text_zhaomu_infor;
    /**
     * Distance text from the "distance" intent extra. It is sent as the second argument of the
     * party info request and shown with a "km" suffix. The displayed distance therefore comes from
     * the caller, not from the server reply.
     */
    private String distance = "";
    private ImageView image_simi;
    private ShareDialog shareDialog;
    private RelativeLayout relative_fenxianghaoyou;
    private PartySignDialog partySignDialog;
    private PartyUnSignDialog partyUnSignDialog;
    private UploadThreePohotoDialog uploadThreePohotoDialog;
    private View view_line;
    private PartySetTopDialog partySetTopDialog;
    private RelativeLayout relative_zhanwei;
    /**
     * Share link taken from the party info reply. Both share targets check it for emptiness first,
     * so sharing before a successful load only shows a failure toast.
     */
    private String nomalShare = "";
    private String party_introduce = "";
    private RelativeLayout relative1, relative2, relative3, relative4,
            relative5, relative6, relative7, relative8,
            relative9, relative10, relative11, relative12, relative13, relative14;
    private ImageView image_quyaoqing;
    /**
     * These three values are copied from the party info reply only so they can be forwarded as
     * extras when the publisher opens an applicant's profile from the sign-up grid.
     */
    private String partyRecruitNum ="";
    private String rewardAmount="";
    private String isPublishInfoShow ="";
    private RelativeLayout relative_set_top;
    private RelativeLayout relative_sex_bg;
    private RelativeLayout relative_sign_record;
    private SignRecordDialog signRecordDialog;
    private ImageView image_vip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_partydetails);
        StatusBarUtils.setTranslucentStatus(this);
        // One loading dialog is shared by every request in this class. Each subscriber shows it
        // only if it is not already showing and dismisses it only if it is showing. This keeps
        // overlapping requests, such as an action followed by its refresh, from stacking dialogs.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        partyCancleDialog = new PartyCancleDialog(this);
        // Both extras are optional. Without them party_id and distance keep their "" defaults, and
        // the first partyInfo call in onResume sends empty values.
        if (getIntent().hasExtra("id")) {
            party_id = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("distance")) {
            distance = getIntent().getStringExtra("distance");
        }
        relative_fenxianghaoyou = findViewById(R.id.relative_fenxianghaoyou);
        relative_fenxianghaoyou.setOnClickListener(this);
        view_line = findViewById(R.id.view_line);
        image_quyaoqing = findViewById(R.id.image_quyaoqing);
        image_quyaoqing.setOnClickListener(this);
        image_simi = findViewById(R.id.image_simi);
        // relative_zhanwei starts out visible and is hidden only at the end of a successful 200
        // reply in partyInfo. If loading fails, it stays on top of the unfilled content.
        relative_zhanwei = findViewById(R.id.relative_zhanwei);
        relative_zhanwei.setVisibility(View.VISIBLE);
        relative_sign_record = findViewById(R.id.relative_sign_record);
        relative_sign_record.setOnClickListener(this);
        // Only relative1, relative5, relative7, relative8 and relative9 get this activity as their
        // click listener, and onClick handles exactly those ids. The other relative rows are only
        // shown or hidden by the listStatus switch in partyInfo.
        relative1 = findViewById(R.id.relative1);
        relative1.setOnClickListener(this);
        relative2 = findViewById(R.id.relative2);
        relative3 = findViewById(R.id.relative3);
        relative4 = findViewById(R.id.relative4);
        relative5 = findViewById(R.id.relative5);
        relative5.setOnClickListener(this);
        relative6 = findViewById(R.id.relative6);
        relative7 = findViewById(R.id.relative7);
        relative7.setOnClickListener(this);
        relative8 = findViewById(R.id.relative8);
        relative8.setOnClickListener(this);
        relative9 = findViewById(R.id.relative9);
        relative9.setOnClickListener(this);
        relative10 = findViewById(R.id.relative10);
        relative11 = findViewById(R.id.relative11);
        relative12 = findViewById(R.id.relative12);
        relative13 = findViewById(R.id.relative13);
        relative14 = findViewById(R.id.relative14);
        partySetTopDialog = new PartySetTopDialog(this);
        relative_set_top = findViewById(R.id.relative_set_top);
        relative_set_top.setOnClickListener(this);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        image_user_icon = findViewById(R.id.image_user_icon);
        image_user_icon.setOnClickListener(this);
        text_nickname = findViewById(R.id.text_nickname);
        image_vip = findViewById(R.id.image_vip);
        text_age = findViewById(R.id.text_age);
        image_sex_flag = findViewById(R.id.image_sex_flag);
        relative_sex_bg = findViewById(R.id.relative_sex_bg);
        text_weight = findViewById(R.id.text_weight);
        text_height = findViewById(R.id.text_height);
        image_party_bg = findViewById(R.id.image_party_bg);
        party_name = findViewById(R.id.party_name);
        text_party_type = findViewById(R.id.text_party_type);
        text_people_num = findViewById(R.id.text_people_num);
        text_rewardAmount = findViewById(R.id.text_rewardAmount);
        text_distance = findViewById(R.id.text_distance);
        text_party_address = findViewById(R.id.text_party_address);
        text_party_time = findViewById(R.id.text_party_time);
        text_baoming_infor = findViewById(R.id.text_baoming_infor);
        text_zhaomu_infor = findViewById(R.id.text_zhaomu_infor);
        recyclerview_sign_palce = findViewById(R.id.recyclerview_sign_palce);
        // Both grids use 6 columns. Each cell gets 8dp of left offset and 7dp of bottom offset,
        // converted with DensityUtils for this activity's density, so spacing is the same for real
        // and placeholder cells.
        recyclerview_sign_palce.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerview_sign_palce.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = DensityUtils.dip2px(PartyDetailsActivity.this, 8);
                outRect.bottom = DensityUtils.dip2px(PartyDetailsActivity.this, 7);
            }
        });
        // The adapter is created once, here, before onResume's first partyInfo call. Later loads
        // only refill all_users and call notifyDataSetChanged on this adapter.
        myRecyclerViewSignPalceAdapter = new MyRecyclerViewSignPalceAdapter(all_users);
        recyclerview_sign_palce.setAdapter(myRecyclerViewSignPalceAdapter);
        myRecyclerViewSignPalceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flag 1 marks a placeholder added by partyInfo. Taps on placeholders fall through
                // with no action, and only real applicants (flag 0) lead anywhere.
                if (all_users.get(position).getFlag() == 0) {//不是空位占位格子

                    // If the viewer is the publisher, the applicant's profile opens with the party
                    // id, the applicant's selection state and the three values cached from the
                    // last load. This lets that screen act on the applicant within this party.
                    if (SPUtils.getUserId(PartyDetailsActivity.this).equals(party_publish_userid)) {
                        Intent intent = new Intent(PartyDetailsActivity.this, PeopleDetailsActivity.class);
                        intent.putExtra("userId", all_users.get(position).getUserId());
                        intent.putExtra("partyId", all_users.get(position).getPartyId());
                        intent.putExtra("isSelected", all_users.get(position).getIsSelected());
                        intent.putExtra("partyRecruitNum", partyRecruitNum);
                        intent.putExtra("rewardAmount", rewardAmount);
                        intent.putExtra("isPublishInfoShow", isPublishInfoShow);
                        startActivity(intent);
                    } else {
                        if (SPUtils.getUserSex(PartyDetailsActivity.this).equals("M")) {//自己是男的
                            // A male viewer with VIP status "1" may open applicant profiles. If
                            // the tapped cell is his own entry, the profile opens with "isme";
                            // otherwise it opens with "nochate". No party id is passed in either
                            // case.
                            if (SPUtils.getVIPStatus(PartyDetailsActivity.this).equals("1")) {//是VIP用户
                                if (SPUtils.getUserId(PartyDetailsActivity.this).equals(all_users.get(position).getUserId())) {
                                    Intent intent = new Intent(PartyDetailsActivity.this, PeopleDetailsActivity.class);
                                    intent.putExtra("userId", all_users.get(position).getUserId());
                                    intent.putExtra("isme", "1");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(PartyDetailsActivity.this, PeopleDetailsActivity.class);
                                    intent.putExtra("userId", all_users.get(position).getUserId());
                                    intent.putExtra("nochate", "1");
                                    startActivity(intent);
                                }
                            } else {
                                // A male viewer without VIP status gets the VIP prompt instead of
                                // a profile. A new prompt is built on every tap. Only its open-VIP
                                // button is handled, which opens VIPCenterActivity with the
                                // viewer's stored nickname and avatar URL.
                                partyDetailsVipOpenToast = new PartyDetailsVipOpenToast(PartyDetailsActivity.this);
                                partyDetailsVipOpenToast.show();
                                partyDetailsVipOpenToast.setOnClickListener(new PartyDetailsVipOpenToast.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()) {
                                            case R.id.image_openvip:
                                                Intent intent = new Intent(PartyDetailsActivity.this, VIPCenterActivity.class);
                                                intent.putExtra("nickName", SPUtils.getNickName(PartyDetailsActivity.this));
                                                intent.putExtra("headUrl", SPUtils.getHeadUrl(PartyDetailsActivity.this));
                                                startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                            }
                        } else if (SPUtils.getUserSex(PartyDetailsActivity.this).equals("F")) {//自己是女的

                        }
                    }
                }
            }
        });
        recyclerview_success = findViewById(R.id.recyclerview_success);
        recyclerview_success.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerview_success.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = DensityUtils.dip2px(PartyDetailsActivity.this, 8);
                outRect.bottom = DensityUtils.dip2px(PartyDetailsActivity.this, 7);
            }
        });
        myRecyclerViewSuccessAdapter = new MyRecyclerViewSuccessAdapter(users_selected);
        recyclerview_success.setAdapter(myRecyclerViewSuccessAdapter);
        myRecyclerViewSuccessAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // In the selected grid, only the publisher can open a tapped participant's
                // profile, and only for real entries (flag 0). Unlike the sign-up grid, this one
                // does not forward the recruit count, reward or publish-info flag.
                if (users_selected.get(position).getFlag() == 0) {//不是空位占位格子
                    if (SPUtils.getUserId(PartyDetailsActivity.this).equals(party_publish_userid)) {
                        Intent intent = new Intent(PartyDetailsActivity.this, PeopleDetailsActivity.class);
                        intent.putExtra("userId", users_selected.get(position).getUserId());
                        intent.putExtra("partyId", users_selected.get(position).getPartyId());
                        intent.putExtra("isSelected", users_selected.get(position).getIsSelected());
                        startActivity(intent);
                    }
                }
            }
        });
        // The share dialog is created once and its listener set once. The listener reads
        // nomalShare and the on-screen texts only when a target is tapped, so it always shares the
        // state from the most recent load.
        shareDialog = new ShareDialog(this);
        shareDialog.setOnClickListener(new ShareDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.linearLayout_pengyouquan:
                        // An empty link means no successful load has supplied nomalShare yet. The
                        // share is then skipped with a toast instead of sending a card without a
                        // URL.
                        if (TextUtils.isEmpty(nomalShare)) {
                            ToastUtils.showLong("分享链接获取失败");
                        } else {
                            String link = nomalShare;
                            Log.d("Log", "链接=" + link);
                            ShareParams shareParams = new ShareParams();
                            shareParams.setTitle(partyname);
                            // The share text is rebuilt from what the TextViews currently display,
                            // not from the response object. It is topic plus invite count, then a
                            // reward line, then distance and address. Changing those labels'
                            // formats therefore also changes the shared text.
                            shareParams.setText(text_party_type.getText().toString() + text_people_num.getText().toString()
                                    + "\n" + "奖励:"
                                    + text_rewardAmount.getText().toString()
                                    + "\n" + "位置:"
                                    + text_distance.getText().toString() + " " + text_party_address.getText().toString());
                            // The share image is always the app logo resource, decoded on every
                            // tap, whatever the party background is.
                            shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.logo, null));
                            shareParams.setShareType(3);
                            shareParams.setUrl(link);
                            // Sends the card to WeChat Moments. All three callbacks are empty, so
                            // the screen gives no feedback on success, error or cancel.
                            JShareInterface.share(WechatMoments.Name, shareParams,
                                    new PlatActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {

                                        }

                                        @Override
                                        public void onError(Platform platform, int action, int errorCode, Throwable error) {

                                        }

                                        @Override
                                        public void onCancel(Platform platform, int action) {

                                        }
                                    });
                        }
                        break;
                    case R.id.linearLayout_weixinhaoyou:
                        if (TextUtils.isEmpty(nomalShare)) {
                            ToastUtils.showLong("分享链接获取失败");
                        } else {
                            String link = nomalShare;
                            Log.d("Log", "链接=" + link);
                            ShareParams shareParams = new ShareParams();
                            shareParams.setTitle(partyname);
                            shareParams.setText(text_party_type.getText().toString() + text_people_num.getText().toString()
                                    + "\n" + "奖励:"
                                    + text_rewardAmount.getText().toString()
                                    + "\n" + "位置:"
                                    + text_distance.getText().toString() + " " + text_party_address.getText().toString());
                            shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.logo, null));
                            shareParams.setShareType(3);
                            shareParams.setUrl(link);
                            // Same card as the Moments branch, but sent to a WeChat friend chat
                            // through the Wechat platform name.
                            JShareInterface.share(Wechat.Name, shareParams,
                                    new PlatActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {

                                        }

                                        @Override
                                        public void onError(Platform platform, int action, int errorCode, Throwable error) {
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int action) {

                                        }
                                    });
                        }
                        break;
                }
            }
        });
    }


    /**
     * The party is reloaded on every resume, not only in onCreate. Returning from a profile, the
     * VIP center, the pay screen or the settings screens therefore always shows fresh server
     * state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        partyInfo(party_id, distance);
    }

    //聚会详情
    private void partyInfo(String partyId, String latlng) {
        // Loads the party and rebuilds the whole screen from the reply. The request goes through
        // HttpMethods with the party id and the distance string. Only a 200 reply touches the
        // views. That path refills the two grid lists, records the viewer's role in Common, sets
        // the publisher card, texts and visibility of every action row, and finally hides
        // relative_zhanwei.
        Subscriber subscriber = new Subscriber<PartyInfoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the shared loading dialog when the subscription starts, unless another
                // request has already shown it.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            // Network or parsing errors go to ExceptionUtils and the loading dialog is closed. No
            // field or view is changed, so the screen keeps what the previous load showed.
            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(PartyInfoResponse partyInfoResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 updates state. Fields like partyRecruitNum and nomalShare are
                // overwritten first, so the click handlers see the new values even if a later step
                // in this block throws.
                if (partyInfoResponse.getCode() == 200) {
                    partyRecruitNum = partyInfoResponse.getData().getPartyRecruitNum();
                    rewardAmount = partyInfoResponse.getData().getRewardAmount();
                    isPublishInfoShow = partyInfoResponse.getData().getIsPublishInfoShow();
                    nomalShare = partyInfoResponse.getData().getNomalShare();
                    // Common.isPublisher and, below, Common.isPlayer_userId are static fields.
                    // They are rewritten on each successful load, and code outside this class can
                    // read them.
                    if (partyInfoResponse.getData().getPublisherInfo().getId().equals(SPUtils.getUserId(PartyDetailsActivity.this))) {
                        Common.isPublisher = true;//是自己
                    } else {
                        Common.isPublisher = false;//别人的
                    }
                    latitude = partyInfoResponse.getData().getLatitude();
                    longitude = partyInfoResponse.getData().getLongitude();
                    party_publish_userid = partyInfoResponse.getData().getPublisherInfo().getId();
                    users.clear();
                    users.addAll(partyInfoResponse.getData().getUsers());
                    // Integer.valueOf requires getPartyRecruitNum and getPartyApplyNum to be
                    // decimal integer strings. A null or non-numeric value throws
                    // NumberFormatException, and the rest of this block does not run.
                    partyapplynum = Integer.valueOf(partyInfoResponse.getData().getPartyRecruitNum());
                    // The sign-up grid has recruit count × apply multiplier cells. For example,
                    // recruit "2" and multiplier "3" give num = 6, which fills exactly one row of
                    // the 6-column grid.
                    int num = Integer.valueOf(partyInfoResponse.getData().getPartyRecruitNum()) * Integer.valueOf(partyInfoResponse.getData().getPartyApplyNum());//报名数字的格子数量
                    all_users.clear();
                    all_users.addAll(users);
                    // This pads the sign-up grid with flag-1 placeholders up to num. For example,
                    // with num = 6 and 4 applicants, the loop runs twice and all_users ends with 6
                    // entries. If there are more applicants than num, the bound is negative, the
                    // loop does not run, and no applicant is dropped.
                    for (int i = 0; i < (num - users.size()); i++) {//补齐空位
                        PartyApplyUsers partyApplyUsers = new PartyApplyUsers();
                        partyApplyUsers.setFlag(1);
                        all_users.add(partyApplyUsers);
                    }
                    myRecyclerViewSignPalceAdapter.notifyDataSetChanged();
                    users_selected.clear();
                    // Collects applicants whose isSelected equals "1". equals is called on each
                    // entry's value, so every applicant must carry a non-null isSelected.
                    for (int i = 0; i < users.size(); i++) {
                        if (users.get(i).getIsSelected().equals("1")) {
                            users_selected.add(users.get(i));
                        }
                    }
                    int selected_num = users_selected.size();//选定成功个数
                    // This is cleared before searching, so a user who is no longer selected does
                    // not keep their id from an earlier load. The search stops at the first match,
                    // which is the current user's own entry.
                    Common.isPlayer_userId = "";
                    isSelected_canyuzhe = "0";
                    for (int i = 0; i < users_selected.size(); i++) {
                        if (SPUtils.getUserId(PartyDetailsActivity.this).equals(users_selected.get(i).getUserId())) {
                            isSelected_canyuzhe = "1";
                            Common.isPlayer_userId = users_selected.get(i).getUserId();
                            break;
                        }
                    }
                    // This pads the selected grid up to the recruit count. For example, with
                    // recruit 2 and 1 selected, one placeholder is added. If more are selected
                    // than recruited, nothing is added.
                    for (int i = 0; i < (partyapplynum - selected_num); i++) {
                        PartyApplyUsers partyApplyUsers = new PartyApplyUsers();
                        partyApplyUsers.setFlag(1);
                        users_selected.add(partyApplyUsers);
                    }
                    // Shows selected over recruited, for example "1/2". The count is taken before
                    // the padding loop, so placeholders are not counted.
                    text_zhaomu_infor.setText(selected_num + "/" + partyapplynum);
                    myRecyclerViewSuccessAdapter.notifyDataSetChanged();

                    // Shows applicants over total sign-up cells, for example "4/6". It uses the
                    // reply's raw user list, not all_users, so placeholders are not counted.
                    text_baoming_infor.setText(partyInfoResponse.getData().getUsers().size() + "/" + num);

                    // The apply dialog is rebuilt on every successful load with the party's city.
                    // relative1's handler checks it for null, which is the case until the first
                    // successful load.
                    partyApplyDialog = new PartyApplyDialog(PartyDetailsActivity.this, partyInfoResponse.getData().getCity());
                    // The publisher always sees their own real avatar and nickname. Other viewers
                    // see them only when isPublishInfoShow is not "0". With "0", a fixed image and
                    // a fixed nickname are shown and the avatar is made unclickable, so it cannot
                    // open the publisher's profile.
                    if (partyInfoResponse.getData().getPublisherInfo().getId().equals(SPUtils.getUserId(PartyDetailsActivity.this))) {
                        Glide.with(PartyDetailsActivity.this).load(partyInfoResponse.getData().getPublisherInfo().getAvatarPath()).error(R.mipmap.gallery_icon).into(image_user_icon);
                        image_user_icon.setClickable(true);
                        text_nickname.setText(partyInfoResponse.getData().getPublisherInfo().getNickName());
                    } else {
                        if (partyInfoResponse.getData().getIsPublishInfoShow().equals("0")) {//返回0 时，显示神秘用户。
                            MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(80));
                            Glide.with(PartyDetailsActivity.this).load(R.mipmap.shenmiyonghu).into(image_user_icon);
                            image_user_icon.setClickable(false);
                            text_nickname.setText("神秘土豪");
                        } else {
                            Glide.with(PartyDetailsActivity.this).load(partyInfoResponse.getData().getPublisherInfo().getAvatarPath()).error(R.mipmap.gallery_icon).into(image_user_icon);
                            image_user_icon.setClickable(true);
                            text_nickname.setText(partyInfoResponse.getData().getPublisherInfo().getNickName());
                        }
                    }
                    // The VIP badge appears only for a male publisher whose vip value is "1" and
                    // is hidden for a female one. For any other sex value, the badge keeps
                    // whatever visibility it already had.
                    if ("M".equals(partyInfoResponse.getData().getPublisherInfo().getSex())) {
                        if ("1".equals(partyInfoResponse.getData().getPublisherInfo().getVip())) {
                            image_vip.setVisibility(View.VISIBLE);
                        } else {
                            image_vip.setVisibility(View.GONE);
                        }
                    } else if ("F".equals(partyInfoResponse.getData().getPublisherInfo().getSex())) {
                        image_vip.setVisibility(View.GONE);
                    }
                    // The sex icon is set only for "M" or "F". Any other value leaves the previous
                    // background in place.
                    if ("M".equals(partyInfoResponse.getData().getPublisherInfo().getSex())) {
                        image_sex_flag.setBackgroundResource(R.mipmap.man_flag);
                    } else if ("F".equals(partyInfoResponse.getData().getPublisherInfo().getSex())) {
                        image_sex_flag.setBackgroundResource(R.mipmap.woman_flag);
                    }
                    // Weight, height and age are shown as the server sends them, with "kg" and
                    // "cm" appended to the first two.
                    text_weight.setText(partyInfoResponse.getData().getPublisherInfo().getBodyWeight() + "kg");
                    text_height.setText(partyInfoResponse.getData().getPublisherInfo().getHeight() + "cm");
                    text_age.setText(partyInfoResponse.getData().getPublisherInfo().getAge());
                    Glide.with(PartyDetailsActivity.this).load(partyInfoResponse.getData().getPartyBackgroundImg()).into(image_party_bg);
                    party_name.setText(partyInfoResponse.getData().getPartyTitle());
                    partyname = partyInfoResponse.getData().getPartyTitle();
                    text_party_type.setText(partyInfoResponse.getData().getPartyTopic() + ":");
                    // The invite count text depends on the recruited gender, and it is also reused
                    // in the share text. With a gender other than "M" or "F", the label keeps its
                    // previous text.
                    if ("M".equals(partyInfoResponse.getData().getPartyRecruitGender())) {
                        text_people_num.setText("(邀男士" + partyInfoResponse.getData().getPartyRecruitNum() + "名)");
                    } else if (partyInfoResponse.getData().getPartyRecruitGender().equals("F")) {
                        text_people_num.setText("(邀女士" + partyInfoResponse.getData().getPartyRecruitNum() + "名)");
                    }
                    text_rewardAmount.setText(partyInfoResponse.getData().getRewardAmount() + "元/人");
                    // distance comes from the intent extra, not from this reply, so it does not
                    // change across reloads.
                    text_distance.setText(distance + "km");
                    text_party_address.setText(partyInfoResponse.getData().getPartyAddress());
                    text_party_time.setText(partyInfoResponse.getData().getDateRange());
                    // Only the publisher sees the sign-record row. The set-top row and its divider
                    // show only for the publisher, and only while the party is not already on top
                    // ("1") and its type is not "2".
                    if (SPUtils.getUserId(PartyDetailsActivity.this).equals(partyInfoResponse.getData().getPublisherInfo().getId())) {//如果是自己
                        if ("1".equals(partyInfoResponse.getData().getIsTop()) || "2".equals(partyInfoResponse.getData().getType())) {
                            relative_set_top.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                        } else {
                            relative_set_top.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
                        }
                        relative_sign_record.setVisibility(View.VISIBLE);
                    } else {
                        relative_set_top.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                        relative_sign_record.setVisibility(View.GONE);
                    }
                    // Type "2" shows image_simi. image_quyaoqing shows only for the publisher of
                    // such a party, and it is hidden for everyone else and for other types.
                    if ("2".equals(partyInfoResponse.getData().getType())) {
                        image_simi.setVisibility(View.VISIBLE);
                        if (SPUtils.getUserId(PartyDetailsActivity.this).equals(partyInfoResponse.getData().getPublisherInfo().getId()))
                            image_quyaoqing.setVisibility(View.VISIBLE);
                        else
                            image_quyaoqing.setVisibility(View.GONE);
                    } else {
                        image_simi.setVisibility(View.GONE);
                        image_quyaoqing.setVisibility(View.GONE);
                    }
                    // image_quyaoqing is hidden again when no placeholder was added to the sign-up
                    // grid, or when selected equals recruited. For example, with num = 6 and 6
                    // applicants, both lists have 6 entries and it is hidden.
                    if(users.size() == all_users.size() || partyapplynum == selected_num){
                        image_quyaoqing.setVisibility(View.GONE);
                    }

                    //按列表状态只显示对应的操作栏
                    switch (Integer.valueOf(partyInfoResponse.getData().getListStatus())) {
                        // listStatus picks the one action row to show and hides the other
                        // thirteen, so exactly one of relative1 to relative14 is visible for
                        // values 1 to 14. getListStatus must be an integer string for
                        // Integer.valueOf. Values outside 0 to 14 match no case and leave every
                        // row as it was.
                        case 1:
                            relative1.setVisibility(View.VISIBLE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 2:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.VISIBLE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 3:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.VISIBLE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 4:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.VISIBLE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 5:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.VISIBLE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 6:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.VISIBLE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 7:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.VISIBLE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 8:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.VISIBLE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 9:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.VISIBLE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 10:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.VISIBLE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 11:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.VISIBLE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 12:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.VISIBLE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 13:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.VISIBLE);
                            relative14.setVisibility(View.GONE);
                            break;
                        case 14:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.VISIBLE);
                            break;
                        // Status 0 hides all fourteen action rows, so no action is offered.
                        case 0:
                            relative1.setVisibility(View.GONE);
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            break;
                    }
                    // This is reached only after a full 200 rebuild. It reveals the filled content
                    // by hiding the layer shown since onCreate.
                    relative_zhanwei.setVisibility(View.GONE);
                } else if (partyInfoResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(partyInfoResponse.getMsg());
                }
            }
        };
        // Starts the request. The subscriber's callbacks above do all the work when the reply
        // arrives.
        HttpMethods.getInstance().partyInfo(subscriber, partyId, latlng);
    }

    //取消或结束聚会
    private void partyCancelOrEnd(String type, String partyid) {
        // Sends the type, the current user's id and the party id. The only caller, the relative7
        // confirm button, passes type "1". On 200 it toasts the message and reloads through
        // partyInfo, so the action rows follow the server's new listStatus.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("userid", SPUtils.getUserId(this));
        params.put("partyid", partyid);
        Subscriber subscriber = new Subscriber<PartyCancelOrEndResponse>() {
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
            public void onNext(PartyCancelOrEndResponse o) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // A successful change is shown by reloading, not by editing views here. The
                // loading dialog was already dismissed, so partyInfo's onStart can show it again.
                if (o.getCode() == 200) {
                    ToastUtils.showShort(o.getMsg());
                    //刷新
                    partyInfo(party_id, distance);
                } else if (o.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(o.getMsg());
                }
            }
        };
        HttpMethods.getInstance().partyCancelOrEnd(subscriber, params);
    }

    //提前结束聚会
    private void partyEarlyEnd(String partyid) {
        // Ends the party early with only the party id; no user id is sent. It is called straight
        // from relative8 with no confirmation dialog.
        Map<String, Object> params = new HashMap<>();
        params.put("partyId", partyid);
        Subscriber subscriber = new Subscriber<PartyEarlyEndResponse>() {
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
            public void onNext(PartyEarlyEndResponse o) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // This subscriber has no 600 branch. Any non-200 code, including 600, only toasts
                // the message and does not post the RxBus event.
                if (o.getCode() == 200) {
                    ToastUtils.showShort(o.getMsg());
                    //刷新
                    partyInfo(party_id, distance);
                } else {
                    ToastUtils.showShort(o.getMsg());
                }
            }
        };
        HttpMethods.getInstance().partyEarlyEnd(subscriber, params);
    }


    @Override
    public void onClick(View v) {
        // Each case handles one clickable view that was registered in onCreate. Reused dialogs get
        // their listener set again each time they are opened, replacing the previous one.
        switch (v.getId()) {
            // This closes every activity except MainUIActivity, including this one, through
            // ActivityManagerUtils.
            case R.id.image_quyaoqing:
                //回main主页
                ActivityManagerUtils.getInstance().killAllActivityExcept(MainUIActivity.class);
                break;
            case R.id.relative_sign_record:
                // A new sign-record dialog is created on every tap for the current party_id. Its
                // click listener is empty, so the dialog handles its own controls.
                signRecordDialog = new SignRecordDialog(this, party_id);
                signRecordDialog.show();
                signRecordDialog.setOnClickListener(new SignRecordDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case R.id.relative_set_top:
                // The set-top dialog is reused. Its pay button closes it and opens
                // PartySetTopPayActivity with the party id. When the user returns, onResume
                // reloads, and the set-top row hides once isTop is "1".
                partySetTopDialog.show();
                partySetTopDialog.setOnClickListener(new PartySetTopDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.relative_goto_pay:
                                partySetTopDialog.dismiss();
                                Intent intent = new Intent(PartyDetailsActivity.this, PartySetTopPayActivity.class);
                                intent.putExtra("partyid", party_id);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                break;
            case R.id.relative_fenxianghaoyou:
                // shareDialog is created in onCreate, so this null check only matters if that
                // changes. Whether sharing works still depends on nomalShare.
                if (shareDialog != null)
                    shareDialog.show();
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.image_user_icon:
                // Both branches open the publisher's profile. They differ only in the
                // isSelected_canyuzhe extra, which tells that screen whether the viewer is a
                // selected participant. The click is disabled when partyInfo hides the publisher's
                // identity.
                if (isSelected_canyuzhe.equals("1")) {
                    Intent intent = new Intent(PartyDetailsActivity.this, PeopleDetailsActivity.class);
                    intent.putExtra("userId", party_publish_userid);
                    intent.putExtra("isSelected_canyuzhe", "1");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PartyDetailsActivity.this, PeopleDetailsActivity.class);
                    intent.putExtra("userId", party_publish_userid);
                    intent.putExtra("isSelected_canyuzhe", "0");
                    startActivity(intent);
                }
                break;
            case R.id.relative1://点击了报名聚会
                // Joining needs the dialog built by partyInfo. Before a successful load it is null
                // and the tap does nothing. Confirming calls partyJoin with join type "2".
                if (partyApplyDialog == null) {

                } else {
                    partyApplyDialog.show();
                    partyApplyDialog.setOnClickListener(new PartyApplyDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.image_queding:
                                    partyJoin("2", party_id);
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.relative5:
                // Checks that GPS is on before signing, otherwise it opens the GPS settings. The
                // address and coordinates come from LocalManager as they stand, and the request is
                // sent with type "1".
                if (GPSUtils.checkGPSIsOpen(this)) {
                    partyApplySign(LocalManager.getInstance().getAdress(), LocalManager.getInstance().getLatitude(), LocalManager.getInstance().getLongitude(), "1", party_id);
                } else {
                    GPSUtils.openGPSSettings(this);
                }
                break;
            case R.id.relative7://取消聚会
                // Cancel asks for confirmation first, and only the confirm button sends the cancel
                // request with type "1".
                partyCancleDialog.show();
                partyCancleDialog.setOnClickListener(new PartyCancleDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.image_queding:
                                partyCancelOrEnd("1", party_id);
                                break;
                        }
                    }
                });
                break;
            case R.id.relative8://提前结束
                // Runs the early-end request at once, with no confirmation step.
                partyEarlyEnd(party_id);
                break;
            case R.id.relative9:
                // Same GPS check and location source as relative5, but sends type "2" to
                // partyApplySign.
                if (GPSUtils.checkGPSIsOpen(this)) {
                    partyApplySign(LocalManager.getInstance().getAdress(), LocalManager.getInstance().getLatitude(), LocalManager.getInstance().getLongitude(), "2", party_id);
                } else {
                    GPSUtils.openGPSSettings(this);
                }
                break;
        }
    }

    //聚会报名接口
    private void partyJoin(String jointype, String partyid) {
        // Joins the party with the stored address, the join type, the current user's id and the
        // party id. On 200 it reloads the screen, and on 600 it posts the RxBus event. Other
        // failures either prompt for photos or toast the server message.
        Map<String, Object> params = new HashMap<>();
        params.put("address", LocalManager.getInstance().getAdress());
        params.put("jointype", jointype);
        params.put("userid", SPUtils.getUserId(this));
        params.put("partyid", partyid);
        Subscriber subscriber = new Subscriber<PartyJoinResponse>() {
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
            public void onNext(PartyJoinResponse o) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (o.getCode() == 200) {
                    ToastUtils.showShort(o.getMsg());
                    //刷新
                    partyInfo(party_id, distance);
                } else if (o.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else if (o.getMsg().equals("请上传3张个人照片")) {
                    uploadThreePohotoDialog = new UploadThreePohotoDialog(PartyDetailsActivity.this);
                    uploadThreePohotoDialog.show();
                    uploadThreePohotoDialog.setOnClickListener(new UploadThreePohotoDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.relative_upload:
                                    Intent intent = new Intent(PartyDetailsActivity.this, PeopleCenterActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort(o.getMsg());
                }
            }
        };
        HttpMethods.getInstance().partyJoin(subscriber, params);
    }

    //活动签到签退
    private void partyApplySign(String address, String latitude, String longitude, String type, String partyId) {
        // Sends a sign request with the given address, coordinates, type and the current user's
        // id. The partyId is converted to a long, unlike the other requests, which send the id as
        // a string. A non-numeric party_id, including the "" default, throws NumberFormatException
        // before the request is made.
        Map<String, Object> params = new HashMap<>();
        params.put("address", address);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("type", type);
        params.put("partyId", Long.valueOf(partyId));
        params.put("userId", SPUtils.getUserId(this));
        Subscriber subscriber = new Subscriber<PartyApplySignResponse>() {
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
            public void onNext(PartyApplySignResponse o) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // On 200 the screen is reloaded so the action row can follow the new listStatus.
                // Code 600 posts the RxBus event, and other codes toast the message.
                if (o.getCode() == 200) {
                    ToastUtils.showShort(o.getMsg());
                    //刷新
                    partyInfo(party_id, distance);
                } else if (o.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(o.getMsg());
                }
            }
        };
        HttpMethods.getInstance().partyApplySign(subscriber, params);
    }
}
