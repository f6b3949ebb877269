/*
 * Lets the user compose a post of text plus up to nine images or one video, optionally tagged with
 * one skill, marked public or private, and stamped with the city from location updates. Media
 * paths arrive through the "photos_data" intent extra or the picture selector result, are kept in
 * photos_data and shown in the nine-photo layout. Tapping publish posts one handler message per
 * file; each message runs upLoadImage, which builds an object name and uploads through OSSUtils,
 * first fetching credentials if none exist yet. Every returned URL goes back through the handler,
 * and once all files have a URL the list is ordered and sent to chaoWanpublishDynamic.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.SkillListAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.GetSkillInfoBean;
import com.zenlerix.money.chaowan.response.GetSkillInfoResponse;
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
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * The handler, the upload callbacks and the click listeners all share photos_data, list_url and
 * fileType, so the UI thread is where their changes meet.
 */
public class ChaoWanFaBuDongTaiActivity extends BaseActivity implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate {
    private BGASortableNinePhotoLayout bgaSortableNinePhotoLayout;
    private RelativeLayout relative_back;
    private ImageView image_dongtai_fabu,image_video;
    private TextView text_city;
    private EditText edittext_input;
    /**
     * Holds only the most recent picker result; it is replaced on each return from the selector.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * "" means nothing chosen yet, "1" means images and "2" means a single video; it decides which
     * picker mode opens and how uploaded URLs are combined.
     */
    private String fileType = "";
    /**
     * Collects URLs in the order uploads finish, which need not match the order of photos_data.
     */
    private List<String> list_url = new ArrayList<>();
    /**
     * Local paths of the chosen media, in display order; its size is compared with list_url to
     * tell when every upload is done.
     */
    private ArrayList<String> photos_data = new ArrayList<>();
    /**
     * Markers appended to image object names by position, so abc1 marks the first image; the
     * success handler scans for them to restore display order.
     */
    private String[] url_index = {"abc1", "abc2", "abc3", "abc4", "abc5", "abc6", "abc7", "abc8", "abc9"};
    private OSSUtils ossUtils;
    private LoadingDailog loadingDailog;
    /**
     * Message codes handled by mHandler: progress, success, failure and the per-file upload
     * request sent from the publish button.
     */
    private static final int IMAGE_UPLOADING = 4;
    private static final int IMAGE_UPLOAD_SUCCESS = 5;
    private static final int IMAGE_UPLOAD_FAIL = 6;
    private static final int IMAGE_LOOP_UPLOAD = 7;
    //定位
    private LocationClient mLocationClient;
    /**
     * Overwritten by location callbacks; it is never sent with the post.
     */
    private String addressInfo;
    private Switch type_switch;
    private RecyclerView recyclerview;
    private SkillListAdapter skillListAdapter;
    private List<GetSkillInfoBean> list_skill = new ArrayList<>();
    /**
     * Empty when no skill is selected; otherwise the skId of the single checked skill item.
     */
    private String skId = "";
    private String city = "";
    /**
     * Matches the switch being checked at start-up, because setChecked(true) runs before the
     * listener is attached and so does not fire it.
     */
    private String isDisplay = "1";
    private String province;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanfabudongtai);
        StatusBarUtils.setTranslucentStatus(ChaoWanFaBuDongTaiActivity.this);
        loadingDailog = new LoadingDailog.Builder(ChaoWanFaBuDongTaiActivity.this).setMessage("加载中...").setCancelable(true).create();
        text_city = (TextView) findViewById(R.id.text_city);
        edittext_input = (EditText) findViewById(R.id.edittext_input);
        image_video = (ImageView) findViewById(R.id.image_video);
        type_switch = (Switch) findViewById(R.id.type_switch);
        type_switch.setChecked(true);
        //切换点击监听
        type_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    //公开为1,不公开为0，默认公开
                    isDisplay = "1";
                }else {
                    isDisplay = "0";
                }
            }
        });
        image_dongtai_fabu = (ImageView) findViewById(R.id.image_dongtai_fabu);
        image_dongtai_fabu.setOnClickListener(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        /**
         * 1.判断进行视屏或者图片的显示
         */
        if (getIntent().hasExtra("photos_data")) {
            // The type of the whole incoming list is decided by the first path alone: a ".mp4"
            // ending marks it as video and shows the video badge.
            photos_data = getIntent().getStringArrayListExtra("photos_data");
            if (photos_data.size()==0){
                fileType = "";
                image_video.setVisibility(View.GONE);
            }else {
                if (photos_data.get(0).endsWith(".mp4")) {
                    fileType = "2";
                    image_video.setVisibility(View.VISIBLE);
                } else {
                    fileType = "1";
                    image_video.setVisibility(View.GONE);
                }
            }

        }

        bgaSortableNinePhotoLayout = (BGASortableNinePhotoLayout) findViewById(R.id.bgaSortableNinePhotoLayout);
        bgaSortableNinePhotoLayout.setDelegate(this);
        // The layout gets the same paths that photos_data holds, so positions in the two line up
        // for the delete callback.
        bgaSortableNinePhotoLayout.addMoreData(photos_data);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives each skill row a 6dp gap below it.
                outRect.bottom = DensityUtil.dp2px(6);
            }
        });
        skillListAdapter = new SkillListAdapter(list_skill);
        recyclerview.setAdapter(skillListAdapter);
        skillListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.linear_click:
                        // Unchecks every other item first so that at most one skill is ever
                        // selected.
                        for (int i = 0; i < list_skill.size(); i++) {

                            if (!(i==position)){
                                list_skill.get(i).setCheck(false);
                            }

                        }
                        /**
                         * 1.判断当前的项是否已经被选中
                         */
                        if (list_skill.get(position).isCheck()){
                            list_skill.get(position).setCheck(false);
                            skId = "";
                        }else {
                            list_skill.get(position).setCheck(true);
                            skId = list_skill.get(position).getSkId();
                        }
                        skillListAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // The skill list and location are requested in parallel; neither waits for the other, and
        // both only fill in fields read when publishing.
        getSkillInfo();
        initLocation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.image_dongtai_fabu:
                // Repeated taps in quick succession are ignored so one post does not start two
                // upload rounds.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                } else {
                    //判断是非为空
                    if (edittext_input.getText().toString().equals("")) {
                        ToastUtils.showLong("请输入动态内容");
                        return;
                    } else if (photos_data.size() == 0) {
                        ToastUtils.showLong("请上传图片或者视频");
                        return;
                    } else {
                        //遍历文件,逐条上传
                        list_url.clear();
                        // Each file becomes an IMAGE_LOOP_UPLOAD message carrying its path and
                        // index; the index later picks the ordering marker for the object name.
                        for (int x = 0; x < photos_data.size(); x++) {
                            Message message = Message.obtain();
                            message.obj = photos_data.get(x);
                            message.what = IMAGE_LOOP_UPLOAD;
                            message.arg1 = x;
                            mHandler.sendMessage(message);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Location requests repeat every 1000 ms in high-accuracy mode with address lookup enabled, so
     * city and province come back in each result.
     */
    private void initLocation() {
        //声明LocationClient类
        mLocationClient = new LocationClient(this);
//声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
//高精度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
//打开GPS定位
        option.setOpenGps(true);
//百度经纬度坐标系
        option.setCoorType("bd09ll");
//设置扫描间隔，单位ms
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);  //  设置此项，才可以得到地理位置。
        option.setNeedNewVersionRgc(true);
        mLocationClient.setLocOption(option);

        /**
         * 设置监听
         */
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * 定位结果监听，网络定位成功后显示城市并停止定位
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            addressInfo = location.getAddrStr();
            Double latitude = location.getLatitude();
            Double longitude = location.getLongitude();
            city = location.getCity();
            province = location.getProvince();
            Log.d("City", "省份=" + province + "城市=" + city + "latitude=" + latitude + "longitude=" + longitude + "addressInfo=" + addressInfo);
            // Only a network-type fix puts the city on screen and stops the client; GPS results
            // update the fields but leave updates running.
            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                text_city.setText(city);
                //关闭定位
                mLocationClient.stop();
                // After stopping, addressInfo takes the address string held by LocalManager
                // instead of the one just received.
                addressInfo = LocalManager.getInstance().getAddrStr();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Created fresh for every message, so the sorted list never carries over between
            // messages.
            List<String> imageUrl = new ArrayList<>();
            switch (msg.what) {
                case IMAGE_UPLOADING: //图片上传进度
                    // Progress messages come from every upload callback, so the dialog is shown
                    // once and further messages are ignored while it is visible.
                    if (loadingDailog != null) {
                        if (!loadingDailog.isShowing()) {
                            loadingDailog.show();
                        }
                    }
                    break;
                case IMAGE_UPLOAD_SUCCESS://图片上传成功
                    // A failed upload adds nothing here, so the counts never match and nothing is
                    // published for that attempt.
                    list_url.add((String) msg.obj);
                    Log.d("Log", "相册获取的图片=" + photos_data.toString());
                    Log.d("Log", "阿里云返回的图片=" + list_url.toString());
                    // Publishing waits until every local file has a returned URL.
                    if (photos_data.size() == list_url.size()) {
                        if (fileType.equals("1")) {//图片处理
                            /**
                             * 进行图片的排序
                             */
                            imageUrl.clear();
                            // Walks the markers in order abc1 to abc9 and takes the first URL
                            // containing each. If URLs arrive as [..abc2.png, ..abc1.png], the
                            // result is [..abc1.png, ..abc2.png].
                            for (int i = 0; i < url_index.length; i++) {
                                for (int j = 0; j < list_url.size(); j++) {
                                    if (list_url.get(j).contains(url_index[i])) {
                                        imageUrl.add(list_url.get(j));
                                        break;
                                    }
                                }
                            }
                            // Joins the ordered URLs with commas and no trailing comma; two URLs
                            // u1 and u2 become "u1,u2".
                            StringBuilder final_imageUrl = new StringBuilder();
                            for (int i = 0; i < imageUrl.size(); i++) {
                                if (i == imageUrl.size() - 1) {
                                    final_imageUrl.append(imageUrl.get(i));
                                } else {
                                    final_imageUrl.append(imageUrl.get(i));
                                    final_imageUrl.append(",");
                                }
                            }
                            Log.d("Log", "上传OSS返回后的=" + final_imageUrl.toString());
                            /**** 调用接口 传参数上传 ****/
                            chaoWanpublishDynamic(edittext_input.getText().toString().trim(), final_imageUrl.toString(), fileType);
                        } else if (fileType.equals("2")) {//视频处理
                            /**** 调用接口 传参数上传 ****/
                            chaoWanpublishDynamic(edittext_input.getText().toString().trim(),  list_url.get(0), fileType);
                        }
                    }
                    break;
                case IMAGE_UPLOAD_FAIL://图片上传失败
                    // Only a toast is shown; the URLs already collected for this attempt stay in
                    // list_url until the next publish tap clears it.
                    ToastUtils.showShort("图片上传失败");
                    break;
                case IMAGE_LOOP_UPLOAD:
                    // Starts the upload for the path in obj, using arg1 as its position in
                    // photos_data.
                    upLoadImage((String) msg.obj, msg.arg1);
                    break;
            }
        }
    };

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The current fileType decides the picker mode: no more media once a video is chosen,
        // images only once an image is chosen, and either type when nothing is chosen yet.
        if (fileType.equals("2")) {
            ToastUtils.showLong("单次发布只能发布一个视频");
        } else if (fileType.equals("1")) {
            openPic(PictureMimeType.ofImage());
        } else {
            openPic(PictureMimeType.ofAll());
        }
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The layout item and the photos_data entry are removed at the same position so the two
        // lists stay aligned.
        bgaSortableNinePhotoLayout.removeItem(position);
        photos_data.remove(position);
        /**
         * 2.切换状态
         */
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
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        photos_data = new ArrayList<>(models);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code passed to forResult in openPic.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            //选中的本地媒体集合
            selectList.clear();
            selectList = PictureSelector.obtainMultipleResult(data);
            /**
             * 最多上传九个
             */
            if (photos_data.size() + selectList.size() > 9) {
                ToastUtils.showShort("最多只能上传9张图片哦");
            } else {
                ArrayList<String> photo_form_abulms = new ArrayList<>();
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    // A null or pathless entry is skipped; the rest of the result still goes to
                    // photos_data and to the layout.
                    if (media == null || TextUtils.isEmpty(media.getPath())) {
                        continue;
                    }
                    String path;
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        path = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        path = media.getCompressPath();
                    } else {
                        // 原图地址
                        path = media.getPath();
                    }
                    // The path actually used comes from this branch: getAndroidQToPath on Android
                    // 10 and later, the original path below that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        path = media.getAndroidQToPath();
                        Log.i("Log", "path=" + path);
                    } else {
                        Log.d("Log", media.getPath());
                        path = media.getPath();
                        Log.i("Log", "path=" + path);
                    }
                    // fileType follows the extension of each item in turn, so the last item in the
                    // selection sets it.
                    if (path.endsWith(".mp4")) {
                        fileType = "2";
                        image_video.setVisibility(View.VISIBLE);
                    } else {
                        fileType = "1";
                        image_video.setVisibility(View.GONE);
                    }
                    photo_form_abulms.add(path);
                    photos_data.add(path);
                }
                Log.d("Log", "选择的路径=" + photo_form_abulms.toString());
                // Only this selection's paths are appended, since the layout already shows the
                // earlier ones.
                bgaSortableNinePhotoLayout.addMoreData(photo_form_abulms);
            }
        }
    }

    /**
     * 打开图片选择器
     */
    private void openPic(int type) {
        // The selector allows one to nine items, compresses images at quality 80 with a 100
        // threshold, limits videos to 15 seconds and returns its result under request code 188.
        PictureSelector.create(this)
                .openGallery(type)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .isWithVideoImage(false)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .previewVideo(false)
                .isZoomAnim(true)
                .compressQuality(80)
                .synOrAsy(true)
                .isGif(false)
                .videoMaxSecond(15)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(188);
    }

    /**
     * 超玩发布动态
     */
    private void chaoWanpublishDynamic(String trim, String s, String fileType) {
        // "img" holds comma-joined image URLs or one video URL depending on fileType; coordinates
        // come from LocalManager rather than this screen's listener.
        Map<String, Object> map = new HashMap<>();
        map.put("title", trim);
        map.put("img", s);
        map.put("type", fileType);
        map.put("isDisplay",isDisplay);
        map.put("skId",skId);
        map.put("city",city);
        map.put("longitude", LocalManager.getInstance().getLongitude());
        map.put("latitude", LocalManager.getInstance().getLatitude());
        map.put("loginUserId", SPUtils.getUserId(this));
        Subscriber subscriber = new Subscriber<PublishDynamicResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(PublishDynamicResponse publishDynamicResponse) {
                // A 200 code closes the screen after showing the server message; any other code
                // only shows the message, so the user can try again.
                if (publishDynamicResponse.getCode() == 200) {
                    ToastUtils.showShort(publishDynamicResponse.getMsg());
                    finish();
                } else {
                    ToastUtils.showShort(publishDynamicResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().chaoWanpublishDynamic(subscriber, map);
    }

    /**
     * 上传图片或视频到OSS
     */
    private void upLoadImage(String s, int i) {
        // Names have the form "user/" + year-month + millisecond timestamp + random 0 to 9998 +
        // marker. Index 2 gives a name ending in "abc3.png", which the success handler uses to
        // place that image third.
        long timeStamp = System.currentTimeMillis();
        String sd = Utils.stampToYearAndMonth(String.valueOf(timeStamp));
        double random = 0;
        random = Math.random() * 9999;
        int intData = 0;
        intData = (int) random;
        Log.d("Log", "随机数=" + intData);
        String image_name = "";
        // Videos get no position marker because only one video can be posted.
        if (s.endsWith(".mp4")) {
            image_name = "user/" + sd + timeStamp + intData + ".mp4";
        } else {
            image_name = "user/" + sd + timeStamp + intData + url_index[i] + ".png";
        }
        Log.d("Log", "图片文件名=" + image_name);
        /**
         * 没有OSS凭证时先请求token再上传
         */
        if (ossUtils == null) {
            getTokenWithOSS(image_name, s);
        } else {
            ossUtils.upload(s, image_name, new OSSCallBack() {
                @Override
                public void progress(long currentSize, long totalSize) {
                    mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                }

                @Override
                public void success(String url) {
                    // The loading dialog closes on each success, and the next progress message
                    // shows it again.
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    Message message = Message.obtain();
                    // Results go through mHandler so list_url and the publish step are only
                    // touched on the main thread.
                    message.obj = url;
                    message.what = IMAGE_UPLOAD_SUCCESS;
                    mHandler.sendMessage(message);
                    Log.d("Log", "OSS返回的url=" + url);
                }

                @Override
                public void fail(Exception exception) {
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
     * 请求上传OSS的token
     */
    public void getTokenWithOSS(String objectkey, String s) {
        // The credential request sends an empty parameter map.
        HashMap<String, Object> hashMap = new HashMap<>();
        Subscriber subscriber = new Subscriber<GetTokenResponse>() {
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
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                if (getTokenResponse.getCode() == 200) {
                    // The new client is stored in ossUtils so later uploads reuse these
                    // credentials and skip the token request.
                    ossUtils = new OSSUtils(ChaoWanFaBuDongTaiActivity.this, getTokenResponse.getData().getAccessKeyId(), getTokenResponse.getData().getAccessKeySecret(), getTokenResponse.getData().getSecurityToken());
                    // Uploads the file that was waiting for credentials, with the same callbacks
                    // as the direct path in upLoadImage.
                    ossUtils.upload(s, objectkey, new OSSCallBack() {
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
                            Message message = Message.obtain();
                            message.obj = url;
                            message.what = IMAGE_UPLOAD_SUCCESS;
                            mHandler.sendMessage(message);
                            Log.d("Log", "OSS返回的url=" + url);

                        }

                        @Override
                        public void fail(Exception exception) {
                            if (loadingDailog != null && loadingDailog.isShowing()) {
                                loadingDailog.dismiss();
                            }
                            Log.d("Log", "OSS上传失败" + exception.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                } else if (getTokenResponse.getCode() == 600) {
                    /**
                     * TOKEN失效，发送事件通知
                     */
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getTokenResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber, hashMap);
    }

    /**
     *  获取超玩技能列表
     */
    private void getSkillInfo() {
        Map<String,Object> map = new HashMap<>();
        // Type "1" is sent along with the logged-in user id to choose which skill list the server
        // returns.
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("type","1");
        Subscriber subscriber = new Subscriber<GetSkillInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(GetSkillInfoResponse getSkillInfoResponse) {
                if (getSkillInfoResponse.getCode() == 200){
                    // Replaces the list contents rather than the list object, because
                    // skillListAdapter holds a reference to list_skill.
                    list_skill.clear();
                    list_skill.addAll(getSkillInfoResponse.getData().getList());
                    skillListAdapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showShort(getSkillInfoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getSkillInfo(subscriber,map);
    }
}
