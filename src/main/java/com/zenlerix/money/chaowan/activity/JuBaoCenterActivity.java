/*
 * Runs a screen for reporting another user. It loads selectable report reasons from the server
 * into a list, collects images through a gallery picker into a sortable nine-photo grid, and
 * toggles a block flag. On submit, the chosen reason values are joined with commas and each picked
 * path is queued to mHandler, which uploads it to OSS under a key tagged with its grid position.
 * Upload callbacks append the returned strings to list_url and post a success message. Once
 * list_url matches photos_data in size, the strings are put back in grid order and sent with the
 * report through doAccusation, which closes the screen when the server answers 200.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.JuBaoInforAdapter;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.DoAccusationResponse;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.ReportSettingBean;
import com.zenlerix.money.chaowan.response.ReportSettingResponse;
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
 * 描述：举报页面
 */
public class JuBaoCenterActivity extends BaseActivity implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate {

    /**
     * Non-cancelable dialog shared by the token request and every upload: progress callbacks show
     * it, and success, failure or token responses dismiss it.
     */
    private LoadingDailog loadingDailog;
    private RelativeLayout relative_back, relative_jubao_shili, relative_tijiao;
    private RecyclerView recyclerview;
    private JuBaoInforAdapter juBaoInforAdapter;
    /**
     * Backs the reason list; each bean keeps its own selected flag, which the row click toggles.
     * reportSetting replaces the contents.
     */
    private List<ReportSettingBean> list_data = new ArrayList<>();
    private BGASortableNinePhotoLayout bgaSortableNinePhotoLayout;
    private LinearLayout linear_lahei_jubaozhanghu;
    private ImageView image_jubaozhanghu_status;
    /**
     * Local image paths in the order they were added. Add and delete keep it in step with the
     * grid, and its size is the number of uploads a submit waits for.
     */
    private ArrayList<String> photos_data = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Strings returned by successful uploads, in completion order rather than grid order. Each
     * submit clears it, and the success handler compares its size with photos_data.
     */
    private List<String> list_url = new ArrayList<>();
    /**
     * True from a submit until its uploads have all ended with a failure or its report is answered.
     */
    private boolean isSubmitting = false;
    private int uploadFailCount = 0;
    /**
     * Mirrors isBlock as a boolean so the toggle knows which icon to show next.
     */
    private boolean isSelect = false;
    private EditText edittext_input_remark;
    private OSSUtils ossUtils;
    /**
     * Message codes handled by mHandler; upload callbacks post these instead of touching the views
     * directly.
     */
    private static final int IMAGE_UPLOADING = 4;
    private static final int IMAGE_UPLOAD_SUCCESS = 5;
    private static final int IMAGE_UPLOAD_FAIL = 6;
    private static final int IMAGE_LOOP_UPLOAD = 7;
    /**
     * Filled when submit is pressed and read later, when the last upload finishes and doAccusation
     * is called.
     */
    private String reasonType = "";
    private String userId = "";
    private String remark = "";
    /**
     * "1" while the block toggle is on and "0" otherwise; it is sent to the server unchanged.
     */
    private String isBlock = "0";
    /**
     * Tags that upLoadImage appends to object keys by grid position and that the success handler
     * searches for to restore order. A position must be below the array's length of nine.
     */
    private String[] url_index = {"abc1", "abc2", "abc3", "abc4", "abc5", "abc6", "abc7", "abc8", "abc9"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_jubaocenter);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .create();
        // Without the extra, userId stays the empty string it was initialised to.
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
        }
        edittext_input_remark = findViewById(R.id.edittext_input_remark);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_jubao_shili = findViewById(R.id.relative_jubao_shili);
        relative_jubao_shili.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        juBaoInforAdapter = new JuBaoInforAdapter(list_data);
        recyclerview.setAdapter(juBaoInforAdapter);
        // A tap on a row's click area flips that bean's selected flag and refreshes the whole
        // list. Several reasons can be selected at once.
        juBaoInforAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_click:
                        if (list_data.get(position).isSelect()) {
                            list_data.get(position).setSelect(false);
                            juBaoInforAdapter.notifyDataSetChanged();
                        } else {
                            list_data.get(position).setSelect(true);
                            juBaoInforAdapter.notifyDataSetChanged();
                        }
                        break;
                }

            }
        });
        bgaSortableNinePhotoLayout = findViewById(R.id.bgaSortableNinePhotoLayout);
        bgaSortableNinePhotoLayout.setDelegate(this);
        linear_lahei_jubaozhanghu = findViewById(R.id.linear_lahei_jubaozhanghu);
        linear_lahei_jubaozhanghu.setOnClickListener(this);
        relative_tijiao = findViewById(R.id.relative_tijiao);
        relative_tijiao.setOnClickListener(this);
        image_jubaozhanghu_status = findViewById(R.id.image_jubaozhanghu_status);
        // Runs after the adapter is attached, so the response can fill list_data and notify the
        // adapter.
        reportSetting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_lahei_jubaozhanghu:
                // Each tap flips both the icon and isBlock, so an even number of taps leaves the
                // report unblocked.
                if (!isSelect) {
                    image_jubaozhanghu_status.setBackgroundResource(R.mipmap.jubao_select_true);
                    isSelect = true;
                    isBlock = "1";
                } else {
                    image_jubaozhanghu_status.setBackgroundResource(R.drawable.jubao_select_false);
                    isSelect = false;
                    isBlock = "0";
                }
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_tijiao:
//                点击立即举报
                StringBuilder stringBuilder = new StringBuilder();
                List<ReportSettingBean> list = new ArrayList<>();
//                获取举报原因
                for (int i = 0; i < list_data.size(); i++) {
                    if (list_data.get(i).isSelect()) {
                        list.add(list_data.get(i));
                    }
                }
//                把选中的举报原因拼接成逗号分隔的字符串
                for (int i2 = 0; i2 < list.size(); i2++) {
                    // Commas go between values only. For example, selected values A, B and C give
                    // "A,B,C", and a single value B gives "B".
                    if (i2 != list.size() - 1) {
                        stringBuilder.append(list.get(i2).getValue()).append(",");
                    } else {
                        stringBuilder.append(list.get(i2).getValue());
                    }
                }
                reasonType = stringBuilder.toString().trim();
                // An empty string here means no reason was selected, so the submit stops before
                // any upload starts.
                if (TextUtils.isEmpty(reasonType)) {
                    ToastUtils.showShort("请选择举报原因");
                    return;
                }
                // The remark is optional and is not checked; an empty field is sent as an empty
                // string.
                remark = edittext_input_remark.getText().toString();
//                获取举报图片
                if (photos_data.size() == 0) {
                    ToastUtils.showShort("请上传举报图片");
                    return;
                }
                if (isSubmitting) {
                    return;
                }
                isSubmitting = true;
                uploadFailCount = 0;
//                先清除一下存贮的URL集合
                list_url.clear();
                for (int i2 = 0; i2 < photos_data.size(); i2++) {
                    Message message = Message.obtain();
                    message.obj = photos_data.get(i2);
                    message.what = IMAGE_LOOP_UPLOAD;
                    message.arg1 = i2;
                    // Each path goes out with its index in arg1. mHandler processes these messages
                    // one at a time, in order, and each one starts an upload.
                    mHandler.sendMessage(message);
                }
                break;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * every case below runs on that thread and may update views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent on every progress callback. The isShowing check stops the dialog from being
                // shown again on each tick.
                case IMAGE_UPLOADING:
                    if (loadingDailog != null) {
                        if (!loadingDailog.isShowing()) {
                            loadingDailog.show();
                        }
                    }
                    break;
                case IMAGE_UPLOAD_SUCCESS:
                    Log.d("Log", "相册获取的图片=" + photos_data.toString());
                    Log.d("Log", "阿里云返回的图片=" + list_url.toString());
                    // The report goes out only after every image has returned a result. For
                    // example, with three photos the first two successes give sizes 3 and 2 and do
                    // nothing, and the third gives 3 and 3 and sends the report.
                    if (photos_data.size() == list_url.size()) {
//                        需要按照顺序组装成String 集合
                        List<String> list = new ArrayList<>();
//                        原始的图片集合是有顺序的，九宫格图片获取也是按照顺序来的，唯一乱序的就是阿里云上传的图片顺序，现在我们做的是将阿里云上传没有顺序的图片按照他的索引1，2，3，4进行重新排序保持和九宫格图片一样
                        for (int i = 0; i < url_index.length; i++) {
//                           先吧图片URL集合按照索引0，1，2，3等图片顺序重新排序
                            for (int j = 0; j < list_url.size(); j++) {
                                if (list_url.get(j).contains(url_index[i])) {
                                    list.add(list_url.get(j));
                                    break;
                                }
                            }
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        // Joins the ordered URLs with commas and no trailing comma, in the same
                        // way as the reason values.
                        for (int k = 0; k < list.size(); k++) {
                            if (k == list.size() - 1) {
                                stringBuilder.append(list.get(k));
                            } else {
                                stringBuilder.append(list.get(k)).append(",");
                            }
                        }
                        Log.d("Log", "上传OSS返回后的=" + stringBuilder.toString());
                        doAccusation(userId, reasonType, stringBuilder.toString().trim(), isBlock, remark);
                    } else if (uploadFailCount > 0 && list_url.size() + uploadFailCount >= photos_data.size()) {
                        isSubmitting = false;
                    }
                    break;
                // A failure closes the dialog and tells the user; no report is sent for that submit,
                // and a new submit is allowed once every upload of it has ended.
                case IMAGE_UPLOAD_FAIL:
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    uploadFailCount++;
                    if (uploadFailCount == 1) {
                        ToastUtils.showShort("图片上传失败，请重试");
                    }
                    if (list_url.size() + uploadFailCount >= photos_data.size()) {
                        isSubmitting = false;
                    }
                    break;
                case IMAGE_LOOP_UPLOAD:
//                    循环上传
                    upLoadImage((String) msg.obj, msg.arg1);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code passed to forResult in openGalley.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> list1 = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                String imgPath;
                if (media == null || TextUtils.isEmpty(media.getPath())) {
                    // The paths this pick already added are not on the grid: they go too.
                    photos_data.subList(photos_data.size() - list1.size(), photos_data.size()).clear();
                    return;
                }
                if (media.isCut() && !media.isCompressed()) {
                    imgPath = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    imgPath = media.getCompressPath();
                } else {
                    imgPath = media.getPath();
                }
                // The path that is stored comes from getAndroidQToPath on API 29 and above, and
                // from getPath below that.
                if (Build.VERSION.SDK_INT >= 29) {
                    String path = media.getAndroidQToPath();
                    Log.i("Log", "path=" + path);
                    imgPath = path;
                } else {
                    Log.d("Log", media.getPath());
                    String path = media.getPath();
                    Log.i("Log", "path=" + path);
                    imgPath = path;
                }
                list1.add(imgPath);
                // Each new path goes into list1, the batch for the grid, and into photos_data, so
                // both grow in the same order.
                photos_data.add(imgPath);
            }
            Log.d("Log", "选择的路径=" + list1.toString());
            // addMoreData appends after the images already shown, which matches photos_data
            // appending at its end.
            bgaSortableNinePhotoLayout.addMoreData(list1);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
//        选择图片
        openGalley();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The same position is removed from the grid and from photos_data so that indices stay
        // aligned for the upload tags.
        bgaSortableNinePhotoLayout.removeItem(position);
//        移除图片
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

    /**
     * Opens the picker for up to eight images with cropping off and compression at quality 80. The
     * result comes back to onActivityResult with code 188.
     */
    private void openGalley() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(8)
                .minSelectNum(1)//最小选择数量
                .imageSpanCount(4)
                .isReturnEmpty(true)// 没有图片或视频时是否可以直接点击完成
                .setRequestedOrientation(1)// 设置屏幕展示状态
                .isOriginalImageControl(false)// 是否开启原图功能
                .selectionMode(1)// 多选 or 单选
                .enableCrop(false)
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(false)// 裁剪框是否可以拖拽
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compressQuality(80)// 图片压缩后输出质量
                .synOrAsy(true)// 同步或异步压缩
                .isGif(false)// 是否显示gif
                .cutOutQuality(90)//裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }

    /**
     * Builds an object key from a date string, the millisecond timestamp and a random number from
     * 0 to 9998, then uploads the file. Example: index 2 of a .jpg path gives "user/" + time +
     * timestamp + random + "abc3.png". Paths ending in .mp4 get no tag.
     */
    private void upLoadImage(String path, int index) {
//        获取当前时间的时间戳
        long timestamp = System.currentTimeMillis();
//        获取系统当前时间，转换成年月日
        String time = Utils.stampToYearAndMonth(String.valueOf(timestamp));
        int anInt = (int) (Math.random() * 9999);
        Log.d("Log", "随机数=" + anInt);
        String path_url = "";
        if (path.endsWith(".mp4")) {
            path_url = "user/" + time + timestamp + anInt + ".mp4";
        } else {
//            最后面再添加图片集合递增下标
            path_url = "user/" + time + timestamp + anInt + url_index[index] + ".png";
        }
        Log.d("Log", "图片文件名=" + path_url);
        // The first upload has no client yet and fetches a token first; later uploads reuse the
        // client stored by getTokenWithOSS.
        if (ossUtils == null) {
            getTokenWithOSS(path_url, path);
        } else {
            ossUtils.upload(path, path_url, new OSSCallBack() {
                @Override
                public void progress(long currentSize, long totalSize) {
                    // Progress arrives on the upload callback, so it is passed to mHandler instead
                    // of showing the dialog here.
                    mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                }

                @Override
                public void success(String bucketName) {
                    if (loadingDailog != null) {
                        if (loadingDailog.isShowing()) {
                            loadingDailog.dismiss();
                        }
                    }
                    // The returned string is appended before the message is posted, so the
                    // handler's size check already counts this upload.
                    list_url.add(bucketName);
                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                    Log.d("Log", "OSS返回的url=" + bucketName);
                }

                @Override
                public void fail(Exception error) {
                    if (loadingDailog != null) {
                        if (loadingDailog.isShowing()) {
                            loadingDailog.dismiss();
                        }
                    }
                    Log.d("Log", "OSS上传失败" + error.toString());
                    // Posts the failure code; the handler tells the user and no report is sent.
                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                }
            });
        }
    }

    //    获取OSS上传Token
    public void getTokenWithOSS(String objectkey, String photo_path) {
        // The token request is sent with an empty parameter map.
        HashMap<String, Object> map = new HashMap<>();
        Subscriber<GetTokenResponse> subscriber = new Subscriber<GetTokenResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                // Shows the shared dialog while the token request is in flight, unless it is
                // already visible.
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                ExceptionUtils.onError(e);
                mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
            }

            @Override
            public void onNext(GetTokenResponse response) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (response.getCode() == 200) {
                    // Builds the client from the temporary key id, secret and security token, and
                    // keeps it in ossUtils so later calls to upLoadImage upload directly.
                    ossUtils = new OSSUtils(JuBaoCenterActivity.this, response.getData().getAccessKeyId(), response.getData().getAccessKeySecret(), response.getData().getSecurityToken());
                    // Uploads the image that triggered the token request, using the object key
                    // already built for it.
                    ossUtils.upload(photo_path, objectkey, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            if (loadingDailog != null) {
                                if (loadingDailog.isShowing()) {
                                    loadingDailog.dismiss();
                                }
                            }
                            list_url.add(url);
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            Log.d("Log", "OSS返回的url=" + url);
                        }

                        @Override
                        public void fail(Exception error) {
                            Log.d("Log", "OSS上传失败" + error.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                } else {
                    // A non-200 code shows the server message and uploads nothing for this image.
                    ToastUtils.showShort(response.getMsg());
                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber, map);
    }

    //    举报设置项
    private void reportSetting() {
        Map<String, Object> map = new HashMap<>();
        // The logged-in user id comes from SPUtils and is the only parameter.
        map.put("loginUserId", SPUtils.getUserId(this));
        Subscriber<ReportSettingResponse> subscriber = new Subscriber<ReportSettingResponse>() {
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
            public void onNext(ReportSettingResponse response) {
                if (response.getCode() == 200) {
                    // Clearing before adding replaces the list, so a repeated response does not
                    // duplicate reasons.
                    list_data.clear();
                    list_data.addAll(response.getData().getList());
                    juBaoInforAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().reportSetting(subscriber, map);
    }

    //    立即举报
    private void doAccusation(String toUserId, String reasonType, String reportImgList, String isBlock, String remark) {
        // reasonType and reportImgList are comma-joined strings, isBlock is "0" or "1", and
        // toUserId is the id taken from the intent.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("toUserId", toUserId);
        map.put("reasonType", reasonType);
        map.put("reportImgList", reportImgList);
        map.put("isBlock", isBlock);
        map.put("remark", remark);
        Subscriber<DoAccusationResponse> subscriber = new Subscriber<DoAccusationResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                isSubmitting = false;
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(DoAccusationResponse response) {
                // On success the server message is shown and the screen closes; on any other code
                // the message is shown and the form stays open for another try.
                if (response.getCode() == 200) {
                    ToastUtils.showShort(response.getMsg());
//                    提交成功后直接关闭
                    finish();
                } else {
                    isSubmitting = false;
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().doAccusation(subscriber, map);
    }
}
