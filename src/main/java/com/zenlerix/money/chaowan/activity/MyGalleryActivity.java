/*
 * Shows the user's album as a three-column grid loaded from the server, and lets the user pick up
 * to four items from the device and add them to it. Each picked item is queued through mHandler
 * and uploaded with OSSUtils, which is built on first use from a token that getTokenWithOSS
 * fetches. Every upload success posts the returned address back to mHandler, which collects the
 * addresses in list_url. Once every picked file has reported back and at least one address was
 * collected, uploadPhoto sends them comma-joined together with fileType, and getMyPhotos reloads
 * the grid. Every server reply treats
 * code 200 as success, 600 as an expired token posted on RxBus, and anything else as a toast of
 * the reply's message.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.MyGridGalleryAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.MyGalleryBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.MyPhotosResponse;
import com.zenlerix.money.chaowan.response.UpLoadResponse;
import com.zenlerix.money.chaowan.response.UploadPhotoResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GlideEngine;
import com.zenlerix.money.chaowan.utils.OSSCallBack;
import com.zenlerix.money.chaowan.utils.OSSUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 我的相册
 */
public class MyGalleryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One loading dialog shared by every request and upload callback. Most callers check isShowing
     * first, so overlapping requests neither show it twice nor dismiss a dialog that is not shown.
     */
    private LoadingDailog loadingDailog;
    private RelativeLayout relative_back;
    private RelativeLayout relative_upload;
    private RecyclerView recyclerview_gallery;
    private MyGridGalleryAdapter myGridGalleryAdapter;
    /**
     * Backing list handed to myGridGalleryAdapter in onCreate. getMyPhotos clears and refills it
     * in place, so the adapter keeps the same list reference.
     */
    private List<MyGalleryBean> list_gallery = new ArrayList<>();
    /**
     * Media returned by the picker for the current batch. Its size is the number of upload
     * results mHandler waits for before calling uploadPhoto.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Null until the first successful token reply. After that, every upload reuses this instance
     * and the credentials it was built with.
     */
    private OSSUtils ossUtils;
    private String server_url = "";
    /**
     * Addresses of the files uploaded in the current batch. Items are added only inside mHandler,
     * and the list is cleared when a new picker result arrives.
     */
    private List<String> list_url = new ArrayList<>();
    /**
     * Number of files in the current batch whose upload failed. Reset with list_url.
     */
    private int failCount = 0;
    /**
     * Empty unless the launching intent carries a userId extra. The value is sent as-is to
     * getMyPhotos.
     */
    private String userId = "";
    /**
     * Each upLoadImage call sets this to 1 for images or 2 for .mp4 files. uploadPhoto sends
     * whichever value the most recent call left.
     */
    private String fileType = "1";

    /**
     * 图片上传中
     */
    private static final int IMAGE_UPLOADING = 0x0004;
    /**
     * 图片上传成功
     */
    private static final int IMAGE_UPLOAD_SUCCESS = 0x0005;
    /**
     * 图片上传失败
     */
    private static final int IMAGE_UPLOAD_FAIL = 0x0006;
    /**
     * 图片循环上传
     */
    private static final int IMAGE_LOOP_UPLOAD = 0x0007;

    /**
     * 图片保存路径
     */
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageState()//判断是否有SD卡
            .equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
            .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
    /**
     * Base folder for saveFile. saveFile appends its suffix directly, with no separator added.
     */
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/miyu/savePic";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IMAGE_UPLOADING:
                    if (loadingDailog != null && !loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                    break;
                case IMAGE_UPLOAD_FAIL:
                    failCount++;
                    ToastUtils.showShort("文件上传失败");
                    // 继续检查本批文件是否都已返回结果
                case IMAGE_UPLOAD_SUCCESS:
                    if (msg.what == IMAGE_UPLOAD_SUCCESS) {
                        list_url.add((String) msg.obj);
                    }
                    // The batch is submitted only when every picked file has reported back and at
                    // least one succeeded.
                    // Example: with three files picked, the third success makes both sizes 3, and
                    // the loop builds "a,b,c" with no trailing comma.
                    if (!list_url.isEmpty() && selectList.size() == list_url.size() + failCount) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < list_url.size(); i++) {
                            if (i == list_url.size() - 1) {
                                stringBuilder.append(list_url.get(i));
                            } else {
                                stringBuilder.append(list_url.get(i));
                                stringBuilder.append(",");
                            }
                        }
                        //所有文件上传成功后一并提交地址
                        uploadPhoto(stringBuilder.toString());
                    }
                    break;
                case IMAGE_LOOP_UPLOAD:
                    // One message per picked file, posted by onActivityResult, so each upload
                    // starts in its own handler turn.
                    LocalMedia media = (LocalMedia) msg.obj;
                    upLoadImage(media);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_mygallery);
        StatusBarUtils.setTranslucentStatus(this);
        // Cancelable, so the user can dismiss the dialog while a request is still running.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        // Without the extra, userId stays an empty string and is still sent to the server.
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
        }

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_upload = findViewById(R.id.relative_upload);
        relative_upload.setOnClickListener(this);

        recyclerview_gallery = findViewById(R.id.recyclerview_gallery);
        // Three cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerview_gallery.setLayoutManager(layoutManager);
        recyclerview_gallery.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each cell gets 5dp on the left and 5dp on the right, so neighbouring cells sit
                // 10dp apart, plus 10dp below each row.
                outRect.bottom = DensityUtils.dip2px(MyGalleryActivity.this, 10);
                outRect.left = DensityUtils.dip2px(MyGalleryActivity.this, 5);
                outRect.right = DensityUtils.dip2px(MyGalleryActivity.this, 5);
            }
        });

        myGridGalleryAdapter = new MyGridGalleryAdapter(list_gallery);
        recyclerview_gallery.setAdapter(myGridGalleryAdapter);
        myGridGalleryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyGalleryActivity.this, SetMyGalleryMoneyActivity.class);
                // Passes the tapped bean to the next screen. The cast requires MyGalleryBean to be
                // Serializable; otherwise it throws ClassCastException.
                intent.putExtra("MyGalleryBean", (Serializable) list_gallery.get(position));
                startActivity(intent);
            }
        });

        // onResume runs right after onCreate, so the first launch sends two album requests.
        getMyPhotos(userId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the grid every time the screen returns to the foreground, for example after
        // SetMyGalleryMoneyActivity closes.
        getMyPhotos(userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_upload:
                //相册选择
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofAll())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .isWeChatStyle(true)
                        .isUseCustomCamera(false)        //自定义拍照
                        .isWithVideoImage(false)        //展示视频
                        .maxSelectNum(4)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .isReturnEmpty(true)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .isOriginalImageControl(true)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(false)            //图片预览
                        .previewVideo(false)            //视频预览
                        .isZoomAnim(true)
                        .compressQuality(80)
                        .synOrAsy(true)
                        .isGif(false)
                        .videoMaxSecond(15)
                        .cutOutQuality(90)
                        .minimumCompressSize(100)
                        .forResult(188);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int reqeustCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(reqeustCode, resultCode, data);
        // 188 matches the forResult code used in onClick.
        if (reqeustCode == 188) {//打开相册
            if (resultCode == Activity.RESULT_OK) {
                // Replaces the previous batch, so success counting in mHandler starts from the new
                // selection's size.
                selectList = PictureSelector.obtainMultipleResult(data);
                // Clearing here keeps addresses from an earlier batch out of the new join.
                list_url.clear();
                failCount = 0;

                // If the picker returns an empty list, the loop posts nothing and no upload
                // starts.
                for (int i = 0; i < selectList.size(); i++) {
                    Message message = Message.obtain();
                    message.obj = selectList.get(i);
                    message.what = IMAGE_LOOP_UPLOAD;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    private void upLoadImage(LocalMedia media) {
        // Media with no path returns here without posting any message to mHandler.
        if (media == null || TextUtils.isEmpty(media.getPath())) {
            return;
        }
        String path;
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
        }
        // This branch decides the path actually uploaded: getAndroidQToPath on Android Q and
        // later, getPath below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = media.getAndroidQToPath();
            Log.i("Log", "path=" + path);
        } else {
            Log.d("Log", media.getPath());
            path = media.getPath();
            Log.i("Log", "path=" + path);
        }

        String objectKey;
        // Object key is "user/" + the string Utils.stampToYearAndMonth returns for now + the
        // millisecond time + a random number + an extension. Math.random() is below 1, so the
        // random part runs from 0 to 9998, e.g. …1234.png.
        long stampTime = System.currentTimeMillis();
        String stampToDate = Utils.stampToYearAndMonth(String.valueOf(stampTime));
        int imagerLoopValue = (int) (Math.random() * 9999);
        Log.d("Log", "随机数=" + imagerLoopValue);
        // Only a .mp4 ending counts as video. Every other path is stored with a .png key and
        // fileType 1.
        if (path.endsWith(".mp4")) {
            objectKey = "user/" + stampToDate + stampTime + imagerLoopValue + ".mp4";
            fileType = "2";
        } else {
            objectKey = "user/" + stampToDate + stampTime + imagerLoopValue + ".png";
            fileType = "1";
        }

        Log.d("Log", "图片文件名=" + objectKey);
        //上传OSS对象存储
        if (ossUtils == null) {
            // No client yet, so the token request builds one and performs this upload itself. Each
            // upLoadImage call made before the first token reply arrives goes this way as well.
            getTokenWithOSS(objectKey, path);
        } else {
            ossUtils.upload(path, objectKey, new OSSCallBack() {
                @Override
                public void progress(long mCurrentSize, long mTotalSize) {
                    // Sent on every progress report. The handler shows the dialog only when it is
                    // not already showing.
                    mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                }

                @Override
                public void success(String filePath) {
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    // The address goes back through mHandler rather than into list_url here, so
                    // the list is only changed on the main thread.
                    Message message = Message.obtain();
                    message.what = IMAGE_UPLOAD_SUCCESS;
                    message.obj = filePath;
                    mHandler.sendMessage(message);
                    Log.d("Log", "OSS返回的url=" + filePath);
                }

                @Override
                public void fail(Exception e) {
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    Log.d("Log", "OSS上传失败" + e.toString());
                    // No address is added for this file, so list_url falls one short of selectList
                    // for this batch.
                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                }
            });
        }
    }

    /**
     * 获取OSS Token
     */
    public void getTokenWithOSS(String objectkey, String path) {
        // The token request carries no parameters.
        HashMap<String, Object> map = new HashMap<>();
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
            public void onNext(GetTokenResponse getTokenResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (getTokenResponse.getCode() == 200) {
                    // A 200 reply builds the shared client from the returned key id, secret and
                    // security token. It then uploads the pending file with the same callbacks as
                    // upLoadImage.
                    ossUtils = new OSSUtils(MyGalleryActivity.this, getTokenResponse.getData().getAccessKeyId(),
                            getTokenResponse.getData().getAccessKeySecret(), getTokenResponse.getData().getSecurityToken());
                    ossUtils.upload(path, objectkey, new OSSCallBack() {
                        @Override
                        public void progress(long mCurrentSize, long mTotalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String filePath) {
                            if (loadingDailog != null && loadingDailog.isShowing()) {
                                loadingDailog.dismiss();
                            }
                            Message message = Message.obtain();
                            message.what = IMAGE_UPLOAD_SUCCESS;
                            message.obj = filePath;
                            mHandler.sendMessage(message);
                            Log.d("Log", "OSS返回的url=" + filePath);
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
                } else if (getTokenResponse.getCode() == 600) {
                    // Code 600 is broadcast as EventBean(3, "TOKEN失效") for whatever listens on
                    // RxBus.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getTokenResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber, map);
    }

    /**
     * Sends a file path and a module key to the server and reloads the album on a 200 reply. It
     * calls the dialog without a null check, so loadingDailog must already exist when this runs.
     */
    private void uploadOSS(String filePath, String objectKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileModule", objectKey);
        map.put("filePath", filePath);
        Subscriber<UpLoadResponse> subscriber = new Subscriber<UpLoadResponse>() {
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
            public void onNext(UpLoadResponse uploadImageServer) {
                loadingDailog.dismiss();
                if (uploadImageServer.getCode() == 200) {
                    getMyPhotos(userId);
                } else if (uploadImageServer.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(uploadImageServer.getMsg());
                }
            }
        };
        HttpMethods.getInstance().uploadOSS(subscriber, map);
    }

    /**
     * Submits the comma-joined addresses with the current fileType. A 200 reply toasts the
     * server's message and reloads the album.
     */
    private void uploadPhoto(String filePath) {
        Map<String, Object> map = new HashMap<>();
        map.put("filePath", filePath);
        map.put("fileType", fileType);
        Subscriber<UploadPhotoResponse> subscriber = new Subscriber<UploadPhotoResponse>() {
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
            public void onNext(UploadPhotoResponse uploadPhotoResponse) {
                loadingDailog.dismiss();
                if (uploadPhotoResponse.getCode() == 200) {
                    ToastUtils.showShort(uploadPhotoResponse.getMsg());
                    getMyPhotos(userId);
                } else if (uploadPhotoResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(uploadPhotoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().uploadPhoto(subscriber, map);
    }

    /**
     * Fetches the photos for userId and replaces the grid contents with the reply.
     */
    private void getMyPhotos(String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        Subscriber<MyPhotosResponse> subscriber = new Subscriber<MyPhotosResponse>() {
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
            public void onNext(MyPhotosResponse myPhotosResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (myPhotosResponse.getCode() == 200) {
                    // Clearing before addAll means a reply replaces the list rather than appending
                    // to it.
                    list_gallery.clear();
                    list_gallery.addAll(myPhotosResponse.getData().getPhotos());
                    myGridGalleryAdapter.notifyDataSetChanged();
                    // With no photos, the adapter shows an inflated hint view instead of an empty
                    // grid.
                    if (list_gallery.size() == 0) {
                        setEmpty(myGridGalleryAdapter, "暂时还没有相册图片，请上传！");
                    } else {
                        myGridGalleryAdapter.notifyDataSetChanged();
                    }
                } else if (myPhotosResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(myPhotosResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getMyPhotos(subscriber, map);
    }

    private void setEmpty(BaseQuickAdapter baseQuickAdapter, String tips) {
        // The view is inflated without a parent, so the adapter decides its layout when it shows
        // it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
        TextView textView = view.findViewById(R.id.text_title);
        textView.setText(tips);
        baseQuickAdapter.setEmptyView(view);
    }

    /**
     * Writes bm as a PNG into SAVE_REAL_PATH + suffix_name, creating missing folders and the file
     * first. Example: suffix "/x" and name "a.png" give …/miyu/savePic/x/a.png. IOException from
     * creating or writing passes to the caller.
     */
    public void saveFile(Bitmap bm, String fileName, String suffix_name) throws IOException {
        String path = SAVE_REAL_PATH;//目标路径
        String allpath = path + suffix_name;
        File dirFile = new File(allpath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File myCaptureFile = new File(allpath, fileName);
        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }
}
