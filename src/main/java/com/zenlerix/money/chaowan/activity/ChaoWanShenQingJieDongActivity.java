/*
 * Lets the user file an unfreeze request for an order: it shows the order passed in the "bean"
 * extra, takes a text reason counted up to 300 characters, and optionally takes up to nine images
 * or one video picked through PictureSelector into a sortable nine-photo grid. On submit, each
 * chosen file is queued as a handler message and uploaded to OSS under a key that carries its grid
 * slot marker, and each returned URL is collected in list_url. While ossUtils is null, an upload
 * first fetches temporary credentials and creates it; once it is set, later uploads reuse it. When
 * the number of URLs equals the number of chosen files, the URLs are put back in slot order and
 * sent with the text through seekHelpUnseal, which closes the screen on code 200. photos_data,
 * list_url and fileType are the shared state that ties the picker, the grid and the upload
 * together.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.OrdersBean;
import com.zenlerix.money.chaowan.response.SeekHelpUnsealResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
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
 * Acts as its own click listener and as the grid's delegate, so add and delete taps on the grid
 * arrive in the onClick...NinePhotoItem methods below.
 */
public class ChaoWanShenQingJieDongActivity extends BaseActivity implements View.OnClickListener,BGASortableNinePhotoLayout.Delegate{
    private RelativeLayout relative_back,relative_tijiao;
    private BGASortableNinePhotoLayout bgaSortableNinePhotoLayout;
    private ImageView image_video;
    /**
     * Holds only the latest picker result; it is replaced on every result and read only while its
     * paths are copied into photos_data.
     */
    private List<LocalMedia>selectList=new ArrayList<>();
    private String fileType="";//上传类型，1表示多张图片，2表示单个视频，空表示未选择
    /**
     * Collects OSS URLs in the order the uploads finish, which need not be the order of the grid;
     * it is cleared before each submit.
     */
    private List<String>list_url=new ArrayList<>();
    /**
     * Local paths of the chosen files, kept at the same positions as the grid items, so a grid
     * position also indexes this list.
     */
    private ArrayList<String> photos_data = new ArrayList<>();
    /**
     * One marker per grid slot, nine in all, matching the nine-file limit; upLoadImage puts the
     * marker for slot i into the object key so the URL order can be rebuilt later.
     */
    private String[]url_index ={"abc1","abc2","abc3","abc4","abc5","abc6","abc7","abc8","abc9"};
    private OrdersBean ordersBean;
    private RoundedImageView image_user_icon;
    private TextView text_num_show,text_price_money,text_skill_show,text_orderNO,text_nickname;
    private LoadingDailog loadingDailog;
    private EditText edittext_input;
    /**
     * Message codes for mHandler; upload callbacks and the submit loop talk to the UI only through
     * these.
     */
    private static final int IMAGE_UPLOADING = 4;
    private static final int IMAGE_UPLOAD_SUCCESS = 5;
    private static final int IMAGE_UPLOAD_FAIL = 6;
    private static final int IMAGE_LOOP_UPLOAD = 7;
    /**
     * Created once credentials arrive in getTokenWithOSS; null means no credentials have been
     * fetched yet.
     */
    private OSSUtils ossUtils;
    /**
     * Upload callbacks post their results here, so list_url, the loading dialog and the final
     * submit are all handled from the thread that created this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case IMAGE_UPLOAD_SUCCESS:
                    // Every success adds exactly one URL, so the size check below fires once, on
                    // the last upload to finish.
                    list_url.add((String) msg.obj) ;
                    Log.d("Log","相册获取的图片="+photos_data.toString());
                    Log.d("Log","阿里云返回的图片="+list_url.toString());
                    // Only when every chosen file has a URL is the request sent; a failed upload
                    // adds nothing, so after a failure this check never passes for that submit.
                    if ((photos_data.size()==list_url.size())){
                        if (fileType.equals("1")){
                            // 按文件名中的序号标记恢复图片的选择顺序
                            List<String> imgUrls = new ArrayList<>();
                            // Markers are tried in slot order and the first URL containing each is
                            // taken. For example, URLs returned as ...abc3, ...abc1, ...abc2 come
                            // out as abc1, abc2, abc3, which is the grid order.
                            for (int j = 0; j < url_index.length; j++) {
                                for (int i=0;i<list_url.size();i++){
                                    if (list_url.get(i).contains(url_index[j])){
                                        imgUrls.add(list_url.get(i));
                                        break;
                                    }
                                }
                            }
                            // Joins the URLs with commas and no trailing comma, e.g. [u1, u2, u3]
                            // becomes "u1,u2,u3".
                            StringBuilder builder = new StringBuilder();
                            for (int j = 0; j < imgUrls.size(); j++) {
                                if (j==imgUrls.size()-1){
                                    builder.append(imgUrls.get(j));
                                }else {
                                    builder.append(imgUrls.get(j));
                                    builder.append(",");
                                }
                            }
                            Log.d("Log","上传OSS返回后的="+builder.toString());
                            seekHelpUnseal(ordersBean.getOrderNo(), "1",builder.toString().trim(), edittext_input.getText().toString().trim());
                        }else if (fileType.equals("2")){
                            // A video is always a single file, so the first and only URL is sent
                            // with type "2".
                            seekHelpUnseal(ordersBean.getOrderNo(), "2",list_url.get(0), edittext_input.getText().toString().trim());
                        }
                    }
                    break;
                case IMAGE_UPLOADING:
                    // Progress fires many times per upload; the check keeps the dialog from being
                    // shown again while it is already up.
                    if (loadingDailog!=null&&!loadingDailog.isShowing()){
                        loadingDailog.show();
                    }
                    break;
                case IMAGE_UPLOAD_FAIL:
                    ToastUtils.showShort("图片上传失败");
                    break;
                case IMAGE_LOOP_UPLOAD:
                    // arg1 carries the grid index, which upLoadImage uses to pick the slot marker.
                    upLoadImage((String) msg.obj,msg.arg1);
                    break;
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_shenqingjiedong);
        StatusBarUtils.setTranslucentStatus(this);
        // The order is optional; when it is absent, the header views below are left unfilled.
        if (getIntent().hasExtra("bean")){
            ordersBean= (OrdersBean) getIntent().getSerializableExtra("bean");
        }
        relative_back=findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        image_user_icon=findViewById(R.id.image_user_icon);
        text_num_show=findViewById(R.id.text_num_show);
        text_price_money=findViewById(R.id.text_price_money);
        text_skill_show=findViewById(R.id.text_skill_show);
        text_orderNO=findViewById(R.id.text_orderNO);
        text_nickname=findViewById(R.id.text_nickname);
        // One dialog instance is shared by token fetch, upload progress and submit; each step
        // shows it only if hidden and dismisses it only if shown.
        loadingDailog=new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        edittext_input=findViewById(R.id.edittext_input);
        if (getIntent().hasExtra("bean")){
            ordersBean= (OrdersBean) getIntent().getSerializableExtra("bean");
        }
        edittext_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count shows the trimmed length, so "  ab " shows "2/300"; an empty field
                // shows "0/300".
                if (s.toString().length()>0){
                    text_num_show.setText(s.toString().trim().length()+"/300");
                }else {
                    text_num_show.setText("0/300");
                }
            }
        });
        image_video=findViewById(R.id.image_video);
        // This overlay stays hidden until a picked file ends in .mp4.
        image_video.setVisibility(View.GONE);
        relative_tijiao=findViewById(R.id.relative_tijiao);
        relative_tijiao.setOnClickListener(this);
        bgaSortableNinePhotoLayout = (BGASortableNinePhotoLayout) findViewById(R.id.bgaSortableNinePhotoLayout);
        bgaSortableNinePhotoLayout.setDelegate(this);
        // photos_data is empty here, so the grid starts with only its add button.
        bgaSortableNinePhotoLayout.addMoreData(photos_data);
        // Fills the order header: avatar through Glide, nickname, order number, skill pair, and
        // price per service hours.
        if (ordersBean!=null){
            Glide.with(this).load(ordersBean.getHeadPic()).into(image_user_icon);
            text_nickname.setText(ordersBean.getNickName());
            text_orderNO.setText("订单编号"+ordersBean.getOrderNo());
            text_skill_show.setText("技能："+ordersBean.getSkillType()+"·"+ordersBean.getSubsetSkill());
            text_price_money.setText(ordersBean.getAmount()+"币/"+ordersBean.getServerTime()+"小时");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_tijiao://申请解冻
                // Drops a second tap that comes within the ButtonUtils window, so one request is
                // not submitted twice.
                if (ButtonUtils.isFastDoubleClick()){
                    return;
                }
                // The check uses the untrimmed text, so only a fully empty field is rejected; the
                // trimmed text is what is sent.
                if (edittext_input.getText().toString().equals("")){
                    ToastUtils.showLong("请输入反馈内容");
                    return;
                }
                // With no attachments, nothing is uploaded and the request goes out at once with
                // an empty type and image.
                if (photos_data.size()==0){
                    seekHelpUnseal(ordersBean.getOrderNo(), "",
                            "", edittext_input.getText().toString().trim());
                }else {
                    // Clearing first makes the count comparison in the handler start from zero for
                    // this submit.
                    list_url.clear();
                    // One message is queued per file with its index; the handler starts each
                    // upload in turn, and the uploads then finish on their own schedule.
                    for (int i=0;i<photos_data.size();i++){
                        Message message=Message.obtain();
                        message.obj=photos_data.get(i);
                        message.what=IMAGE_LOOP_UPLOAD;
                        message.arg1=i;
                        mHandler.sendMessage(message);
                    }
                }
                break;
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Once a video is chosen, no more files may be added; once images are chosen, the picker
        // is limited to images; with nothing chosen, any media type is offered.
        if (fileType.equals("2")){//添加一个视频
            ToastUtils.showLong("单次发布只能发布一个视频");
            return;
        }
        if (fileType.equals("1")){//添加的是图片
            openPic(PictureMimeType.ofImage());
        }else {
            openPic(PictureMimeType.ofAll());
        }
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The grid item and the photos_data entry are removed at the same position so the two
        // lists stay aligned.
        bgaSortableNinePhotoLayout.removeItem(position);
        photos_data.remove(position);
        // Removing the video, or the last image, clears fileType so the next pick may be of either
        // kind again.
        if (fileType.equals("2")){//一个视频
            fileType="";
            image_video.setVisibility(View.GONE);
        }else {
            if (photos_data.size()==0){
                fileType="";
                image_video.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the grid and photos_data unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://图片选择结果回调
                    selectList.clear();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Counts what is already in the grid plus the new pick; for example, 7 chosen
                    // plus 3 picked is 10, so all 3 are rejected and nothing is added.
                    if (photos_data.size()+selectList.size()>9){
                        ToastUtils.showShort("最多只能上传9张图片哦");
                        return;
                    }
                    ArrayList<String> photos = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        // A null item or one with no path is skipped, so photos_data and the grid
                        // receive the same paths.
                        if (media == null
                                || TextUtils.isEmpty(media.getPath())) {
                            continue;
                        }
                        String path = "";
                        if (media.isCut() && !media.isCompressed()) {
                            path = media.getCutPath();
                        } else if (media.isCompressed()
                                || (media.isCut() && media.isCompressed())) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        // The path used is set here by SDK level: on Android 10 and up it is the
                        // Android Q copy path from the picker, below that it is the original path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = media.getAndroidQToPath();
                            Log.i("Log", "path=" + path);
                        } else {
                            Log.d("Log",media.getPath());
                            path = media.getPath();
                            Log.i("Log", "path=" + path);
                        }
                        // Type follows the file suffix; with several items, the last one sets
                        // fileType.
                        if (path.endsWith(".mp4")){
                            fileType="2";
                            image_video.setVisibility(View.VISIBLE);
                        }else {
                            fileType="1";
                            image_video.setVisibility(View.GONE);
                        }
                        photos.add(path);
                        photos_data.add(path);
                    }
                    Log.d("Log","选择的路径="+photos.toString());
                    // Only the newly picked paths are passed, because the grid already holds the
                    // earlier ones.
                    bgaSortableNinePhotoLayout.addMoreData(photos);//选择图片或视频
                    break;
            }
        }
    }

    /**
     * Opens the picker in multi-select mode for the given media type; the chosen files come back
     * through onActivityResult.
     */
    private void openPic(int mimeType) {
        PictureSelector.create(ChaoWanShenQingJieDongActivity.this)
                .openGallery(mimeType)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isWithVideoImage(false)// 图片和视频能否一起选择
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向不设置默认使用系统
                .isOriginalImageControl(true)// 是否显示原图选择按钮
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .isGif(false)// 是否显示gif图片
                .videoMaxSecond(15)// 显示多少秒以内的视频or音频也可适用
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * Builds the object key and uploads one file. Images get "user/" + date key + time millis +
     * random number + slot marker + ".png"; videos get no marker and end in ".mp4".
     */
    private void upLoadImage(String path, int index) {
        String imgFileName = "";
        long currentTimeMillis = System.currentTimeMillis();
        String key = Utils.stampToYearAndMonth(String.valueOf(currentTimeMillis));
        // Math.random() is below 1, so the cast gives 0 through 9998; it separates files that
        // share the same millisecond.
        int i = (int) (Math.random() * (9999 - 0) + 0);//获取指定范围内的随机数
        Log.d("Log","随机数="+i);
        if (path.endsWith(".mp4")) {
            imgFileName = "user/" + key + currentTimeMillis + i + ".mp4";
        } else {
            // index 0 uses "abc1", index 2 uses "abc3", and so on; the handler matches on this
            // text to restore order.
            imgFileName = "user/" + key + currentTimeMillis + i + url_index[index] + ".png";
        }
        Log.d("Log", "图片文件名=" + imgFileName);
        // Without a client, getTokenWithOSS fetches credentials and then uploads this same file
        // under this same key.
        if (ossUtils == null) {
            getTokenWithOSS(imgFileName, path);
        } else {
            ossUtils.upload(path, imgFileName, new OSSCallBack() {
                @Override
                public void progress(long currentSize, long totalSize) {
                    // Each progress tick only asks the handler to show the dialog; the size values
                    // are not used.
                    mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                }

                @Override
                public void success(String url) {
                    // The URL is passed to the handler rather than stored here, so list_url
                    // changes only inside handleMessage.
                    if (loadingDailog!=null&&loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                    Message message = Message.obtain();
                    message.what = IMAGE_UPLOAD_SUCCESS;
                    message.obj = url;
                    mHandler.sendMessage(message);
                    Log.d("Log", "OSS返回的url=" + url);
                }

                @Override
                public void fail(Exception e) {
                    if (loadingDailog!=null&&loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                    Log.d("Log", "OSS上传失败" + e.toString());
                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                }
            });
        }
    }
    /**
     * Requests temporary OSS credentials with an empty parameter map and, on success, creates
     * ossUtils and uploads the given file under objectkey. Its callbacks post to mHandler just
     * like those in upLoadImage.
     */
    public void getTokenWithOSS(String objectkey,String path){
        HashMap<String, Object> hashMap = new HashMap<>();
        Subscriber<GetTokenResponse> subscriber=new Subscriber<GetTokenResponse>() {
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
                // 200 means credentials were issued; 600 means the login token has expired; any
                // other code only shows the server message, and that file is not uploaded.
                if (getTokenResponse.getCode()==200){
                    ossUtils = new OSSUtils(ChaoWanShenQingJieDongActivity.this,
                            getTokenResponse.getData().getAccessKeyId(),
                            getTokenResponse.getData().getAccessKeySecret(),
                            getTokenResponse.getData().getSecurityToken());
                    ossUtils.upload(path, objectkey, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            if (loadingDailog!=null&&loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            Message message = Message.obtain();
                            message.what = IMAGE_UPLOAD_SUCCESS;
                            message.obj = url;
                            mHandler.sendMessage(message);
                            Log.d("Log", "OSS返回的url=" + url);
                        }

                        @Override
                        public void fail(Exception e) {
                            if (loadingDailog!=null&&loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            Log.d("Log", "OSS上传失败" + e.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                }else if (getTokenResponse.getCode()==600){//token失效
                    // Posts event type 3 on RxBus so that listeners elsewhere can react to the
                    // expired login.
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else {
                    ToastUtils.showShort(getTokenResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber,hashMap);
    }
    //申请解冻
    private void seekHelpUnseal(String orderNo,String imgType,String img,String content){
        // Sends the unfreeze request: imgType "1" with comma-joined image URLs, "2" with one video
        // URL, or empty with no attachment.
        Map<String, Object> map=new HashMap<>();
        // The user id is read from SPUtils on each request.
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("orderNo",orderNo);
        map.put("imgType",imgType);
        map.put("img",img);
        map.put("content",content);
        Subscriber<SeekHelpUnsealResponse> subscriber=new Subscriber<SeekHelpUnsealResponse>() {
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
                ExceptionUtils.onError(e);
                if (loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(SeekHelpUnsealResponse seekHelpUnsealResponse) {
                if (loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // On code 200 the screen closes after the message; otherwise it stays open with
                // the server message, so the user can edit and submit again.
                if (seekHelpUnsealResponse.getCode()==200){
                    ToastUtils.showShort(seekHelpUnsealResponse.getMsg());
                    finish();
                }else {
                    ToastUtils.showShort(seekHelpUnsealResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().seekHelpUnseal(subscriber,map);
    }
}
