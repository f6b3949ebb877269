/*
 * Lets the user pick a feedback type, type at least 10 characters and attach up to four images,
 * then submits it all to the server. An image goes through several steps. A tap on the next free
 * slot opens the picker, and onActivityResult picks the file path and builds an object name. The
 * file is uploaded to OSS, after first fetching temporary credentials if ossUtils is still null.
 * The OSS callback stores server_url and posts IMAGE_UPLOAD_SUCCESS to mHandler, which calls
 * uploadOSS. The server's URL is then added to list_url and shown in the slot. On submit, list_url
 * is joined with commas into the pics field.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zenlerix.money.chaowan.response.SubmitUserFeedbackResponse;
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
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relative_back,relative_submit;
    private CheckBox checkbox_bug,checkbox_jianyi;
    private EditText edittext_input;
    private LinearLayout linear_bug,linear_jianyi;
    private TextView text_num_show;
    private RoundedImageView image1,image2,image3,image4;
    /**
     * Number of filled image slots, from 0 to 4. It is also the index of the only slot whose tap
     * opens the picker, and setImageStatus advances it.
     */
    private int image_nums = 0;
    /**
     * Image URLs returned by uploadOSS, kept in slot order and joined with commas when the
     * feedback is submitted.
     */
    private List<String>list_url = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * File chosen in onActivityResult. getTokenWithOSS reads it only when the token response
     * arrives, not when the request is sent.
     */
    private String path = "";
    /**
     * Created once the first token response succeeds, then reused so later uploads skip the token
     * request.
     */
    private OSSUtils ossUtils;
    /**
     * URL handed over by the OSS success callback. It must be set before IMAGE_UPLOAD_SUCCESS is
     * posted, because the handler reads it from this field.
     */
    private String server_url = "";
    /**
     * Message codes that the OSS callbacks post to mHandler. Each of them has a case in
     * handleMessage.
     */
    private static final int IMAGE_UPLOADING = 4;
    private static final int IMAGE_UPLOAD_SUCCESS = 5;
    private static final int IMAGE_UPLOAD_FAIL = 6;
    /**
     * "1" means bug report and "2" means suggestion. It is set by tapping the two rows and sent
     * unchanged as feedbackType.
     */
    private String feedbackType = "1";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IMAGE_UPLOADING:
                    // Progress callbacks arrive many times per upload, so the dialog is shown only
                    // when it is not already visible.
                    if (loadingDailog != null && !loadingDailog.isShowing()){
                        loadingDailog.show();
                    }
                    break;
                case IMAGE_UPLOAD_SUCCESS:
                    // Sends the OSS URL to the server under the module "report". The server's
                    // reply is what ends up in list_url.
                    uploadOSS(server_url,"report");
                    break;
                case IMAGE_UPLOAD_FAIL:
                    if (loadingDailog != null && loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                    ToastUtils.showShort("图片上传失败");
                    break;
            }
        }
    };


    private LoadingDailog loadingDailog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_feedback);
        StatusBarUtils.setTranslucentStatus(this);
        // One dialog is shared by the token, upload and submit requests; each shows and dismisses
        // it around its own call.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        relative_back = (RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_submit=(RelativeLayout)findViewById(R.id.relative_submit);
        relative_submit.setOnClickListener(this);
        checkbox_bug = (CheckBox)findViewById(R.id.checkbox_bug);
        checkbox_jianyi=(CheckBox)findViewById(R.id.checkbox_jianyi);
        linear_bug=(LinearLayout)findViewById(R.id.linear_bug);
        linear_bug.setOnClickListener(this);
        linear_jianyi=(LinearLayout)findViewById(R.id.linear_jianyi);
        linear_jianyi.setOnClickListener(this);
        text_num_show=(TextView)findViewById(R.id.text_num_show);
        edittext_input=(EditText)findViewById(R.id.edittext_input);
        edittext_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter for the text box; 12 typed characters show as "12/100", and an empty box
                // shows "0/100".
                if (s.toString().length()>0){
                    text_num_show.setText(s.toString().length()+"/100");
                }else {
                    text_num_show.setText("0/100");
                }
            }
        });

        image1 = (RoundedImageView)findViewById(R.id.image1);
        image1.setOnClickListener(this);
        image2 = (RoundedImageView)findViewById(R.id.image2);
        image2.setOnClickListener(this);
        image3 = (RoundedImageView)findViewById(R.id.image3);
        image3.setOnClickListener(this);
        image4 = (RoundedImageView)findViewById(R.id.image4);
        image4.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_submit:
                  // The trimmed text must be non-empty and at least 10 characters long. For
                  // example, "  abc  " trims to 3 characters and gets the second toast, and no
                  // request is sent.
                  if (TextUtils.isEmpty(edittext_input.getText().toString().trim())){
                      ToastUtils.showShort("请输入反馈内容");
                      return;
                  }else if (edittext_input.getText().toString().trim().length()<10){
                      ToastUtils.showShort("请输入不低于10个字的内容");
                      return;
                  }
                // Joins the URLs with commas and no trailing comma, so [a, b] becomes "a,b". With
                // no images, pics is an empty string.
                StringBuilder sb=new StringBuilder();
                for (int i=0;i<list_url.size();i++){
                    if(i==list_url.size()-1){
                        sb.append(list_url.get(i));
                    }else{
                        sb.append(list_url.get(i));
                        sb.append(",");
                    }
                }
                submitUserFeedback(SPUtils.getUserId(this),feedbackType,edittext_input.getText().toString().trim(),sb.toString());
                break;
            case R.id.linear_bug:
                // Either branch ends with the bug box checked and the suggestion box cleared, so
                // the two rows act like radio buttons.
                if (checkbox_bug.isChecked()){
                    checkbox_bug.setChecked(true);
                    checkbox_jianyi.setChecked(false);
                }else {
                    checkbox_bug.setChecked(true);
                    checkbox_jianyi.setChecked(false);
                }
                feedbackType = "1";
                break;
            case R.id.linear_jianyi:
                if (checkbox_jianyi.isChecked()){
                    checkbox_jianyi.setChecked(true);
                    checkbox_bug.setChecked(false);
                }else {
                    checkbox_jianyi.setChecked(true);
                    checkbox_bug.setChecked(false);
                }
                feedbackType = "2";
                break;
            // Each slot opens the picker only when it is the next empty one; image2 needs
            // image_nums == 1, for example. Taps on filled or later slots do nothing, and once all
            // four are filled no slot reacts.
            case R.id.image1:
                if (image_nums==0){
                    upLoadImage();
                }
                break;
            case R.id.image2:
                if (image_nums==1){
                    upLoadImage();
                }
                break;
            case R.id.image3:
                if (image_nums==2){
                    upLoadImage();
                }
                break;
            case R.id.image4:
                if (image_nums==3){
                    upLoadImage();
                }
                break;
        }
    }

    /**
     * 选择图片
     */
    private void upLoadImage() {
        // Opens the gallery for exactly one image, with compression at quality 80; per its
        // comment, files under 100 KB are left uncompressed. The result comes back through
        // onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 横屏还是竖屏
                .isOriginalImageControl(true)// 是否显示原图按钮
                .selectionMode(PictureConfig.SINGLE)// 单选或多选
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)// 同步true或异步false 压缩
                .isGif(false)// 是否显示gif图片
                .cutOutQuality(90)
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult( PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request continues, so a cancelled picker leaves every
        // field unchanged.
        if (requestCode==PictureConfig.CHOOSE_REQUEST&&resultCode==RESULT_OK){
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            LocalMedia media = (selectList == null || selectList.isEmpty()) ? null : selectList.get(0);
            if (media != null && !TextUtils.isEmpty(media.getPath())) {
                // First chooses the compressed path over the cut path over the original path.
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
                // The earlier choice is then replaced: on Android Q and above by
                // getAndroidQToPath, otherwise by getPath. This final value is what gets uploaded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = media.getAndroidQToPath();
                    Log.i("Log","path="+path);
                } else {
                    // 原图地址
                    Log.d("Log",media.getPath());
                    path = media.getPath();
                    Log.i("Log","path="+path);
                }
                // Object name is "user/", then the stampToYearAndMonth text, the milliseconds and
                // a random number from 0 to 9998, since Math.random()*9999 is truncated. A path
                // ending in ".mp4" keeps that extension; anything else is named ".png".
                long timeStamp=System.currentTimeMillis();
                String file_name_str = Utils.stampToYearAndMonth(String.valueOf(timeStamp));
                int random = (int) (Math.random()*9999);
                Log.d("Log","随机数="+random);
                String file_name = "";
                if (path.endsWith(".mp4")){
                    file_name = "user/"+file_name_str+timeStamp+random+".mp4";
                }else {
                    file_name = "user/"+file_name_str+timeStamp+random+".png";
                }
                Log.d("Log","图片文件名="+file_name);
                // With no OSS client yet, the token request is sent first and that request's
                // callback starts the upload.
                if (ossUtils==null){
                    getTokenWithOSS(file_name);
                }else {
                    ossUtils.upload(path, file_name, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            // Dismisses the dialog here; the handler shows it again when uploadOSS
                            // starts.
                            server_url = url;
                            if (loadingDailog != null && loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            Log.d("Log","OSS返回的url="+server_url);
                        }

                        @Override
                        public void fail(Exception e) {
                            Log.d("Log","OSS上传失败"+e.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                }
            }
        }
    }

    /**
     * @param url
     * 设置图片url
     */
    public void setImageStatus(String url){
        // Loads the URL into the slot at index image_nums and advances the counter. It also gives
        // the next slot the add-image background, so the user sees where to tap next. At
        // image_nums == 4 nothing changes.
        if (image_nums==0){
            Glide.with(this).load(url).into(image1);
            image_nums = 1;
            image2.setBackgroundResource(R.mipmap.feedback_add_image);
        }else if (image_nums==1){
            Glide.with(this).load(url).into(image2);
            image_nums = 2;
            image3.setBackgroundResource(R.mipmap.feedback_add_image);
        }else if (image_nums==2){
            Glide.with(this).load(url).into(image3);
            image_nums = 3;
            image4.setBackgroundResource(R.mipmap.feedback_add_image);
        }else if (image_nums==3){
            Glide.with(this).load(url).into(image4);
            image_nums = 4;
        }
    }

    /**
     * 上传图片先请求Token
     */
    public void getTokenWithOSS(String objectkey) {
        // The token request sends no parameters.
        Map<String, Object> map = new HashMap<>();
        Subscriber<GetTokenResponse> subscriber = new Subscriber<GetTokenResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // A 200 reply builds the OSS client from the returned key id, key secret and
                // security token, then uploads the pending path. A 600 reply posts EventBean(3) on
                // RxBus. Any other code shows the server message.
                if (response.getCode() == 200) {
                    ossUtils = new OSSUtils(FeedBackActivity.this,  response.getData().getAccessKeyId(), response.getData().getAccessKeySecret(), response.getData().getSecurityToken());
                    ossUtils.upload(path, objectkey, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            server_url = url;
                            if (loadingDailog != null && loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            Log.d("Log","OSS返回的url="+server_url);
                        }

                        @Override
                        public void fail(Exception e) {
                            Log.d("Log","OSS上传失败"+e.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });

                } else if (response.getCode() == 600){
                  RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber, map);
    }

    /**
     * 上传图片
     */
    private void uploadOSS(String filePath,String fileModule) {
        // Registers the uploaded file with the server under filePath and fileModule. This method
        // calls the dialog with no null check; it relies on onCreate having built it.
        Map<String, Object> map = new HashMap<>();
        map.put("fileModule", fileModule);
        map.put("filePath", filePath);
        Subscriber<UpLoadResponse> subscriber2 = new Subscriber<UpLoadResponse>() {

            @Override
            public void onStart() {
                super.onStart();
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
            public void onNext(UpLoadResponse response) {
                loadingDailog.dismiss();
                if (response.getCode() == 200) {
                    // The URL is added to list_url before the slot is filled, so list order
                    // matches slot order. Codes other than 200 and 600 are ignored here with no
                    // message.
                    list_url.add(response.getData().getHeadPic());
                    setImageStatus(response.getData().getHeadPic());
                } else if (response.getCode() == 600){
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }
            }
        };
        HttpMethods.getInstance().uploadOSS(subscriber2, map);
    }


    /**
     * 意见反馈
     */
    private void submitUserFeedback(String userId,String feedbackType,String feedbackContent,String pics) {

        // Posts the user id from SPUtils, the type, the trimmed text and the joined image URLs.
        Map<String, Object> map = new HashMap<>();
        map.put("feedbackUserId", userId);
        map.put("feedbackType", feedbackType);
        map.put("feedbackContent", feedbackContent);
        map.put("pics", pics);
        Log.d("Log","意见反馈入参="+map.toString());
        Subscriber<SubmitUserFeedbackResponse> subscriber = new Subscriber<SubmitUserFeedbackResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()){
                    loadingDailog.show();
                }

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(SubmitUserFeedbackResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // Only a 200 reply closes the screen after showing the server's message. A 600
                // reply posts the RxBus token event, and any other code just shows the message,
                // leaving the form as it was.
                if (response.getCode() == 200) {
                    ToastUtils.showShort(response.getMsg());
                    finish();
                }else if (response.getCode() == 600){
                     RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showShort(response.getMsg());
            }
        }
    };
        HttpMethods.getInstance().submitUserFeedback(subscriber, map);
}

}
