/*
 * Lets the user write a post, pick up to nine images or one video into a sortable nine-photo grid,
 * upload each picked file to OSS, and then submit the post with the returned URLs. Tapping publish
 * either posts text alone or queues one IMAGE_LOOP_UPLOAD message per picked path on mHandler.
 * Each upload result comes back to the handler as IMAGE_UPLOAD_SUCCESS. The handler collects URLs
 * in list_url, and once their count equals photos_data's size it builds the img field and calls
 * publishDynamic. The first upload gets temporary OSS credentials through getTokenWithOSS and
 * keeps the OSSUtils instance for later uploads. The shared fields fileType, photos_data and
 * list_url are kept in step by the picker result, the grid delete callback and the handler.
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
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.PublishDynamicResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GlideEngine;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.OSSCallBack;
import com.zenlerix.money.chaowan.utils.OSSUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class DongTaiFaBuActivity extends BaseActivity implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate {
    /**
     * Message codes for mHandler; only their distinctness matters.
     */
    private static final int IMAGE_LOOP_UPLOAD = 7;
    private static final int IMAGE_UPLOADING = 4;
    private static final int IMAGE_UPLOAD_FAIL = 6;
    private static final int IMAGE_UPLOAD_SUCCESS = 5;
    private RelativeLayout relative_back, relative_fabu;
    private List<LocalMedia> selectList = new ArrayList<>();
    private BGASortableNinePhotoLayout bgaSortableNinePhotoLayout;
    private EditText edittext_input;
    /**
     * Holds "1" for images, "2" for a video or "" when nothing is picked. It is set from the
     * extension of the last picked path and sent as the post type.
     */
    private String fileType = "";//照片或视频
    private LoadingDailog loadingDailog;
    /**
     * URLs arrive in upload-completion order, not grid order.
     */
    private List<String> list_url = new ArrayList<>();//阿里云OSS返回的图片LIST
    private OSSUtils ossUtils;
    private String path;
    /**
     * Paths in grid order; its size is the number of uploads the handler waits for before posting.
     */
    private ArrayList<String> photos_data = new ArrayList<>();//用户相册中所有图片的地址

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_dongtaifabu);
        ImmersionBar.with(this).init();
        // Shown while the token is fetched and while upload progress is reported; the user can
        // cancel it.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        edittext_input = findViewById(R.id.edittext_input);
        relative_fabu = findViewById(R.id.relative_fabu);
        relative_fabu.setOnClickListener(this);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        bgaSortableNinePhotoLayout = findViewById(R.id.bgaSortableNinePhotoLayout);
        // Routes the grid's add, delete, click and reorder callbacks to this activity.
        bgaSortableNinePhotoLayout.setDelegate(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_fabu:
                // A second tap within the utility's window is ignored, so one tap starts only one
                // round of uploads and one post.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // Blocks publishing only when the raw text is exactly empty and nothing is picked;
                // the text that is sent is trimmed.
                if (edittext_input.getText().toString().equals("") && photos_data.size() == 0) {
                    ToastUtils.showLong("请输入动态内容");
                    return;
                }
                if (photos_data.size() == 0) {//没有图片和视频的
                    // Type "3" marks a text-only post with an empty img field.
                    publishDynamic(edittext_input.getText().toString().trim(), "", "3");
                } else {//有图片或者视频的
                    // Cleared so URLs from an earlier tap do not count toward this round's size
                    // match.
                    list_url.clear();
                    // Each message carries the path in obj and the grid index in arg1. For
                    // example, three photos give arg1 values 0, 1 and 2, which become the name
                    // tags abc1, abc2 and abc3.
                    for (int i = 0; i < photos_data.size(); i++) {
                        Message message = Message.obtain();
                        message.obj = photos_data.get(i);
                        message.what = IMAGE_LOOP_UPLOAD;
                        message.arg1 = i;
                        mHandler.sendMessage(message);
                    }
                }
                break;
        }
    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity. As a
     * result, list_url and the dialog are only changed there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IMAGE_UPLOADING:
                    // Progress callbacks fire many times; the isShowing check makes repeated shows
                    // harmless.
                    if (loadingDailog != null && !loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                    break;
                case IMAGE_UPLOAD_FAIL:
                    // A failure only shows a toast. list_url then never reaches the size of
                    // photos_data, so this tap produces no post.
                    ToastUtils.showShort("图片上传失败");
                    break;
                case IMAGE_UPLOAD_SUCCESS:
                    list_url.add((String) msg.obj);
                    Log.d("Log", "相册获取的图片=" + photos_data.toString());
                    Log.d("Log", "阿里云返回的图片=" + list_url.toString());
                    // Posts only after every queued upload has reported success.
                    if (photos_data.size() == list_url.size()) {//用户选择的图片数量和阿里云返回的数量相同，去请求动态接口
                        if (fileType.equals("1")) {
                            List<String> result = new ArrayList<>();
                            // Rebuilds grid order from the tag in each URL. If uploads finish as
                            // …abc3.png, …abc1.png, …abc2.png, the outer loop finds abc1, then
                            // abc2, then abc3. The inner break takes the first URL containing each
                            // tag.
                            for (int i = 0; i < url_index.length; i++) {
                                for (int a = 0; a < list_url.size(); a++) {
                                    if (list_url.get(a).contains(url_index[i])) {
                                        result.add(list_url.get(a));
                                        break;
                                    }
                                }
                            }
                            // Joins with commas and no trailing comma: [a, b, c] becomes "a,b,c".
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < result.size(); i++) {
                                if (i == result.size() - 1) {
                                    builder.append(result.get(i));
                                } else {
                                    builder.append(result.get(i));
                                    builder.append(",");
                                }
                            }
                            Log.d("Log", "上传OSS返回后的=" + builder.toString());
                            publishDynamic(edittext_input.getText().toString().trim(), builder.toString(), fileType);
                        } else if (fileType.equals("2")) {//视频
                            // A video post sends only the first URL, since a post holds a single
                            // video.
                            publishDynamic(edittext_input.getText().toString().trim(), list_url.get(0), fileType);
                        }
                    }
                    break;
                case IMAGE_LOOP_UPLOAD:
                    // Uploads are started from queued messages, one message per file, in the order
                    // they were sent.
                    upLoadImage((String) msg.obj, msg.arg1);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled; a cancel leaves every field unchanged.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                if (null == localMedia || TextUtils.isEmpty(localMedia.getPath())) {
                    // A null or path-less item is skipped; the rest of the batch still goes to
                    // photos_data and to the grid.
                    continue;
                }
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    localMedia.getCutPath();
                } else if (!localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed())) {
                    localMedia.getPath();
                } else {
                    localMedia.getCompressPath();
                }
                String path;
                // From Android Q onward the path comes from getAndroidQToPath instead of getPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = localMedia.getAndroidQToPath();
                    Log.i("Log", "path=" + path);
                } else {
                    Log.d("Log", localMedia.getPath());
                    path = localMedia.getPath();
                    Log.i("Log", "path=" + path);
                }
                // Decided per item by the ".mp4" suffix, so the last item in the batch wins.
                // Picking a.jpg then b.mp4 leaves fileType as "2".
                if (path.endsWith(".mp4")) {
                    fileType = "2";
                } else {
                    fileType = "1";
                }
                // arrayList feeds only this batch to the grid, while photos_data keeps growing
                // across batches so its indexes line up with the grid.
                arrayList.add(path);
                photos_data.add(path);
            }
            Log.d("Log", "选择的路径=" + arrayList.toString());
            bgaSortableNinePhotoLayout.addMoreData(arrayList);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Once a video is picked, the add button refuses further picks.
        if (fileType.equals("2")) {//视频
            ToastUtils.showLong("单次发布只能发布一个视频");
            return;
        }
        /**
         * 单独调用一个图片选择器-相册
         */
        if (fileType.equals("1")) {
            // After an image is picked, the picker offers only images. With nothing picked it
            // offers all media types.
            openPic(PictureMimeType.ofImage());
        } else {
            openPic(PictureMimeType.ofAll());
        }
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the same index from the grid and from photos_data so that the two lists stay
        // aligned.
        bgaSortableNinePhotoLayout.removeItem(position);
        photos_data.remove(position);
        // Removing a video always clears the type; for images the type resets only when the last
        // one is removed.
        if (fileType.equals("2")) {
            fileType = "";
        } else {
            if (photos_data.size() == 0) {
                fileType = "";
            }
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        photos_data.clear();
        photos_data.addAll(models);
    }

    //打开相册
    private void openPic(int mimeType) {
        // Opens a multi-select picker for 1 item up to the free grid slots out of 9. Videos are limited to 15 s, and images are
        // compressed at quality 80 when over 100 KB. isWithVideoImage(false) stops one selection
        // from mixing images and videos. The choice returns to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(mimeType)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .isWithVideoImage(false)
                .maxSelectNum(9 - photos_data.size())
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(true)
                .selectionMode(PictureConfig.MULTIPLE)//多选
                .previewImage(false)
                .previewVideo(false)
                .isZoomAnim(true)
                .compressQuality(80)
                .synOrAsy(true)
                .isGif(false)
                .videoMaxSecond(15)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * One tag per grid position, added to image object names so the handler can restore order;
     * position 0 maps to abc1. A position passed to upLoadImage must be below 9.
     */
    private String[] url_index = {"abc1", "abc2", "abc3", "abc4", "abc5", "abc6", "abc7", "abc8", "abc9"};

    private void upLoadImage(String imagePath, int position) {
        // The object name is "user/", then the formatted date, the millisecond time, a random
        // number and the tag. For time T, pro 42 and position 1 it becomes "user/" + str_time + T
        // + "42" + "abc2.png".
        long time = System.currentTimeMillis();
        /**
         * 用时间戳来命名图片
         */
        String str_time = Utils.stampToYearAndMonth(String.valueOf(time));
        // Math.random() * 9999 cast to int gives 0 to 9998. This helps keep names distinct when
        // two files are named in the same millisecond.
        int pro = (int) (Math.random() * 9999);
        Log.d("Log", "随机数=" + pro);
        String imgName;
        if (imagePath.endsWith(".mp4")) {
            // Video names carry no position tag, since at most one video is uploaded.
            imgName = "user/" + str_time + time + pro + ".mp4";
        } else {
            imgName = "user/" + str_time + time + pro + url_index[position] + ".png";
        }
        Log.d("Log", "图片文件名=" + imgName);
        // The first upload fetches credentials. Because queued loop messages run one after another
        // before any token reply arrives, each upload started in that window finds ossUtils null
        // and asks for its own token.
        if (ossUtils == null) {
            getTokenWithOSS(imgName, imagePath);
        } else {
            ossUtils.upload(imagePath, imgName, new OSSCallBack() {
                @Override
                public void progress(long currentSize, long totalSize) {
                    // Routed through mHandler so the dialog is shown on the handler's thread.
                    mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                }

                @Override
                public void success(String url) {//成功回调
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    // The URL goes back through a message so that list_url is only changed inside
                    // handleMessage.
                    Message message = Message.obtain();
                    message.what = IMAGE_UPLOAD_SUCCESS;
                    message.obj = url;
                    mHandler.sendMessage(message);
                    Log.d("Log", "OSS返回的url=" + url);
                }

                @Override
                public void fail(Exception exception) {//失败回调
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    Log.d("Log", "OSS上传失败" + exception.toString());
                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                }
            });
        }
    }

    /**
     * @des 从服务器获取token, 获取成功后上传OSS
     */
    public void getTokenWithOSS(String imgName, String imagePath) {
        // The token request sends an empty parameter map.
        HashMap<String, Object> map = new HashMap<String, Object>();
        Subscriber subscriber = new Subscriber<GetTokenResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog covers the token round-trip; each callback below dismisses it.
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
                // On a network or parse error no upload starts, so no post follows for this file.
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse getTokenResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Code 200 builds an OSSUtils from the returned AccessKeyId, AccessKeySecret and
                // SecurityToken and starts the upload. Code 600 posts an EventBean with code 3 to
                // RxBus. Any other code shows the server message.
                if (getTokenResponse.getCode() == 200) {
                    // Stored in the field so that later uploads in upLoadImage skip the token
                    // request.
                    ossUtils = new OSSUtils(DongTaiFaBuActivity.this, getTokenResponse.getData().getAccessKeyId(), getTokenResponse.getData().getAccessKeySecret(), getTokenResponse.getData().getSecurityToken());
                    ossUtils.upload(imagePath, imgName, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {//成功回调
                            if (loadingDailog != null && loadingDailog.isShowing()) {
                                loadingDailog.dismiss();
                            }
                            Message message = Message.obtain();
                            message.what = IMAGE_UPLOAD_SUCCESS;
                            message.obj = url;
                            mHandler.sendMessage(message);
                            Log.d("Log", "OSS返回的url=" + url);
                        }

                        @Override
                        public void fail(Exception exception) {//失败回调
                            Log.d("Log", "OSS上传失败" + exception.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                } else if (getTokenResponse.getCode() == 600) {
                    // Code 600 only posts the event; this file is not uploaded and the round does
                    // not reach its post.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getTokenResponse.getMsg());
                }
            }
        };
        // The request is sent through the shared HttpMethods instance, and the subscriber receives
        // its result.
        HttpMethods.getInstance().getTokenWithOSS(subscriber, map);
    }

    /**
     * @des 发布动态
     */
    private void publishDynamic(String content, String url_images, String type) {
        // Sends the user id, trimmed text, the img string, the type and the current coordinates.
        // img is a comma-joined URL list for images, one URL for a video, or "" for text.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(DongTaiFaBuActivity.this));
        map.put("title", content);
        map.put("img", url_images);
        map.put("type", type);
        // Coordinates come from the LocalManager singleton at the moment of posting.
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        Subscriber subscriber = new Subscriber<PublishDynamicResponse>() {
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
            public void onNext(PublishDynamicResponse publishDynamicResponse) {
                // On success, event code 12345 is posted on RxBus before the activity closes. On
                // another code the message is shown and the screen stays open. A new tap uploads
                // every file again, because list_url is cleared.
                if (publishDynamicResponse.getCode() == 200) {
                    ToastUtils.showLong("发布成功");
                    RxBus.getDefault().post(new EventBean(12345, "附近动态"));
                    DongTaiFaBuActivity.this.finish();
                } else {
                    ToastUtils.showShort(publishDynamicResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().publishDynamic(subscriber, map);
    }
}
