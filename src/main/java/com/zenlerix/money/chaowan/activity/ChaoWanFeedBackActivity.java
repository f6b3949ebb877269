/*
 * Collects a feedback type, a text of up to 100 characters and photos picked from the gallery,
 * then uploads each photo to OSS on submit. Picked paths go from onActivityResult into photos_data
 * and the nine-photo grid. Submit queues one IMAGE_LOOP_UPLOAD message per photo, and each one
 * calls upLoadImage. That builds an object key tagged by the photo's position and uploads through
 * ossUtils, which getTokenWithOSS creates on first use. Each success adds the returned name to
 * list_url. Once every photo has a name, mHandler rebuilds photos as a comma-joined list in photo
 * order and submitUserFeedback sends it with the type and the text (at once when no photo is
 * picked); a 200 reply closes the screen.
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

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.SubmitUserFeedbackResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GlideEngine;
import com.zenlerix.money.chaowan.utils.OSSCallBack;
import com.zenlerix.money.chaowan.utils.OSSUtils;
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
 * 意见反馈
 */
public class ChaoWanFeedBackActivity extends BaseActivity implements View.OnClickListener,BGASortableNinePhotoLayout.Delegate {
    /**
     * Message codes for mHandler; an IMAGE_LOOP_UPLOAD message carries the local path in obj and
     * the photo's position in arg1.
     */
    private static final int IMAGE_UPLOADING = 4;
    private static final int IMAGE_UPLOAD_SUCCESS = 5;
    private static final int IMAGE_UPLOAD_FAIL = 6;
    private static final int IMAGE_LOOP_UPLOAD = 7;
    private RelativeLayout relative_back;
    private RelativeLayout relative_submit;
    private LinearLayout linear_jianyi;
    private LinearLayout linear_bug;
    private EditText edittext_input;
    private TextView text_num_show;
    private BGASortableNinePhotoLayout bgaSortableNinePhotoLayout;
    private CheckBox checkbox_bug;
    private CheckBox checkbox_jianyi;
    /**
     * Kept in step with the two checkboxes by onClick: linear_bug sets "1", linear_jianyi sets
     * "2".
     */
    private String feedbackType="1";//反馈类型 1 Bug反馈 2 建议
    /**
     * Local paths in the order they were picked; a path's position here must match its position in
     * the grid, because deletes remove by grid position.
     */
    private ArrayList<String> photos_data=new ArrayList<>();
    private LoadingDailog loadingDailog;
    /**
     * Names returned by OSS success callbacks, in arrival order rather than photo order; cleared
     * at the start of every submit.
     */
    private ArrayList<String> list_url=new ArrayList<>();
    private List<LocalMedia> selectList=new ArrayList<>();
    /**
     * Comma-joined upload names in photo order, rebuilt only after all uploads of a submit have
     * succeeded.
     */
    private String photos="";
    private OSSUtils ossUtils;
    /**
     * Tag appended to the object key of the photo at the same position, later used to put returned
     * names back in photo order; positions 0 to 8 map to the nine entries.
     */
    private String[] url_index= {"abc1", "abc2", "abc3", "abc4", "abc5","abc6","abc7","abc8","abc9"};
    private String path;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case IMAGE_UPLOADING://上传中
                    // Progress callbacks post this message many times; the isShowing check keeps
                    // it to a single show.
                    if (loadingDailog!=null&&!loadingDailog.isShowing()){
                        loadingDailog.show();
                    }
                    break;
                case IMAGE_UPLOAD_SUCCESS://上传成功
                    // Acts only when every picked photo has a returned name; with 3 photos, the
                    // first two successes just fall through.
                    if (photos_data.size() == list_url.size()) {
                        List<String> temp=new ArrayList<>();
                        // Walks the tags in position order and takes the first name containing
                        // each tag. For example, if list_url arrives as [..abc2.png, ..abc1.png],
                        // temp becomes [..abc1.png, ..abc2.png].
                        for (int index = 0; index < url_index.length; index++) {
                            for (int i=0;i<list_url.size();i++){
                                if (list_url.get(i).contains(url_index[index])){
                                    temp.add(list_url.get(i));
                                    break;
                                }
                            }
                        }

                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i=0;i<temp.size();i++){
                            // A comma goes between items but not after the last, so two names give
                            // "a,b", and an empty temp gives an empty string.
                            if (i == temp.size() -1) {
                                stringBuilder.append(temp.get(i));
                            } else {
                                stringBuilder.append(temp.get(i));
                                stringBuilder.append(",");
                            }
                        }
                        Log.d("Log","上传OSS返回后的="+stringBuilder.toString());
                        photos=stringBuilder.toString();
                        // 清空后，同一轮晚到的上传成功消息不再重复提交
                        list_url.clear();
                        submitUserFeedback();
                    }
                    break;
                case IMAGE_UPLOAD_FAIL://上传失败
                    ToastUtils.showShort("图片上传失败");
                    break;
                case IMAGE_LOOP_UPLOAD:
                    // Starts the upload for one photo; the index selects that photo's url_index
                    // tag.
                    upLoadImage((String) msg.obj,msg.arg1);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanfeedback);
        StatusBarUtils.setTranslucentStatus(this);
        // Cancelable loading dialog shared by token requests and upload progress; it is shown and
        // dismissed from several callbacks.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true).create();
        relative_back=findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        checkbox_bug=findViewById(R.id.checkbox_bug);
        checkbox_jianyi=findViewById(R.id.checkbox_jianyi);
        linear_bug=findViewById(R.id.linear_bug);
        linear_bug.setOnClickListener(this);
        linear_jianyi=findViewById(R.id.linear_jianyi);
        linear_jianyi.setOnClickListener(this);
        text_num_show=findViewById(R.id.text_num_show);
        edittext_input=findViewById(R.id.edittext_input);
        edittext_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live character count against a limit of 100; typing "hello" shows
                // "5/100", and clearing the field shows "0/100".
                if (s.toString().length()>0){
                    //实时监听输入文字的变化
                    text_num_show.setText(s.toString().length()+"/"+100);
                }else {
                    text_num_show.setText("0/100");
                }
            }
        });
        bgaSortableNinePhotoLayout = (BGASortableNinePhotoLayout) findViewById(R.id.bgaSortableNinePhotoLayout);
        bgaSortableNinePhotoLayout.setDelegate(this);
        relative_submit=findViewById(R.id.relative_submit);
        relative_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.linear_bug:
                // Both branches do the same thing: tapping the row always checks the bug box and
                // unchecks the other, so the pair acts like radio buttons.
                if (checkbox_bug.isChecked()){
                    checkbox_bug.setChecked(true);
                    checkbox_jianyi.setChecked(false);
                } else {
                    checkbox_bug.setChecked(true);
                    checkbox_jianyi.setChecked(false);
                }
                feedbackType="1";
                break;
            case R.id.linear_jianyi:
                // Mirror of the bug row: the suggestion box ends checked and the bug box
                // unchecked, whatever its previous state.
                if (checkbox_jianyi.isChecked()){
                    checkbox_jianyi.setChecked(true);
                    checkbox_bug.setChecked(false);
                } else {
                    checkbox_jianyi.setChecked(true);
                    checkbox_bug.setChecked(false);
                }
                feedbackType="2";
                break;
            case R.id.relative_submit://点击提交，逐张发送上传消息
                // Clearing first makes the count check in mHandler compare only this round's
                // results against photos_data.
                list_url.clear();
                // All messages are queued at once, and mHandler runs them in index order; with no
                // photos nothing is uploaded and the feedback is sent at once.
                if (photos_data.isEmpty()) {
                    photos = "";
                    submitUserFeedback();
                }
                for (int index=0;index<photos_data.size();index++){
                    Message m = Message.obtain();
                    m.obj = photos_data.get(index);
                    m.what = IMAGE_LOOP_UPLOAD;
                    m.arg1=index;
                    mHandler.sendMessage(m);
                }
                break;
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        //打开相册
        openGalley();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the item from both the grid and photos_data at the same position, so the two
        // lists stay aligned.
        bgaSortableNinePhotoLayout.removeItem(position);
        photos_data.remove(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        photos_data.clear();
        photos_data.addAll(models);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the request code passed to forResult in openGalley.
        switch (requestCode) {
            // 结果回调
            case 188:
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> list=new ArrayList<>();
                    for (int index=0;index<selectList.size();index++){
                        LocalMedia localMedia=selectList.get(index);
                        String path;
                        // A null entry or an empty path ends handling of the whole result here,
                        // before the grid is updated.
                        if (localMedia == null || TextUtils.isEmpty(localMedia.getPath())) {
                            return;
                        }
                        // Chooses the cropped, compressed or original path, preferring the
                        // compressed file whenever one exists.
                        if (localMedia.isCut() && !localMedia.isCompressed()) {
                            // 裁剪过
                            path = localMedia.getCutPath();
                        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = localMedia.getCompressPath();
                        } else {
                            // 原图
                            path = localMedia.getPath();
                        }
                        // This step replaces the path chosen above: on API 29 and later the
                        // library's Android Q path is used, otherwise the original path.
                        if (Build.VERSION.SDK_INT >= 29) {
                            path=localMedia.getAndroidQToPath();
                            Log.i("Log","path="+path);
                        }else {
                            Log.d("Log", localMedia.getPath());
                            path=localMedia.getPath();
                            Log.i("Log","path="+path);
                        }
                        list.add(path);
                        // Appended rather than replaced, so photos from repeated picks accumulate
                        // in photos_data and in the grid.
                        photos_data.add(path);
                    }
                    Log.d("Log","选择的路径="+list.toString());
                    bgaSortableNinePhotoLayout.addMoreData(list);
                }

                break;
        }
    }

    /**
     * 打开相册
     */
    private void openGalley() {
        // Opens the image-only gallery in single-selection mode, with no cropping and no
        // original-image toggle; the result returns to onActivityResult with request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())
                // 主题样式设置
                .theme(R.style.picture_default_style)
                //是否显示微信风格
                .isWeChatStyle(true)
                //是否使用自定义相机
                .isUseCustomCamera(false)
                //标识是否显示视频
                .isWithVideoImage(false)
                //最大选择数量,int类型
                .maxSelectNum(8)
                //最小选择数量,int类型
                .minSelectNum(1)
                //每行显示个数,int类型
                .imageSpanCount(4)
                // 未选择数据时点击按钮是否可以返回
                .isReturnEmpty(true)
                // 设置相册Activity方向
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                // 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .isOriginalImageControl(false)
                //单选或多选,单选：PictureConfig.SINGLE 多选：PictureConfig.MULTIPLE
                .selectionMode(PictureConfig.SINGLE)
                // 是否裁剪
                .enableCrop(false)
                // 裁剪框比例
                .withAspectRatio(1, 1)
                //裁剪框支持拖动,,true or false
                .freeStyleCropEnabled(false)
                //预览图片，true or false
                .previewImage(false)
                //预览视频，,true or false
                .previewVideo(false)
                //缩放效果，true or false
                .isZoomAnim(true)
                //裁剪压缩质量,int类型
                .compressQuality(80)
                //同步或异步压缩,SYNC或ASYNCHRONOUS
                .synOrAsy(true)
                //是否显示gif格式图片，true or false
                .isGif(false)
                //裁剪质量,int类型
                .cutOutQuality(90)
                //小于多少kb的图片不压缩,int类型
                .minimumCompressSize(100)
                // 结果回调onActivityResult code
                .forResult(188);
    }
    
    
    /**
     * 上传图片
     * @param path
     * @param index
     */
    private void upLoadImage(String path,int index) {
        // Key is "user/" + the date string + millis + a random 0–9998 + the position tag + ".png".
        // For position 1 that gives something like user/<date><millis>42abc2.png; ".mp4" paths get
        // no tag.
        long timeStamp=System.currentTimeMillis();
        String data=Utils.stampToYearAndMonth(String.valueOf(timeStamp));
        int random_index=(int)((Math.random())*9999);
        Log.d("Log","随机数="+random_index);
        String objectKey="";
        if (path.endsWith(".mp4")){
            objectKey="user" + "/" +data+timeStamp+random_index + ".mp4";
        }else {
            objectKey="user" + "/" +data+timeStamp+random_index + url_index[index] + ".png";
        }
        Log.d("Log","图片文件名="+objectKey);
        // Because submit queues every message at once, each upload that runs before the first
        // token reply still finds ossUtils null and requests its own token.
        if (ossUtils == null) {
            //去token 再上传
            getTokenWithOSS(objectKey,path);
        } else {
            // After the first token reply, the stored ossUtils is reused for later uploads.
            ossUtils.upload(path, objectKey, new OSSCallBack() {
                @Override
                public void progress(long currentSize, long maxSize) {
                    mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                }
                @Override
                public void success(String name) {
                    if (loadingDailog!=null&&loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                    // The name is recorded before posting the message, so the handler's size check
                    // already counts this upload.
                    list_url.add(name);
                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                    Log.d("Log","OSS返回的url="+name);
                }
                @Override
                public void fail(Exception e) {
                    if (loadingDailog!=null&&loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                    Log.d("Log", "OSS上传失败"+e.toString());
                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                }
            });
        }
    }

    /**
     * 意见反馈
     */
    private void submitUserFeedback() {
        Map<String, Object> map = new HashMap<>();
        map.put("feedbackUserId", SPUtils.getUserId(this));
        map.put("feedbackType", feedbackType);
        map.put("feedbackContent", edittext_input.getText().toString().trim());
        map.put("pics", photos);
        Subscriber<SubmitUserFeedbackResponse> subscriber = new Subscriber<SubmitUserFeedbackResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(SubmitUserFeedbackResponse response) {
                ToastUtils.showShort(response.getMsg());
                if (response.getCode() == 200) {
                    finish();
                }
            }
        };
        HttpMethods.getInstance().submitUserFeedback(subscriber, map);
    }

    public void getTokenWithOSS(String objectKey,String path) {
        HashMap<String, Object> map = new HashMap<>();
        // onStart shows the dialog while the token request runs; onNext and onError both dismiss
        // it.
        Subscriber<GetTokenResponse> subscriber = new Subscriber<GetTokenResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse getTokenResponse) {
                if (loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // Only a 200 code builds ossUtils from the returned key id, secret and security
                // token and uploads this photo. Any other code shows the message, so list_url
                // never reaches the photo count and photos is not rebuilt.
                if (getTokenResponse.getCode() == 200) {
                    ossUtils = new OSSUtils(ChaoWanFeedBackActivity.this, getTokenResponse.getData().getAccessKeyId(), getTokenResponse.getData().getAccessKeySecret(), getTokenResponse.getData().getSecurityToken());
                    // A token reply overwrites ossUtils, so when several requests are in flight
                    // the last reply decides which instance later uploads use.
                    ossUtils.upload(path, objectKey, new OSSCallBack() {

                        @Override
                        public void progress(long currentSize, long maxSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String name) {
                            if (loadingDailog!=null&&loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            list_url.add(name);
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            Log.d("Log","OSS返回的url="+name);
                        }

                        @Override
                        public void fail(Exception e) {
                            if (loadingDailog!=null&&loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            Log.d("Log", "OSS上传失败"+e.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });

                } else {
                    ToastUtils.showShort(getTokenResponse.getMsg());
                }
            }
        };
        // Sends an empty parameter map; the response is delivered to the subscriber above.
        HttpMethods.getInstance().getTokenWithOSS(subscriber, map);
    }

}
