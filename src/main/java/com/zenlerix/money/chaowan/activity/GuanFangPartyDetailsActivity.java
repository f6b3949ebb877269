/*
 * Shows one party's details and drives what a user can do with it: sign up (free, or through a
 * payment screen), check in with a GPS location, cancel, share to WeChat, view the check-in record
 * and open a private chat with the publisher. onCreate binds the views, adapters and share dialog,
 * then partyInfo fetches the party and rebuilds every field from the response. onResume and each
 * successful action call partyInfo again, so the screen is always redrawn from server data.
 * onClick reads state that partyInfo leaves in fields (prices, type, share link, whether the user
 * already applied, the apply dialog) and in the static Common.isPublisher, so those actions depend
 * on at least one successful load.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.RecyclerViewManAdapter;
import com.zenlerix.money.chaowan.adapter.RecyclerViewPartyDetailsImageAdapter;
import com.zenlerix.money.chaowan.adapter.RecyclerViewWomanAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.bean.WoHasSeeMeBean;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.dialog.GuFangPartyApplyDialog;
import com.zenlerix.money.chaowan.dialog.GuanFangPartyCancleDialog;
import com.zenlerix.money.chaowan.dialog.GuanFangPartySignRecordDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.ShareDialog;
import com.zenlerix.money.chaowan.response.GetUserInfoByUserIdResponse;
import com.zenlerix.money.chaowan.response.OfficalPartyOrderResponse;
import com.zenlerix.money.chaowan.response.PartyApplySignResponse;
import com.zenlerix.money.chaowan.response.PartyApplyUsers;
import com.zenlerix.money.chaowan.response.PartyCancelOrEndResponse;
import com.zenlerix.money.chaowan.response.PartyInfoResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GPSUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Implements View.OnClickListener itself, so every view registered with setOnClickListener(this)
 * is routed through the single switch on view id in onClick.
 */
public class GuanFangPartyDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header blocks: partyInfo shows relative_guanfang for type "1" and relative_disanfang for
     * type "3". relative_zhanwei is made visible in onCreate and hidden only at the end of a
     * successful load, so it covers the page until data arrives.
     */
    private RelativeLayout relative_guanfang,relative_disanfang,relative_zhanwei;
    private ImageView image_vip;
    private TextView text_nickname;
    private ImageView image_sex_flag;
    private TextView text_age;
    private RoundedImageView image_user_icon;

    /**
     * Bottom action slots. The listStatus switch in partyInfo shows at most one of them, the one
     * whose number equals the status value (status 5 shows relative5), and hides the other
     * fourteen.
     */
    private RelativeLayout relative1,relative2,relative3,relative4,relative5,relative6,relative7,relative8,relative9,
    relative10,relative11,relative12,relative13,relative14,relative15;
    /**
     * Divider that the listStatus switch shows together with relative_mashangbaoming only for
     * status 1; the publisher branch of partyInfo also hides it.
     */
    private View view_line;

    private TextView text_publish_name;
    private RoundedImageView image_publish_icon;

    private ImageView image_party_bg,image_man_row_status,image_woman_row_status;
    private TextView text_party_introduce,text_woman_people_num,text_man_people_num,
    text_party_time,text_party_title,text_party_address;

    private TextView text_party_distance;

    /**
     * Opens the check-in record dialog when tapped, but partyInfo sets it GONE in both the
     * publisher and non-publisher branches.
     */
    private RelativeLayout relative_sign_record;

    private TextView text_man_price,text_woman_price;
    private RecyclerView recyclerview_partydetails_image;

    /**
     * Title bars and their grid containers for male and female applicants; onClick toggles each
     * container's visibility from the matching Boolean flag below.
     */
    private RelativeLayout relative_nansheng_show,relative_nansheng_title,relative_nvsheng_title,relative_nvsheng_show;

    private RecyclerView recyclerview_nvsheng_show;

    private RecyclerView recyclerview_nansheng_show;
    private List<WoHasSeeMeBean> list_woman = new ArrayList<>();
    private RecyclerViewManAdapter recyclerViewManAdapter;
    private RecyclerViewWomanAdapter recyclerViewWomanAdapter;
    /**
     * Whether each applicant section counts as expanded. onClick flips them, so the first tap on
     * the women title collapses that list and the first tap on the men title expands it.
     */
    private Boolean click_woman_title = true;
    private Boolean click_man_title = false;

    /**
     * Adapter over partyImages; partyInfo refills that list in place and then notifies this
     * adapter.
     */
    private RecyclerViewPartyDetailsImageAdapter recyclerViewPartyDetailsImageAdapter;

    private RelativeLayout relative_back;

    private RelativeLayout relative_share;

    private RelativeLayout relative_fenxianghaoyou;

    private RelativeLayout relative_mashangbaoming;

    /**
     * One progress dialog shared by every request except getUserInfoByUserId. Each Subscriber
     * shows it in onStart only if it is not already showing and dismisses it in onError or onNext,
     * so overlapping calls reuse the same dialog.
     */
    private LoadingDailog loadingDailog;

    /**
     * Publisher id from the last successful partyInfo. It stays empty until then, and while it is
     * empty a tap on the publisher avatar does nothing.
     */
    private String party_publish_userid = "";

    /**
     * Party id from the "id" extra. It stays empty if the extra is missing and is sent unchanged
     * to every request.
     */
    private String party_id = "";

    /**
     * Raw applicant list from the last response. It is cleared and refilled on each load before
     * being split by sex.
     */
    private List<PartyApplyUsers> users = new ArrayList<>();

    /**
     * Lists backing the two grids: real applicants followed by placeholder entries with flag 1
     * that fill the seat count. The adapters hold these same list objects, so they are cleared and
     * refilled in place and never reassigned.
     */
    private List<PartyApplyUsers> all_users_man = new ArrayList<>();

    private List<PartyApplyUsers> all_users_woman = new ArrayList<>();

    /**
     * Applicants split by getUserSex "F" or "M"; entries with any other value go into neither
     * list.
     */
    private List<PartyApplyUsers> users_man = new ArrayList<>();

    private List<PartyApplyUsers> users_woman = new ArrayList<>();

    private GuanFangPartySignRecordDialog guanFangPartySignRecordDialog;

    /**
     * Created in partyInfo on each successful load with the party address. It is null before that,
     * which is why the sign-up click returns early.
     */
    private GuFangPartyApplyDialog guFangPartyApplyDialog;
    private GuanFangPartyCancleDialog guanFangPartyCancleDialog;

    private int partyapplynum = 0;

    /**
     * Built once in onCreate; both share entries in onClick only call show on it.
     */
    private ShareDialog shareDialog;

    private List<String> partyImages = new ArrayList<>();

    /**
     * Price strings copied from the response. The sign-up confirm handler parses them with
     * Double.valueOf, so they must hold a number by the time that button is pressed.
     */
    private String malePrice = "";
    private String femalePrice = "";

    /**
     * True when the current user's id appears in the latest applicant list. It is reset to false
     * before each recount, so it never keeps a true value from an earlier load.
     */
    private boolean self_hasapply = false;

    /**
     * Party title from the last load; used as the share title for type "3" and, in quotes, at the
     * start of the share text.
     */
    private String party_name = "";

    /**
     * Link used by both share actions; when it is empty, sharing stops with a toast.
     */
    private String officialShare = "";

    private String party_introduce = "";

    /**
     * Optional "distance" extra. It is passed to the partyInfo request and shown with a "km"
     * suffix.
     */
    private String distance = "";

    /**
     * Set to "1" or "3" by a load, following the response type. Before any load it is empty, and
     * the share params then get no title.
     */
    private String party_type = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_guanfangdetails);
        StatusBarUtils.setTranslucentStatus(this);

        // Cancelable, so the user can dismiss the spinner. The request itself is not unsubscribed
        // and onNext still handles the result.
        loadingDailog=new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        if (getIntent().hasExtra("id")) {
            party_id = getIntent().getStringExtra("id");
        }

        if (getIntent().hasExtra("distance")) {
            distance  = getIntent().getStringExtra("distance");
        }

        image_vip = findViewById(R.id.image_vip);
        text_nickname = findViewById(R.id.text_nickname);
        image_sex_flag = findViewById(R.id.image_sex_flag);
        text_age = findViewById(R.id.text_age);
        image_user_icon = findViewById(R.id.image_user_icon);

        relative_guanfang = findViewById(R.id.relative_guanfang);
        relative_disanfang = findViewById(R.id.relative_disanfang);
        relative_zhanwei = findViewById(R.id.relative_zhanwei);
        // Cover shown over the page until partyInfo succeeds and hides it.
        relative_zhanwei.setVisibility(View.VISIBLE);

        // relative1, relative5, relative7, relative8 and relative9 get click handling. relative8
        // and relative9 have no case in onClick and fall through to default.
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
        relative15 = findViewById(R.id.relative15);

        view_line = findViewById(R.id.view_line);

        relative_sign_record = findViewById(R.id.relative_sign_record);
        relative_sign_record.setOnClickListener(this);

        text_publish_name = findViewById(R.id.text_publish_name);
        image_publish_icon = findViewById(R.id.image_publish_icon);
        image_publish_icon.setOnClickListener(this);

        image_party_bg = findViewById(R.id.image_party_bg);
        text_party_introduce = findViewById(R.id.text_party_introduce);
        text_woman_people_num = findViewById(R.id.text_woman_people_num);
        text_man_people_num = findViewById(R.id.text_man_people_num);
        text_party_time = findViewById(R.id.text_party_time);
        text_party_title = findViewById(R.id.text_party_title);
        text_party_address = findViewById(R.id.text_party_address);
        text_party_distance = findViewById(R.id.text_party_distance);

        text_man_price = findViewById(R.id.text_man_price);
        text_woman_price = findViewById(R.id.text_woman_price);

        relative_nansheng_show = findViewById(R.id.relative_nansheng_show);

        image_man_row_status = findViewById(R.id.image_man_row_status);

        relative_nansheng_title = findViewById(R.id.relative_nansheng_title);
        relative_nansheng_title.setOnClickListener(this);

        image_woman_row_status = findViewById(R.id.image_woman_row_status);
        relative_nvsheng_title = findViewById(R.id.relative_nvsheng_title);
        relative_nvsheng_title.setOnClickListener(this);
        relative_nvsheng_show = findViewById(R.id.relative_nvsheng_show);

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_share = findViewById(R.id.relative_share);
        relative_share.setOnClickListener(this);

        relative_fenxianghaoyou = findViewById(R.id.relative_fenxianghaoyou);
        relative_fenxianghaoyou.setOnClickListener(this);

        relative_mashangbaoming = findViewById(R.id.relative_mashangbaoming);
        relative_mashangbaoming.setOnClickListener(this);

        recyclerview_nvsheng_show = findViewById(R.id.recyclerview_nvsheng_show);
        // Six-column grid. The decoration gives each cell a 6dp left and bottom offset, converted
        // to pixels for the device density.
        recyclerview_nvsheng_show.setLayoutManager(new GridLayoutManager(this,6));
        recyclerview_nvsheng_show.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left=DensityUtils.dip2px(GuanFangPartyDetailsActivity.this,6);
                outRect.bottom = DensityUtils.dip2px(GuanFangPartyDetailsActivity.this,6);

            }
        });
        // The adapter wraps all_users_woman itself, so refilling that list and calling
        // notifyDataSetChanged in partyInfo is enough to redraw the grid.
        recyclerViewWomanAdapter = new RecyclerViewWomanAdapter(all_users_woman);
        recyclerview_nvsheng_show.setAdapter(recyclerViewWomanAdapter);
        recyclerViewWomanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Placeholder entries carry flag 1 and no user, so only real applicants (flag 0)
                // open PeopleDetailsActivity with their userId.
                if (all_users_woman.get(position).getFlag() == 0) {
                    //跳转到用户资料详情页面
                    Intent intent = new Intent(GuanFangPartyDetailsActivity.this, PeopleDetailsActivity.class);
                    intent.putExtra("userId",all_users_woman.get(position).getUserId());
                    startActivity(intent);
                }

            }
        });

        recyclerview_nansheng_show = findViewById(R.id.recyclerview_nansheng_show);
        recyclerview_nansheng_show.setLayoutManager(new GridLayoutManager(this,6));
        recyclerview_nansheng_show.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left=DensityUtils.dip2px(GuanFangPartyDetailsActivity.this,6);
                outRect.bottom = DensityUtils.dip2px(GuanFangPartyDetailsActivity.this,6);
            }
        });
        // Same setup as the women's grid, backed by all_users_man.
        recyclerViewManAdapter = new RecyclerViewManAdapter(all_users_man);
        recyclerview_nansheng_show.setAdapter(recyclerViewManAdapter);
        recyclerViewManAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (all_users_man.get(position).getFlag() == 0) {
                    //跳转到用户资料详情页面
                    Intent intent = new Intent(GuanFangPartyDetailsActivity.this, PeopleDetailsActivity.class);
                    intent.putExtra("userId",all_users_man.get(position).getUserId());
                    startActivity(intent);
                }

            }
        });

        recyclerview_partydetails_image = findViewById(R.id.recyclerview_partydetails_image);
        // Vertical list of party images. The decoration adds 10dp above every item except the
        // first, so images are spaced apart without a gap at the top.
        recyclerview_partydetails_image.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_partydetails_image.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildPosition(view) != 0) {
                    outRect.top = DensityUtils.dip2px(GuanFangPartyDetailsActivity.this, 10);
                }
            }
        });
        recyclerViewPartyDetailsImageAdapter = new RecyclerViewPartyDetailsImageAdapter(partyImages);
        recyclerview_partydetails_image.setAdapter(recyclerViewPartyDetailsImageAdapter);

        shareDialog = new ShareDialog(this);
        // The listener is set once but reads officialShare, party_type, party_name and
        // party_introduce when tapped, so it always shares the values from the latest load.
        shareDialog.setOnClickListener(new ShareDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.linearLayout_weixinhaoyou:
                        //跳转微信好友
                        if (TextUtils.isEmpty(officialShare)) {
                            ToastUtils.showLong("分享链接获取失败");
                            return;
                        }
                        String url_weixin = officialShare;
                        Log.d("Log","链接="+url_weixin);
                        ShareParams params=new ShareParams();
                        // Only types "1" and "3" set a title; any other party_type leaves the
                        // title unset.
                        if(party_type.equals("1")){  //官方派对
                            params.setTitle("觅娱官方派对");
                        }else if(party_type.equals("3")){  //第三方派对
                            params.setTitle(party_name);
                        }
                        // The share text is the party name in double quotes, a comma, then the
                        // introduction. For example, name Beach and introduction Fun gives
                        // "Beach",Fun.
                        params.setText("\""+party_name+"\","+party_introduce);

                        // The cover image is the bundled logo, decoded on every tap, not the party
                        // background image.
                        params.setImageData(BitmapFactory.decodeResource(GuanFangPartyDetailsActivity.this.getResources(), R.mipmap.logo,null));      //设置要分享封面图
                        params.setShareType(3);    //分享类型
                        params.setUrl(url_weixin);
                        // The result callbacks are empty, so success, failure and cancel give the
                        // user no feedback on this screen.
                        JShareInterface.share(Wechat.Name, params, new PlatActionListener() {
                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                            }

                            @Override
                            public void onError(Platform platform, int action, int errorCode, Throwable error) {

                            }

                            @Override
                            public void onCancel(Platform platform, int action) {

                            }
                        });

                        break;
                    // Builds the same parameters as the friend share and sends them to
                    // WechatMoments instead of Wechat.
                    case R.id.linearLayout_pengyouquan:
                        //跳转朋友圈
                        if (TextUtils.isEmpty(officialShare)) {
                            ToastUtils.showLong("分享链接获取失败");
                            return;
                        }
                        String url_pyq = officialShare;
                        Log.d("Log", "链接=" + url_pyq);
                        ShareParams params1 = new ShareParams();
                        if(party_type.equals("1")){  //官方派对
                            params1.setTitle("觅娱官方派对");
                        }else if(party_type.equals("3")){  //第三方派对
                            params1.setTitle(party_name);
                        }
                        params1.setText("\"" + party_name + "\"," + party_introduce);
                        params1.setImageData(BitmapFactory.decodeResource(GuanFangPartyDetailsActivity.this.getResources(), R.mipmap.logo,null));      //设置要分享封面图
                        params1.setShareType(3);    //分享类型
                        params1.setUrl(url_pyq);
                        JShareInterface.share(WechatMoments.Name, params1, new PlatActionListener() {
                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                            }

                            @Override
                            public void onError(Platform platform, int action, int errorCode, Throwable error) {

                            }

                            @Override
                            public void onCancel(Platform platform, int action) {

                            }
                        });

                        break;
                }

            }
        });

        // First load. onResume runs right after onCreate and requests the data again.
        partyInfo(party_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen returns to the foreground, so changes made in screens
        // started from here, such as GuanFangPartyPayActivity, show up.
        partyInfo(party_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_fenxianghaoyou:
            // Both share entries open the same dialog.
            case R.id.relative_share:
                //分享好友
                shareDialog.show();
                break;
            // Two views share the sign-up path. The checks run in order: already applied shows a
            // toast, publisher returns silently, and no dialog yet (no successful load) returns
            // silently.
            case R.id.relative_mashangbaoming:
            case R.id.relative1:
                //马上报名
                if (self_hasapply) {
                    ToastUtils.showLong("你已报名");
                    return;
                }

                // Static field, set by partyInfo on each successful load by comparing the
                // publisher id with the stored user id.
                if (Common.isPublisher) { //是派对发布者
                    return;
                }


                if (guFangPartyApplyDialog == null) {
                    return;
                }

                guFangPartyApplyDialog.show();
                // The listener is replaced on every tap after show, so only the latest one handles
                // the confirm button.
                guFangPartyApplyDialog.setOnClickListener(new GuFangPartyApplyDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.image_queding) {
                            //马上报名

                            if (SPUtils.getUserSex(GuanFangPartyDetailsActivity.this).equals("M")) {   //男
                                // A zero price, for example "0" or "0.00", takes the free path:
                                // officalPartyOrder with total "0" and payType "1", with no
                                // payment screen. Any other number opens GuanFangPartyPayActivity
                                // with the price string and the party id.
                                if (Double.valueOf(malePrice) == 0) { //免费
                                    officalPartyOrder("0", "1", party_id);
                                } else {  //收费
                                    Intent intent = new Intent(GuanFangPartyDetailsActivity.this, GuanFangPartyPayActivity.class);
                                    intent.putExtra("party_price",malePrice);
                                    intent.putExtra("partyid", party_id);
                                    startActivity(intent);
                                }
                            }else if (SPUtils.getUserSex(GuanFangPartyDetailsActivity.this).equals("F")) {   //女
                                if (Double.valueOf(femalePrice) == 0) { //免费
                                    officalPartyOrder("0", "1", party_id);
                                } else {  //收费
                                    Intent intent = new Intent(GuanFangPartyDetailsActivity.this, GuanFangPartyPayActivity.class);
                                    intent.putExtra("party_price",femalePrice);
                                    intent.putExtra("partyid", party_id);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
                break;
            case R.id.relative5:
                //到场签到
                if (GPSUtils.checkGPSIsOpen(this)) {
                    //已打开
                    partyApplySign(LocalManager.getInstance().getAdress(), LocalManager.getInstance().getLatitude(), LocalManager.getInstance().getLongitude(), "1", party_id);
                } else {
                    //未打开
                    GPSUtils.openGPSSettings(this);
                }
                break;
            case R.id.relative7:
                //取消
                guanFangPartyCancleDialog = new GuanFangPartyCancleDialog(this);
                guanFangPartyCancleDialog.show();
                guanFangPartyCancleDialog.setOnClickListener(new GuanFangPartyCancleDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.image_queding) {
                            partyCancelOrEnd("1", party_id);
                        }
                    }
                });
                break;
            case R.id.relative_nansheng_title:    //男嘉宾展开
                // Each title tap hides or shows the grid container, flips the flag, and swaps the
                // title background and arrow image so they match the new state.
                if (click_man_title) {
                    relative_nansheng_show.setVisibility(View.GONE);
                    click_man_title = false;
                    relative_nansheng_title.setBackgroundResource(R.mipmap.man_baoming_true);
                    image_man_row_status.setBackgroundResource(R.mipmap.guanfang_row_right);
                }else {
                    relative_nansheng_show.setVisibility(View.VISIBLE);
                    click_man_title = true;
                    relative_nansheng_title.setBackgroundResource(R.mipmap.man_baoming_false);
                    image_man_row_status.setBackgroundResource(R.mipmap.guanfang_row_down);
                }
                break;
            case R.id.relative_nvsheng_title:
                if (click_woman_title) {
                    relative_nvsheng_show.setVisibility(View.GONE);
                    click_woman_title = false;
                    relative_nvsheng_title.setBackgroundResource(R.mipmap.woman_baoming_true);
                    image_woman_row_status.setBackgroundResource(R.mipmap.guanfang_row_right);
                }else {
                    relative_nvsheng_show.setVisibility(View.VISIBLE);
                    click_woman_title = true;
                    relative_nvsheng_title.setBackgroundResource(R.mipmap.woman_baoming_false);
                    image_woman_row_status.setBackgroundResource(R.mipmap.guanfang_row_down);
                }
                break;
            case R.id.relative_sign_record:
                //查看签到记录
                guanFangPartySignRecordDialog = new GuanFangPartySignRecordDialog(this, party_id);
                guanFangPartySignRecordDialog.show();
                guanFangPartySignRecordDialog.setOnClickListener(new GuanFangPartySignRecordDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
            case R.id.image_publish_icon:
                // Does nothing before a load or when the publisher is the current user; otherwise
                // it fetches the publisher's profile, which then opens a chat.
                if (TextUtils.isEmpty(party_publish_userid)) {
                    return;
                } else {
                    if (SPUtils.getUserId(this).equals(party_publish_userid)) {
                        return;
                    }
                }
                if (!TextUtils.isEmpty(party_publish_userid)) {
                    getUserInfoByUserId(party_publish_userid);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 官方派对信息
     */
    private void partyInfo(String id) {
        // Loads the party and redraws the screen. onStart shows the shared spinner, and onNext or
        // onError dismisses it.
        Subscriber subscriber = new Subscriber<PartyInfoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the error is passed to ExceptionUtils and the spinner is closed.
                // Nothing is redrawn, so after a first-load failure the cover remains.
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(PartyInfoResponse partyInfoResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }

                // Code 200 redraws the page, 600 posts EventBean(3, ...) on RxBus, and any other
                // code shows the server message. The same three-way split is used by the other
                // calls except partyCancelOrEnd.
                if (partyInfoResponse.getCode() == 200) {

                    // Type "3" fills the publisher card (avatar, nickname, age, sex icon) and "1"
                    // shows the official header. Any other value leaves both headers as they were,
                    // while party_type keeps its previous value.
                    if (partyInfoResponse.getData().getType().equals("3")) {  //第三方派对
                        party_type ="3";
                        relative_guanfang.setVisibility(View.GONE);
                        relative_disanfang.setVisibility(View.VISIBLE);
                        Glide.with(GuanFangPartyDetailsActivity.this).load(partyInfoResponse.getData().getPublisherInfo().getAvatarPath()).into(image_user_icon);
                        text_nickname.setText(partyInfoResponse.getData().getPublisherInfo().getNickName());
                        text_age.setText(partyInfoResponse.getData().getPublisherInfo().getAge());
                        if ("M".equals(partyInfoResponse.getData().getPublisherInfo().getSex())) {
                            image_sex_flag.setBackgroundResource(R.mipmap.man_flag);
                            // The VIP badge is decided only for male publishers ("1" shows it, "0"
                            // hides it); for female publishers it is always hidden.
                            if (partyInfoResponse.getData().getPublisherInfo().getVip().equals("1")) {
                                image_vip.setVisibility(View.VISIBLE);
                            }else if(partyInfoResponse.getData().getPublisherInfo().getVip().equals("0")) {
                                image_vip.setVisibility(View.GONE);
                            }
                        } else if ("F".equals(partyInfoResponse.getData().getPublisherInfo().getSex())) {
                            image_sex_flag.setBackgroundResource(R.mipmap.woman_flag);
                            image_vip.setVisibility(View.GONE);
                        }
                    }else if (partyInfoResponse.getData().getType().equals("1")) {  //官方派对
                        party_type = "1";
                        relative_guanfang.setVisibility(View.VISIBLE);
                        relative_disanfang.setVisibility(View.GONE);
                    }

                    officialShare = partyInfoResponse.getData().getOfficialShare();
                    party_introduce = partyInfoResponse.getData().getPartyIntroduce();
                    // Recreated on every load so it carries the current address. Its existence is
                    // also what lets the sign-up click proceed.
                    guFangPartyApplyDialog = new GuFangPartyApplyDialog(GuanFangPartyDetailsActivity.this,partyInfoResponse.getData().getPartyAddress());

                    // The publisher gets the sign-up button and divider hidden. The listStatus
                    // switch below runs afterwards and sets both again, so the final state comes
                    // from the switch.
                    if (partyInfoResponse.getData().getPublisherInfo().getId().equals(SPUtils.getUserId(GuanFangPartyDetailsActivity.this))) {
                        Common.isPublisher = true;
                        relative_sign_record.setVisibility(View.GONE);
                        relative_mashangbaoming.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                    } else {
                        Common.isPublisher = false;
                        relative_sign_record.setVisibility(View.GONE);
                    }

                    party_name = partyInfoResponse.getData().getPartyTitle();
                    text_publish_name.setText(partyInfoResponse.getData().getPublisherInfo().getNickName());
                    party_publish_userid = partyInfoResponse.getData().getPublisherInfo().getId();

                    // Cleared before addAll so that a reload replaces the list instead of
                    // appending to it.
                    users.clear();
                    users.addAll(partyInfoResponse.getData().getUsers());

                    Glide.with(GuanFangPartyDetailsActivity.this).load(partyInfoResponse.getData().getPartyBackgroundImg()).into(image_party_bg);
                    text_party_title.setText(partyInfoResponse.getData().getPartyTitle());
                    text_party_distance.setText(distance + "km");
                    text_party_address.setText(partyInfoResponse.getData().getPartyAddress());
                    text_party_time.setText(partyInfoResponse.getData().getDateRange());
                    text_man_price.setText(partyInfoResponse.getData().getMalePrice() + "元");
                    malePrice = partyInfoResponse.getData().getMalePrice();
                    text_woman_price.setText(partyInfoResponse.getData().getFemalePrice() + "元");
                    femalePrice = partyInfoResponse.getData().getFemalePrice();
                    text_party_introduce.setText(partyInfoResponse.getData().getPartyIntroduce());

                    // Same replace-in-place pattern: the adapter holds partyImages, so it is
                    // notified after the list is refilled.
                    partyImages.clear();
                    partyImages.addAll(partyInfoResponse.getData().getPartyImages());
                    recyclerViewPartyDetailsImageAdapter.notifyDataSetChanged();

                    // Seat totals arrive as strings and are parsed with Integer.valueOf, so the
                    // response must carry integer text here.
                    int woman_num = Integer.valueOf(partyInfoResponse.getData().getFemaleNum());
                    int man_num = Integer.valueOf(partyInfoResponse.getData().getMaleNum());

                    users_woman.clear();
                    users_man.clear();

                    self_hasapply = false;
                    // One pass splits applicants by sex and sets self_hasapply if any applicant id
                    // equals the stored user id.
                    for (int i=0;i<users.size();i++) {
                        if (users.get(i).getUserSex().equals("F")) {
                            users_woman.add(users.get(i));
                        }else if(users.get(i).getUserSex().equals("M")) {
                            users_man.add(users.get(i));
                        }

                        if (users.get(i).getUserId().equals(SPUtils.getUserId(GuanFangPartyDetailsActivity.this))) { //自己已报名
                            self_hasapply = true;
                        }

                    }
                    // Each counter shows applied count over seat total; for example, 2 women
                    // applied of 5 seats gives "2/5".
                    text_woman_people_num.setText(users_woman.size() +"/"+ woman_num);
                    text_man_people_num.setText(users_man.size() +"/"+ man_num);

                    all_users_woman.clear();
                    all_users_woman.addAll(users_woman);
                    // Pads the list with flag-1 placeholders up to the seat total. With 2 applied
                    // of 5, it adds 3 placeholders for 5 cells; if applicants meet or exceed the
                    // total, the loop bound is zero or negative and nothing is added.
                    for(int i=0;i<woman_num-users_woman.size();i++){
                        PartyApplyUsers partyApplyUsers = new PartyApplyUsers();
                        partyApplyUsers.setFlag(1);
                        all_users_woman.add(partyApplyUsers);
                    }
                    recyclerViewWomanAdapter.notifyDataSetChanged();

                    all_users_man.clear();
                    all_users_man.addAll(users_man);
                    for(int i=0;i<man_num-users_man.size();i++){
                        PartyApplyUsers partyApplyUsers = new PartyApplyUsers();
                        partyApplyUsers.setFlag(1);
                        all_users_man.add(partyApplyUsers);
                    }
                    recyclerViewManAdapter.notifyDataSetChanged();

                    // listStatus picks the single visible action slot: value n shows relative n
                    // and hides the rest, while 0 and 8 show none. relative_mashangbaoming and
                    // view_line are visible only for 1. Values outside 0–15 match no case and
                    // leave the previous visibilities in place.
                    switch (Integer.valueOf(partyInfoResponse.getData().getListStatus())) {
                        case 0:
                            relative1.setVisibility(View.GONE);  //马上报名去掉
                            relative2.setVisibility(View.GONE);
                            relative3.setVisibility(View.GONE);
                            relative4.setVisibility(View.GONE);
                            relative5.setVisibility(View.GONE);  //到场签到去掉
                            relative6.setVisibility(View.GONE);
                            relative7.setVisibility(View.GONE);  //取消去掉
                            relative8.setVisibility(View.GONE);
                            relative9.setVisibility(View.GONE);
                            relative10.setVisibility(View.GONE);
                            relative11.setVisibility(View.GONE);
                            relative12.setVisibility(View.GONE);
                            relative13.setVisibility(View.GONE);
                            relative14.setVisibility(View.GONE);
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);  //马上报名去掉
                            view_line.setVisibility(View.GONE);
                            break;
                        case 1:  //马上报名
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.VISIBLE);
                            view_line.setVisibility(View.VISIBLE);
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                            break;
                        case 5:  //到场签到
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                            break;
                        case 7:  //取消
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                            break;
                        case 8:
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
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
                            relative15.setVisibility(View.GONE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                            break;
                        case 15:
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
                            relative15.setVisibility(View.VISIBLE);

                            relative_mashangbaoming.setVisibility(View.GONE);
                            view_line.setVisibility(View.GONE);
                            break;
                    }

                    // Reached only on code 200, so after a failed first load the cover stays over
                    // the page.
                    relative_zhanwei.setVisibility(View.GONE);

                }else if (partyInfoResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showShort(partyInfoResponse.getMsg());
                }
            }
        };
        // Sends the distance extra along with the id; the response reaches the subscriber above.
        // Unsubscribed by BaseActivity in onDestroy, so a late reply leaves a closed screen alone.
        rxBusList.add(subscriber);
        HttpMethods.getInstance().partyInfo(subscriber,id,distance);
    }

    /**
     * 派对签到
     */
    private void partyApplySign(String address, String latitude, String longitude, String type, String partyid) {

        // This body uses the camel-case keys partyId and userId, while partyCancelOrEnd and
        // officalPartyOrder use userid and partyid; each request keeps its own key spelling.
        Map<String,Object> map = new HashMap<>();
        map.put("address",address);
        map.put("latitude",latitude);
        map.put("longitude",longitude);
        map.put("type",type);
        // partyId is sent as a Long parsed from the string id, so party_id must be numeric when
        // checking in.
        map.put("partyId",Long.valueOf(partyid));
        map.put("userId",SPUtils.getUserId(this));

        Subscriber subscriber = new Subscriber<PartyApplySignResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(PartyApplySignResponse partyApplySignResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // On success shows the server message and reloads, so the action slots follow the
                // new listStatus.
                if (partyApplySignResponse.getCode() == 200) {
                    ToastUtils.showShort(partyApplySignResponse.getMsg());
                    partyInfo(party_id);
                }else if (partyApplySignResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showShort(partyApplySignResponse.getMsg());
                }
            }
        };
        rxBusList.add(subscriber);
        HttpMethods.getInstance().partyApplySign(subscriber,map);
    }

    /**
     * 通过userid获取用户信息
     */
    private void getUserInfoByUserId(String otherid) {
        // No loading dialog here; the profile request runs without a spinner, and the user sees
        // only the chat screen or a message.
        Map<String,Object> map = new HashMap<>();
        map.put("userId", otherid);
        Subscriber subscriber = new Subscriber<GetUserInfoByUserIdResponse>() {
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
            public void onNext(GetUserInfoByUserIdResponse getUserInfoByUserIdResponse) {

                if (getUserInfoByUserIdResponse.getCode() == 200) {
                    // Registers a provider that returns this fetched user when RongIM asks for
                    // its id, and null for any other id. Age, sex and VIP are serialized with Gson
                    // into the extra field.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String s) {
                            if (!TextUtils.equals(s, getUserInfoByUserIdResponse.getData().getUserId())) {
                                return null;
                            }
                            UserInfo infos = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(),
                                    getUserInfoByUserIdResponse.getData().getNickName(),
                                    Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                            UserInfoBean userInfoBean = new UserInfoBean();
                            userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log","这个人的age="+getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log","这个人的id="+getUserInfoByUserIdResponse.getData().getUserId());
                            userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                            userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                            infos.setExtra(new Gson().toJson(userInfoBean));
                            return infos;
                        }
                    }, true);

                    // The same user info is also pushed into RongIM's cache right away, so the
                    // conversation opened below already has the publisher's name and avatar
                    // cached.
                    UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(),
                            getUserInfoByUserIdResponse.getData().getNickName(),
                            Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));

                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                    userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                    userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());

                    userInfo.setExtra(new Gson().toJson(userInfoBean));

                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                    // 会话的id
                    String targetId = otherid;
                    String nickname = getUserInfoByUserIdResponse.getData().getNickName();

                    Bundle extras = new Bundle();
                    extras.putString("title", nickname);
                    // Opens a private conversation whose target id is the passed-in publisher id,
                    // with the nickname given both as the title argument and as the "title" extra.
                    RongIM.getInstance().startConversation(GuanFangPartyDetailsActivity.this, conversationType, targetId, nickname, extras);
                }else if (getUserInfoByUserIdResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else{
                    ToastUtils.showShort(getUserInfoByUserIdResponse.getMsg());
                }
            }
        };
        rxBusList.add(subscriber);
        HttpMethods.getInstance().getUserInfoByUserId(subscriber,map);
    }

    /**
     * 派对取消or结束
     */
    private void partyCancelOrEnd(String type, String partyid) {
        // Called only from the cancel dialog, with type "1".
        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("userid", SPUtils.getUserId(GuanFangPartyDetailsActivity.this));
        map.put("partyid",partyid);
        Subscriber subscriber = new Subscriber<PartyCancelOrEndResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(PartyCancelOrEndResponse partyCancelOrEndResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // There is no 600 branch here: any non-200 code, including 600, only shows the
                // server message.
                if (partyCancelOrEndResponse.getCode() == 200) {
                    ToastUtils.showShort(partyCancelOrEndResponse.getMsg());
                    partyInfo(party_id);
                }else{
                    ToastUtils.showShort(partyCancelOrEndResponse.getMsg());
                }
            }
        };
        rxBusList.add(subscriber);
        HttpMethods.getInstance().partyCancelOrEnd(subscriber,map);
    }

    /**
     * 官方派对-马上报名
     */
    private void officalPartyOrder(String total,String payType, String partyid){
        // Called only from the free sign-up path, with total "0" and payType "1".
        Map<String,Object> map = new HashMap<>();
        map.put("userid",SPUtils.getUserId(this));
        map.put("total",total);
        map.put("payType",payType);
        map.put("partyid",partyid);

        Subscriber subscriber = new Subscriber<OfficalPartyOrderResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(OfficalPartyOrderResponse officalPartyOrderResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // Success reloads without a toast. The new applicant list then sets self_hasapply
                // and updates the counters and grids.
                if (officalPartyOrderResponse.getCode() == 200) {
                    partyInfo(party_id);//刷新

                }else if (officalPartyOrderResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                } else {
                    ToastUtils.showShort(officalPartyOrderResponse.getMsg());
                }
            }
        };

        rxBusList.add(subscriber);
        HttpMethods.getInstance().officalPartyOrder(subscriber,map);
    }
}
