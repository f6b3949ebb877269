/*
 * Runs an identity check and a missed-appointment clearing screen. Picking one cropped image
 * starts a chain of steps. The file goes to OSS under a generated name, the returned URL is
 * registered with the server, a good reply starts a liveness face check through RPVerify, and a
 * passed check is confirmed with the server before the real-auth flag is saved and the screen
 * closes. Each step starts only from the success callback of the step before it, and results pass
 * between steps through the fields path, server_url and headPic. The clear button branches on the
 * vip extra, either deleting missed appointments or offering the VIP center.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.CleareShuangYueNOVIPDialog;
import com.zenlerix.money.chaowan.dialog.CleareShuangYueVIPDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.AuthTokenResponse;
import com.zenlerix.money.chaowan.response.CheckAuthResultResponse;
import com.zenlerix.money.chaowan.response.DeleteAppointResponse;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.UpLoadResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GlideEngine;
import com.zenlerix.money.chaowan.utils.OSSCallBack;
import com.zenlerix.money.chaowan.utils.OSSUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * onCreate fills the string fields below from intent extras. Each field starts as an empty string,
 * so an absent extra leaves a non-null value for the equals calls in onClick.
 */
public class RenZhengAndXinYongActivity1 extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private RelativeLayout relative_paizhaoandshangchuanzhaopian;
    private TextView text_shuangyue_nums;
    private ImageView image_clear;
    private OSSUtils ossUtils;
    /**
     * Holds the picker result. Only its first entry is read, because the picker is set to single
     * mode with exactly one image.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The local file picked in onActivityResult. getTokenWithOSS reads it only when the token
     * reply arrives, so it must be set before that call, and a later pick changes what gets
     * uploaded.
     */
    private String path = "";
    /**
     * OSS URL of the last successful upload. The OSS success callbacks write it, and the handler
     * reads it when IMAGE_UPLOAD_SUCCESS arrives.
     */
    private String server_url = "";
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * The OSS callbacks post codes 4 to 6 so that showing the dialog and starting the next request
     * go through mHandler.
     */
    private static final int IMAGE_UPLOADING = 4;
    private static final int IMAGE_UPLOAD_SUCCESS = 5;
    private static final int IMAGE_UPLOAD_FAIL = 6;
    private LoadingDailog loadingDailog;
    /**
     * The picture value from the server's upload reply. It is kept so checkAuthResult can send it
     * after the face check, which finishes in a later callback.
     */
    private String headPic = "";
    /**
     * The missed-appointment count as text. It is shown in the header and compared with "0" before
     * clearing is offered.
     */
    private String shuangyue_num = "";
    /**
     * Passed unchanged to the VIP clearing dialog.
     */
    private String loseCount = "";
    private CleareShuangYueVIPDialog cleareShuangYueVIPDialog;
    private CleareShuangYueNOVIPDialog cleareShuangYueNOVIPDialog;
    /**
     * "1" and "0" choose the clear-button branch. Any other value, including the empty default,
     * makes that button do nothing.
     */
    private String vip = "";
    private String vipExpiredDate = "";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_LOAD_DATA:
                    break;
                case IMAGE_UPLOADING:
                    // progress can fire many times during one upload. The isShowing check means
                    // show is called only while the dialog is hidden.
                    if (loadingDailog != null && !loadingDailog.isShowing()){
                        loadingDailog.show();
                    }
                    break;
                case IMAGE_UPLOAD_SUCCESS:
                    // Second stage: the uploaded URL is registered with the server under module
                    // "authenticity". A 200 reply leads on to getAuthToken.
                    uploadOSS(server_url,"authenticity");
                    break;
                case IMAGE_UPLOAD_FAIL:
                    if (loadingDailog != null && loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                    ToastUtils.showShort("上传失败");
                    break;
                case MSG_LOAD_SUCCESS:
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_renzhengandxinyong1);
        StatusBarUtils.setTranslucentStatus(this);
        // Each extra is read only when present, so a missing extra keeps the empty default.
        if (getIntent().hasExtra("shuangyue_num")){
            shuangyue_num = getIntent().getStringExtra("shuangyue_num");
        }
        //loseCount
        if (getIntent().hasExtra("loseCount")){
            loseCount = getIntent().getStringExtra("loseCount");
        }
        if (getIntent().hasExtra("vip")){
            vip = getIntent().getStringExtra("vip");
        }
        if (getIntent().hasExtra("vipExpiredDate")){
            vipExpiredDate = getIntent().getStringExtra("vipExpiredDate");
        }
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_paizhaoandshangchuanzhaopian = findViewById(R.id.relative_paizhaoandshangchuanzhaopian);
        relative_paizhaoandshangchuanzhaopian.setOnClickListener(this);
        text_shuangyue_nums = findViewById(R.id.text_shuangyue_nums);
        // The count is shown exactly as received. An absent extra shows an empty number between
        // the two labels.
        text_shuangyue_nums.setText("爽约次数："+ shuangyue_num +"次");
        image_clear = findViewById(R.id.image_clear);
        image_clear.setOnClickListener(this);
        // Built once here and reused by every request below. The subscribers that call show or
        // dismiss without a null check depend on onCreate having run first.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_paizhaoandshangchuanzhaopian:
                // Opens a single-image gallery with a fixed 5:4 crop and no free-style cropping.
                // The result comes back in onActivityResult under request code 188.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .isWeChatStyle(true)
                        .isUseCustomCamera(false)
                        .isWithVideoImage(false)// 选择图片时是否可以选中视频
                        .maxSelectNum(1)
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .isReturnEmpty(true)//未选择数据时带上返回按钮
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//显示竖屏还是横屏
                        .isOriginalImageControl(false)// 是否显示原图控制按钮
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .enableCrop(true)
                        .withAspectRatio(5, 4)// 裁剪比例
                        .freeStyleCropEnabled(false)//是否使用自由缩放模式
                        .previewImage(false)
                        .previewVideo(false)// 是否可预览视频
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compressQuality(80)
                        .synOrAsy(true)//同步true或异步false 压缩
                        .isGif(false)// 是否显示gif图片
                        .cutOutQuality(90)
                        .minimumCompressSize(100)
                        .forResult(188);//结果回调onActivityResult code
                break;
            case R.id.image_clear:
                // With vip "1", a non-zero count opens the VIP dialog, and its image_clear button
                // calls deleteAppoint. A count of exactly "0" only shows a toast.
                if (!TextUtils.isEmpty(vip) && vip.equals("1")){
                    if (shuangyue_num.equals("0")){
                        ToastUtils.showLong("暂无爽约需要清除");
                    }else {
                        cleareShuangYueVIPDialog = new CleareShuangYueVIPDialog(this,loseCount);
                        cleareShuangYueVIPDialog.show();
                        cleareShuangYueVIPDialog.setOnClickListener(new CleareShuangYueVIPDialog.OnClickListener() {
                            @Override
                            public void onClick(View o) {
                                switch (o.getId()){
                                    // Only the dialog's image_clear id starts the delete. Clicks
                                    // with any other id are ignored.
                                    case R.id.image_clear:
                                        deleteAppoint();
                                        break;
                                }
                            }
                        });
                    }
                }else if (!TextUtils.isEmpty(vip) && vip.equals("0")){
                    // With vip "0", the dialog offers two choices. Opening the VIP center passes
                    // the stored nickname, avatar and the current VIP values. image_share closes
                    // this screen.
                    cleareShuangYueNOVIPDialog = new CleareShuangYueNOVIPDialog(this);
                    cleareShuangYueNOVIPDialog.show();
                    cleareShuangYueNOVIPDialog.setOnClickListener(new CleareShuangYueNOVIPDialog.OnClickListener() {
                        @Override
                        public void onClick(View o) {
                            switch (o.getId()){
                                case R.id.image_openvip:
                                    Intent intent = new Intent(RenZhengAndXinYongActivity1.this,VIPCenterActivity.class);
                                    intent.putExtra("nickName",SPUtils.getNickName(RenZhengAndXinYongActivity1.this));
                                    intent.putExtra("headUrl",SPUtils.getHeadUrl(RenZhengAndXinYongActivity1.this));
                                    intent.putExtra("vip",vip);
                                    intent.putExtra("vipExpiredDate",vipExpiredDate);
                                    startActivity(intent);
                                    break;
                                case R.id.image_share:
                                    finish();
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored. An empty result list gives a null
        // media, so nothing is uploaded.
        if (requestCode == 188) {
            if (resultCode == RESULT_OK){
                selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = selectList.isEmpty() ? null : selectList.get(0);
                if (media != null && !TextUtils.isEmpty(media.getPath())) {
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
                    // For an image that was neither cropped nor compressed, the upload path is
                    // getAndroidQToPath on Android 10 (Q) and later when present, else getPath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !media.isCut() && !media.isCompressed()
                            && !TextUtils.isEmpty(media.getAndroidQToPath())) {
                        path =media.getAndroidQToPath();
                        Log.i("Log","path="+path);
                    }else if (!media.isCut() && !media.isCompressed()) {
                        Log.d("Log",media.getPath());
                        path = media.getPath();
                        Log.i("Log","path="+path);
                    }
                    // The object name is "user/", then the stampToYearAndMonth text, then the
                    // millisecond time, then a random number, with no separators. Math.random() is
                    // below 1, so number falls in 0 to 9998. For example, 0.5 gives 4999.
                    long current = System.currentTimeMillis();
                    String year = Utils.stampToYearAndMonth(String.valueOf(current));
                    int number = (int)(Math.random()*9999);
                    Log.d("Log","随机数="+number);
                    String filename = "";
                    // Only a path ending in ".mp4" keeps that extension. Every other file is named
                    // with ".png", whatever its real format.
                    if (path.endsWith(".mp4")){
                        filename = "user/"+ year + current + number + ".mp4";
                    }else {
                        filename = "user/"+ year + current + number + ".png";
                    }
                    Log.d("Log","图片文件名="+filename);
                    // The first upload has no credentials yet, so getTokenWithOSS fetches a token,
                    // builds ossUtils and uploads. Later picks reuse that same instance and its
                    // credentials directly.
                    if (ossUtils == null) {
                        getTokenWithOSS(filename);
                    } else {
                        ossUtils.upload(path, filename, new OSSCallBack() {
                            @Override
                            public void progress(long current, long total) {
                                mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                            }

                            @Override
                            public void success(String url) {
                                // Stored before the message is posted, so the handler's uploadOSS
                                // call reads this URL.
                                server_url = url;
                                if (loadingDailog != null && loadingDailog.isShowing()) {
                                    loadingDailog.dismiss();
                                }
                                mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                                Log.d("Log","OSS返回的url="+ server_url);
                            }

                            @Override
                            public void fail(Exception exception) {
                                Log.d("Log","OSS上传失败" + exception.toString());
                                mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                            }
                        });
                    }
                }
            }
        }
    }
    /**
     * 启动活体人脸认证
     */
    public void huoTiFace(String verifyToken) {
        Log.d("Log","verifyToken=" +verifyToken);
        // Starts the face check with the given token. AUDIT_PASS moves on to the server check with
        // headPic. AUDIT_FAIL and AUDIT_NOT close the screen and toast, and the AUDIT_NOT toast
        // also shows the SDK code. Other results do nothing.
        RPVerify.start(RenZhengAndXinYongActivity1.this, verifyToken, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditStatus, String code, String msg) {
                // 认证结束会回调这个函数
                // auditStatus == AUDIT_PASS 时认证成功，再向后台核对认证结果
                if (auditStatus == RPResult.AUDIT_PASS) {
                    Toast.makeText(RenZhengAndXinYongActivity1.this, "认证通过", Toast.LENGTH_SHORT).show();
                    // uploadOSS set headPic before it called getAuthToken, so headPic holds the
                    // picture value for this attempt.
                    checkAuthResult(headPic);
                } else if (auditStatus == RPResult.AUDIT_FAIL) {
                    finish();
                    Toast.makeText(RenZhengAndXinYongActivity1.this, "认证不通过", Toast.LENGTH_SHORT).show();
                } else if (auditStatus == RPResult.AUDIT_NOT) {
                    finish();
                    Toast.makeText(RenZhengAndXinYongActivity1.this, "未认证"+code, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Sends filePath and fileModule to the upload endpoint. On 200 it keeps the returned headPic
     * and asks for the auth token with it. Code 600 goes out on RxBus, and any other code only
     * closes the dialog.
     */
    private void uploadOSS(String imgPath,String fileModule){
        Map<String, Object> params = new HashMap<>();
        params.put("fileModule", fileModule);
        params.put("filePath", imgPath);
        Subscriber<UpLoadResponse> subscriber = new Subscriber<UpLoadResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                // loadingDailog is created in onCreate, so it exists before any request can start.
                loadingDailog.show();
            }

            @Override
            public void onError(Throwable e) {
                loadingDailog.dismiss();
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(UpLoadResponse uploadResponse) {
                loadingDailog.dismiss();
                if (uploadResponse.getCode() == 200){
                    headPic = uploadResponse.getData().getHeadPic();
                    getAuthToken(uploadResponse.getData().getHeadPic());
                }else if (uploadResponse.getCode() == 600){
                    // An EventBean of type 3 with this text is posted on the shared RxBus, and
                    // subscribers elsewhere decide what to do with it.
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }
            }
        };
        HttpMethods.getInstance().uploadOSS(subscriber,params);
    }

    /**
     * Posts the same parameters to the same endpoint as uploadOSS. The difference is that a 200
     * reply closes the screen here, with no face check.
     */
    private void uploadPic(String imgPath,String fileModule){
        Map<String, Object> params = new HashMap<>();
        params.put("fileModule", fileModule);
        params.put("filePath", imgPath);
        Subscriber<UpLoadResponse> subscriber = new Subscriber<UpLoadResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                loadingDailog.show();
            }

            @Override
            public void onError(Throwable e) {
                loadingDailog.dismiss();
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(UpLoadResponse uploadResponse) {
                loadingDailog.dismiss();
                if (uploadResponse.getCode() == 200){
                    finish();
                }else if (uploadResponse.getCode() == 600){
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }
            }
        };
        HttpMethods.getInstance().uploadOSS(subscriber,params);
    }

    /**
     * Fetches temporary OSS credentials. On 200 it builds ossUtils from the access key id, secret
     * and security token, then uploads path under fielName with the same callbacks used in
     * onActivityResult. Codes other than 200 and 600 show the server's message.
     */
    public void getTokenWithOSS(String fielName){
        HashMap<String ,Object> params = new HashMap<>();
        Subscriber<GetTokenResponse> subscriber = new Subscriber<GetTokenResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()){
                    loadingDailog.show();
                }

            }

            @Override
            public void onError(Throwable e) {
                if (loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse getTokenResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                if (getTokenResponse.getCode() == 200){
                    // ossUtils is assigned before the upload result is known. The next pick
                    // therefore skips this token request even if this upload fails.
                    ossUtils = new OSSUtils(RenZhengAndXinYongActivity1.this,
                            getTokenResponse.getData().getAccessKeyId(),
                            getTokenResponse.getData().getAccessKeySecret(),
                            getTokenResponse.getData().getSecurityToken());
                    ossUtils.upload(path, fielName,new OSSCallBack() {
                        @Override
                        public void progress(long current, long total) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            server_url = url;
                            if (loadingDailog != null && loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            Log.d("Log","OSS返回的url="+ server_url);
                        }

                        @Override
                        public void fail(Exception exception) {
                            Log.d("Log","OSS上传失败" + exception.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                }else if (getTokenResponse.getCode() == 600){
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showShort(getTokenResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber,params);
    }

    /**
     * Sends the picture value from the upload reply. A 200 reply starts huoTiFace. Code 600 goes
     * out on RxBus, and any other code shows the server's message.
     */
    public void getAuthToken(String filePath){
        Map<String, Object> params = new HashMap<>();
        params.put("filePath", filePath);
        Subscriber<AuthTokenResponse> subscriber = new Subscriber<AuthTokenResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(AuthTokenResponse authTokenResponse) {
                if (authTokenResponse.getCode() == 200){
                    huoTiFace(authTokenResponse.getData().getToken());
                }else if (authTokenResponse.getCode() == 600){
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showShort(authTokenResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getAuthToken(subscriber,params);
    }

    /**
     * Sends the stored user id and the picture value to the server for the final check. Only a 200
     * reply here changes the real-auth flag, so the flag needs both a passed face check and server
     * confirmation.
     */
    public void checkAuthResult(String filePath){
        Map<String, Object> params = new HashMap<>();
        params.put("userId",SPUtils.getUserId(this));
        params.put("filePath", filePath);
        Subscriber<CheckAuthResultResponse> subscriber = new Subscriber<CheckAuthResultResponse>() {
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
            public void onNext(CheckAuthResultResponse checkAuthResultResponse) {
                if (checkAuthResultResponse.getCode() == 200){
                    // The old real-auth value is cleared before "1" is saved and the screen
                    // closes.
                    SPUtils.clearRealAuth(RenZhengAndXinYongActivity1.this);
                    SPUtils.saveRealAuth(RenZhengAndXinYongActivity1.this,"1");
                    finish();
                }else if (checkAuthResultResponse.getCode() == 600){
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showShort(checkAuthResultResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().checkAuthResult(subscriber,params);
    }

    /**
     * Sends an empty parameter map to the delete endpoint. On 200 it shows the server's message
     * and resets the displayed count. Code 600 goes out on RxBus.
     */
    private void deleteAppoint(){
        HashMap<String, Object> params = new HashMap<>();
        Subscriber<DeleteAppointResponse> subscriber = new Subscriber<DeleteAppointResponse>() {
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
            public void onNext(DeleteAppointResponse deleteAppointResponse) {
                if (deleteAppointResponse.getCode() == 200){
                    ToastUtils.showShort(deleteAppointResponse.getMsg());
                    // The label is set to 0 locally. The count is not fetched again from the
                    // server.
                    text_shuangyue_nums.setText("爽约次数："+ String.valueOf(0) +"次");
                }else if (deleteAppointResponse.getCode() == 600){
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showShort(deleteAppointResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().deleteAppoint(subscriber,params);
    }
}
