/*
 * Shows another user's profile: it reads the target user and an optional party context from the
 * launching Intent, requests the profile to fill the header views, and pages that user's posts
 * into a pull-to-refresh list. The screen's buttons drive following, likes, private chat through
 * RongIM, block, remark, and reports with screenshots uploaded to OSS, plus choosing the user for
 * a party with WeChat or Alipay payment. Every server call has the same shape: an RxJava
 * Subscriber is handed to HttpMethods, and the reply code decides what happens. Fields such as
 * concernStatus, list_url, pageNo and path carry state between click handlers, network callbacks
 * and the two Handlers, so the order in which those fire matters.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MyPhotoPageAdapter;
import com.zenlerix.money.chaowan.adapter.PeopleDetailsDongTaiAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.PayBean;
import com.zenlerix.money.chaowan.bean.PayResult;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.dialog.BlockReportRemarkDialog;
import com.zenlerix.money.chaowan.dialog.BlockToastDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.PartyPayDialog;
import com.zenlerix.money.chaowan.dialog.PartyPayGroupDialog;
import com.zenlerix.money.chaowan.dialog.PrivateChateToastDialog;
import com.zenlerix.money.chaowan.dialog.QueDingXuanTaDialog;
import com.zenlerix.money.chaowan.fragment.PhotoFragment;
import com.zenlerix.money.chaowan.response.BlockResponse;
import com.zenlerix.money.chaowan.response.CancelConcernResponse;
import com.zenlerix.money.chaowan.response.CheckSelectResponse;
import com.zenlerix.money.chaowan.response.ConcernResponse;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.GetUserInfoByUserIdResponse;
import com.zenlerix.money.chaowan.response.MyOrNearbyNewsResponse;
import com.zenlerix.money.chaowan.response.MyOrNearbyNewsResponseDataBean;
import com.zenlerix.money.chaowan.response.PartyOrderCreateResponse;
import com.zenlerix.money.chaowan.response.PartyPayPopupResponse;
import com.zenlerix.money.chaowan.response.PartySelectResponse;
import com.zenlerix.money.chaowan.response.PersonalPhotoBean;
import com.zenlerix.money.chaowan.response.ReportResponse;
import com.zenlerix.money.chaowan.response.SaveCharResponse;
import com.zenlerix.money.chaowan.response.SetRemarkResponse;
import com.zenlerix.money.chaowan.response.UpLoadResponse;
import com.zenlerix.money.chaowan.response.UserDetailResponse;
import com.zenlerix.money.chaowan.response.UserLikeResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
import com.zenlerix.money.chaowan.utils.DistanceUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GlideEngine;
import com.zenlerix.money.chaowan.utils.GlideSimpleTarget;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.OSSCallBack;
import com.zenlerix.money.chaowan.utils.OSSUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Activity for one target user's profile. It is its own click listener for the back, report,
 * follow, party-status and chat controls, and onClick tells them apart by view id.
 */
public class PeopleDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes that the OSS upload callbacks send to mHandler. IMAGE_UPLOADING shows the
     * loading dialog, and IMAGE_UPLOAD_SUCCESS appends the URL it carries to list_url.
     */
    private static final int IMAGE_UPLOADING = 4;
    private static final int IMAGE_UPLOAD_FAIL = 6;
    private static final int IMAGE_UPLOAD_SUCCESS = 5;
    private RelativeLayout relative_back;
    private RelativeLayout relative_chate_invite;
    private RelativeLayout relative_chate_invite2;
    private LoadingDailog loadingDailog;
    private ViewPager viewPager;
    private PhotoFragment photoFragment;
    private List<Fragment> fragments_list = new ArrayList<>();
    private MyPhotoPageAdapter adapter;
    private TextView text_slide_num;
    private ImageWatcher imageWatcher;
    private TextView text_nickname;
    private ImageView image_sex_flag;
    private ImageView vip_image;
    private TextView text_age;
    private TextView text_height;
    private TextView text_weight;
    private TextView text_distance;
    private TextView text_login_status;
    private TextView text_like_num;
    private RelativeLayout relative_label1;
    private TextView text_label1;
    private RelativeLayout relative_label2;
    private TextView text_label2;
    private RelativeLayout relative_label3;
    private TextView text_label3;
    private RelativeLayout relative_label4;
    private TextView text_label4;
    private RelativeLayout relative_auth_status;
    private RelativeLayout relative_jubao;
    private RelativeLayout relative_rank_value;
    /**
     * Built in onCreate only when partyRecruitNum, rewardAmount and isPublishInfoShow all arrived
     * non-empty in the Intent. partySelect checks it for null before showing it.
     */
    private PartyPayDialog partyPayDialog;
    private PartyPayGroupDialog partyPayGroupDialog;
    private ImageView image_people_status2;
    /**
     * WeChat API handle, created in the same branch as partyPayDialog. weChatPay calls sendReq on
     * it and creates it first when those three extras were absent.
     */
    private IWXAPI api;
    private TextView text_gezi_percent;
    private BlockReportRemarkDialog blockReportRemarkDialog;
    private ImageView image_siliao_click;
    private QueDingXuanTaDialog queDingXuanTaDialog;
    private PrivateChateToastDialog privateChateToastDialog;
    private BlockToastDialog blockToastDialog;
    private CheckBox checkbox_like;
    private RelativeLayout relative_zhanwei;
    /**
     * Photo beans behind the ViewPager. Its size is the total shown in the "n/total" counter in
     * text_slide_num.
     */
    private List<PersonalPhotoBean> list_data = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local file path of the most recently picked screenshot. onActivityResult sets it, and the
     * upload reads it, including later from getTokenWithOSS once the credential reply arrives.
     */
    private String path = "";
    private String userId = "";
    private String nickName = "";
    /**
     * Id of the profile owner as returned by userDetail. It is empty until that reply arrives and
     * is sent as the liked side in userLike.
     */
    private String likedUserId = "";
    /**
     * Follow state returned by the server. The code maps 0, 1, 2 and 3 to the labels +关注, 已关注, 回关
     * and 互关. onClick picks concern or cancelConcern from this value, and each follow reply
     * overwrites it.
     */
    private String concernStatus = "";
    private List<String> list_reason = new ArrayList<>();
    /**
     * Server URLs of the screenshots uploaded so far. The report button needs at least one and
     * joins them with commas. Entries are only ever added to this list, never removed.
     */
    private List<String> list_url = new ArrayList<>();
    //OSS工具类
    private OSSUtils ossUtils;
    /**
     * URL returned by the latest OSS upload. Each IMAGE_UPLOAD_SUCCESS message carries its own
     * URL, which mHandler copies into list_url.
     */
    private String server_url = "";
    private RelativeLayout relative_guanzhu;
    private TextView text_concern_status;
    /**
     * Non-empty when the screen was opened from a party context. It switches the status button
     * between the party-choosing flow (partyPayPopup) and the invite flow.
     */
    private String partyId = "";
    /**
     * Set to "1" when the launcher reports this user as already chosen for the party. It is read
     * in onCreate and again in the checkSelect reply.
     */
    private String isSelected = "0";
    private ImageView image_people_status;
    /**
     * Last selected photo page. userDetail reuses it to restore the pager position and the counter
     * after a reload.
     */
    private int viewpager_position = 0;
    private String isPartyPublisher = "0";
    private String nochate = "";
    private String isme = "";
    private String chakancanyuzhe = "1";
    private String isSelected_canyuzhe = "";
    /**
     * Selection flag from the checkSelect reply. "1" turns off both the chat and choose buttons;
     * "0" leaves the choice to isSelected.
     */
    private String isSelect = "0";
    private RecyclerView recyclerview;
    private List<MyOrNearbyNewsResponseDataBean> list_dongtai = new ArrayList<>();
    private PeopleDetailsDongTaiAdapter peopleDetailsDongTaiAdapter;
    /**
     * 1-based page of posts. onRefresh resets it to 1 and onLoadMore increments it before calling
     * myOrNearbyNews, which reads it both to build the request and to decide between replacing and
     * appending.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * True while the "no more" footer is attached. It stops repeated empty pages from stacking a
     * second footer.
     */
    private boolean daolila = false;
    private LinearLayout linear_dianzan;
    private String partyRecruitNum = "";
    private String rewardAmount = "";
    private String isPublishInfoShow = "";
    /**
     * Order number of the payment in progress. weChatPay and aliPay record it before starting the
     * payment.
     */
    private String ORDER_NO = "";
    private TextView text_rank_value;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * activity. Posting to it therefore moves the dialog and list_url changes onto that thread,
     * whichever thread the OSS callbacks run on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Progress can be reported many times during one upload. The isShowing check keeps
                // the dialog from being shown repeatedly.
                case IMAGE_UPLOADING:
                    if (loadingDailog != null && !loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                    break;
                case IMAGE_UPLOAD_SUCCESS:
                    list_url.add((String) msg.obj);
                    break;
                case IMAGE_UPLOAD_FAIL:
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    ToastUtils.showShort("上传失败");
                    break;
            }
        }
    };


    /**
     * Reads the Intent extras first, because the party pay dialog, the WeChat handle and the
     * button visibility all depend on them. Then it binds views and wires listeners, and only at
     * the end starts the profile and post requests and subscribes to payment results.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_personaldetails);
        StatusBarUtils.setTranslucentStatus(this);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        privateChateToastDialog = new PrivateChateToastDialog(this);
        blockToastDialog = new BlockToastDialog(this);
        //加载中dialog
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        //获取详情页中的用户ID
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
        }
        // checkSelect starts here, before isSelected is read and before image_siliao_click and
        // image_people_status are bound. Its reply handler uses all three, so it relies on the
        // reply arriving after onCreate has finished.
        if (getIntent().hasExtra("partyId")) {
            partyId = getIntent().getStringExtra("partyId");
            checkSelect(userId, partyId);
        }
        if (getIntent().hasExtra("isSelected")) {
            isSelected = getIntent().getStringExtra("isSelected");
        }
        if (getIntent().hasExtra("nochate")) {
            nochate = getIntent().getStringExtra("nochate");
            Log.d("Log", "nochate=" + nochate);
        }
        if (getIntent().hasExtra("isme")) {
            isme = getIntent().getStringExtra("isme");
        }
        if (getIntent().hasExtra("isPartyPublisher")) {
            isPartyPublisher = getIntent().getStringExtra("isPartyPublisher");
        }
        if (getIntent().hasExtra("isSelected_canyuzhe")) {
            isSelected_canyuzhe = getIntent().getStringExtra("isSelected_canyuzhe");
        }
        if (getIntent().hasExtra("partyRecruitNum")) {
            partyRecruitNum = getIntent().getStringExtra("partyRecruitNum");
        }
        if (getIntent().hasExtra("rewardAmount")) {
            rewardAmount = getIntent().getStringExtra("rewardAmount");
        }
        if (getIntent().hasExtra("isPublishInfoShow")) {
            isPublishInfoShow = getIntent().getStringExtra("isPublishInfoShow");
        }

        // All three extras must be non-empty. Otherwise partyPayDialog and api stay null;
        // partySelect tolerates this by returning early on code 700, and weChatPay creates api
        // itself.
        if (!TextUtils.isEmpty(partyRecruitNum) && !TextUtils.isEmpty(rewardAmount) && !TextUtils.isEmpty(isPublishInfoShow)) {
            partyPayDialog = new PartyPayDialog(this, partyRecruitNum, rewardAmount, isPublishInfoShow);
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }

        relative_zhanwei = (RelativeLayout) findViewById(R.id.relative_zhanwei);
        // This placeholder covers the profile until a successful userDetail reply hides it. On an
        // error or a non-200 code it stays visible.
        relative_zhanwei.setVisibility(View.VISIBLE);
        relative_rank_value = (RelativeLayout) findViewById(R.id.relative_rank_value);
        text_rank_value = (TextView) findViewById(R.id.text_rank_value);
        relative_auth_status = (RelativeLayout) findViewById(R.id.relative_auth_status);
        text_slide_num = (TextView) findViewById(R.id.text_slide_num);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_jubao = (RelativeLayout) findViewById(R.id.relative_jubao);
        relative_jubao.setOnClickListener(this);
        relative_guanzhu = (RelativeLayout) findViewById(R.id.relative_guanzhu);
        relative_guanzhu.setOnClickListener(this);
        linear_dianzan = (LinearLayout) findViewById(R.id.linear_dianzan);
        relative_chate_invite = (RelativeLayout) findViewById(R.id.relative_chate_invite);
        text_concern_status = (TextView) findViewById(R.id.text_concern_status);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: selecting position 2 of five photos shows "3/5". The
                // position is kept so a reload can return to the same page.
                viewpager_position = position;
                text_slide_num.setText((position + 1) + "/" + list_data.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        imageWatcher = (ImageWatcher) findViewById(R.id.imageWatcher);
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView iv, String url, int pos) {


            }
        });
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
                // Glide fetches full-screen images as bitmaps, and GlideSimpleTarget forwards each
                // result to the watcher's LoadCallback.
                Glide.with(context).asBitmap().load(url).into(new GlideSimpleTarget(lc));
            }
        });
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 16dp gap below every post item, converted to pixels by DensityUtil.
                outRect.bottom = DensityUtil.dp2px(16f);
            }
        });
        peopleDetailsDongTaiAdapter = new PeopleDetailsDongTaiAdapter(list_dongtai, imageWatcher);
        recyclerview.setAdapter(peopleDetailsDongTaiAdapter);
        peopleDetailsDongTaiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the comment area and the item body open the post detail screen for that
                // item's dynamicId, then close this profile, so returning does not come back here.
                switch (view.getId()) {
                    case R.id.linear_fapinglun:
                        Intent intent = new Intent(PeopleDetailsActivity.this, DongTaiDetailsActivity.class);
                        intent.putExtra("dynamicId", list_dongtai.get(position).getDynamicId());
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.relative_click:
                        Intent intent2 = new Intent(PeopleDetailsActivity.this, DongTaiDetailsActivity.class);
                        intent2.putExtra("dynamicId", list_dongtai.get(position).getDynamicId());
                        startActivity(intent2);
                        finish();
                        break;
                }
            }
        });
        text_nickname = (TextView) findViewById(R.id.text_nickname);
        image_sex_flag = (ImageView) findViewById(R.id.image_sex_flag);
        vip_image = (ImageView) findViewById(R.id.vip_image);
        text_age = (TextView) findViewById(R.id.text_age);
        text_height = (TextView) findViewById(R.id.text_height);
        text_weight = (TextView) findViewById(R.id.text_weight);
        text_distance = (TextView) findViewById(R.id.text_distance);
        text_login_status = (TextView) findViewById(R.id.text_login_status);
        text_like_num = (TextView) findViewById(R.id.text_like_num);
        relative_label1 = (RelativeLayout) findViewById(R.id.relative_label1);
        text_label1 = (TextView) findViewById(R.id.text_label1);
        relative_label2 = (RelativeLayout) findViewById(R.id.relative_label2);
        text_label2 = (TextView) findViewById(R.id.text_label2);
        relative_label3 = (RelativeLayout) findViewById(R.id.relative_label3);
        text_label3 = (TextView) findViewById(R.id.text_label3);
        relative_label4 = (RelativeLayout) findViewById(R.id.relative_label4);
        text_label4 = (TextView) findViewById(R.id.text_label4);
        text_gezi_percent = (TextView) findViewById(R.id.text_gezi_percent);
        image_siliao_click = (ImageView) findViewById(R.id.image_siliao_click);
        image_siliao_click.setOnClickListener(this);
        image_people_status = (ImageView) findViewById(R.id.image_people_status);
        image_people_status.setOnClickListener(this);
        // The visibility blocks below run in sequence and each can overwrite the one before, so
        // their order decides the final state. nochate hides controls, partyId may show them
        // again, isme hides them, and an isSelected_canyuzhe of "1" or "0" has the last word.
        if (!TextUtils.isEmpty(nochate) && nochate.equals("1")) {
            relative_guanzhu.setVisibility(View.GONE);
            relative_chate_invite.setVisibility(View.GONE);
            relative_jubao.setVisibility(View.GONE);
        }
        // Without a party, the status button is the invite entry. With a party, whether this user
        // is already chosen decides whether report, follow and chat are offered.
        if (TextUtils.isEmpty(partyId)) {
            relative_jubao.setVisibility(View.VISIBLE);
            relative_guanzhu.setVisibility(View.VISIBLE);
            image_people_status.setBackgroundResource(R.mipmap.party_invite_button);
            image_people_status.setClickable(true);
        } else if (!TextUtils.isEmpty(partyId)) {
            if (isSelected.equals("1")) {
                relative_jubao.setVisibility(View.VISIBLE);
                relative_guanzhu.setVisibility(View.VISIBLE);
                image_people_status.setBackgroundResource(R.mipmap.party_invite_yixuan_button);
                image_people_status.setClickable(false);
                image_siliao_click.setImageResource(R.mipmap.siliao_button);
                image_siliao_click.setClickable(true);
            } else {
                relative_jubao.setVisibility(View.GONE);
                relative_guanzhu.setVisibility(View.GONE);
                image_siliao_click.setImageResource(R.mipmap.siliao_button_false);
                image_siliao_click.setClickable(false);
            }
        }
        if (!TextUtils.isEmpty(isme) && isme.equals("1")) {
            relative_jubao.setVisibility(View.GONE);
            linear_dianzan.setVisibility(View.GONE);
            relative_guanzhu.setVisibility(View.GONE);
            relative_chate_invite.setVisibility(View.GONE);
        }
        // Only "1" or "0" changes anything here. The default empty string leaves the earlier
        // decisions in place.
        if (isSelected_canyuzhe.equals("1")) {
            relative_guanzhu.setVisibility(View.VISIBLE);
            relative_jubao.setVisibility(View.VISIBLE);
            relative_chate_invite.setVisibility(View.VISIBLE);
        } else if (isSelected_canyuzhe.equals("0")) {
            relative_guanzhu.setVisibility(View.GONE);
            relative_jubao.setVisibility(View.GONE);
            relative_chate_invite.setVisibility(View.GONE);
        }
        blockReportRemarkDialog = new BlockReportRemarkDialog(this);
        blockReportRemarkDialog.setOnClickListener(new BlockReportRemarkDialog.OnClickListener() {
            @Override
            public void onClick(View view, String string) {
                // string carries the dialog's text input, which is the remark name or the report
                // reasons depending on which button was pressed.
                switch (view.getId()) {
                    case R.id.image1:
                    case R.id.image2:
                    case R.id.image3:
                    case R.id.image4:
                        // Every screenshot slot opens the same single-image picker. The chosen
                        // image comes back through onActivityResult with CHOOSE_REQUEST.
                        PictureSelector.create(PeopleDetailsActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                                .theme(R.style.picture_default_style)// 主题样式设置
                                .isWeChatStyle(true)// 是否开启微信图片选择风格
                                .isUseCustomCamera(false)// 是否使用自定义相机
                                .isWithVideoImage(false)// 图片和视频是否可以同选
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .minSelectNum(1)// 最小选择数量 int
                                .imageSpanCount(4)// 每行显示个数 int
                                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向
                                .isOriginalImageControl(true)// 是否显示原图控制按钮
                                .selectionMode(PictureConfig.SINGLE)// 单选
                                .previewImage(false)// 是否可预览图片
                                .previewVideo(false)// 是否可预览视频
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                                .synOrAsy(true)//同步true或异步false 压缩
                                .isGif(false)// 是否显示gif图片
                                .cutOutQuality(90)// 裁剪输出质量
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                        break;
                    case R.id.relative_sure_remark:
                        //设置备注
                        setRemark(userId, string);
                        break;
                    case R.id.relative_sure_block:
                        //拉黑
                        block(userId);
                        break;
                    case R.id.relative_report_sure:
                        //举报
                        if (list_url.size() == 0) {
                            ToastUtils.showShort("请上传相关截图");
                            return;
                        }
                        // Joins the URLs with a comma between them and none after the last, so [a,
                        // b, c] becomes "a,b,c".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < list_url.size(); i++) {
                            if (i == list_url.size() - 1) {
                                stringBuilder.append(list_url.get(i));
                            } else {
                                stringBuilder.append(list_url.get(i)).append(",");
                            }
                        }
                        Log.d("Log", "stringBuilder.toString()=" + stringBuilder.toString());

                        // The reason text is sent with its last character removed, so "abc" goes
                        // out as "ab". An empty string here would make substring throw
                        // StringIndexOutOfBoundsException.
                        report(userId, string.substring(0, string.length() - 1), stringBuilder.toString());
                        break;
                }
            }
        });
        checkbox_like = (CheckBox) findViewById(R.id.checkbox_like);
        // The liker is the logged-in user from SPUtils, and the liked side is likedUserId from the
        // last userDetail reply. Before that reply arrives, likedUserId is still empty.
        checkbox_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点赞
                userLike(SPUtils.getUserId(PeopleDetailsActivity.this), likedUserId);
            }
        });
        // Built once over fragments_list. userDetail refills that list and notifies this adapter
        // instead of creating a new one.
        adapter = new MyPhotoPageAdapter(getSupportFragmentManager(), fragments_list);
        Log.d("Log", "传进来的id=" + userId);
        userDetail(userId);
        myOrNearbyNews(userId);
        // The payment outcome arrives as text on the "PayResult" bus, observed for this activity's
        // lifecycle. On success, Common.payType picks the next step: "1", which both pay dialogs
        // set, closes the screen; "2" reloads the profile and closes PhotoPayActivity.
        LiveEventBus.get("PayResult", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (s.equals("支付成功")) {
                    if ("1".equals(Common.payType)) {
                        finish();
                    } else if ("2".equals(Common.payType)) {
                        userDetail(userId);
                        ActivityManagerUtils.getInstance().killActivity(PhotoPayActivity.class);
                    }
                } else if (s.equals("支付失败")) {
                    ToastUtils.showShort("支付失败");
                } else if (s.equals("取消支付")) {
                    ToastUtils.showShort("取消支付");
                }
            }
        });

        //下拉刷新、上拉加载更多
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                myOrNearbyNews(userId);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNo++;
                myOrNearbyNews(userId);
            }
        });
    }

    /**
     * Handles a screenshot picked for a report. It chooses a local path, previews it in the
     * dialog, builds a unique object key and uploads the file, fetching OSS credentials first if
     * none exist yet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Selection mode is single, so only the first entry is used.
                    LocalMedia media = selectList.isEmpty() ? null : selectList.get(0);
                    if (media != null) {
                        if (!(TextUtils.isEmpty(media.getPath()))) {
                            // A cut-only image uses the cut path, any compressed image uses the
                            // compressed file, and an untouched image uses its original path.
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                path = media.getCutPath();
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                path = media.getCompressPath();
                            } else {
                                // 原图
                                path = media.getPath();
                            }
                            // This version check then replaces that choice: Q and later always use
                            // getAndroidQToPath, and older versions use the original getPath.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                path = media.getAndroidQToPath();
                                Log.i("Log", "path=" + path);
                            } else {
                                Log.d("Log", media.getPath());
                                path = media.getPath();
                                Log.i("Log", "path=" + path);
                            }
                            // The preview is set before the upload starts, so it appears in the
                            // dialog even if the upload later fails.
                            blockReportRemarkDialog.setImageStatus(path);
                            //图片上传到服务器里
                            long time47 = System.currentTimeMillis();//时间戳
                            String time00 = Utils.stampToYearAndMonth(String.valueOf(time47));//转换后的时间
                            int str = (int) (Math.random() * 9999);
                            Log.d("Log", "随机数=" + str);
                            String name = "";
                            //判断选择的文件是否为MP4
                            if (path.endsWith(".mp4")) {
                                name = "user/" + time00 + time47 + str + ".mp4";
                            } else {
                                name = "user/" + time00 + time47 + str + ".png";
                            }
                            Log.d("Log", "图片文件名=" + name);
                            //还没有OSS工具类时先获取上传凭证
                            if (ossUtils == null) {
                                getTokenWithOSS(name);
                            } else {
                                // On success the URL is stored and mHandler appends it to
                                // list_url. Each progress tick re-shows the loading dialog only if
                                // it is hidden.
                                ossUtils.upload(path, name, new OSSCallBack() {
                                    @Override
                                    public void success(String url) {
                                        server_url = url;
                                        if (loadingDailog != null) {
                                            if (loadingDailog.isShowing()) {
                                                loadingDailog.dismiss();
                                            }
                                        }
                                        mHandler.sendMessage(mHandler.obtainMessage(IMAGE_UPLOAD_SUCCESS, url));
                                        Log.d("Log", "OSS返回的url=" + server_url);
                                    }

                                    @Override
                                    public void progress(long current, long total) {
                                        mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                                    }

                                    @Override
                                    public void fail(Exception e) {
                                        Log.d("Log", "OSS上传失败" + e.toString());
                                        mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                                    }
                                });
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();//返回
                break;
            case R.id.relative_jubao:
                //举报
                blockReportRemarkDialog.show();
                break;
            case R.id.relative_guanzhu:
                //关注
                if (concernStatus.equals("0")) {
                    //进行关注操作
                    concern(userId);
                } else if (concernStatus.equals("1")) {
                    //进行取消关注操作
                    cancelConcern(userId);
                } else if (concernStatus.equals("2")) {
                    //回关
                    concern(userId);
                } else if (concernStatus.equals("3")) {
                    //互关
                    cancelConcern(userId);
                }
                break;
            case R.id.image_people_status:
                // With a party, each click builds a fresh confirmation dialog whose confirm button
                // fetches the payment breakdown. Without a party, the invite list opens for this
                // user and the profile closes.
                if (!TextUtils.isEmpty(partyId)) {
                    queDingXuanTaDialog = new QueDingXuanTaDialog(this);
                    queDingXuanTaDialog.show();
                    queDingXuanTaDialog.setOnClickListener(new QueDingXuanTaDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.image_queding:
                                    partyPayPopup(partyId);
                                    break;
                            }
                        }
                    });
                }
                if (TextUtils.isEmpty(partyId)) {
                    //邀请参加聚会
                    Intent intent = new Intent(this, PartyInviteListActivity.class);
                    intent.putExtra("userid", userId);
                    startActivity(intent);
                    finish();
                }

                break;
            case R.id.image_siliao_click:
                //私聊
                saveChar();
                break;
        }
    }


    /**
     * 用户详情
     */
    private void userDetail(String userId) {
        // Sends the device location along with the user id so the server can fill the distance
        // fields. onNext then fills every header view and stores likedUserId, nickName and
        // concernStatus for the click handlers.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        Subscriber<UserDetailResponse> userDetailResponseSubscriber = new Subscriber<UserDetailResponse>() {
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
            public void onNext(UserDetailResponse userDetailResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // Only code 200 fills the screen. Code 600 reports an expired token through RxBus
                // as EventBean type 3, and any other code toasts the server message. Every other
                // request in this class follows the same three-way split.
                if (userDetailResponse.getCode() == 200) {
                    // A blacklisted profile is still filled in below. The dialog's confirm button
                    // closes the screen.
                    if (userDetailResponse.getData().getIsBlack().equals("1")) {
                        //黑名单用户
                        blockToastDialog.show();
                        blockToastDialog.setOnClickListener(new BlockToastDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.relative_queding:
                                        finish();
                                        break;
                                }
                            }
                        });
                    }
                    //获取被点赞人的id
                    likedUserId = userDetailResponse.getData().getUserId();
                    //清空集合中的数据
                    list_data.clear();
                    fragments_list.clear();
                    //获取图片集合
                    for (com.zenlerix.money.chaowan.bean.PersonalDetailsBean photo : userDetailResponse.getData().getMyPhotos()) {
                        PersonalPhotoBean personalPhotoBean = new PersonalPhotoBean();
                        personalPhotoBean.setPath(photo.getPhotoPath());
                        list_data.add(personalPhotoBean);
                    }
                    for (int i = 0; i < list_data.size(); i++) {
                        photoFragment = new PhotoFragment();
                        photoFragment.setData(list_data.get(i), i + 1);
                        photoFragment.setPayPhoto(userDetailResponse.getData().getMyPhotos().get(i));
                        fragments_list.add(photoFragment);
                    }

                    // The counter uses the remembered page, so position 0 with three photos shows
                    // "1/3".
                    text_slide_num.setText(viewpager_position + 1 + "/" + list_data.size());
                    // Reattaching the adapter and setting the offscreen limit to the fragment
                    // count keeps every photo page loaded. The saved position is restored
                    // afterwards.
                    viewPager.setAdapter(adapter);
                    viewPager.setOffscreenPageLimit(fragments_list.size());
                    viewPager.setCurrentItem(viewpager_position);
                    adapter.notifyDataSetChanged();
                    text_nickname.setText(userDetailResponse.getData().getNickName());
                    nickName = userDetailResponse.getData().getNickName();
                    // The VIP badge shows only for a male profile whose vip flag is "1". Female
                    // profiles always hide it, and any other sex value leaves it unchanged.
                    if (userDetailResponse.getData().getSex().equals("M")) {
                        //男
                        if (userDetailResponse.getData().getVip().equals("1")) {
                            //VIP用户
                            vip_image.setVisibility(View.VISIBLE);
                        } else {
                            //非VIP用户
                            vip_image.setVisibility(View.GONE);
                        }
                    } else if (userDetailResponse.getData().getSex().equals("F")) {
                        //女
                        vip_image.setVisibility(View.GONE);
                    }
                    if (userDetailResponse.getData().getSex().equals("M")) {
                        image_sex_flag.setBackgroundResource(R.mipmap.man_flag);
                    } else if (userDetailResponse.getData().getSex().equals("F")) {
                        image_sex_flag.setBackgroundResource(R.mipmap.woman_flag);
                    }
                    text_age.setText(userDetailResponse.getData().getAge());
                    // An empty height falls back to "165cm"; otherwise the server value gets a
                    // "cm" suffix.
                    if (TextUtils.isEmpty(userDetailResponse.getData().getHeight())) {
                        text_height.setText("165cm");
                    } else if (!TextUtils.isEmpty(userDetailResponse.getData().getHeight())) {
                        text_height.setText(userDetailResponse.getData().getHeight() + "cm");
                    }
                    // text_weight shows the constellation, defaulting to "处女座" when it is empty.
                    if (!TextUtils.isEmpty(userDetailResponse.getData().getConstellation())) {
                        text_weight.setText(userDetailResponse.getData().getConstellation());
                    } else {
                        text_weight.setText("处女座");
                    }
                    // distanceType "-1" means the app computes the distance itself from the
                    // profile's login point and this device's location. Any other value shows the
                    // server's distance text as it is.
                    if ("-1".equals(userDetailResponse.getData().getDistanceType())) {//按经纬度计算距离
                        // A missing or zero coordinate shows "未知". Double.valueOf throws if a
                        // coordinate string is not numeric.
                        if (userDetailResponse.getData().getLoginPointX() != null && userDetailResponse.getData().getLoginPointY() != null
                                && Double.valueOf(userDetailResponse.getData().getLoginPointX()) != 0 && Double.valueOf(userDetailResponse.getData().getLoginPointY()) != 0) {
                            double result = DistanceUtils.getDistance(
                                    Double.valueOf(userDetailResponse.getData().getLoginPointX())
                                    , Double.valueOf(userDetailResponse.getData().getLoginPointY())
                                    , Double.valueOf(LocalManager.getInstance().getLongitude())
                                    , Double.valueOf(LocalManager.getInstance().getLatitude()));
                            // Below 1000 the raw result is shown with "m". From 1000 to 1,000,000
                            // it is shown in km with one decimal: 2345 gives rint(23.45) = 23,
                            // divided by 10 to "2.3km". Larger or negative results show "未知".
                            if (result >= 0.0 && result < 1000) {
                                text_distance.setText(result + "m");
                            } else if (result >= 1000 && result <= 1000000) {
                                text_distance.setText((Math.rint(result / 100) / 10) + "km");
                            } else {
                                text_distance.setText("未知");
                            }
                        } else {
                            text_distance.setText("未知");
                        }
                    } else {
                        text_distance.setText(userDetailResponse.getData().getDistance());
                    }
                    text_login_status.setText(userDetailResponse.getData().getOnline());
                    if (userDetailResponse.getData().getIsAuth().equals("1")) {//1已认证
                        relative_auth_status.setVisibility(View.VISIBLE);
                    } else if (userDetailResponse.getData().getIsAuth().equals("0")) {//0未认证
                        relative_auth_status.setVisibility(View.GONE);
                    }
                    // The rank badge appears only for ranks 1 to 100, so 57 shows "TOP57", while 0
                    // or anything above 100 hides it. Long.valueOf throws on a null or non-numeric
                    // rank.
                    if (Long.valueOf(userDetailResponse.getData().getMiyuValueRank()) <= 100 && Long.valueOf(userDetailResponse.getData().getMiyuValueRank()) != 0) {//只展示排名前100的用户
                        relative_rank_value.setVisibility(View.VISIBLE);
                        text_rank_value.setText("TOP" + userDetailResponse.getData().getMiyuValueRank());
                    } else {//排名为0或100以后的不显示
                        relative_rank_value.setVisibility(View.GONE);
                    }
                    text_gezi_percent.setText("爽约次数:" + userDetailResponse.getData().getLoseAppointCount());
                    // Up to four interest labels are shown in order. With more than four, no
                    // branch matches and the labels keep their previous state.
                    if (userDetailResponse.getData().getInterestNameList().size() == 0) {
                        relative_label1.setVisibility(View.GONE);
                        relative_label2.setVisibility(View.GONE);
                        relative_label3.setVisibility(View.GONE);
                        relative_label4.setVisibility(View.GONE);
                    } else if (userDetailResponse.getData().getInterestNameList().size() == 1) {
                        relative_label1.setVisibility(View.VISIBLE);
                        relative_label2.setVisibility(View.GONE);
                        relative_label3.setVisibility(View.GONE);
                        relative_label4.setVisibility(View.GONE);
                        text_label1.setText(userDetailResponse.getData().getInterestNameList().get(0));
                    } else if (userDetailResponse.getData().getInterestNameList().size() == 2) {
                        relative_label1.setVisibility(View.VISIBLE);
                        relative_label2.setVisibility(View.VISIBLE);
                        relative_label3.setVisibility(View.GONE);
                        relative_label4.setVisibility(View.GONE);
                        text_label1.setText(userDetailResponse.getData().getInterestNameList().get(0));
                        text_label2.setText(userDetailResponse.getData().getInterestNameList().get(1));
                    } else if (userDetailResponse.getData().getInterestNameList().size() == 3) {
                        relative_label1.setVisibility(View.VISIBLE);
                        relative_label2.setVisibility(View.VISIBLE);
                        relative_label3.setVisibility(View.VISIBLE);
                        relative_label4.setVisibility(View.GONE);
                        text_label1.setText(userDetailResponse.getData().getInterestNameList().get(0));
                        text_label2.setText(userDetailResponse.getData().getInterestNameList().get(1));
                        text_label3.setText(userDetailResponse.getData().getInterestNameList().get(2));
                    } else if (userDetailResponse.getData().getInterestNameList().size() == 4) {
                        relative_label1.setVisibility(View.VISIBLE);
                        relative_label2.setVisibility(View.VISIBLE);
                        relative_label3.setVisibility(View.VISIBLE);
                        relative_label4.setVisibility(View.VISIBLE);
                        text_label1.setText(userDetailResponse.getData().getInterestNameList().get(0));
                        text_label2.setText(userDetailResponse.getData().getInterestNameList().get(1));
                        text_label3.setText(userDetailResponse.getData().getInterestNameList().get(2));
                        text_label4.setText(userDetailResponse.getData().getInterestNameList().get(3));
                    }
                    text_like_num.setText(userDetailResponse.getData().getLikeCount());
                    //是否已点赞
                    if (userDetailResponse.getData().getLikeStatus().equals("1")) {
                        //已点赞
                        checkbox_like.setChecked(true);
                        checkbox_like.setClickable(false);
                    } else if (userDetailResponse.getData().getLikeStatus().equals("0")) {
                        //未点赞
                        checkbox_like.setChecked(false);
                        checkbox_like.setClickable(true);
                    }
                    // Stored before the label switch, so onClick can still read it even when the
                    // value matches none of the four labels.
                    concernStatus = userDetailResponse.getData().getConcernStatus();
                    if (userDetailResponse.getData().getConcernStatus().equals("0")) {
                        text_concern_status.setText("+关注");
                    } else if (userDetailResponse.getData().getConcernStatus().equals("1")) {
                        text_concern_status.setText("已关注");
                    } else if (userDetailResponse.getData().getConcernStatus().equals("2")) {
                        text_concern_status.setText("回关");
                    } else if (userDetailResponse.getData().getConcernStatus().equals("3")) {
                        text_concern_status.setText("互关");
                    }
                    // Hidden only here, after a 200 reply has filled every field.
                    relative_zhanwei.setVisibility(View.GONE);
                } else if (userDetailResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(userDetailResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().userDetail(userDetailResponseSubscriber, map);
    }

    /**
     * 私聊
     */
    private void saveChar() {
        // Asks the server whether a private chat may start with this user. The reply decides
        // between opening the chat and showing the out-of-quota dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("replyUserId", userId);
        Subscriber<SaveCharResponse> saveCharResponseSubscriber = new Subscriber<SaveCharResponse>() {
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
            public void onNext(SaveCharResponse saveCharResponse) {
                if (saveCharResponse.getCode() == 200) {
                    // isChar "2" opens the chat at once. "1" opens it unless remnantTimes is "0",
                    // in which case the dialog offers the VIP centre or the share page. Any other
                    // value also opens the chat.
                    if (saveCharResponse.getData().getIsChar().equals("2")) {
                        getUserInfoByUserId(userId);
                    } else if (saveCharResponse.getData().getIsChar().equals("1")) {
                        if (saveCharResponse.getData().getRemnantTimes().equals("0")) {
                            //已经没有聊天次数了
                            privateChateToastDialog.show();
                            privateChateToastDialog.setOnClickListener(new PrivateChateToastDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.image_openvip:
                                            Intent intent1 = new Intent(PeopleDetailsActivity.this, VIPCenterActivity.class);
                                            intent1.putExtra("nickName", SPUtils.getNickName(PeopleDetailsActivity.this));
                                            intent1.putExtra("headUrl", SPUtils.getHeadUrl(PeopleDetailsActivity.this));
                                            startActivity(intent1);
                                            break;
                                        case R.id.image_share:
                                            Intent intent2 = new Intent(PeopleDetailsActivity.this, PeopleCenterActivity.class);
                                            startActivity(intent2);
                                            break;
                                    }
                                }
                            });
                        } else {
                            getUserInfoByUserId(userId);
                        }
                    } else {
                        getUserInfoByUserId(userId);
                    }
                } else if (saveCharResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showLong(saveCharResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().saveChar(saveCharResponseSubscriber, map);
    }

    /**
     * 点赞
     */
    private void userLike(String likeUserId, String likedUserId) {
        // Sends the liker and liked ids. On success the checkbox is locked as checked, and the
        // count is replaced by the server's new total rather than incremented locally.
        Map<String, Object> map = new HashMap<>();
        map.put("likeUserId", likeUserId);
        map.put("likedUserId", likedUserId);
        Subscriber<UserLikeResponse> userLikeResponseSubscriber = new Subscriber<UserLikeResponse>() {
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
            public void onNext(UserLikeResponse userLikeResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (userLikeResponse.getCode() == 200) {
                    ToastUtils.showShort("点赞成功");
                    checkbox_like.setChecked(true);
                    checkbox_like.setClickable(false);
                    text_like_num.setText(userLikeResponse.getData().getLikeCount());
                } else if (userLikeResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(userLikeResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().userLike(userLikeResponseSubscriber, map);
    }

    /**
     * 进行关注操作
     */
    public void concern(String userId) {
        // Follows the user, then sets the label and concernStatus from the status the server
        // returns, so the next click picks the action that matches the new state.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        Subscriber<ConcernResponse> concernResponseSubscriber = new Subscriber<ConcernResponse>() {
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
            public void onNext(ConcernResponse concernResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (concernResponse.getCode() == 200) {
                    ToastUtils.showShort(concernResponse.getMsg());
                    if (concernResponse.getData().getConcernStatus().equals("1")) {
                        text_concern_status.setText("已关注");
                    } else if (concernResponse.getData().getConcernStatus().equals("0")) {
                        text_concern_status.setText("+关注");
                    } else if (concernResponse.getData().getConcernStatus().equals("3")) {
                        text_concern_status.setText("互关");
                    } else if (concernResponse.getData().getConcernStatus().equals("2")) {
                        text_concern_status.setText("回关");
                    }
                    // Overwritten with the returned status even when that status matched none of
                    // the labels above.
                    concernStatus = concernResponse.getData().getConcernStatus();
                } else if (concernResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(concernResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().concern(concernResponseSubscriber, map);
    }

    /**
     * 取消关注
     */
    public void cancelConcern(String userId) {
        // Unfollows the user and handles the reply the same way as concern. In this reply, "4" is
        // the value mapped to 互关.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        Subscriber<CancelConcernResponse> cancelConcernResponseSubscriber = new Subscriber<CancelConcernResponse>() {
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
            public void onNext(CancelConcernResponse cancelConcernResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (cancelConcernResponse.getCode() == 200) {
                    ToastUtils.showShort(cancelConcernResponse.getMsg());
                    if (cancelConcernResponse.getData().getConcernStatus().equals("1")) {
                        text_concern_status.setText("已关注");
                    } else if (cancelConcernResponse.getData().getConcernStatus().equals("0")) {
                        text_concern_status.setText("+关注");
                    } else if (cancelConcernResponse.getData().getConcernStatus().equals("4")) {
                        text_concern_status.setText("互关");
                    } else if (cancelConcernResponse.getData().getConcernStatus().equals("2")) {
                        text_concern_status.setText("回关");
                    }
                    concernStatus = cancelConcernResponse.getData().getConcernStatus();
                } else if (cancelConcernResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(cancelConcernResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().cancelConcern(cancelConcernResponseSubscriber, map);
    }

    /**
     * 设置备注
     */
    private void setRemark(String userId, String name) {
        // Saves a remark name for this user. On success the nickname view shows the name the
        // server returns, while nickName, used as the chat title, keeps the value from userDetail.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("name", name);
        Subscriber<SetRemarkResponse> setRemarkResponseSubscriber = new Subscriber<SetRemarkResponse>() {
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
            public void onNext(SetRemarkResponse setRemarkResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (setRemarkResponse.getCode() == 200) {
                    ToastUtils.showShort("设置成功");
                    text_nickname.setText(setRemarkResponse.getData().getName());
                } else if (setRemarkResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(setRemarkResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().setRemark(setRemarkResponseSubscriber, map);
    }

    /**
     * 拉黑
     */
    private void block(String userId) {
        // Adds this user to the blacklist. Success only shows a toast; the screen stays open and
        // its controls are unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        Subscriber<BlockResponse> blockResponseSubscriber = new Subscriber<BlockResponse>() {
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
            public void onNext(BlockResponse blockResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (blockResponse.getCode() == 200) {
                    ToastUtils.showShort("该用户已进入您的黑名单");
                } else if (blockResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(blockResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().block(blockResponseSubscriber, map);
    }

    /**
     * 举报
     */
    private void report(String userId, String reasonType, String reportImgList) {
        // Sends the reasons and the comma-joined screenshot URLs built in the dialog listener.
        // Success only shows a toast, and list_url keeps its entries afterwards.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("reasonType", reasonType);
        map.put("reportImgList", reportImgList);
        Subscriber<ReportResponse> reportResponseSubscriber = new Subscriber<ReportResponse>() {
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
            public void onNext(ReportResponse reportResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (reportResponse.getCode() == 200) {
                    ToastUtils.showShort("举报成功");
                } else if (reportResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(reportResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().report(reportResponseSubscriber, map);
    }

    /**
     * 获取OSS上传凭证并上传
     */
    public void getTokenWithOSS(String objectkey) {
        // Fetches temporary OSS credentials (access key id, secret and security token). It keeps
        // the OSSUtils built from them in ossUtils for later picks, then uploads the current file
        // under objectkey.
        HashMap<String, Object> map = new HashMap<>();
        Subscriber<GetTokenResponse> getTokenResponseSubscriber = new Subscriber<GetTokenResponse>() {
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
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse getTokenResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (getTokenResponse.getCode() == 200) {
                    ossUtils = new OSSUtils(PeopleDetailsActivity.this
                            , getTokenResponse.getData().getAccessKeyId()
                            , getTokenResponse.getData().getAccessKeySecret()
                            , getTokenResponse.getData().getSecurityToken());
                    // path is read when this reply arrives, so the upload sends whichever file was
                    // picked most recently at that moment.
                    ossUtils.upload(path, objectkey, new OSSCallBack() {
                        @Override
                        public void success(String url) {
                            server_url = url;
                            if (loadingDailog != null) {
                                if (loadingDailog.isShowing()) {
                                    loadingDailog.dismiss();
                                }
                            }
                            mHandler.sendMessage(mHandler.obtainMessage(IMAGE_UPLOAD_SUCCESS, url));
                            Log.d("Log", "OSS返回的url=" + server_url);
                        }

                        @Override
                        public void progress(long current, long total) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void fail(Exception e) {
                            Log.d("Log", "OSS上传失败" + e.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                } else if (getTokenResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getTokenResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(getTokenResponseSubscriber, map);
    }

    /**
     * 上传OSS服务器上
     */
    private void uploadOSS(String filePath, String fileModule) {
        // Posts a file path and module name to the server. Apart from the loading dialog and the
        // expired-token check, the reply is not acted on.
        Map<String, Object> map = new HashMap<>();
        map.put("fileModule", fileModule);
        map.put("filePath", filePath);
        Subscriber<UpLoadResponse> upLoadResponseSubscriber = new Subscriber<UpLoadResponse>() {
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
            public void onNext(UpLoadResponse upLoadResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (upLoadResponse.getCode() == 200) {
                } else if (upLoadResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                }
            }
        };
        HttpMethods.getInstance().uploadOSS(upLoadResponseSubscriber, map);
    }

    /**
     * 选他
     */
    private void partySelect(String targetUserId, String sourceUserId, String partyId) {
        // Chooses targetUserId for the party on behalf of sourceUserId. Code 200 closes the
        // screen; code 700 opens the pay dialog, whose pay button creates an order with the chosen
        // method and price.
        Map<String, Object> map = new HashMap<>();
        map.put("targetUserId", targetUserId);
        map.put("sourceUserId", sourceUserId);
        map.put("partyId", partyId);
        Subscriber<PartySelectResponse> partySelectResponseSubscriber = new Subscriber<PartySelectResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PartySelectResponse partySelectResponse) {
                if (partySelectResponse.getCode() == 200) {
                    ToastUtils.showShort(partySelectResponse.getMsg());
                    finish();
                } else if (partySelectResponse.getCode() == 700) {
                    // The pay dialog exists only when onCreate received the recruit, reward and
                    // publish extras. Without them, a 700 reply does nothing.
                    if (partyPayDialog == null) {
                        return;
                    }
                    partyPayDialog.show();
                    //选他弹框
                    partyPayDialog.setOnClickListener(new PartyPayDialog.OnClickListener() {
                        @Override
                        public void onClick(View view, int payType, double payPrice) {
                            switch (view.getId()) {
                                case R.id.relative_zhifu:
                                    // Returns early when ButtonUtils reports a fast double click,
                                    // so a quick second tap creates no second order.
                                    if (ButtonUtils.isFastDoubleClick()) {
                                        return;
                                    }
                                    Common.payType = "1";
                                    // payType "1" makes the PayResult observer close the screen
                                    // after a successful payment. Integer.valueOf throws if
                                    // partyId is not numeric.
                                    partyOrderCreate(String.valueOf(payType), BigDecimal.valueOf(payPrice), Integer.valueOf(partyId), userId);
                                    break;
                            }
                        }
                    });
                } else if (partySelectResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(partySelectResponse.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        HttpMethods.getInstance().partySelect(partySelectResponseSubscriber, map);
    }

    /**
     * 获取目标用户的详情信息
     */
    private void getUserInfoByUserId(String userId) {
        // Loads the target's chat profile and gives it to RongIM as both provider answer and cache
        // entry. It then opens a private conversation with userId, titled with nickName from
        // userDetail.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        Subscriber<GetUserInfoByUserIdResponse> getUserInfoByUserIdResponseSubscriber = new Subscriber<GetUserInfoByUserIdResponse>() {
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
                    // The provider answers with this target's data only when the target's id is
                    // requested. Age, sex and the VIP flag are packed as Gson JSON into the extra field.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String requestedId) {
                            if (!getUserInfoByUserIdResponse.getData().getUserId().equals(requestedId)) {
                                return null;
                            }
                            //返回目标用户的信息及扩展信息
                            UserInfo providedInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(), getUserInfoByUserIdResponse.getData().getNickName()
                                    , Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                            UserInfoBean providedBean = new UserInfoBean();
                            providedBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log", "这个人的age=" + getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log", "这个人的id=" + getUserInfoByUserIdResponse.getData().getUserId());
                            providedBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                            providedBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                            providedInfo.setExtra(new Gson().toJson(providedBean));
                            return providedInfo;
                        }
                    }, true);
                    // The same info is pushed into RongIM's user cache straight away, before the
                    // conversation starts.
                    UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId()
                            , getUserInfoByUserIdResponse.getData().getNickName()
                            , Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                    userInfoBean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                    userInfoBean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                    userInfo.setExtra(new Gson().toJson(userInfoBean));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE; // 会话类型：私聊
                    String targetId = userId; // 目标用户的ID
                    // nickName is filled only by userDetail's reply, so the title is empty if the
                    // chat opens before that reply arrives.
                    String title = nickName;

                    // 打开会话页面
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    RongIM.getInstance().startConversation(PeopleDetailsActivity.this, conversationType, targetId, title, bundle);
                } else if (getUserInfoByUserIdResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getUserInfoByUserIdResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getUserInfoByUserId(getUserInfoByUserIdResponseSubscriber, map);
    }

    /**
     * Asks whether this user is already selected for the party and sets the chat and choose
     * buttons accordingly. isSelect "1" disables both and shows the accepted image; "0" leaves the
     * outcome to isSelected.
     */
    private void checkSelect(String userId, String partyId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("partyid", partyId);
        Subscriber<CheckSelectResponse> checkSelectResponseSubscriber = new Subscriber<CheckSelectResponse>() {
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
            public void onNext(CheckSelectResponse checkSelectResponse) {
                if (checkSelectResponse.getCode() == 200) {
                    isSelect = checkSelectResponse.getData().getIsSelect();
                    if (isSelect.equals("1")) {
                        //私聊是否可点击
                        image_siliao_click.setBackgroundResource(R.mipmap.siliao_button_false);
                        image_siliao_click.setClickable(false);
                        //选他是否可点击
                        image_people_status.setBackgroundResource(R.mipmap.duifangjieshou_invite);
                        image_people_status.setClickable(false);
                    } else if (isSelect.equals("0")) {
                        // When the server reports the user as not selected, the launcher's
                        // isSelected still decides. "1" opens chat and shows the chosen image;
                        // anything else closes chat and makes the choose button active.
                        if (isSelected.equals("1")) {
                            //私聊是否可点击
                            image_siliao_click.setBackgroundResource(R.mipmap.siliao_button);
                            image_siliao_click.setClickable(true);
                            //选他按钮与状态
                            image_people_status.setBackgroundResource(R.mipmap.party_invite_yixuan_button);
                            image_people_status.setClickable(false);
                        } else {
                            //私聊按钮是否可点击
                            image_siliao_click.setBackgroundResource(R.mipmap.siliao_button_false);
                            image_siliao_click.setClickable(false);
                            //选他状态&是否可点击
                            image_people_status.setBackgroundResource(R.mipmap.party_xuanta);
                            image_people_status.setClickable(true);
                        }

                    }
                } else if (checkSelectResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showLong(checkSelectResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().checkSelect(checkSelectResponseSubscriber, map);
    }

    /**
     * 他的动态列表
     */
    private void myOrNearbyNews(String loginUserId) {
        // Requests one page of posts with a fixed dynamicType of "1". loginUserId carries the
        // profile owner, while userId carries the logged-in user from SPUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", loginUserId);
        map.put("userId", SPUtils.getUserId(this));
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("dynamicType", "1");
        Subscriber<MyOrNearbyNewsResponse> myOrNearbyNewsResponseSubscriber = new Subscriber<MyOrNearbyNewsResponse>() {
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
                if (pageNo > 1) {
                    pageNo--;
                }
                // Both the refresh and load-more indicators are stopped, whichever one triggered
                // this call.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onNext(MyOrNearbyNewsResponse myOrNearbyNewsResponse) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                if (myOrNearbyNewsResponse.getCode() == 200) {
                    // Page 1 replaces the adapter data, removes any footer and resets daolila.
                    // Later pages are appended to the existing data.
                    if (pageNo == 1) {
                        list_dongtai.clear();
                        peopleDetailsDongTaiAdapter.setNewData(myOrNearbyNewsResponse.getData().getList());
                        peopleDetailsDongTaiAdapter.removeAllFooterView();
                        daolila = false;
                    } else {
                        peopleDetailsDongTaiAdapter.addData(myOrNearbyNewsResponse.getData().getList());
                        // An empty page after the first means the end was reached, so the "no
                        // more" footer is added once. A non-empty page removes the footer, since
                        // more may follow.
                        if (pageNo > 1 && myOrNearbyNewsResponse.getData().getList().size() == 0) {
                            // Returning here skips the addAll below, which changes nothing because
                            // the page was empty.
                            if (daolila) {
                                //已显示到底提示
                                return;
                            } else {
                                //没有更多数据，显示到底提示
                                View inflate = LayoutInflater.from(PeopleDetailsActivity.this).inflate(R.layout.layout_meiyougengduola, null);
                                peopleDetailsDongTaiAdapter.addFooterView(inflate);
                                daolila = true;
                            }
                        } else {
                            //还有更多数据
                            daolila = false;
                            peopleDetailsDongTaiAdapter.removeAllFooterView();
                        }
                    }
                    // list_dongtai is refilled so onItemChildClick can look up a post's dynamicId
                    // by position.
                    list_dongtai.addAll(myOrNearbyNewsResponse.getData().getList());
                }
            }
        };
        HttpMethods.getInstance().myOrNearbyNews(myOrNearbyNewsResponseSubscriber, map);
    }

    /**
     * 聚会支付生成订单
     */
    private void partyOrderCreate(String payType, BigDecimal total, Integer partyId, String toUserId) {
        // Creates a payment order for the party. By payType, it hands the returned order number,
        // status and refUrl to weChatPay ("1") or aliPay ("2"); any other type creates the order
        // but starts no payment.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", SPUtils.getUserId(this));
        map.put("toUserId", toUserId);
        map.put("payType", payType);//1是微信，2是支付宝
        map.put("total", total);//支付金额
        map.put("partyid", partyId);
        Subscriber<PartyOrderCreateResponse> partyOrderCreateResponseSubscriber = new Subscriber<PartyOrderCreateResponse>() {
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
            public void onNext(PartyOrderCreateResponse partyOrderCreateResponse) {
                if (partyOrderCreateResponse.getCode() == 200) {
                    // payType is the String form of the dialog's int, so "1" and "2" here match
                    // the method the user chose.
                    if (payType.equals("1")) {
                        PayBean payBean = new PayBean();
                        payBean.setOrderNo(partyOrderCreateResponse.getData().getOrderNo());
                        payBean.setOrderStatus(partyOrderCreateResponse.getData().getOrderStatus());
                        payBean.setRefUrl(partyOrderCreateResponse.getData().getRefUrl());
                        weChatPay(payBean);
                    } else if (payType.equals("2")) {
                        PayBean payBean = new PayBean();
                        payBean.setOrderNo(partyOrderCreateResponse.getData().getOrderNo());
                        payBean.setOrderStatus(partyOrderCreateResponse.getData().getOrderStatus());
                        payBean.setRefUrl(partyOrderCreateResponse.getData().getRefUrl());
                        aliPay(payBean);
                    }
                } else if (partyOrderCreateResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(partyOrderCreateResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().partyOrderCreate(partyOrderCreateResponseSubscriber, map);
    }

    /**
     * refUrl must be a JSON object with the keys appid, partnerid, prepayid, noncestr, timestamp,
     * package and sign. A missing key throws JSONException, which is only printed, so no request
     * is sent and the user sees no message.
     */
    public void weChatPay(PayBean payBean) {
        this.ORDER_NO = payBean.getOrderNo();
        Log.d("ttt", "微信支付前订单==" + this.ORDER_NO);
        try {
            JSONObject json = new JSONObject(payBean.getRefUrl());
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            req.extData = "recharge";
            // Uses the api handle created in onCreate, or creates it here when the three party-pay
            // extras were absent.
            if (api == null) {
                api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            }
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new worker thread. Its result map
     * goes back through mHandlerPay, tagged with SDK_PAY_FLAG.
     */
    public void aliPay(final PayBean data) {
        this.ORDER_NO = data.getOrderNo();
        Log.d("ttt", "支付宝支付前订单==" + this.ORDER_NO);
        Runnable payRunnable = new Runnable() {
            public void run() {
                PayTask alipay = new PayTask(PeopleDetailsActivity.this);
                String refUrl = data.getRefUrl();
                Log.d("ttt", "解码前==" + refUrl);
                Map<String, String> result = alipay.payV2(refUrl, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                PeopleDetailsActivity.this.mHandlerPay.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }
    /**
     * 支付宝
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * resultStatus "9000" counts as success: the handler posts "支付成功" on the PayResult bus, shows
     * a toast and closes the screen. Any other status posts "支付失败", which the observer in onCreate
     * turns into a toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlerPay = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map) msg.obj);
                payResult.getResult();
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    LiveEventBus.get("PayResult").post("支付成功");
                    ToastUtils.showShort("支付成功");
                    finish();
                } else {
                    LiveEventBus.get("PayResult").post("支付失败");
                }
            }
        }
    };

    /**
     * 弹出聚会支付总价界面
     */
    private void partyPayPopup(String partyId) {
        // Fetches the cost breakdown for choosing a user in this party and shows it in a
        // PartyPayGroupDialog. The dialog's pay button orders totalAmount with the selected
        // method.
        Map<String, Object> map = new HashMap<>();
        map.put("partyId", partyId);
        map.put("userId", SPUtils.getUserId(this));
        Subscriber<PartyPayPopupResponse> partyPayPopupResponseSubscriber = new Subscriber<PartyPayPopupResponse>() {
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
            public void onNext(PartyPayPopupResponse partyPayPopupResponse) {
                if (partyPayPopupResponse.getCode() == 200) {
                    String recruitDefaultAmount = partyPayPopupResponse.getData().getPayPopup().getRecruitDefaultAmount();
                    // This local rewardAmount shadows the field of the same name, so the dialog
                    // gets the server's value instead of the Intent extra.
                    String rewardAmount = partyPayPopupResponse.getData().getPayPopup().getRewardAmount();
                    String anonymousAmount = partyPayPopupResponse.getData().getPayPopup().getAnonymousAmount();
                    String publishAmount = partyPayPopupResponse.getData().getPayPopup().getPublishAmount();
                    String totalAmount = partyPayPopupResponse.getData().getPayPopup().getTotalAmount();
                    partyPayGroupDialog = new PartyPayGroupDialog(PeopleDetailsActivity.this, recruitDefaultAmount, rewardAmount, anonymousAmount, publishAmount, totalAmount);
                    partyPayGroupDialog.setOnClickListener(new PartyPayGroupDialog.OnClickListener() {
                        @Override
                        public void onClick(View view, int payType) {
                            switch (view.getId()) {
                                case R.id.relative_zhifu:
                                    if (ButtonUtils.isFastDoubleClick()) {
                                        return;
                                    }
                                    // As in partySelect, payType "1" tells the PayResult observer
                                    // to close this screen after a successful payment. new
                                    // BigDecimal throws if totalAmount is not a decimal string.
                                    Common.payType = "1";
                                    partyOrderCreate(String.valueOf(payType), new BigDecimal(totalAmount), Integer.valueOf(partyId), userId);
                                    break;
                            }
                        }
                    });
                    partyPayGroupDialog.show();
                } else {
                    ToastUtils.showShort(partyPayPopupResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().partyPayPopup(partyPayPopupResponseSubscriber, map);
    }
}
