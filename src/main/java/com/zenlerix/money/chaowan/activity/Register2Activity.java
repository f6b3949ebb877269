/*
 * Handles the second registration step, where the user picks a square-cropped avatar image,
 * chooses a sex and enters a nickname before moving on to Register3Activity. A chosen image is
 * uploaded to OSS under a generated object key. The first upload fetches temporary OSS credentials
 * and builds an OSSUtils, and later uploads reuse it. Upload progress and results go through
 * mHandler, and a success sends the returned URL to the backend under the "avatar" module, then
 * shows the stored head picture. The next button only proceeds once avatarPath is non-empty and a
 * nickname is entered.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.UpLoadResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GlideEngine;
import com.zenlerix.money.chaowan.utils.OSSCallBack;
import com.zenlerix.money.chaowan.utils.OSSUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class Register2Activity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back, relative_next;
    private TextView text_xiangceupload, text_shoujipaizhao;
    private RoundedImageView image_user_icon;
    private CheckBox checkbox_man_select, checkbox_woman_select;
    private EditText edittext_nickName;
    private LoadingDailog loadingDailog;

    /**
     * Filled from the picker result; only the first entry is ever read, since openPic allows a
     * single selection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * path is the local file handed to OSS; server_url is the URL the OSS success callback
     * reports, read later by mHandler.
     */
    private String path,server_url;
    /**
     * Stays null until a token request returns code 200; after that every new selection uploads
     * directly with these credentials.
     */
    private OSSUtils ossUtils;
    /**
     * Message codes that the OSS callbacks send to mHandler; each code maps to one branch in
     * handleMessage.
     */
    private static final int IMAGE_UPLOADING = 4;
    private static final int IMAGE_UPLOAD_SUCCESS = 5;
    private static final int IMAGE_UPLOAD_FAIL = 6;

    /**
     * The three values passed as extras to Register3Activity; an empty avatarPath means no upload
     * has succeeded yet.
     */
    private String nickName, sex, avatarPath;

    public Register2Activity() {
        path = "";
        server_url = "";nickName = "";avatarPath = "";
        // Sex defaults to "M", so it stays "M" if neither checkbox reports checked when next is
        // pressed.
        sex = "M";
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IMAGE_UPLOAD_SUCCESS:
                    // avatarPath is set as soon as OSS succeeds, before the backend confirms, so
                    // the next button is unlocked even if the later uploadOSS request fails.
                    avatarPath = server_url;
                    uploadOSS(server_url,"avatar");
                    break;
                case IMAGE_UPLOADING:
                    // Progress callbacks can send many messages for one upload; the isShowing
                    // check keeps show from being called again while the dialog is already up.
                    if (loadingDailog != null) {
                        if (!loadingDailog.isShowing()){
                            loadingDailog.show();
                        }
                    }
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
        setContentView(R.layout.activity_layout_register2);

        StatusBarUtils.setTranslucentStatus(this);

        // One dialog instance is shared by the token request, the OSS upload and the backend
        // request, each showing or dismissing it in turn.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        edittext_nickName = findViewById(R.id.edittext_nickName);
        // On focus the hint is stashed in the view's tag and cleared, and on losing focus it is
        // restored from that tag, so the hint never overlaps typing.
        edittext_nickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                final EditText text = (EditText) v;
                if (hasFocus) {
                    text.setTag(text.getHint().toString());
                    text.setHint("");
                } else {
                    text.setHint(text.getTag().toString());
                }
            }
        });
        text_xiangceupload = findViewById(R.id.text_xiangceupload);
        text_xiangceupload.setOnClickListener(this);
        text_shoujipaizhao = findViewById(R.id.text_shoujipaizhao);
        text_shoujipaizhao.setOnClickListener(this);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        image_user_icon = findViewById(R.id.image_user_icon);
        image_user_icon.setOnClickListener(this);
        checkbox_man_select = findViewById(R.id.checkbox_man_select);
        checkbox_woman_select = findViewById(R.id.checkbox_woman_select);
        relative_next = findViewById(R.id.relative_next);
        relative_next.setOnClickListener(this);

        // Keeps the two boxes mutually exclusive: checking one unchecks the other and unchecking
        // one checks the other. The nested setChecked calls on this box do not loop, because
        // CompoundButton fires its listener only when the state actually changes.
        checkbox_man_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    checkbox_man_select.setChecked(true);
                    checkbox_woman_select.setChecked(false);
                }else {
                    checkbox_man_select.setChecked(false);
                    checkbox_woman_select.setChecked(true);
                }
            }
        });

        // Mirror of the listener above. Together they leave exactly one box checked after any
        // toggle.
        checkbox_woman_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    checkbox_man_select.setChecked(false);
                    checkbox_woman_select.setChecked(true);
                }else {
                    checkbox_man_select.setChecked(true);
                    checkbox_woman_select.setChecked(false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.relative_back:
                this.finish();
                break;
            case R.id.text_xiangceupload:
            case R.id.text_shoujipaizhao:
            case R.id.image_user_icon:
                openPic();
                break;
            case R.id.relative_next:
                // Order of checks: avatar first, then nickname. The first failure shows a toast
                // and returns without starting the next screen.
                if (TextUtils.isEmpty(avatarPath)){
                    ToastUtils.showShort("请上传用户头像");
                    return;
                }
                // If the layout starts with neither box checked and the user never toggles one,
                // sex keeps its last value, which is "M" by default.
                if (checkbox_man_select.isChecked()){
                    sex = "M";
                }else if (checkbox_woman_select.isChecked()){
                    sex = "F";
                }
                // Trimmed, so a nickname of only spaces counts as empty and is rejected.
                nickName = edittext_nickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)){
                    ToastUtils.showShort("请填写昵称");
                    return;
                }

                intent = new Intent(Register2Activity.this,Register3Activity.class);
                intent.putExtra("avatarPath", avatarPath);
                intent.putExtra("sex", sex);
                intent.putExtra("nickName", nickName);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles a successful picker result with request code 188. Any other result, or a
        // cancel, leaves path and avatarPath unchanged.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            final LocalMedia media = selectList.isEmpty() ? null : selectList.get(0);
            if (media != null && !TextUtils.isEmpty(media.getPath())) {
                // Picks cut, compressed or original path by the media flags. The version check
                // below replaces path only when the image was neither cut nor compressed.
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    path = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }

                // For an image that was neither cut nor compressed, on API 29 and above the upload
                // source is the picker's getAndroidQToPath copy; below that it is the plain getPath.
                if (Build.VERSION.SDK_INT >= 29) {
                    //当前是android 10以上版本,进行相关逻辑
                    if (!media.isCut() && !media.isCompressed()) path = media.getAndroidQToPath();

                    Log.i("Log", "path=" + path);
                } else {
                    //当前是android 9以下版本,进行相关逻辑
                    Log.d("Log", media.getPath());
                    if (!media.isCut() && !media.isCompressed()) path = media.getPath();

                    Log.i("Log", "path=" + path);
                }

                // Builds a unique-ish object key from the folder "user/", a formatted stamp, the
                // epoch millis and a random serial. For example, millis 1234567890123 and serial
                // 42 give "user/" + stamp + "123456789012342.png". The serial is not zero-padded,
                // so key lengths vary.
                long currentTime = System.currentTimeMillis();
                String stamp = Utils.stampToYearAndMonth(String.valueOf(currentTime));
                // Math.random() is in [0, 1), so the cast yields 0 to 9998.
                int serial = (int) (Math.random() * 9999);
                Log.d("Log", "随机数=" + serial);
                String objectkey;
                // The extension follows the local file: ".mp4" only when the path ends with it,
                // otherwise ".png" whatever the real image format is.
                if (path.endsWith(".mp4")) {
                    objectkey = "user/" + stamp + currentTime + serial + ".mp4";
                } else {
                    objectkey = "user/" + stamp + currentTime + serial + ".png";
                }
                Log.d("Log", "图片文件名=" + objectkey);

                // The first upload goes through getTokenWithOSS, which creates ossUtils and then
                // uploads with the same key. Later uploads skip the token request.
                if (ossUtils == null) {
                    getTokenWithOSS(objectkey);
                } else {
                    ossUtils.upload(path, objectkey, new OSSCallBack() {
                        @Override
                        public void progress(long current, long max) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            // Stored in the field before IMAGE_UPLOAD_SUCCESS is sent, because
                            // handleMessage reads server_url rather than the message.
                            server_url = url;
                            if (loadingDailog != null) {
                                if (loadingDailog.isShowing()){
                                    loadingDailog.dismiss();
                                }
                            }
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            Log.d("Log", "OSS返回的url=" + server_url);
                        }

                        @Override
                        public void fail(Exception e) {
                            Log.d("Log", "OSS上传失败" + e.toString());
                            // Failure only shows a toast via mHandler, and the loading dialog is
                            // left to the user to cancel.
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                }
            }
        }

    }

    /**
     * Opens a single-image gallery picker with a fixed 1:1 crop and compression. The chosen media
     * comes back through onActivityResult.
     */
    private void openPic(){
        // 进入相册 以下是例子：用不到的api可以不写
        PictureSelector.create(Register2Activity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isWithVideoImage(false)// 图片和视频是否可以同时选择
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(true)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 填布尔false表示不限制比例
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .previewImage(false)// 预览图片
                .previewVideo(false)// 预览视频
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .isGif(false)// 是否显示gif图片
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);    //结果回调onActivityResult code
    }

    /**
     * Fetches temporary OSS credentials with an empty parameter map, then, on code 200, builds
     * ossUtils and uploads the current path under objectkey. The upload reads the path field when
     * the response arrives, not when the request is made.
     */
    public void getTokenWithOSS(String objectkey) {
        HashMap<String, Object> params = new HashMap<>();
        Subscriber subscriber = new Subscriber<GetTokenResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog stays up for the token request and is dismissed in onNext or onError,
                // before the upload's own progress messages show it again.
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()){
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
                    if (loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse getTokenResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                }
                // Code 200 carries the access key id, secret and security token; 600 posts an
                // EventBean with id 3 on the RxBus; any other code only shows the server message.
                if (getTokenResponse.getCode() == 200) {
                    // Cached in the field so that later image selections in onActivityResult reuse
                    // these credentials instead of requesting a new token.
                    ossUtils = new OSSUtils(Register2Activity.this, getTokenResponse.getData().getAccessKeyId(), getTokenResponse.getData().getAccessKeySecret(), getTokenResponse.getData().getSecurityToken());
                    ossUtils.upload(path, objectkey, new OSSCallBack() {
                        @Override
                        public void progress(long current, long max) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            server_url = url;
                            if (loadingDailog != null) {
                                if (loadingDailog.isShowing()){
                                    loadingDailog.dismiss();
                                }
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
                } else if (getTokenResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getTokenResponse.getMsg());
                }
            }
        };
        // The subscriber's callbacks drive the whole follow-up chain, so nothing after this call
        // depends on the response.
        HttpMethods.getInstance().getTokenWithOSS(subscriber, params);
    }

    /**
     * 将OSS上传后的文件路径提交给后台，成功后显示头像
     * @param filePath OSS返回的文件路径
     * @param fileModule 文件所属模块
     */
    private void uploadOSS(String filePath,String fileModule){
        // The backend receives the OSS URL as filePath and the caller's module name, which the
        // handler always passes as "avatar".
        Map<String,Object> params = new HashMap<>();
        params.put("fileModule",fileModule);
        params.put("filePath",filePath);
        Subscriber subscriber = new Subscriber<UpLoadResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Unlike the other subscribers, these calls do not check loadingDailog for null or
                // isShowing; loadingDailog is created in onCreate before any upload can start.
                loadingDailog.show();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDailog.dismiss();
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(UpLoadResponse upLoadResponse) {
                loadingDailog.dismiss();
                // The preview is loaded only from the backend's headPic on code 200, so the avatar
                // image changes only after the server accepts the path. The message is shown in
                // both cases.
                if (upLoadResponse.getCode() == 200){
                    Glide.with(Register2Activity.this).load(upLoadResponse.getData().getHeadPic()).into(image_user_icon);
                    ToastUtils.showLong(upLoadResponse.getMsg());
                }else {
                    ToastUtils.showLong(upLoadResponse.getMsg());
                }
            }
        };
        // Issued from handleMessage on the main looper, after each successful OSS upload.
        HttpMethods.getInstance().uploadOSS(subscriber,params);
    }
}
