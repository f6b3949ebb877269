/*
 * Collects a written explanation and up to nine images or one video as evidence for an order
 * complaint, uploads each file to object storage, then submits the complaint with the returned
 * URLs. Order details arrive as intent extras and are mostly only displayed; orderNO, userType and
 * toUserId also go into the request. Picker results are appended to photos_data and to the
 * nine-photo grid together. Tapping submit posts one IMAGE_LOOP_UPLOAD message per path to
 * mHandler, which calls upLoadImage. Each successful upload adds a URL to list_url, and once its
 * size equals photos_data's size the URLs are put back in selection order and passed to
 * orderComplaint.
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
import com.zenlerix.money.chaowan.response.OrderComplaintResponse;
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
 *举证说明
 */
public class ChaoWanJuZhengShuoMingActivity extends BaseActivity implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate {
    private RoundedImageView image_user_icon;
    private TextView text_nickname;//昵称
    private TextView text_orderNO;//订单编号
    private TextView text_skill_show;//技能名称
    private TextView text_time;//时间
    private TextView text_server_money;//具体金额
    private TextView text_type;//打赏
    private EditText edittext_input_shuoming;//输入说明
    private BGASortableNinePhotoLayout bgaSortableNinePhotoLayout;//选择图片
    private TextView text_num_show;//显示字数多少
    private RelativeLayout relative_back;//返回
    private RelativeLayout relative_tongyi_tuikuan;//同意退款
    private OSSUtils ossUtils;
    /**
     * URLs returned by successful uploads for the current submit, in completion order rather than
     * selection order. It is cleared at every submit so its size can be compared against
     * photos_data.
     */
    private List<String> list_url = new ArrayList<>();
    /**
     * Local paths of the chosen files. Additions and deletions update this list and the grid at
     * the same positions, so index i here is item i in the grid.
     */
    private ArrayList<String> photos_data = new ArrayList<>();
    /**
     * Message codes handled by mHandler, which lets upload callbacks and the submit loop run their
     * UI work on the thread that owns the handler.
     */
    private static final int IMAGE_UPLOADING = 4;//图片正在上传
    private static final int IMAGE_UPLOAD_SUCCESS = 5;//图片上传成功
    private static final int IMAGE_UPLOAD_FAIL = 6;//图片上传失败
    private static final int IMAGE_LOOP_UPLOAD = 7;//循环上传图片
    private LoadingDailog loadingDailog;
    private ImageView image_video;
    /**
     * Tag for each position. The image at index i gets url_index[i] in its object name, so
     * returned URLs can be sorted back into selection order. There are nine entries, matching the
     * nine-file cap enforced when picking.
     */
    private String[] url_index = {"abc1", "abc2", "abc3", "abc4", "abc5", "abc6", "abc7", "abc8", "abc9"};//用来区分同一张图片
    private List<LocalMedia> selectList = new ArrayList<>();//图片或者视频
    private RelativeLayout relative_submit;//提交举证
    /**
     * Stays "" while nothing is selected. Each picked path overwrites it based on its extension,
     * and "2" blocks any further adding.
     */
    private String fileType = "";//文件类型1：图片，2：视频
    private String orderNO = "";
    private String nickName = "";
    private String skillType = "";
    private String subSkill = "";
    private String serverTime = "";
    private String serverMoney = "";
    private String start_time = "";
    private String end_time = "";
    private String headPic = "";
    private String userType = "";
    private String toUserId = "";
    private String type_shensu = "";
    /**
     * Trimmed explanation captured at submit time. It is read later, when the last upload
     * succeeds, not when the handler message is sent.
     */
    private String content = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_juzhengshuoming);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        image_user_icon = findViewById(R.id.image_user_icon);
        text_nickname = findViewById(R.id.text_nickname);
        text_orderNO = findViewById(R.id.text_orderNO);
        text_skill_show = findViewById(R.id.text_skill_show);
        text_time = findViewById(R.id.text_time);
        text_server_money = findViewById(R.id.text_server_money);
        text_type = findViewById(R.id.text_type);
        edittext_input_shuoming = findViewById(R.id.edittext_input_shuoming);
        // The watcher reads text_num_show only when the text changes, so that view is already
        // bound by the line below before any typing happens.
        edittext_input_shuoming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "abc" shows "3/100"; clearing the field shows "0/100".
                if (s.toString().length() > 0) {
                    text_num_show.setText(s.toString().length() + "/100");
                } else {
                    text_num_show.setText("0/100");
                }
            }
        });
        text_num_show = findViewById(R.id.text_num_show);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        image_video = findViewById(R.id.image_video);
        image_video.setVisibility(View.GONE);

        bgaSortableNinePhotoLayout = findViewById(R.id.bgaSortableNinePhotoLayout);
        bgaSortableNinePhotoLayout.setDelegate(this);
        relative_tongyi_tuikuan = findViewById(R.id.relative_tongyi_tuikuan);
        relative_tongyi_tuikuan.setOnClickListener(this);
        relative_submit = findViewById(R.id.relative_submit);
        relative_submit.setOnClickListener(this);

        // photos_data is still empty here, so the grid starts with no files.
        bgaSortableNinePhotoLayout.addMoreData(photos_data);

        // Extras are read only when orderNO is present; otherwise every field stays "" and the
        // header shows empty values.
        if (getIntent().hasExtra("orderNO")) {
            orderNO = getIntent().getStringExtra("orderNO");//订单编号
            nickName = getIntent().getStringExtra("nickName");//用户昵称
            skillType = getIntent().getStringExtra("skillType");//技能的类型
            subSkill = getIntent().getStringExtra("subSkill");//技能的子类型
            serverTime = getIntent().getStringExtra("serverTime");//技能时间
            serverMoney = getIntent().getStringExtra("serverMoney");//技能金额
            start_time = getIntent().getStringExtra("start_time");//技能开始时间
            end_time = getIntent().getStringExtra("end_time");
            headPic = getIntent().getStringExtra("headPic");
            userType = getIntent().getStringExtra("userType");
            toUserId = getIntent().getStringExtra("toUserId");
        }
        Glide.with(this).load(headPic).into(image_user_icon);
        text_nickname.setText(nickName);
        text_orderNO.setText("订单编号：" + orderNO);
        text_skill_show.setText(skillType + "·" + subSkill);
        // For example, serverMoney "50" and serverTime "2" display as "50/币2小时".
        text_server_money.setText(serverMoney + "/币" + serverTime + "小时");
        text_time.setText("时间：" + start_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back://返回
                finish();
                break;
            case R.id.relative_tongyi_tuikuan://同意用户的退款申请

                break;
            case R.id.relative_submit:
                //提交仲裁
                content = edittext_input_shuoming.getText().toString().trim();
                // Clearing the list restarts the success count, so URLs left over from an earlier
                // attempt cannot satisfy the size check.
                list_url.clear();
                // One message is posted per selected file, with its index in arg1 for the name
                // tag. With no files selected nothing is posted, so no complaint is sent.
                for (int i = 0; i < photos_data.size(); i++) {
                    Message message = Message.obtain();
                    message.obj = photos_data.get(i);
                    message.what = IMAGE_LOOP_UPLOAD;
                    message.arg1 = i;
                    mHandler.sendMessage(message);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // When a video is selected, adding is refused outright.
        if (fileType.equals("2")) {
            ToastUtils.showLong("单次发布只能发布一个视频");
            return;
        }
        // Once an image is present the picker offers images only; with nothing selected it offers
        // all media.
        if (fileType.equals("1")) {
            openPic(PictureMimeType.ofImage());
        } else {
            openPic(PictureMimeType.ofAll());
        }
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The grid and photos_data are removed at the same position so their indexes stay aligned.
        bgaSortableNinePhotoLayout.removeItem(position);
        photos_data.remove(position);
        // Deleting while fileType is "2" resets the type immediately. For images, the type resets
        // only when the last one is removed.
        if (fileType.equals("2")) {
            fileType = "";
            image_video.setVisibility(View.GONE);
        } else {
            if (photos_data.size() == 0) {
                fileType = "";
                image_video.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        photos_data.clear();
        photos_data.addAll(models);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片、视频、音频选择结果回调
                if (resultCode == RESULT_OK) {
                    selectList.clear();
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The cap counts files already kept plus the new pick. For example, 7 kept
                    // plus 3 picked is 10, so the whole pick is rejected and nothing is added.
                    if (photos_data.size() + selectList.size() > 9){
                        ToastUtils.showShort("最多只能上传9张图片哦");
                        return;
                    }

                    // 例如 LocalMedia 里面返回五种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 4.media.getOriginalPath()); media.isOriginal());为true时此字段才有值
                    // 5.media.getAndroidQToPath();为Android Q版本特有返回的字段，此字段有值就用来做上传使用
                    ArrayList<String> arraylist_temp = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        if (media == null || TextUtils.isEmpty(media.getPath())) {
                            // The paths this pick already added are not on the grid: they go too.
                            photos_data.subList(photos_data.size() - arraylist_temp.size(), photos_data.size()).clear();
                            return;
                        }

                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            String path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            String path = media.getCompressPath();
                        } else {
                            // 原图
                            String path = media.getPath();
                        }

                        // 上传使用的地址
                        String path;
                        // From Android Q onward the upload path comes from getAndroidQToPath;
                        // earlier versions use getPath. This path is both shown in the grid and
                        // uploaded.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = media.getAndroidQToPath();
                            Log.i("Log","path="+path);
                        } else {
                            Log.d("Log", media.getPath());
                            path = media.getPath();
                            Log.i("Log","path="+path);
                        }
                        // The ".mp4" extension alone decides the type. Each item overwrites
                        // fileType, so the last item of the pick sets it.
                        if (path.endsWith(".mp4")) {
                            //视频格式
                            fileType = "2";
                            image_video.setVisibility(View.VISIBLE);
                        } else {
                            fileType = "1";
                            image_video.setVisibility(View.GONE);
                        }
                        arraylist_temp.add(path);
                        photos_data.add(path);
                    }
                    Log.d("Log", "选择的路径=" + arraylist_temp.toString());
                    // Only the newly picked paths go to the grid, in the same order they were
                    // appended to photos_data above.
                    bgaSortableNinePhotoLayout.addMoreData(arraylist_temp);
                }
                break;
        }

    }

    /**
     * 打开相册选择多个文件
     */
    private void openPic(int chooseMode) {
        // maxSelectNum limits a single pick to 9; the total across picks is checked in
        // onActivityResult.
        PictureSelector.create(ChaoWanJuZhengShuoMingActivity.this)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)//是否使用微信图片选择风格
                .isUseCustomCamera(false) // 是否使用自定义相机 true or false
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(9)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(true)// 是否显示原图控制按钮，如果设置为true则用户可以自己选择是否使用原图
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .isZoomAnim(true)// 图片列表点击 是否使用缩放图片效果
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .isGif(false)// 是否显示gif图片
                .videoMaxSecond(15)
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void upLoadImage(String path, int arg1) {
        // The object name combines the formatted time, the millisecond timestamp and a random
        // number from 0 to 9998. Images also get their index tag, so index 2 ends in "abc3.png".
        long times = System.currentTimeMillis();
        String currentTime = Utils.stampToYearAndMonth(String.valueOf(times));
        int num1 = (int) (Math.random() * 9999d);
        Log.d("Log", "随机数=" + num1);
        String object = "";
        // Videos get no index tag, because tag-based ordering is applied to images only.
        if (path.endsWith(".mp4")) {
            object = "user/" + currentTime + times + num1 + ".mp4";
        } else {
            object = "user/" + currentTime + times + num1 + url_index[arg1] + ".png";
        }
        Log.d("Log", "图片文件名=" + object);

        // Without a client yet, getTokenWithOSS fetches credentials, creates ossUtils and uploads
        // this same file itself. Calls made after ossUtils is set skip the fetch.
        if (ossUtils == null) {
            getTokenWithOSS(object, path);
        } else {
            ossUtils.upload(path, object, new OSSCallBack() {
                @Override
                public void progress(long currentSize, long totalSize) {
                    // Progress is reported through the handler, which shows the loading dialog if
                    // it is hidden.
                    mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                }

                @Override
                public void success(String temp_url) {
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    Message message = Message.obtain();
                    message.what = IMAGE_UPLOAD_SUCCESS;
                    message.obj = temp_url;
                    mHandler.sendMessage(message);
                    Log.d("Log", "OSS返回的url=" + temp_url);
                }

                @Override
                public void fail(Exception e) {
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    Log.d("Log", "OSS上传失败" + e.toString());
                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                }
            });
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IMAGE_UPLOADING://图片正在上传
                    if (loadingDailog != null) {
                        if (!loadingDailog.isShowing()) {
                            loadingDailog.show();
                        }
                    }

                    break;
                // A failed file adds nothing to list_url, so the size check below does not pass
                // for this submit.
                case IMAGE_UPLOAD_FAIL://图片上传失败
                    ToastUtils.showShort("图片上传失败");
                    break;
                case IMAGE_UPLOAD_SUCCESS://图片上传成功
                    String temp_url = (String) msg.obj;
                    list_url.add(temp_url);
                    Log.d("Log", "相册获取的图片=" + photos_data.toString());
                    Log.d("Log", "阿里云返回的图片=" + list_url.toString());
                    // The check passes only when every selected file has returned a URL.
                    if (photos_data.size() == list_url.size()) {
                        if (fileType.equals("1")) {
                            //图片格式
                            List<String> list_temp = new ArrayList<>();
                            // The outer loop walks tags in index order and takes the first URL
                            // containing each one. For example, URLs arriving as abc3, abc1, abc2
                            // come out as abc1, abc2, abc3.
                            for (int i = 0; i < url_index.length; i++) {
                                for (int j = 0; j < list_url.size(); j++) {
                                    if (list_url.get(j).contains(url_index[i])) {
                                        list_temp.add(list_url.get(j));
                                        break;
                                    }
                                }
                            }
                            StringBuilder stringBuilder = new StringBuilder();

                            // The URLs are joined with commas and no trailing comma, giving
                            // "u1,u2,u3".
                            for (int i = 0; i < list_temp.size(); i++) {
                                if (i == list_temp.size() - 1) {
                                    stringBuilder.append(list_temp.get(i));
                                } else {
                                    stringBuilder.append(list_temp.get(i));
                                    stringBuilder.append(",");
                                }
                            }
                            Log.d("Log", "上传OSS返回后的=" + stringBuilder.toString());
                            orderComplaint(content, stringBuilder.toString().trim(), "1");
                        } else if (fileType.equals("2")) {
                            //视频格式
                            orderComplaint(content, list_url.get(0), "2");
                        }
                    }
                    break;
                case IMAGE_LOOP_UPLOAD://循环上传图片文件
                    // arg1 carries the file's position, which selects its tag in upLoadImage.
                    int arg1 = msg.arg1;
                    String img_path = (String) msg.obj;
                    upLoadImage(img_path, arg1);
                    break;
            }
        }
    };

    /**
     * 获取OSS相关参数
     */
    public void getTokenWithOSS(String objectkey, String path) {
        // The credential request is sent with an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();
        Subscriber<GetTokenResponse> subscriber = new Subscriber<GetTokenResponse>() {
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
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onNext(GetTokenResponse getTokenResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Code 200 builds an OSSUtils from the returned key id, secret and security token
                // and stores it for later uploads, then uploads the pending file. Its callbacks
                // post the same handler messages as upLoadImage.
                if (getTokenResponse.getCode() == 200) {
                    ossUtils = new OSSUtils(ChaoWanJuZhengShuoMingActivity.this, getTokenResponse.getData().getAccessKeyId(), getTokenResponse.getData().getAccessKeySecret(), getTokenResponse.getData().getSecurityToken());
                    ossUtils.upload(path, objectkey, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String temp_url) {
                            if (loadingDailog != null && loadingDailog.isShowing()) {
                                loadingDailog.dismiss();
                            }
                            Message message = Message.obtain();
                            message.what = IMAGE_UPLOAD_SUCCESS;
                            message.obj = temp_url;
                            mHandler.sendMessage(message);
                            Log.d("Log", "OSS返回的url=" + temp_url);
                        }

                        @Override
                        public void fail(Exception e) {
                            if (loadingDailog != null && loadingDailog.isShowing()) {
                                loadingDailog.dismiss();
                            }
                            Log.d("Log", "OSS上传失败" + e.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                } else if (getTokenResponse.getCode() == 600) {//TOKEN令牌失效
                    // Code 600 posts EventBean(3) on RxBus. Any other code only shows the server
                    // message.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getTokenResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber, map);
    }

    /**
     * 提交仲裁信息
     */
    private void orderComplaint(String content, String img, String imgType) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNO);
        // userType "1" maps to type "3" and "2" to "4"; any other value leaves type out of the
        // request.
        if (userType.equals("1")) {
            map.put("type", "3");
        } else if (userType.equals("2")) {
            map.put("type", "4");
        }
        map.put("code", type_shensu);
        map.put("content", content);
        map.put("img", img);
        map.put("imgType", imgType);
        // The sender's id is read from SPUtils; toUserId comes from the intent extras.
        map.put("userId", SPUtils.getUserId(ChaoWanJuZhengShuoMingActivity.this));
        map.put("toUserId", toUserId);

        Subscriber<OrderComplaintResponse> subscriber = new Subscriber<OrderComplaintResponse>() {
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
            public void onStart() {
                super.onStart();
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onNext(OrderComplaintResponse orderComplaintResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // On code 200 the screen shows the message and closes. Otherwise it stays open,
                // and a new submit clears list_url and uploads every file again.
                if (orderComplaintResponse.getCode() == 200) {
                    ToastUtils.showShort(orderComplaintResponse.getMsg());
                    finish();
                } else {
                    ToastUtils.showShort(orderComplaintResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().orderComplaint(subscriber, map);
    }
}
