/*
 * Shows the signed-in user's own profile page and handles everything started from it. onCreate
 * binds the views, makes this activity the click handler for each row, and starts two requests:
 * myInviteCode, which also loads the invite background into bitmap on a worker thread, and
 * getMyIndex, which fills the page and the string fields that onClick later copies into intents
 * for other screens. Tapping the avatar runs a chain: picker result, OSS credentials, OSS upload,
 * mHandler on the main thread, then uploadOSS to record the new avatar. Sharing draws a QR code of
 * the invite link onto bitmap and sends it through JShare. A reply code of 600 from any request
 * posts RxBus event type 3.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MyGalleryAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.MyGalleryBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.dialog.CleareShuangYueNOVIPDialog;
import com.zenlerix.money.chaowan.dialog.CleareShuangYueVIPDialog;
import com.zenlerix.money.chaowan.dialog.FaceAuthToastDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.ShareDialog;
import com.zenlerix.money.chaowan.response.AuthTokenResponse;
import com.zenlerix.money.chaowan.response.CheckAuthResultResponse;
import com.zenlerix.money.chaowan.response.DeleteAppointResponse;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.MyIndexResponse;
import com.zenlerix.money.chaowan.response.MyyInviteCodeResponse;
import com.zenlerix.money.chaowan.response.UpLoadResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GlideEngine;
import com.zenlerix.money.chaowan.utils.OSSCallBack;
import com.zenlerix.money.chaowan.utils.OSSUtils;
import com.zenlerix.money.chaowan.utils.QRCodeUtils;
import com.zenlerix.money.chaowan.utils.QrCodeGenerator;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;
import com.zenlerix.money.chaowan.utils.WXShare;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Acts as the single View.OnClickListener for every clickable row registered in onCreate; onClick
 * picks the action by switching on the view id.
 */
public class PeopleCenterActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_rank_value;
    private TextView text_rank_value;
    private ImageView image_qr_code;
    private ImageView image_wodedongtai;
    private RelativeLayout relative_back;
    private RelativeLayout relative_edit;
    private RelativeLayout relative_my_wallet;
    private RelativeLayout relative_my_gallery;
    private RelativeLayout relative_renzheng_center;
    private RelativeLayout relative_vip_center;
    private RelativeLayout relative_jingjiren_account;
    private RelativeLayout relative_xingyong;
    private RelativeLayout relative_xitong_setting;
    private RelativeLayout relative_recommend_friend;
    private TextView text_reconmmend_title;
    private LinearLayout linear_invite_record;
    private RoundedImageView image_user_icon;
    private TextView text_user_name;
    private ImageView image_sex;
    private TextView text_age;
    private TextView text_height;
    private TextView text_weight;
    private RelativeLayout relative_label1;
    private TextView text_label1;
    private RelativeLayout relative_label2;
    private TextView text_label2;
    private RelativeLayout relative_label3;
    private TextView text_label3;
    private RelativeLayout relative_label4;
    private TextView text_label4;
    private TextView text_id;
    private TextView text_praise;
    private ImageView image_vip;
    private TextView text_vip_time;
    private TextView text_manager_status;
    private TextView text_shuangyue_nums;
    private TextView text_auth_status;
    private RecyclerView recyclerview_gallery;
    /**
     * The same list instance is handed to MyGalleryAdapter, so getMyIndex refills it in place with
     * clear and addAll and then calls notifyDataSetChanged instead of replacing the list.
     */
    private List<MyGalleryBean> list_data = new ArrayList<>();
    private MyGalleryAdapter myGalleryAdapter;
    /**
     * Message codes for mHandler. The OSS callbacks send these instead of touching the UI, so that
     * the loading dialog, the avatar registration call and the failure toast run on the thread
     * that owns mHandler.
     */
    private static final int IMAGE_UPLOADING = 4;
    private static final int IMAGE_UPLOAD_SUCCESS = 5;
    private static final int IMAGE_UPLOAD_FAIL = 6;
    private FaceAuthToastDialog faceAuthToastDialog;
    private LoadingDailog loadingDailog;
    private OSSUtils ossUtils;
    /**
     * Local file chosen in onActivityResult. The upload started inside getTokenWithOSS reads it
     * only when the credential reply arrives, so it must be set before that request is made.
     */
    private String path;
    private List<LocalMedia> selectList = new ArrayList<>();
    private CleareShuangYueVIPDialog cleareShuangYueVIPDialog;
    private CleareShuangYueNOVIPDialog cleareShuangYueNOVIPDialog;
    private String title = "觅娱APP觅你所爱";
    private String descrition = "快来下载觅娱APP吧";
    /**
     * Filled by myInviteCode. The share handlers only build a link once bitmap exists, and bitmap
     * is only loaded after these three values have been set.
     */
    private String inviteCode = "";
    private String inviteUrl = "";
    private String inviteBg = "";
    private String user_phone = "";
    private ShareDialog shareDialog;
    private WXShare wxShare;
    /**
     * Object URL reported by a successful OSS upload. It is set before IMAGE_UPLOAD_SUCCESS is
     * sent, and the handler passes it to uploadOSS.
     */
    private String server_url = "";
    /**
     * Profile values copied from each successful getMyIndex reply and forwarded as intent extras
     * by onClick. They stay empty strings until the first reply with code 200.
     */
    private String userId = "";
    private String nickName = "";
    private String birthday = "";
    private String age = "";
    private String height = "";
    private String weight = "";
    private String constellation = "";
    private String permanentCityName = "";
    private String permanentCityCode = "";
    /**
     * Parallel name and code lists. Each getMyIndex reply clears and refills both together, and
     * they are passed to the editor as string-array extras.
     */
    private ArrayList<String> interest_name = new ArrayList<>();
    private ArrayList<String> interest_code = new ArrayList<>();
    /**
     * Server VIP flag. onClick treats "1" as a member and "0" as a non-member; the empty initial
     * value blocks the VIP screen with a toast and makes the miss-record row do nothing.
     */
    private String vip = "";
    private String vipExpiredDate = "";
    private String headUrl = "";
    private String bizId = "";
    /**
     * Stays "0" until a profile reply supplies the broker flag; it is then forwarded to
     * ManagerAccountActivity.
     */
    private String isBroker = "0";
    /**
     * Miss count as the server's string, for example "2". The miss-record row compares it to "0"
     * to decide whether there is anything to clear.
     */
    private String shuangyue_nums = "";
    private String loseCount = "";
    /**
     * Certification state from the profile reply. "1" and "0" pick different certification
     * screens, and before the first reply it is empty, so tapping that row opens nothing.
     */
    private String auth_status = "";
    private String customerQQ = "";
    private SmartRefreshLayout smartRefreshLayout;
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Share background, decoded and scaled on the worker thread in myInviteCode. While it is null,
     * both share buttons do nothing.
     */
    private Bitmap bitmap;
    /**
     * Size requested from Glide when fetching the invite background; imageCompressL may shrink the
     * result afterwards.
     */
    public static int IMG_DEFAULT_WIDTH = 750;
    public static int IMG_DEFAULT_HEIGHT = 1334;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Progress can arrive many times per upload; the isShowing check stops repeated
                // messages from calling show again.
                case IMAGE_UPLOADING:
                    if (loadingDailog != null && !loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                    break;
                // Registers the uploaded object with the server under the "avatar" module. It
                // relies on server_url having been set in the success callback just before this
                // message was sent.
                case IMAGE_UPLOAD_SUCCESS:
                    // 将本地路径换成服务器的路径
                    uploadOSS(server_url, "avatar");
                    break;
                case IMAGE_UPLOAD_FAIL:
                    ToastUtils.showShort("图片上传失败");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_mycenter);
        //设置状态栏透明
        StatusBarUtils.setTranslucentStatus(PeopleCenterActivity.this);
        // One cancelable loading dialog is shared by every request below. Each request shows it in
        // onStart, unless it is already up, and dismisses it in onNext or onError.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Only pull-to-refresh is used; the listener set further down reloads the profile through
        // getMyIndex.
        smartRefreshLayout.setEnableLoadMore(false);
        // The dialog's buttons are handled here rather than in onClick, because they belong to the
        // dialog's own layout.
        shareDialog = new ShareDialog(this);
        shareDialog.setOnClickListener(new ShareDialog.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.linearLayout_weixinhaoyou:
                        // Builds the invite link and encodes it as a 160x160 QR bitmap. For
                        // example, code AB12 gives inviteUrl + "?inviteCode=AB12&inviteUserId="
                        // followed by the user id stored in SPUtils.
                        String url = inviteUrl + "?inviteCode=" + inviteCode + "&inviteUserId=" + SPUtils.getUserId(PeopleCenterActivity.this);
                        Log.d("Log", "链接=" + url);
                        Bitmap qrcode = QrCodeGenerator.generateBitmap(url, 160, 160, false);
                        // Nothing is shared if bitmap is still null, which holds until the
                        // background load in myInviteCode finishes, or if QR generation returns
                        // null.
                        if (bitmap != null && qrcode != null) {
                            // 合并二维码和原始Bitmap
                            Bitmap combined = mergeBitmap(bitmap, qrcode);
                            // Sends the merged picture as image data, not as a link, so the
                            // receiver gets the background with the code drawn on it.
                            ShareParams shareParams = new ShareParams();
                            shareParams.setShareType(Platform.SHARE_IMAGE);
                            shareParams.setImageData(combined);
                            // Targets WeChat friends. All three result callbacks are empty, so the
                            // user sees nothing on success, error or cancel.
                            JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                }

                                @Override
                                public void onError(Platform platform, int i, int i1, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(Platform platform, int i) {

                                }
                            });
                        }
                        break;
                    case R.id.linearLayout_pengyouquan:
                        // Same steps as the friends case, with the merged image sent to
                        // WechatMoments instead.
                        String url1 = inviteUrl + "?inviteCode=" + inviteCode + "&inviteUserId=" + SPUtils.getUserId(PeopleCenterActivity.this);
                        Log.d("Log", "链接=" + url1);
                        Bitmap qrcode1 = QrCodeGenerator.generateBitmap(url1, 160, 160, false);
                        if (bitmap != null && qrcode1 != null) {
                            // 合并二维码和原始Bitmap
                            Bitmap combined1 = mergeBitmap(bitmap, qrcode1);
                            ShareParams shareParams = new ShareParams();
                            shareParams.setShareType(Platform.SHARE_IMAGE);
                            shareParams.setImageData(combined1);
                            JShareInterface.share(WechatMoments.Name, shareParams, new PlatActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                }

                                @Override
                                public void onError(Platform platform, int i, int i1, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(Platform platform, int i) {

                                }
                            });
                        }
                        break;
                }
            }
        });
        wxShare = new WXShare(this);
        image_wodedongtai = (ImageView) findViewById(R.id.image_wodedongtai);
        image_wodedongtai.setOnClickListener(this);
        relative_rank_value = (RelativeLayout) findViewById(R.id.relative_rank_value);
        text_rank_value = (TextView) findViewById(R.id.text_rank_value);
        image_qr_code = (ImageView) findViewById(R.id.image_qr_code);
        image_qr_code.setOnClickListener(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_edit = (RelativeLayout) findViewById(R.id.relative_edit);
        relative_edit.setOnClickListener(this);
        relative_my_wallet = (RelativeLayout) findViewById(R.id.relative_my_wallet);
        relative_my_wallet.setOnClickListener(this);
        relative_my_gallery = (RelativeLayout) findViewById(R.id.relative_my_gallery);
        relative_my_gallery.setOnClickListener(this);
        relative_renzheng_center = (RelativeLayout) findViewById(R.id.relative_renzheng_center);
        relative_renzheng_center.setOnClickListener(this);
        relative_vip_center = (RelativeLayout) findViewById(R.id.relative_vip_center);
        relative_vip_center.setOnClickListener(this);
        relative_jingjiren_account = (RelativeLayout) findViewById(R.id.relative_jingjiren_account);
        relative_jingjiren_account.setOnClickListener(this);
        relative_xingyong = (RelativeLayout) findViewById(R.id.relative_xingyong);
        relative_xingyong.setOnClickListener(this);
        relative_xitong_setting = (RelativeLayout) findViewById(R.id.relative_xitong_setting);
        relative_xitong_setting.setOnClickListener(this);
        relative_recommend_friend = (RelativeLayout) findViewById(R.id.relative_recommend_friend);
        relative_recommend_friend.setOnClickListener(this);
        text_reconmmend_title = (TextView) findViewById(R.id.text_reconmmend_title);
        linear_invite_record = (LinearLayout) findViewById(R.id.linear_invite_record);
        // Hidden at start; getMyIndex shows it only when the reply says the user is not a broker.
        linear_invite_record.setVisibility(View.GONE);
        linear_invite_record.setOnClickListener(this);
        image_user_icon = (RoundedImageView) findViewById(R.id.image_user_icon);
        image_user_icon.setOnClickListener(this);
        text_user_name = (TextView) findViewById(R.id.text_user_name);
        image_sex = (ImageView) findViewById(R.id.image_sex);
        text_age = (TextView) findViewById(R.id.text_age);
        text_height = (TextView) findViewById(R.id.text_height);
        text_weight = (TextView) findViewById(R.id.text_weight);
        relative_label1 = (RelativeLayout) findViewById(R.id.relative_label1);
        text_label1 = (TextView) findViewById(R.id.text_label1);
        relative_label2 = (RelativeLayout) findViewById(R.id.relative_label2);
        text_label2 = (TextView) findViewById(R.id.text_label2);
        relative_label3 = (RelativeLayout) findViewById(R.id.relative_label3);
        text_label3 = (TextView) findViewById(R.id.text_label3);
        relative_label4 = (RelativeLayout) findViewById(R.id.relative_label4);
        text_label4 = (TextView) findViewById(R.id.text_label4);
        text_id = (TextView) findViewById(R.id.text_id);
        text_praise = (TextView) findViewById(R.id.text_praise);
        image_vip = (ImageView) findViewById(R.id.image_vip);
        text_vip_time = (TextView) findViewById(R.id.text_vip_time);
        text_manager_status = (TextView) findViewById(R.id.text_manager_status);
        text_shuangyue_nums = (TextView) findViewById(R.id.text_shuangyue_nums);
        text_auth_status = (TextView) findViewById(R.id.text_auth_status);
        recyclerview_gallery = (RecyclerView) findViewById(R.id.recyclerview_gallery);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Gallery thumbnails scroll in one horizontal row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerview_gallery.setLayoutManager(linearLayoutManager);
        recyclerview_gallery.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item except the one at position 0 gets a 7dp left inset, converted to
                // pixels with DensityUtils, so gaps appear only between items and not before the
                // first.
                int position = parent.getChildPosition(view);
                if (position != 0) {
                    outRect.left = DensityUtils.dip2px(PeopleCenterActivity.this, 7);
                }
            }
        });
        // The adapter keeps a reference to list_data, so later changes to that list appear after
        // notifyDataSetChanged.
        myGalleryAdapter = new MyGalleryAdapter(list_data);
        recyclerview_gallery.setAdapter(myGalleryAdapter);
        myGalleryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on any child opens the full gallery, but only after getMyIndex has
                // supplied userId; before that the tap is ignored.
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(PeopleCenterActivity.this, MyGalleryActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }
        });
        //刷新监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull runs the same request as onResume, and its onNext ends the refresh
                // animation.
                getMyIndex();
            }
        });
        // Both requests start at once and do not depend on each other: the invite data feeds the
        // share flow and the profile data fills the page.
        myInviteCode();
        getMyIndex();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile each time the screen returns to the foreground, for example after
        // the editor or VIP screen closes, so values changed there appear. On first launch this
        // runs right after the call made in onCreate.
        getMyIndex();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.image_user_icon:
                // Opens a single-image picker with a fixed 5:4 crop, JPEG compression at quality
                // 80 and files under 100 KB left uncompressed. The chosen image comes back to
                // onActivityResult with request code 188.
                PictureSelector.create(PeopleCenterActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())// Glide加载引擎
                        .theme(R.style.picture_default_style)
                        .isWeChatStyle(true)
                        .isUseCustomCamera(false)
                        .isWithVideoImage(false)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .isReturnEmpty(true)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .isOriginalImageControl(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .enableCrop(true)// 是否裁剪
                        .withAspectRatio(5, 4)
                        .freeStyleCropEnabled(false)
                        .previewImage(false)
                        .previewVideo(false)
                        .isZoomAnim(true)
                        .compressQuality(80)
                        .synOrAsy(true)
                        .isGif(false)
                        .cutOutQuality(90)
                        .minimumCompressSize(100)
                        .forResult(188);
                break;
            case R.id.relative_edit:
                // Passes the current profile fields to the editor. They hold whatever the last
                // successful getMyIndex reply set, or empty strings before that.
                Intent intent = new Intent(PeopleCenterActivity.this, PeopleDataEditorActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("nickName", nickName);
                intent.putExtra("birthday", birthday);
                intent.putExtra("age", age);
                intent.putExtra("height", height);
                intent.putExtra("weight", weight);
                intent.putExtra("constellation", constellation);
                intent.putExtra("permanentCityName", permanentCityName);
                intent.putExtra("permanentCityCode", permanentCityCode);
                intent.putStringArrayListExtra("interest_name", interest_name);
                intent.putStringArrayListExtra("interest_code", interest_code);
                startActivity(intent);
                break;
            case R.id.relative_vip_center:
                // vip is empty only before the first successful profile load; in that case the
                // user gets an error toast instead of the VIP screen.
                if (!TextUtils.isEmpty(vip)) {
                    Intent intent1 = new Intent(PeopleCenterActivity.this, VIPCenterActivity.class);
                    intent1.putExtra("nickName", nickName);
                    intent1.putExtra("headUrl", headUrl);
                    intent1.putExtra("vip", vip);
                    intent1.putExtra("vipExpiredDate", vipExpiredDate);
                    startActivity(intent1);
                } else {
                    ToastUtils.showShort("会员状态错误");
                }
                break;
            case R.id.relative_my_wallet:
                startActivity(new Intent(PeopleCenterActivity.this, MyWalletActivity.class));
                break;
            case R.id.relative_renzheng_center:
                // "1" opens the certified screen and "0" the uncertified one; both receive the
                // miss counts and VIP data. Any other value, including the empty initial one,
                // opens nothing.
                if (auth_status.equals("1")) {
                    Intent intent1 = new Intent(PeopleCenterActivity.this, RenZhengAndXinYongActivity2.class);
                    intent1.putExtra("shuangyue_num", shuangyue_nums);
                    intent1.putExtra("loseCount", loseCount);
                    intent1.putExtra("vip", vip);
                    intent1.putExtra("vipExpiredDate", vipExpiredDate);
                    startActivity(intent1);
                } else if (auth_status.equals("0")) {
                    Intent intent1 = new Intent(PeopleCenterActivity.this, RenZhengAndXinYongActivity1.class);
                    intent1.putExtra("shuangyue_num", shuangyue_nums);
                    intent1.putExtra("loseCount", loseCount);
                    intent1.putExtra("vip", vip);
                    intent1.putExtra("vipExpiredDate", vipExpiredDate);
                    startActivity(intent1);
                }
                break;
            case R.id.relative_jingjiren_account:
                Intent intent1 = new Intent(PeopleCenterActivity.this, ManagerAccountActivity.class);
                intent1.putExtra("nickName", nickName);
                intent1.putExtra("headUrl", headUrl);
                intent1.putExtra("vip", vip);
                intent1.putExtra("vipExpiredDate", vipExpiredDate);
                intent1.putExtra("isBroker", isBroker);
                startActivity(intent1);
                break;
            case R.id.relative_recommend_friend:
                shareDialog.show();
                break;
            case R.id.relative_xingyong:
                // Members with a nonzero miss count get the clearing dialog. Its clear button
                // calls deleteAppoint, which reloads the profile on success so the new count
                // shows.
                if (!TextUtils.isEmpty(vip) && vip.equals("1")) {//VIP用户
                    if (shuangyue_nums.equals("0")) {
                        ToastUtils.showLong("暂无爽约需要清除");
                    } else {
                        // A new dialog is built on every tap, using loseCount from the last
                        // profile reply; its listener is attached after show is called.
                        cleareShuangYueVIPDialog = new CleareShuangYueVIPDialog(PeopleCenterActivity.this, loseCount);
                        cleareShuangYueVIPDialog.show();
                        cleareShuangYueVIPDialog.setOnClickListener(new CleareShuangYueVIPDialog.OnClickListener() {
                            @SuppressLint("NonConstantResourceId")
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.image_clear:
                                        deleteAppoint();
                                        break;
                                }
                            }
                        });
                    }
                } else if (!TextUtils.isEmpty(vip) && vip.equals("0")) {//非VIP用户
                    cleareShuangYueNOVIPDialog = new CleareShuangYueNOVIPDialog(this);
                    cleareShuangYueNOVIPDialog.show();
                    cleareShuangYueNOVIPDialog.setOnClickListener(new CleareShuangYueNOVIPDialog.OnClickListener() {
                        @SuppressLint("NonConstantResourceId")
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.image_share:
                                    shareDialog.show();
                                    break;
                                case R.id.image_openvip:
                                    Intent intent1 = new Intent(PeopleCenterActivity.this, VIPCenterActivity.class);
                                    intent1.putExtra("nickName", nickName);
                                    intent1.putExtra("headUrl", headUrl);
                                    intent1.putExtra("vip", vip);
                                    intent1.putExtra("vipExpiredDate", vipExpiredDate);
                                    startActivity(intent1);
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.relative_my_gallery:
                // Same guard as the gallery child click: without a userId from the profile reply
                // the tap does nothing.
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent3 = new Intent(PeopleCenterActivity.this, MyGalleryActivity.class);
                    intent3.putExtra("userId", userId);
                    startActivity(intent3);
                }
                break;
            case R.id.image_qr_code:
                Intent intent4 = new Intent(PeopleCenterActivity.this, ShareQRCodeActivity.class);
                intent4.putExtra("orderNo", inviteUrl + "?inviteCode=" + inviteCode + "&inviteUserId=" + SPUtils.getUserId(PeopleCenterActivity.this));
                startActivity(intent4);
                break;
            case R.id.relative_xitong_setting:
                Intent intent5 = new Intent(PeopleCenterActivity.this, SettingActivity.class);
                // Passes the phone number and customer QQ from the last profile reply to the
                // settings screen.
                intent5.putExtra("phone", user_phone);
                intent5.putExtra("customerQQ", customerQQ);
                startActivity(intent5);
                break;
            case R.id.linear_invite_record:
                startActivity(new Intent(PeopleCenterActivity.this, InviteRecordActivity.class));
                break;
            case R.id.image_wodedongtai:
                startActivity(new Intent(PeopleCenterActivity.this, WoDeDongTaiActivity.class));
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the picker request in onClick, and -1 is Activity.RESULT_OK, so a cancelled
        // pick is ignored.
        if (requestCode == 188 && resultCode == -1) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // 允许不选图片返回，此时结果为空
            if (selectList == null || selectList.isEmpty()) {
                // The picker is set to allow an empty return, which ends here without any upload.
                return;
            }
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            LocalMedia media = selectList.get(0);
            // A media entry with an empty original path is skipped entirely.
            if (media != null && !TextUtils.isEmpty(media.getPath())) {
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                if (media.isCut() && !media.isCompressed()) {
                    path = media.getCutPath();
                }
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                // media.getAndroidQToPath();为Android Q版本特有返回的字段
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    if (!media.isCut() && !media.isCompressed() && !TextUtils.isEmpty(media.getAndroidQToPath())) {
                        path = media.getAndroidQToPath();
                    }
                    Log.i("Log", "path=" + path);
                } else {
                    Log.d("Log", media.getPath());
                    Log.i("Log", "path=" + path);
                }
                // Builds an OSS object key from a year-month prefix, the current time in
                // milliseconds and a random number from 0 to 9998, so repeated uploads get
                // different names. For example, random 42 appends "42" right after the timestamp
                // digits, followed by .mp4 or .png depending on the path suffix.
                long timeStamp = System.currentTimeMillis();
                String timeDate = Utils.stampToYearAndMonth(String.valueOf(timeStamp));
                int random = (int) (0 + Math.random() * (9999));
                Log.d("Log", "随机数=" + random);
                String featuredImagePath = "";
                if (path.endsWith(".mp4")) {
                    featuredImagePath = "user/" + timeDate + timeStamp + random + ".mp4";
                } else {
                    featuredImagePath = "user/" + timeDate + timeStamp + random + ".png";
                }
                Log.d("Log", "图片文件名=" + featuredImagePath);
                // The OSS client is created only by the first successful credential request. Until
                // then the upload waits for getTokenWithOSS, which uploads path under this key
                // once the reply arrives; later picks reuse the client and the credentials from
                // that first reply.
                if (ossUtils == null) {
                    getTokenWithOSS(featuredImagePath);
                } else {
                    ossUtils.upload(path, featuredImagePath, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            // Progress may be reported many times. Sending it through mHandler
                            // keeps the dialog work on the handler's thread.
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String object) {
                            // server_url must be set before the message is sent, because the
                            // handler reads it while processing IMAGE_UPLOAD_SUCCESS.
                            server_url = object;
                            if (loadingDailog != null && loadingDailog.isShowing()) {
                                loadingDailog.dismiss();
                            }
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            Log.d("Log", "OSS返回的url=" + server_url);
                        }

                        @Override
                        public void fail(Exception e) {
                            Log.d("Log", "OSS上传失败" + e.toString());
                            // A failure only produces a toast through the handler; the picked path
                            // stays set, but nothing retries.
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 开始活体认证
     */
    public void huoTiFace(String verifyToken) {
        // Starts the RPVerify liveness check with the token from getAuthToken. Only AUDIT_PASS
        // continues, calling checkAuthResult with the current headUrl; AUDIT_FAIL shows a toast
        // and AUDIT_NOT does nothing.
        Log.d("Log", "verifyToken=" + verifyToken);
        RPVerify.start(this, verifyToken, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditResult, String s, String s1) {
                if (auditResult == RPResult.AUDIT_PASS) {
                    // 认证通过
                    checkAuthResult(headUrl);

                } else if (auditResult == RPResult.AUDIT_FAIL) {
                    // 认证不通过
                    Toast.makeText(PeopleCenterActivity.this, "认证不通过", Toast.LENGTH_SHORT).show();
                } else if (auditResult == RPResult.AUDIT_NOT) {
                    // 未认证（用户中途退出)
                }
            }

        });
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the background, with the background copied in at
     * its origin and qrcode drawn centred horizontally, its centre 225 pixels below the vertical
     * middle. For a 592x1052 background and a 160x160 code, the code's top-left corner lands at
     * (216, 671). Neither input bitmap is changed.
     */
    private Bitmap mergeBitmap(Bitmap bitmap, Bitmap qrcode) {
        Bitmap combinedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBitmap);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        canvas.drawBitmap(qrcode, bitmap.getWidth() / 2 - qrcode.getWidth() / 2, bitmap.getHeight() / 2 - qrcode.getHeight() / 2 + 225, null);
        return combinedBitmap;
    }

    // 创建二维码
    private Bitmap createQrCode(Context context, String text) {
        return QRCodeUtils.createQRCodeBitmap(text, 65, 65);
    }

    /**
     * Fetches the profile with no parameters. On code 200 it copies the reply into the fields used
     * by onClick and into the views, and rewrites the head URL and VIP status stored in SPUtils.
     * It is called from onCreate, onResume, pull-to-refresh and after deleteAppoint succeeds.
     */
    private void getMyIndex() {
        HashMap<String, Object> params = new HashMap<>();
        Subscriber<MyIndexResponse> subscriber = new Subscriber<MyIndexResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // show is skipped while another request already has the dialog up, so overlapping
                // requests share one dialog, and the first reply dismisses it.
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
            public void onNext(MyIndexResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Ends the pull-to-refresh animation on any delivered reply, whether or not the
                // code is 200.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                if (response.getCode() == 200) {
                    headUrl = response.getData().getHeadPic();
                    nickName = response.getData().getNickName();
                    birthday = response.getData().getBirthday();
                    age = response.getData().getAge();
                    height = response.getData().getHeight();
                    weight = response.getData().getBodyWeight();
                    if (!TextUtils.isEmpty(response.getData().getConstellation())) {
                        constellation = response.getData().getConstellation();
                    } else {
                        // An empty constellation is replaced with a fixed default sign, so the
                        // display and the editor always get a value.
                        constellation = "处女座";
                    }
                    permanentCityCode = response.getData().getPermanentCityCode();
                    permanentCityName = response.getData().getPermanentCityName();
                    Glide.with(PeopleCenterActivity.this).load(response.getData().getHeadPic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_user_icon);
                    // Clearing and then saving replaces the cached head URL with the server's
                    // current one.
                    SPUtils.clearHeadUrl(PeopleCenterActivity.this);
                    SPUtils.saveHeadUrl(PeopleCenterActivity.this, response.getData().getHeadPic());
                    text_user_name.setText(response.getData().getNickName());
                    if (response.getData().getVip().equals("1")) {
                        image_vip.setVisibility(View.VISIBLE);
                    } else {
                        image_vip.setVisibility(View.GONE);
                    }
                    // The rank badge shows only for a rank of at most 100 that is not 0. For
                    // example, 37 shows "TOP37", while 0 or 150 hide it. The rank string is parsed
                    // with Long.valueOf, so it has to be numeric.
                    if (Long.valueOf(response.getData().getMiyuValueRank()) <= 100 && Long.valueOf(response.getData().getMiyuValueRank()) != 0) {
                        relative_rank_value.setVisibility(View.VISIBLE);
                        text_rank_value.setText("TOP" + response.getData().getMiyuValueRank());
                    } else {
                        relative_rank_value.setVisibility(View.GONE);
                    }
                    if (response.getData().getVip().equals("1")) {//会员
                        // The expiry string from the reply is formatted by
                        // DateTimeUtils.stampToDate before "到期" is appended.
                        text_vip_time.setText(DateTimeUtils.stampToDate(response.getData().getVipExpireTime()) + "到期");
                        text_vip_time.setTextColor(Color.parseColor("#999999"));
                    } else if (response.getData().getVip().equals("0")) {//非会员
                        text_vip_time.setText("未开通");
                        text_vip_time.setTextColor(Color.parseColor("#666666"));
                    }
                    vip = response.getData().getVip();
                    // The stored VIP status is replaced on every load; uploadOSS later reads it
                    // back into the chat user's extra data.
                    SPUtils.clearVIPStatus(PeopleCenterActivity.this);
                    SPUtils.saveVIPStatus(PeopleCenterActivity.this, vip);
                    // vipExpiredDate keeps its previous value when the reply has no expiry time.
                    if (!TextUtils.isEmpty(response.getData().getVipExpireTime())) {
                        vipExpiredDate = DateTimeUtils.stampToDate(response.getData().getVipExpireTime());
                    }
                    //性别
                    if (response.getData().getSex().equals("M")) {
                        image_sex.setBackgroundResource(R.mipmap.man_flag);
                    } else if (response.getData().getSex().equals("F")) {
                        image_sex.setBackgroundResource(R.mipmap.woman_flag);
                    }
                    //年龄
                    text_age.setText(response.getData().getAge());
                    // Both lists are cleared before addAll, so a refresh replaces the interests
                    // instead of appending to them.
                    interest_name.clear();
                    interest_name.addAll(response.getData().getInterestNameList());
                    interest_code.clear();
                    interest_code.addAll(response.getData().getInterestCodeList());
                    // Shows one label slot per interest, up to four, and fills them in list order.
                    // A list longer than four matches no branch, so the slots keep their earlier
                    // state.
                    if (response.getData().getInterestNameList().size() == 0) {
                        relative_label1.setVisibility(View.GONE);
                        relative_label2.setVisibility(View.GONE);
                        relative_label3.setVisibility(View.GONE);
                        relative_label4.setVisibility(View.GONE);
                    } else if (response.getData().getInterestNameList().size() == 1) {
                        relative_label1.setVisibility(View.VISIBLE);
                        relative_label2.setVisibility(View.GONE);
                        relative_label3.setVisibility(View.GONE);
                        relative_label4.setVisibility(View.GONE);
                        text_label1.setText(response.getData().getInterestNameList().get(0));
                    } else if (response.getData().getInterestNameList().size() == 2) {
                        relative_label1.setVisibility(View.VISIBLE);
                        relative_label2.setVisibility(View.VISIBLE);
                        relative_label3.setVisibility(View.GONE);
                        relative_label4.setVisibility(View.GONE);
                        text_label1.setText(response.getData().getInterestNameList().get(0));
                        text_label2.setText(response.getData().getInterestNameList().get(1));
                    } else if (response.getData().getInterestNameList().size() == 3) {
                        relative_label1.setVisibility(View.VISIBLE);
                        relative_label2.setVisibility(View.VISIBLE);
                        relative_label3.setVisibility(View.VISIBLE);
                        relative_label4.setVisibility(View.GONE);
                        text_label1.setText(response.getData().getInterestNameList().get(0));
                        text_label2.setText(response.getData().getInterestNameList().get(1));
                        text_label3.setText(response.getData().getInterestNameList().get(2));
                    } else if (response.getData().getInterestNameList().size() == 4) {
                        relative_label1.setVisibility(View.VISIBLE);
                        relative_label2.setVisibility(View.VISIBLE);
                        relative_label3.setVisibility(View.VISIBLE);
                        relative_label4.setVisibility(View.VISIBLE);
                        text_label1.setText(response.getData().getInterestNameList().get(0));
                        text_label2.setText(response.getData().getInterestNameList().get(1));
                        text_label3.setText(response.getData().getInterestNameList().get(2));
                        text_label4.setText(response.getData().getInterestNameList().get(3));
                    }
                    text_height.setText(response.getData().getHeight() + "cm");
                    // The view held in text_weight is given the constellation, not the weight
                    // value.
                    text_weight.setText(constellation);
                    text_id.setText("ID:" + response.getData().getUserId());
                    // userId is only set here, which is what unlocks the gallery clicks.
                    userId = response.getData().getUserId();
                    text_praise.setText("获赞:" + response.getData().getLikeCount() + "");
                    // "1" shows the broker expiry, sets the team invite title and hides the invite
                    // record. "0" shows the record and chooses the title by the sex stored in
                    // SPUtils, not by the sex in this reply.
                    isBroker = response.getData().getIsJJR();
                    if (response.getData().getIsJJR().equals("1")) {//是经纪人
                        text_reconmmend_title.setText("邀请好友加入我的团队");
                        text_manager_status.setText(DateTimeUtils.stampToDate(response.getData().getJjrExpireTime()) + "到期");
                        text_manager_status.setTextColor(Color.parseColor("#999999"));
                        linear_invite_record.setVisibility(View.GONE);
                    } else if (response.getData().getIsJJR().equals("0")) {
                        text_manager_status.setText("未开通");
                        text_manager_status.setTextColor(Color.parseColor("#666666"));
                        if (SPUtils.getUserSex(PeopleCenterActivity.this).equals("M")) {
                            text_reconmmend_title.setText("邀请好友,免费获取VIP");
                        } else if (SPUtils.getUserSex(PeopleCenterActivity.this).equals("F")) {
                            text_reconmmend_title.setText("邀请好友，免费获取经纪人资格");
                        }
                        linear_invite_record.setVisibility(View.VISIBLE);
                    }
                    // Stores the miss count shown here, which the miss-record and certification
                    // rows read later.
                    text_shuangyue_nums.setText("爽约" + response.getData().getMissCount() + "次");
                    shuangyue_nums = response.getData().getMissCount();
                    loseCount = response.getData().getLoseCount();
                    auth_status = response.getData().getRealPersonAuth();//认证（0未认证 1已认证）
                    // The status line joins certification state and miss count; for example,
                    // certified with 2 misses reads "已认证/2次爽约".
                    if (response.getData().getRealPersonAuth().equals("1")) {
                        text_auth_status.setText("已认证/" + shuangyue_nums + "次爽约");
                        text_auth_status.setTextColor(Color.parseColor("#999999"));
                    } else if (response.getData().getRealPersonAuth().equals("0")) {
                        text_auth_status.setText("未认证/" + shuangyue_nums + "次爽约");
                        text_auth_status.setTextColor(Color.parseColor("#666666"));
                    }

                    user_phone = response.getData().getMobile();
                    customerQQ = response.getData().getCustomerQQ();
                    // The gallery always shows at least four cells by padding the reply with
                    // placeholder beans whose file type is "1". One attachment gets three
                    // placeholders, and five or more get none, because 4 - length is then not
                    // positive.
                    list_data.clear();
                    list_data.addAll(response.getData().getMyFileAttachment());
                    if (list_data.size() == 0) {//数据为空插入四条数据
                        for (int m = 0; m < 4; m++) {
                            MyGalleryBean adapterBean = new MyGalleryBean();
                            adapterBean.setFileType("1");
                            list_data.add(adapterBean);
                        }
                        myGalleryAdapter.notifyDataSetChanged();
                    } else {//数据不为空
                        int length = list_data.size();//已经有的数量
                        for (int m = 0; m < 4 - length; m++) {
                            MyGalleryBean adapterBean = new MyGalleryBean();
                            adapterBean.setFileType("1");
                            list_data.add(adapterBean);
                        }
                        myGalleryAdapter.notifyDataSetChanged();
                    }
                } else if (response.getCode() == 600) {
                    // Code 600 posts RxBus event type 3 with the token-expired message; any other
                    // code shows the server message.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getMyIndex(subscriber, params);
    }


    /**
     * 获取OSS的临时身份
     * accessKeyId
     * accessKeySecret
     * securityToken token
     */

    public void getTokenWithOSS(String objKey) {
        // Requests temporary OSS credentials, builds the shared OSSUtils from them and uploads
        // path under objKey. The upload callbacks match the ones in onActivityResult, so both
        // routes end in IMAGE_UPLOAD_SUCCESS or IMAGE_UPLOAD_FAIL.
        HashMap<String, Object> params = new HashMap<>();
        Subscriber<GetTokenResponse> subscriber = new Subscriber<GetTokenResponse>() {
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
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (response.getCode() == 200) {
                    // Setting ossUtils here means later picks in onActivityResult upload directly
                    // and skip this request.
                    ossUtils = new OSSUtils(PeopleCenterActivity.this, response.getData().getAccessKeyId(), response.getData().getAccessKeySecret(), response.getData().getSecurityToken());
                    ossUtils.upload(path, objKey, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String object) {
                            // server_url is written before the success message is sent, for the
                            // same reason as in onActivityResult.
                            server_url = object;
                            if (loadingDailog != null && loadingDailog.isShowing()) {
                                loadingDailog.dismiss();
                            }
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            Log.d("Log", "OSS返回的url=" + server_url);
                        }

                        @Override
                        public void fail(Exception e) {
                            Log.d("Log", "OSS上传失败" + e.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                } else if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber, params);

    }

    /**
     * @description OSS信息存储到服务器
     */

    private void uploadOSS(String filePath, String fileModule) {
        // Tells the server that filePath is the new file for fileModule. On code 200 the returned
        // head URL updates the avatar view and the stored URL; then a RongIM UserInfo is rebuilt
        // from SPUtils values, with age, sex and VIP status turned into JSON by Gson as its extra,
        // and pushed into the RongIM user cache.
        Map<String, Object> params = new HashMap<>();
        params.put("fileModule", fileModule);
        params.put("filePath", filePath);
        Subscriber<UpLoadResponse> subscriber = new Subscriber<UpLoadResponse>() {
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
            public void onNext(UpLoadResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (response.getCode() == 200) {
                    Glide.with(PeopleCenterActivity.this).load(response.getData().getHeadPic()).into(image_user_icon);
                    SPUtils.clearHeadUrl(PeopleCenterActivity.this);
                    SPUtils.saveHeadUrl(PeopleCenterActivity.this, response.getData().getHeadPic());

                    // Built after the save above, so the URI parsed from SPUtils holds the new
                    // head URL.
                    UserInfo userInfo_d = new UserInfo(SPUtils.getUserId(PeopleCenterActivity.this), SPUtils.getNickName(PeopleCenterActivity.this), Uri.parse(SPUtils.getHeadUrl(PeopleCenterActivity.this)));
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(SPUtils.getAge(PeopleCenterActivity.this));
                    userInfoBean.setSex(SPUtils.getUserSex(PeopleCenterActivity.this));
                    userInfoBean.setVip(SPUtils.getVIPStatus(PeopleCenterActivity.this));
                    Gson gson = new Gson();
                    String json = gson.toJson(userInfoBean);
                    Log.d("Log", "制造的json数据=" + json);
                    userInfo_d.setExtra(json);
                    RongIM.getInstance().refreshUserInfoCache(userInfo_d);
                    ToastUtils.showShort(response.getMsg());
                } else if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else if (response.getCode() == 505) {
                    ToastUtils.showLong(response.getMsg());
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().uploadOSS(subscriber, params);
    }

    /**
     * @description 人证认证OSS图片后台
     */

    private void realAuthUploadOSS(String filePath, String fileModule) {
        // Posts the same file record as uploadOSS. On code 200 it continues to getAuthToken with
        // the current headUrl field, and other codes produce no message.
        Map<String, Object> params = new HashMap<>();
        params.put("fileModule", fileModule);
        params.put("filePath", filePath);
        Subscriber<UpLoadResponse> subscriber = new Subscriber<UpLoadResponse>() {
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
            public void onNext(UpLoadResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (response.getCode() == 200) {
                    getAuthToken(headUrl);
                    Log.d("Log", "个人头像=" + headUrl);
                }
            }
        };
        HttpMethods.getInstance().uploadOSS(subscriber, params);

    }

    public void getAuthToken(String filePath) {
        // Sends filePath to get a verification token. On code 200 the token starts the liveness
        // check in huoTiFace.
        Map<String, Object> params = new HashMap<>();
        params.put("filePath", filePath);
        Subscriber<AuthTokenResponse> subscriber = new Subscriber<AuthTokenResponse>() {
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
            public void onNext(AuthTokenResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (response.getCode() == 200) {
                    huoTiFace(response.getData().getToken());
                } else if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getAuthToken(subscriber, params);
    }

    public void checkAuthResult(String filePath) {
        // Reports the passed check for the user id stored in SPUtils along with filePath. On code
        // 200 the status line becomes "已认证" alone, without the miss count that getMyIndex adds.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId(this));
        params.put("filePath", filePath);
        Subscriber<CheckAuthResultResponse> subscriber = new Subscriber<CheckAuthResultResponse>() {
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
            public void onNext(CheckAuthResultResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (response.getCode() == 200) {
                    ToastUtils.showShort("认证成功");
                    if (text_auth_status != null) {
                        text_auth_status.setText("已认证");
                    }
                } else if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().checkAuthResult(subscriber, params);
    }

    /**
     * @description 获取我的邀请码
     */

    private void myInviteCode() {
        // Runs without the loading dialog, and network errors are dropped. On code 200 it stores
        // the invite code, URL and background, and if bitmap has not been built yet it loads the
        // background on a new thread.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId(this));
        Subscriber<MyyInviteCodeResponse> subscriber = new Subscriber<MyyInviteCodeResponse>() {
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
            public void onNext(MyyInviteCodeResponse response) {
                if (response.getCode() == 200) {
                    inviteCode = response.getData().getInviteCode();
                    inviteUrl = response.getData().getInviteUrl();
                    inviteBg = response.getData().getInviteBg();
                    Log.d("Log", "inviteBg=" + inviteBg);

                    if (bitmap == null) {
                        // Glide's FutureTarget.get blocks until the image is ready, so this work
                        // runs on a plain worker thread and not on the main thread.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    FutureTarget<Bitmap> futureTarget = Glide.with(PeopleCenterActivity.this).asBitmap().load(inviteBg).submit(IMG_DEFAULT_WIDTH, IMG_DEFAULT_HEIGHT);
                                    Bitmap bitmapLocal = futureTarget.get();
                                    // Writes the image to a JPEG file at quality 60, decodes it
                                    // back as RGB_565, which uses 2 bytes per pixel instead of 4,
                                    // and scales it with imageCompressL. The temporary file is
                                    // deleted afterwards.
                                    String imagePath = saveImageToGallery(bitmapLocal);
                                    //压缩bitmap
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inPreferredConfig = Bitmap.Config.RGB_565; // 使用RGB_565格式
                                    // bitmap is written from this worker thread and read by the
                                    // share handlers on the main thread.
                                    bitmap = imageCompressL(BitmapFactory.decodeFile(imagePath, options));
                                    File file1 = new File(imagePath);
                                    if (file1.exists()) {
                                        file1.delete();
                                    }
                                } catch (Exception e) {
                                    // Any failure, such as a failed download, leaves bitmap null,
                                    // so the share buttons keep doing nothing.
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }

                } else if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().myInviteCode(subscriber, params);
    }

    /**
     * 压缩图片
     *
     * @param image
     * @return
     */
    private Bitmap imageCompressL(Bitmap image) {
        // 宽或高超过阈值时按比例缩放
        double length = Math.sqrt(350 * 1000);
        // The threshold is sqrt(350000), about 591.6 pixels. If either side is larger, both sides
        // are scaled by the larger of the two ratios, so the shorter side ends near 591.6 and the
        // longer side stays above it. For example, 750x1334 gives ratios 0.789 and 0.443, so the
        // scale is 0.789 and the result is about 592x1052; smaller images are returned unchanged.
        int outWidth = image.getWidth();
        int outHeight = image.getHeight();
        if (outWidth > length || outHeight > length) {
            Matrix m = new Matrix();
            float scale = (float) Math.max(length / image.getWidth(), length / image.getHeight());
            m.postScale(scale, scale);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
                    image.getHeight(), m, true);
        }
        return image;
    }

    /**
     * @description 清除爽约记录
     */

    private void deleteAppoint() {
        // Clears the miss record with no parameters. On code 200 it shows the server message and
        // reloads the profile so the counts update; network errors are dropped without a message.
        HashMap<String, Object> params = new HashMap<>();
        Subscriber<DeleteAppointResponse> subscriber = new Subscriber<DeleteAppointResponse>() {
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
            public void onNext(DeleteAppointResponse response) {
                if (response.getCode() == 200) {
                    ToastUtils.showShort(response.getMsg());
                    getMyIndex();
                } else if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().deleteAppoint(subscriber, params);
    }

    public String saveImageToGallery(Bitmap bmp) {
        // Writes bmp as a JPEG at quality 60 to a fixed file name in a folder under external
        // storage, creating the folder with mkdir if needed, and returns that path. The same name
        // is reused on every call, so each save overwrites the last one.
        String directory = android.os.Environment.getExternalStorageDirectory()
                .getPath() + File.separator + "miyu";
        File file = new File(directory);
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = null;
        File appDir = new File(directory);
        String name = "qrcode.jpg";
        File file1 = new File(appDir, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file1);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // An IOException is only printed, and the path below is returned whether or not the
            // write succeeded.
            e.printStackTrace();
        }
        fileName = directory + "/" + name;
        return fileName;
    }


}
