/*
 * Runs the profile-editing screen. It loads the signed-in user's current profile from the server
 * and lets the user change each field through option wheels, a date wheel, a media picker, a voice
 * recorder and an interest dialog. Every chosen file is uploaded to OSS, and a save posts all
 * values back in one request. Field values live in activity fields shared by the click handler,
 * the picker listeners and the upload callbacks, and the save handler only reads them. An upload
 * needs an OSSUtils built from a token call, so the first upload of any kind fetches credentials
 * and later uploads reuse that client; upload callbacks post to mHandler, which updates views on
 * the main thread.
 */
package com.zenlerix.money.chaowan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.application.BaseApplication;
import com.zenlerix.money.chaowan.bean.ConstellationBean;
import com.zenlerix.money.chaowan.bean.EducationBean;
import com.zenlerix.money.chaowan.bean.HeightDataBean;
import com.zenlerix.money.chaowan.bean.SexBean;
import com.zenlerix.money.chaowan.bean.WeightDataBean;
import com.zenlerix.money.chaowan.dialog.ChaoWanInterestDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.VoiceRecordDialog;
import com.zenlerix.money.chaowan.response.EditChaoWanInfoResponse;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.QryInfoResponse;
import com.zenlerix.money.chaowan.response.ShouyeSkillListResponse;
import com.zenlerix.money.chaowan.response.SkillTypeListBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GlideEngine;
import com.zenlerix.money.chaowan.utils.OSSCallBack;
import com.zenlerix.money.chaowan.utils.OSSUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;
import com.zenlerix.money.chaowan.view.VoicePlayingIcon;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.OptionsPickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.TimePickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.CustomListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnOptionsSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnTimeSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.OptionsPickerView;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.TimePickerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 编辑资料
 */
public class UpdateInformationActivity extends BaseActivity implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate {

    /**
     * Rows that either open a picker or act as buttons. Each one gets this activity as its click
     * listener in onCreate, and onClick tells them apart by view id.
     */
    private RelativeLayout
            relative_back, relative_save, relative_sex, relative_birthday,
            relative_constellation, relative_education, relative_height;
    /**
     * Labels that show the current value of each field. The picker listeners and qryInfo write to
     * them and switch the text colour to the filled-in colour once a value exists, so a grey label
     * means nothing has been chosen or loaded yet.
     */
    private TextView
            text_realauth_status, text_sex, text_birthday,
            text_constellation, text_education, text_height, text_voice_second;
    private RelativeLayout relative_weight;
    private TextView text_weight;
    private EditText edit_input_nickname;
    private RelativeLayout relative_my_pic;
    private RoundedImageView image_user_icon, image_video_show;
    private FrameLayout frame_upload_video;
    private ImageView image_delete_video, video_pause_icon;
    private RelativeLayout relative_record, relative_voice_button, relative_delete_voice, relative_interest;
    /**
     * Grid of album photos. This activity is its Delegate, so taps on the add cell and the delete
     * badge arrive in the NinePhotoItem callbacks below.
     */
    private BGASortableNinePhotoLayout bgaSortableNinePhotoLayout;
    /**
     * Wheel pickers, each built once in onCreate from its matching list_ data. onClick null-checks
     * them before showing, so a picker that failed to build simply does nothing when its row is
     * tapped.
     */
    private OptionsPickerView diy_pickerview_constellation, diy_pickerview_education, diy_pickerview_height, diy_pickerview_weight, diy_pickerview_sex;
    /**
     * Built again on every tap of the birthday row by showCustomTimePicker, so it never keeps the
     * previous selection between openings.
     */
    private TimePickerView timePickerView;

    /**
     * Suffixes that upLoadImage appends to album upload names, chosen by its index argument. Its
     * only caller passes 0, so every album file name carries the first entry just before .png.
     */
    private String[] url_index ={"abc1","abc2","abc3","abc4","abc5","abc6","abc7","abc8","abc9"};
    //图片和视频选择的状态，1：代表我的相片选择，2：代表视频选择，3：代表相册选择
    private int selet_type = 0;
    private List<Uri> list = new ArrayList<>();
    /**
     * Replaced by the picker's result in every onActivityResult branch. Only its first item is
     * ever read.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local paths of the last avatar or album pick and of the current video. An empty path_video
     * also marks that no video is present, which decides whether tapping the video frame opens the
     * picker or the player.
     */
    private String
            path = "", path_video = "";
    /**
     * Local paths shown in the photo grid, in the same order as the grid items. A delete position
     * therefore removes the matching entry here as well as in the grid.
     */
    private ArrayList<String> photos_data = new ArrayList<>();
    /**
     * Remote URLs of album photos, appended in the order uploads finish. The save step joins this
     * list, not photos_data, so a photo counts only after its upload has succeeded.
     */
    private ArrayList<String> list_url = new ArrayList<>();//oss上传返回的列表
    /**
     * Joined photo URLs sent as the photos parameter. qryInfo sets it from the server list, and
     * the save handler rebuilds it from list_url right before posting.
     */
    private String photos = "";//oss返回的图片

    /**
     * Backing lists for the wheels. onCreate fills each one before calling the matching init
     * method, because every init method passes its list to setPicker straight away.
     */
    private ArrayList<SexBean> list_sex = new ArrayList<>();
    private ArrayList<ConstellationBean> list_constellation = new ArrayList<>();
    private ArrayList<EducationBean> list_education = new ArrayList<>();
    private ArrayList<HeightDataBean> list_height = new ArrayList<>();
    private ArrayList<WeightDataBean> list_weight = new ArrayList<>();
    /**
     * Values that editChaoWanInfo sends. An empty string means unset, and the save handler refuses
     * to save while any of them is empty. sex starts as M and is only ever set to M or F.
     */
    private String
            nickname="", sex="M", constellation="", education="", height="", weight="", birthday="",
            interest="";

    /**
     * One loading dialog shared by the network calls and the upload progress. Every show and
     * dismiss first checks isShowing, so overlapping requests reuse the same dialog instead of
     * stacking new ones.
     */
    private LoadingDailog loadingDailog;

    /**
     * Bound to this activity in onCreate and used only to request the recording permissions.
     */
    private RxPermissions rxPermission;
    /**
     * Null until the first token call succeeds. Each upload path checks it: when it is null, a
     * get…TokenWithOSS method builds the client and then performs the same upload itself, and
     * later uploads reuse this client directly.
     */
    private OSSUtils ossUtils;
    /**
     * Request codes passed to PictureSelector.forResult and matched in onActivityResult. The album
     * picker uses the literal 188 instead of a constant.
     */
    private static final int SELECT_PIC = 1234;
    private static final int SELECT_VIDEO = 22222;
    /**
     * Message codes for mHandler. IMAGE_UPLOADING, IMAGE_UPLOAD_SUCCESS and IMAGE_UPLOAD_FAIL
     * change the screen; the other codes reach empty cases.
     */
    private static final int MSG_LOAD_FAILED = 0x3;
    private static final int IMAGE_UPLOADING = 4;
    private static final int IMAGE_UPLOAD_SUCCESS = 5;
    private static final int IMAGE_UPLOAD_FAIL = 6;
    private static final int IMAGE_LOOP_UPLOAD = 7;
    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * are handled there. Upload callbacks post to it rather than updating views themselves.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_FAILED:
                    break;
                case IMAGE_UPLOADING:
                    // progress fires many times during one upload. The isShowing check makes every
                    // call after the first a no-op.
                    if(loadingDailog!=null&&!loadingDailog.isShowing()){
                        loadingDailog.show();
                    }
                    break;
                case IMAGE_UPLOAD_SUCCESS:

                    // selet_type holds the picker opened last (set by openPic, openVideo or
                    // openGalley) and decides which view reflects the success. Voice uploads never
                    // post this message, so they have no case here.
                    switch (selet_type){
                        case 1:
                            // Shows the local file that was just picked, not the returned remote
                            // URL.
                            Glide.with(UpdateInformationActivity.this)
                                    .load(path)
                                    .into(image_user_icon);
                            break;
                        case 2:
                            // Glide draws a frame of the local video as its thumbnail. The delete
                            // and play overlays only appear after the upload has succeeded.
                            Glide.with(UpdateInformationActivity.this)
                                    .load(path_video)
                                    .into(image_video_show);
                            image_delete_video.setVisibility(View.VISIBLE);
                            video_pause_icon.setVisibility(View.VISIBLE);
                            break;
                        // Album uploads only log here, because onActivityResult has already added
                        // the photo to the grid.
                        case 3:
                            Log.d("Log","相册获取的图片="+photos_data.toString());
                            Log.d("Log","阿里云返回的图片="+list_url.toString());
                            break;
                    }
                    break;
                case IMAGE_UPLOAD_FAIL:
                    if(loadingDailog!=null&&loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                    // A failed video pick falls back to the last uploaded video, or to none.
                    if(selet_type == 2){
                        path_video = oss_url_video;
                    }
                    ToastUtils.showShort("上传失败");
                    break;
                case IMAGE_LOOP_UPLOAD:
                    break;
            }
        }
    };
    private String oss_url_pic = "",oss_url_video="";
    /**
     * All three permissions are requested together. RxPermissions emits a single true only when
     * every one of them is granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_updateinformation);
        StatusBarUtils.setTranslucentStatus(this);
        // Cancelable, so the user can dismiss it with back even while a request is still running.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        // Must be created in onCreate, before the activity is started, for the permission request
        // to work later.
        rxPermission = new RxPermissions(this);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        bgaSortableNinePhotoLayout = findViewById(R.id.bgaSortableNinePhotoLayout);
        bgaSortableNinePhotoLayout.setDelegate(this);
        relative_save = findViewById(R.id.relative_save);
        relative_save.setOnClickListener(this);
        relative_sex = findViewById(R.id.relative_sex);
        relative_sex.setOnClickListener(this);
        text_sex = findViewById(R.id.text_sex);
        relative_birthday = findViewById(R.id.relative_birthday);
        relative_birthday.setOnClickListener(this);
        text_birthday = findViewById(R.id.text_birthday);
        relative_constellation = findViewById(R.id.relative_constellation);
        relative_constellation.setOnClickListener(this);
        relative_interest = findViewById(R.id.relative_interest);
        relative_interest.setOnClickListener(this);
        text_interest = findViewById(R.id.text_interest);
        text_constellation = findViewById(R.id.text_constellation);
        relative_education = findViewById(R.id.relative_education);
        relative_education.setOnClickListener(this);
        text_education = findViewById(R.id.text_education);
        relative_height = findViewById(R.id.relative_height);
        relative_height.setOnClickListener(this);
        text_height = findViewById(R.id.text_height);
        relative_weight = findViewById(R.id.relative_weight);
        relative_weight.setOnClickListener(this);
        text_weight = findViewById(R.id.text_weight);
        edit_input_nickname = findViewById(R.id.edit_input_nickname);
        relative_my_pic = findViewById(R.id.relative_my_pic);
        relative_my_pic.setOnClickListener(this);
        image_user_icon = findViewById(R.id.image_user_icon);
        frame_upload_video = findViewById(R.id.frame_upload_video);
        frame_upload_video.setOnClickListener(this);
        image_video_show = findViewById(R.id.image_video_show);
        image_delete_video = findViewById(R.id.image_delete_video);
        image_delete_video.setOnClickListener(this);
        video_pause_icon = findViewById(R.id.video_pause_icon);
        relative_record = findViewById(R.id.relative_record);
        relative_record.setOnClickListener(this);
        voice_play_icon = findViewById(R.id.voice_play_icon);
        relative_voice_button = findViewById(R.id.relative_voice_button);
        relative_voice_button.setOnClickListener(this);
        text_voice_second = findViewById(R.id.text_voice_second);
        relative_delete_voice = findViewById(R.id.relative_delete_voice);
        relative_delete_voice.setOnClickListener(this);
        text_realauth_status = findViewById(R.id.text_realauth_status);

        // The wheel data is built in a fixed order, and each list is completed before its init
        // method runs, because setPicker is called with the list immediately.
        SexBean sexBean =new SexBean();
        sexBean.setSex("男");
        SexBean sexBean1 =new SexBean();
        sexBean1.setSex("女");
        list_sex.add(sexBean);
        list_sex.add(sexBean1);
        initSexOptionPicker();
        // The twelve signs in a fixed order. The label string the user picks is stored as-is in
        // constellation and sent to the server.
        ConstellationBean double_view =new ConstellationBean();
        double_view.setConstellation("白羊座");
        list_constellation.add(double_view);
        ConstellationBean double_view1 =new ConstellationBean();
        double_view1.setConstellation("金牛座");
        list_constellation.add(double_view1);
        ConstellationBean double_view2 =new ConstellationBean();
        double_view2.setConstellation("双子座");
        list_constellation.add(double_view2);
        ConstellationBean double_view3 =new ConstellationBean();
        double_view3.setConstellation("巨蟹座");
        list_constellation.add(double_view3);
        ConstellationBean double_view4 =new ConstellationBean();
        double_view4.setConstellation("狮子座");
        list_constellation.add(double_view4);
        ConstellationBean double_view5 =new ConstellationBean();
        double_view5.setConstellation("处女座");
        list_constellation.add(double_view5);
        ConstellationBean double_view6 =new ConstellationBean();
        double_view6.setConstellation("天秤座");
        list_constellation.add(double_view6);
        ConstellationBean double_view7 =new ConstellationBean();
        double_view7.setConstellation("天蝎座");
        list_constellation.add(double_view7);
        ConstellationBean double_view8 =new ConstellationBean();
        double_view8.setConstellation("射手座");
        list_constellation.add(double_view8);
        ConstellationBean double_view9 =new ConstellationBean();
        double_view9.setConstellation("摩羯座");
        list_constellation.add(double_view9);
        ConstellationBean double_view10 =new ConstellationBean();
        double_view10.setConstellation("水瓶座");
        list_constellation.add(double_view10);
        ConstellationBean double_view11 =new ConstellationBean();
        double_view11.setConstellation("双鱼座");
        list_constellation.add(double_view11);
        initConstellationOptionPicker();
        // Five education levels. As with the signs, the chosen label text itself is what gets
        // saved.
        EducationBean educationBean =new EducationBean();
        educationBean.setEducation("小学");
        list_education.add(educationBean);
        EducationBean educationBean1 =new EducationBean();
        educationBean1.setEducation("初中");
        list_education.add(educationBean1);
        EducationBean educationBean2 =new EducationBean();
        educationBean2.setEducation("高中");
        list_education.add(educationBean2);
        EducationBean educationBean3 =new EducationBean();
        educationBean3.setEducation("大专");
        list_education.add(educationBean3);
        EducationBean educationBean4 =new EducationBean();
        educationBean4.setEducation("本科");
        list_education.add(educationBean4);
        initEducationOptionPicker();

        // 155 to 200 inclusive gives 46 entries, so wheel index n maps to 155 + n. For example,
        // index 10 is 165cm.
        for(int i=155;i<=200;i++){
            HeightDataBean heightDataBean = new HeightDataBean();
            heightDataBean.setHeight(i+"cm");
            list_height.add(heightDataBean);
        }
        initHeightOptionPicker();
        // 40 to 100 inclusive gives 61 entries. Index 0 is 40kg and index 60 is 100kg.
        for(int i=40;i<=100;i++){
            WeightDataBean weightDataBean = new WeightDataBean();
            weightDataBean.setWeight(i+"kg");
            list_weight.add(weightDataBean);
        }
        initWeightOptionPicker();
        // Both requests start at the same time. The profile prefill and the interest dialog fill
        // in whenever each response arrives, in either order.
        qryInfo();
        // Type 1 asks for the skill list that the interest dialog offers. Until this succeeds,
        // tapping the interest row does nothing.
        shouyeSkillList("1");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**我的相片选择*/
        if (requestCode == SELECT_PIC) {
            // Avatar pick. Only the first selected item is used, and a cancelled or empty pick
            // returns without touching path.
            if (resultCode == RESULT_OK) {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia selectMedia = selectList.isEmpty() ? null : selectList.get(0);
                if (selectMedia == null || TextUtils.isEmpty(selectMedia.getPath())) {
                    return;
                }
                // Picks the cropped, the compressed or the original output file. The avatar picker
                // enables cropping, so a cut path is the usual result here.
                if (selectMedia.isCut() && !selectMedia.isCompressed()) {
                    // 裁剪过
                    path = selectMedia.getCutPath();
                } else if (selectMedia.isCompressed() || (selectMedia.isCut() && selectMedia.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = selectMedia.getCompressPath();
                } else {
                    // 原图
                    path = selectMedia.getPath();
                }
                // A cropped or compressed output is kept. Otherwise, from Android Q on, the file is
                // read through getAndroidQToPath; below Q the picker's original path is used.
                if (selectMedia.isCut() || selectMedia.isCompressed()) {
                    Log.i("Log", "path=" + path);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = selectMedia.getAndroidQToPath();
                    Log.i("Log", "path=" + path);
                } else {
                    Log.d("Log", selectMedia.getPath());
                    path = selectMedia.getPath();
                    Log.i("Log", "path=" + path);
                }
                // The upload name is "user/" + timeData + the millisecond timestamp + a random
                // number in 0–9998 + an extension. For example, Math.random() returning 0.5 gives
                // (int)4999.5 = 4999. Together the timestamp and the random part make name clashes
                // between uploads unlikely.
                long timeStamp = System.currentTimeMillis();
                String timeData = Utils.stampToYearAndMonth(String.valueOf(timeStamp));
                double v = Math.random() * 9999;
                int random = (int) v;
                Log.d("Log","随机数="+random);
                String upLoadFileName ="";
                // Only the .mp4 ending is checked. Any other path is named .png, whatever its real
                // format.
                if(path.endsWith(".mp4")){
                    upLoadFileName ="user/" +timeData + timeStamp + random+".mp4";
                }else {
                    upLoadFileName ="user/" +timeData + timeStamp + random+".png";
                }

                Log.d("Log", "图片文件名=" + upLoadFileName);
                /**1、oss上传图片*/
                if (ossUtils == null) {
                    // First upload: the token call builds the client and performs this upload
                    // itself. The return stops a second, duplicate upload.
                    getPicTokenWithOSS(upLoadFileName, path);
                    return;
                }
                // Later uploads reuse the client that was built earlier.
                ossUtils.upload(path, upLoadFileName, new OSSCallBack() {
                    @Override
                    public void progress(long currentSize, long totalSize) {
                        // Opens the loading dialog through the main-thread handler.
                        mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                    }

                    @Override
                    public void success(String url) {
                        if(loadingDailog!=null&&loadingDailog.isShowing()){
                            loadingDailog.dismiss();
                        }
                        // This remote URL, not path, is what the save sends as headPic.
                        oss_url_pic = url;
                        mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                    }

                    @Override
                    public void fail(Exception e) {
                        Log.d("Log", "OSS上传失败" + e.toString());
                        mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                    }
                });
            }
        }
        /**视频的选择*/
        if (requestCode == SELECT_VIDEO&& resultCode == RESULT_OK) {
            // Video pick. It follows the same steps as the avatar pick but writes to path_video
            // and oss_url_video, and on the first upload it goes through getVideoTokenWithOSS.
            selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia selectMedia = selectList.isEmpty() ? null : selectList.get(0);
            if (selectMedia == null || TextUtils.isEmpty(selectMedia.getPath())) {
                return;
            }
            if (selectMedia.isCut() && !selectMedia.isCompressed()) {
                // 裁剪过
                path_video = selectMedia.getCutPath();
            } else if (selectMedia.isCompressed() || (selectMedia.isCut() && selectMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path_video = selectMedia.getCompressPath();
            } else {
                // 原图
                path_video = selectMedia.getPath();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path_video = selectMedia.getAndroidQToPath();
                Log.i("Log", "path=" + path_video);
            } else {
                Log.d("Log", selectMedia.getPath());
                path_video = selectMedia.getPath();
                Log.i("Log", "path=" + path_video);
            }
            long timeStamp = System.currentTimeMillis();
            String timeData = Utils.stampToYearAndMonth(String.valueOf(timeStamp));
            double v = Math.random() * 9999;
            int random = (int) v;
            Log.d("Log","随机数="+random);
            String upLoadFileName ="";
            if(path_video.endsWith(".mp4")){
                upLoadFileName ="user/" +timeData + timeStamp + random+".mp4";
            }else {
                upLoadFileName ="user/" +timeData + timeStamp + random+".png";
            }
            Log.d("Log", "图片文件名=" + upLoadFileName);
            /**1、oss上传图片*/
            if (ossUtils == null) {
                getVideoTokenWithOSS(upLoadFileName, path_video);
                return;
            }
            ossUtils.upload(path_video, upLoadFileName, new OSSCallBack() {
                @Override
                public void progress(long currentSize, long totalSize) {
                    mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                }

                @Override
                public void success(String url) {
                    if(loadingDailog!=null&&loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                    oss_url_video = url;
                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                }

                @Override
                public void fail(Exception e) {
                    Log.d("Log", "OSS上传失败" + e.toString());
                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                }
            });
        }
        /**相册图片选择*/
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // Album pick (request code 188). The grid shows the local path at once, while list_url
            // only gets the remote URL when the upload succeeds.
            selectList = PictureSelector.obtainMultipleResult(data);
            // A local one-item list, because addMoreData takes a list and only this new path
            // should be added.
            ArrayList<String> photos = new ArrayList<>();
            selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia selectMedia = selectList.isEmpty() ? null : selectList.get(0);
            if (selectMedia == null || TextUtils.isEmpty(selectMedia.getPath())) {
                return;
            }
            if (selectMedia.isCut() && !selectMedia.isCompressed()) {
                // 裁剪过
                path = selectMedia.getCutPath();
            } else if (selectMedia.isCompressed() || (selectMedia.isCut() && selectMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = selectMedia.getCompressPath();
            } else {
                // 原图
                path = selectMedia.getPath();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = selectMedia.getAndroidQToPath();
                Log.i("Log", "path=" + path);
            } else {
                Log.d("Log", selectMedia.getPath());
                path = selectMedia.getPath();
                Log.i("Log", "path=" + path);
            }
            photos.add(path);
            photos_data.add(path);
            // Passing index 0 picks the name suffix; this is the only place upLoadImage is called.
            upLoadImage(path,0);
            bgaSortableNinePhotoLayout.addMoreData(photos);
        }
    }

    @Override
    public void onClick(View v) {
        // One dispatcher for every row registered in onCreate.
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_birthday:
                /**生日选择*/
                showCustomTimePicker();
                break;
            case R.id.relative_constellation:
                /**星座的选择*/
                if(diy_pickerview_constellation!=null){
                    diy_pickerview_constellation.show();
                }
                break;
            // Save checks the fields in a fixed order and stops at the first empty one with its
            // own toast, so each tap shows at most one message.
            case R.id.relative_save:
                /**保存信息*/
                /**1、头像*/
                if(TextUtils.isEmpty(oss_url_pic)){
                    // oss_url_pic comes either from qryInfo, which uses the existing head picture,
                    // or from a finished avatar upload. A local pick that is still uploading does
                    // not count.
                    ToastUtils.showShort("请上传头像");
                    return;
                }
                /**2、昵称*/
                nickname = edit_input_nickname.getText().toString().trim();
                // The nickname box is read only here, at save time. It is trimmed first, so a name
                // made only of spaces counts as empty.
                if(TextUtils.isEmpty(nickname)){
                    ToastUtils.showShort("请输入昵称");
                    return;
                }
                /**3、生日*/
                if(TextUtils.isEmpty(birthday)){
                    ToastUtils.showShort("请选择生日");
                    return;
                }
                /**3、性别*/
                if(TextUtils.isEmpty(sex)){
                    ToastUtils.showShort("请选择性别");
                    return;
                }
                /**4、星座*/
                if(TextUtils.isEmpty(constellation)){
                    ToastUtils.showShort("请选择星座");
                    return;
                }
                /**5、兴趣*/
                if(TextUtils.isEmpty(interest)){
                    ToastUtils.showShort("请选择兴趣");
                    return;
                }
                /**6、学历*/
                if(TextUtils.isEmpty(education)){
                    ToastUtils.showShort("请选择学历");
                    return;
                }
                /**7、身高*/
                if(TextUtils.isEmpty(height)){
                    ToastUtils.showShort("请选择身高");
                    return;
                }
                /**8、体重*/
                if(TextUtils.isEmpty(weight)){
                    ToastUtils.showShort("请选择体重");
                    return;
                }
                /**9、语音*/
                if(TextUtils.isEmpty(oss_voiceUrl)){
                    // Checks the uploaded voice URL, so a recording whose upload has not finished
                    // yet blocks the save.
                    ToastUtils.showShort("请录制语音介绍");
                    return;
                }
                /**10、视频*/
                if(TextUtils.isEmpty(oss_url_video)){
                    ToastUtils.showShort("请上传视频");
                    return;
                }
                /**最后、照片*/
                Log.d("Log",list_url.toString());
                // list_url holds only finished album uploads. A photo that is still uploading is
                // not counted.
                if(list_url.size()== 0){
                    ToastUtils.showShort("请上传相册图片");
                    return;
                }
                // Joins the URLs with 、 and no trailing separator: URLs a, b and c become a、b、c.
                StringBuilder builder = new StringBuilder();
                for(int i=0;i<list_url.size();i++){
                    if(i==list_url.size()-1){
                        builder.append(list_url.get(i));
                    }else{
                        builder.append(list_url.get(i)).append("、");
                    }
                }
                Log.d("Log","上传OSS返回后的="+builder.toString());
                // Replaces whatever qryInfo put into photos, and editChaoWanInfo then sends this
                // string.
                photos = builder.toString();
                //编辑超玩基本信息
                editChaoWanInfo();
                break;
            case R.id.relative_sex:
                /**性别的选择*/
                if(diy_pickerview_sex!=null){
                    diy_pickerview_sex.show();
                }
                break;
            case R.id.relative_education:
                /**学历的选择*/
                if(diy_pickerview_education!=null){
                    diy_pickerview_education.show();
                }
                break;
            case R.id.relative_height:
                /**身高的选择*/
                if(diy_pickerview_height!=null){
                    diy_pickerview_height.show();
                }
                break;
            case R.id.relative_weight:
                /**体重的选择*/
                if(diy_pickerview_weight!=null){
                    diy_pickerview_weight.show();
                }
                break;
            case R.id.relative_my_pic:
                /*头像*/
                openPic();
                break;
            case R.id.frame_upload_video:
                // An empty path_video means there is no video, so the tap opens the picker.
                // Otherwise it opens VideoPlayActivity with either the local path or the server
                // URL that qryInfo stored.
                if(TextUtils.isEmpty(path_video)){
                    openVideo();
                }else{
                    Intent intent = new Intent(UpdateInformationActivity.this, VideoPlayActivity.class);
                    intent.putExtra("video_url", path_video);
                    startActivity(intent);
                }
                break;
            case R.id.image_delete_video:
                /**删除视频*/
                Glide.with(UpdateInformationActivity.this)
                        .load(R.mipmap.upload_video_icon)
                        .into(image_video_show);
                // Clearing both path_video and oss_url_video brings back pick-on-tap and makes the
                // save ask for a new video.
                image_delete_video.setVisibility(View.GONE);
                video_pause_icon.setVisibility(View.GONE);
                path_video="";
                oss_url_video = "";
                break;
            case R.id.relative_record:
                // Ignores rapid repeat taps so that only one permission request and one record
                // dialog start.
                if (ButtonUtils.isFastDoubleClick()) return;
                // 如果有声音停止播放
                isVoicePlay = false;
                if (mediaPlayer != null) {
                    // Any voice that is playing is stopped and the player released before a new
                    // recording starts. startPlay builds a new player the next time.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (voice_play_icon != null) {
                    voice_play_icon.stop();
                }
                /**录制语音*/
                //先判断有没有权限
                rxPermission.request(permissions)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // True only when all three permissions are granted. A denial shows
                                // a toast and opens no dialog.
                                if (aBoolean) {
                                    voiceRecordDialog = new VoiceRecordDialog(UpdateInformationActivity.this);
                                    voiceRecordDialog.setOnClickListener(new VoiceRecordDialog.OnClickListener() {
                                        @Override
                                        public void onClick(View view, String filePath) {
                                            // voiceUrl now points to the local recording, which
                                            // the play button uses from now on.
                                            voiceUrl = "";
                                            voiceUrl = filePath;
                                            // A throwaway player is prepared only to read the
                                            // length. getDuration returns milliseconds, and
                                            // integer division drops the remainder, so 4500 ms
                                            // shows as 4.
                                            MediaPlayer m = new MediaPlayer();
                                            try {
                                                m.setDataSource(filePath);
                                                m.prepare();
                                                voiceDuration = m.getDuration()/1000;
                                                // The play and delete buttons appear even if the
                                                // file could not be prepared, because the upload
                                                // below still runs.
                                                text_voice_second.setText(String.valueOf(voiceDuration));
                                            } catch (Exception e) {
                                                e.toString();
                                            } finally {
                                                m.release();
                                            }
                                            relative_voice_button.setVisibility(View.VISIBLE);
                                            relative_delete_voice.setVisibility(View.VISIBLE);
                                            long timeStamp = System.currentTimeMillis();
                                            String timeData = Utils.stampToYearAndMonth(String.valueOf(timeStamp));
                                            double v = Math.random() * 9999;
                                            int random = (int) v;
                                            Log.d("Log","随机数="+random);
                                            // Same naming scheme as the picture uploads, but
                                            // always with .mp3.
                                            String upLoadFileName = "user/" +timeData + timeStamp + random+".mp3";
                                            Log.d("Log", "图片文件名=" + upLoadFileName);
                                            //语音上传阿里云OSS
                                            if (ossUtils == null) {
                                                // getVoiceTokenWithOSS builds the client and then
                                                // uploads this recording.
                                                getVoiceTokenWithOSS(upLoadFileName, voiceUrl);
                                                return;
                                            }
                                            ossUtils.upload(voiceUrl, upLoadFileName, new OSSCallBack() {
                                                @Override
                                                public void progress(long currentSize, long totalSize) {
                                                    mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                                                }

                                                @Override
                                                public void success(String url) {
                                                    if(loadingDailog!=null&&loadingDailog.isShowing()){
                                                        loadingDailog.dismiss();
                                                    }
                                                    // Only the URL is stored. No handler message is
                                                    // posted, so the screen does not change when the
                                                    // voice upload finishes.
                                                    oss_voiceUrl = url;
                                                }

                                                @Override
                                                public void fail(Exception e) {
                                                    Log.d("Log", "OSS上传失败" + e.toString());
                                                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                                                }
                                            });
                                        }
                                    });
                                    voiceRecordDialog.show();
                                } else {
                                    Toast.makeText(UpdateInformationActivity.this, "请开启麦克风权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.relative_voice_button:
                /**播放语音*/
                if (!isVoicePlay) {
                    // isVoicePlay flips on each tap. One tap starts playback, and the next tap
                    // pauses it.
                    isVoicePlay = true;
                    // startPlay resets and re-prepares the source every time, so playing again
                    // after a pause starts from the beginning.
                    startPlay(voiceUrl);
                    voice_play_icon.start();
                } else {
                    isVoicePlay = false;
                    pausePlay();
                    voice_play_icon.stop();
                }
                break;
            case R.id.relative_delete_voice:
                /**删除语音*/
                relative_voice_button.setVisibility(View.GONE);
                relative_delete_voice.setVisibility(View.GONE);
                voiceUrl = "";
                oss_voiceUrl = "";
                isVoicePlay = false;
                // Stops and releases playback the same way as before a recording, so the next play
                // starts from a fresh player.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (voice_play_icon != null) {
                    voice_play_icon.stop();
                }
                break;
            case R.id.relative_interest:
                /**兴趣选择*/
                if(chaoWanInterestDialog!=null){
                    // The dialog only exists after shouyeSkillList has succeeded.
                    chaoWanInterestDialog.show();
                }
                break;
        }
    }

    /**
     * The source the play button uses: a local file after recording, or the server URL loaded by
     * qryInfo.
     */
    private String voiceUrl = "";
    /**
     * The uploaded voice URL that is sent as voice on save and checked by the save handler.
     */
    private String oss_voiceUrl = "";
    private VoicePlayingIcon voice_play_icon;
    private int voiceDuration = 0;
    private VoiceRecordDialog voiceRecordDialog;
    private MediaPlayer mediaPlayer;
    /**
     * Play/pause toggle state for the voice button. Voice button taps toggle it; playback end,
     * a new recording and deletion reset it.
     */
    private boolean isVoicePlay = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 如果有声音，停止播放结束时候
        if (mediaPlayer != null) {
            // Frees the native player when the screen is destroyed.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The grid's add cell opens the album picker, and its result arrives in onActivityResult
        // under request code 188.
        openGalley();
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the same position from the grid and from photos_data so the two stay aligned.
        bgaSortableNinePhotoLayout.removeItem(position);
        photos_data.remove(position);
        // list_url can be shorter than the grid while uploads are pending or after one has failed,
        // so it is trimmed only when the position exists. Removing by position assumes both lists
        // share one order.
        if(list_url.size()>position){
            list_url.remove(position);
        }
    }
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // Follows the grid's new order, so a later delete removes the dragged photo and its URL.
        photos_data.clear();
        photos_data.addAll(models);
        if (list_url.size() > Math.max(fromPosition, toPosition)) {
            list_url.add(toPosition, list_url.remove(fromPosition));
        }
    }

    private void openGalley(){
        // Set before opening so the success handler knows what to refresh. SINGLE selection mode
        // returns one image per pick even though maxSelectNum is 8, and onActivityResult reads
        // only the first item anyway.
        selet_type = 3;
        /**相机或图片选择器*/
        PictureSelector.create(UpdateInformationActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isWithVideoImage(false)// 图片和视频是否可以同选,只针对29以下使用
                .maxSelectNum(8)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .enableCrop(false)// 是否裁剪
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .isGif(false)// 是否显示gif图片
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    private void openPic(){
        // Avatar picker: one image, with a square crop turned on, and the result is handled under
        // SELECT_PIC.
        selet_type = 1;
        /**相机或图片选择器*/
        PictureSelector.create(UpdateInformationActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isWithVideoImage(false)// 图片和视频是否可以同选,只针对29以下使用
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(true)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .isGif(false)// 是否显示gif图片
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(SELECT_PIC);//结果回调onActivityResult code
    }

    private void openVideo(){
        // Video picker: only videos, listed up to 15 seconds long, with no crop, and the result is
        // handled under SELECT_VIDEO.
        selet_type = 2;
        PictureSelector.create(UpdateInformationActivity.this)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isWithVideoImage(false)// 图片和视频是否可以同选,只针对29以下使用
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(true)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .enableCrop(false)// 是否裁剪
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .isGif(false)// 是否显示gif图片
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .videoMaxSecond(15)//显示多少秒以内的视频or音频也可适用
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(SELECT_VIDEO);//结果回调onActivityResult code
    }

    private void initSexOptionPicker() {//条件选择器初始化，自定义布局
        // Each option picker wires the same custom layout. Its select listener turns the chosen
        // wheel index (options1; the other two levels are unused) into a stored value.
        diy_pickerview_sex = new OptionsPickerBuilder(UpdateInformationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = list_sex.get(options1).getPickerViewText();
                // Maps the chosen label to the server code: 男 becomes M and 女 becomes F. Any other
                // label leaves sex unchanged.
                text_sex.setText(tx);
                text_sex.setTextColor(Color.parseColor("#F0F0F9"));
                if(tx.equals("男")){
                    sex = "M";
                }else if(tx.equals("女")){
                    sex = "F";
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The view with id relative_sure calls returnData and then closes the
                        // picker. The view with id relative_cancle only closes it, so the previous
                        // value stays.
                        RelativeLayout tvSubmit = (RelativeLayout) v.findViewById(R.id.relative_cancle);
                        RelativeLayout ivCancel = (RelativeLayout) v.findViewById(R.id.relative_sure);
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                diy_pickerview_sex.returnData();
                                diy_pickerview_sex.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                diy_pickerview_sex.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        // Loads the two sex labels into the wheel. The wheel index order matches list_sex, so
        // index 0 is 男.
        diy_pickerview_sex.setPicker(list_sex);
    }

    private void initConstellationOptionPicker() {//条件选择器初始化，自定义布局
        diy_pickerview_constellation = new OptionsPickerBuilder(UpdateInformationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                constellation = list_constellation.get(options1).getPickerViewText();
                // The chosen label string is both shown and stored as the value to send.
                text_constellation.setText(constellation);
                text_constellation.setTextColor(Color.parseColor("#F0F0F9"));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        RelativeLayout tvSubmit = (RelativeLayout) v.findViewById(R.id.relative_cancle);
                        RelativeLayout ivCancel = (RelativeLayout) v.findViewById(R.id.relative_sure);
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                diy_pickerview_constellation.returnData();
                                diy_pickerview_constellation.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                diy_pickerview_constellation.dismiss();

                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        diy_pickerview_constellation.setPicker(list_constellation);
    }
    private void initEducationOptionPicker() {//条件选择器初始化，自定义布局
        diy_pickerview_education = new OptionsPickerBuilder(UpdateInformationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                education = list_education.get(options1).getPickerViewText();
                // Stores the label text directly, so the server receives one of the five Chinese
                // level names.
                text_education.setText(education);
                text_education.setTextColor(Color.parseColor("#F0F0F9"));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        RelativeLayout tvSubmit = (RelativeLayout) v.findViewById(R.id.relative_cancle);
                        RelativeLayout ivCancel = (RelativeLayout) v.findViewById(R.id.relative_sure);
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                diy_pickerview_education.returnData();
                                diy_pickerview_education.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                diy_pickerview_education.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();

        diy_pickerview_education.setPicker(list_education);
    }
    private void initHeightOptionPicker() {//条件选择器初始化，自定义布局
        diy_pickerview_height = new OptionsPickerBuilder(UpdateInformationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                height = list_height.get(options1).getPickerViewText().replaceAll("cm","").trim();
                // The cm suffix is removed before storing, so 165cm is stored as 165, and it is
                // added back only for display. This matches qryInfo, which appends cm to the bare
                // height it receives.
                text_height.setText(height+"cm");
                text_height.setTextColor(Color.parseColor("#F0F0F9"));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        RelativeLayout tvSubmit = (RelativeLayout) v.findViewById(R.id.relative_cancle);
                        RelativeLayout ivCancel = (RelativeLayout) v.findViewById(R.id.relative_sure);
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                diy_pickerview_height.returnData();
                                diy_pickerview_height.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                diy_pickerview_height.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();

        diy_pickerview_height.setPicker(list_height);
    }
    /**
     * Wheel index of the last weight pick. setSelectOptions reads it once when the picker is
     * built, and at that point it is still 0.
     */
    private int weight_options1 = 0;
    private void initWeightOptionPicker() {//条件选择器初始化，自定义布局
        diy_pickerview_weight = new OptionsPickerBuilder(UpdateInformationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                weight_options1 = options1;
                // Same stripping as height: 70kg is stored as 70 and shown as 70kg.
                weight = list_weight.get(options1).getPickerViewText().replaceAll("kg","").trim();
                text_weight.setText(weight+"kg");
                text_weight.setTextColor(Color.parseColor("#F0F0F9"));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        RelativeLayout tvSubmit = (RelativeLayout) v.findViewById(R.id.relative_cancle);
                        RelativeLayout ivCancel = (RelativeLayout) v.findViewById(R.id.relative_sure);
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                diy_pickerview_weight.returnData();
                                diy_pickerview_weight.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                diy_pickerview_weight.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .setSelectOptions(weight_options1)
                .build();

        // Loads the 61 weight entries. The initial selection was fixed when the picker was built.
        diy_pickerview_weight.setPicker(list_weight);
    }

    /**
     * 自定义时间选择器,并且是在年月日的范围内展示，并自定义确定按钮
     */
    private void showCustomTimePicker() {
        // 默认选中的日期
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument 1 means the second month. The same
        // holds for the range bounds below.
        selectedDate.set(1993, 1, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1960, 1, 23);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // The wheel cannot scroll outside the start and end bounds, so any birthday that is picked
        // falls within them.
        endDate.set(2027, 2, 28);
        //时间选择器 ，自定义布局
        timePickerView = new TimePickerBuilder(UpdateInformationActivity.this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The chosen date's epoch milliseconds are formatted by
                // DateTimeUtils.stampToDate3. That same string is shown and later sent as
                // birthdayShow.
                String success = DateTimeUtils.stampToDate3(date.getTime()+"");
                text_birthday.setText(success);
                text_birthday.setTextColor(Color.parseColor("#F0F0F9"));
                //生日
                birthday = success;
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        RelativeLayout tvSubmit = (RelativeLayout) v.findViewById(R.id.relative_cancle);
                        RelativeLayout ivCancel = (RelativeLayout) v.findViewById(R.id.relative_sure);
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timePickerView.dismiss();
                            }
                        });
                    }
                })
                .setDate(selectedDate)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日","","","")
                .build();

        // Built anew on every tap, so it always opens at the default selection. setType shows only
        // the year, month and day wheels and hides the three time wheels.
        timePickerView.show();
    }
    /**
     * 获取图片阿里云Token
     */
    public void getPicTokenWithOSS(String upLoadFileName,String path) {
        // Sends an empty parameter map. The response carries the key id, key secret and security
        // token used to build the client.
        Map<String, Object> map = new HashMap<>();
        Subscriber subscriber = new Subscriber<GetTokenResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                if(loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse response) {
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                //成功
                if (response.getCode() == 200) {
                    // Stored in the field, so later uploads skip the token call. Calling any token
                    // method again replaces the existing client.
                    ossUtils = new OSSUtils(UpdateInformationActivity.this,
                            response.getData().getAccessKeyId(),
                            response.getData().getAccessKeySecret(),
                            response.getData().getSecurityToken());
                    ossUtils.upload(path, upLoadFileName, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            if(loadingDailog!=null&&loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            // Same effect as a direct avatar upload: the URL is kept for headPic
                            // and the avatar view shows the local file.
                            oss_url_pic = url;
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            Log.d("Log", "OSS返回的url=" + url);
                        }

                        @Override
                        public void fail(Exception e) {
                            Log.d("Log", "OSS上传失败" + e.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                } else {
                    // For a non-200 code the server's message is shown and the pending upload is
                    // dropped. ossUtils stays null, so the next pick asks for a token again.
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber, map);
    }
    /**
     * 获取语音阿里云Token
     */
    public void getVoiceTokenWithOSS(String upLoadFileName, String voiceUrl) {
        // Voice variant: identical token handling, and the recording is uploaded once the client
        // exists.
        Map<String, Object> map = new HashMap<>();
        Subscriber subscriber = new Subscriber<GetTokenResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                if(loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse response) {
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                //成功
                if (response.getCode() == 200) {
                    ossUtils = new OSSUtils(UpdateInformationActivity.this,
                            response.getData().getAccessKeyId(),
                            response.getData().getAccessKeySecret(),
                            response.getData().getSecurityToken());
                    ossUtils.upload(voiceUrl, upLoadFileName, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            if(loadingDailog!=null&&loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            // Like the direct voice upload, it stores the URL without posting a
                            // handler message.
                            oss_voiceUrl = url;
                            Log.d("Log", "OSS返回的url=" + url);
                        }

                        @Override
                        public void fail(Exception e) {
                            Log.d("Log", "OSS上传失败" + e.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber, map);
    }

    /**
     * 获取视频阿里云Token
     */
    public void getVideoTokenWithOSS(String upLoadFileName,String path_video) {
        // Video variant: the returned URL goes into oss_url_video, and the success message makes
        // the thumbnail and overlays appear.
        Map<String, Object> map = new HashMap<>();
        Subscriber subscriber = new Subscriber<GetTokenResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                if(loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse response) {
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                //成功
                if (response.getCode() == 200) {
                    ossUtils = new OSSUtils(UpdateInformationActivity.this,
                            response.getData().getAccessKeyId(),
                            response.getData().getAccessKeySecret(),
                            response.getData().getSecurityToken());
                    ossUtils.upload(path_video, upLoadFileName, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            if(loadingDailog!=null&&loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            oss_url_video = url;
                            Log.d("Log", "OSS返回的url=" + url);
                        }

                        @Override
                        public void fail(Exception e) {
                            Log.d("Log", "OSS上传失败" + e.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber, map);
    }

    /**
     * 获取相册阿里云Token
     */
    public void getTokenWithOSS(String upLoadFileName,String path) {
        // Album variant: the returned URL is appended to list_url, which is what the save joins
        // into photos.
        Map<String, Object> map = new HashMap<>();
        Subscriber subscriber = new Subscriber<GetTokenResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                if(loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse response) {
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                //成功
                if (response.getCode() == 200) {
                    ossUtils = new OSSUtils(UpdateInformationActivity.this,
                            response.getData().getAccessKeyId(),
                            response.getData().getAccessKeySecret(),
                            response.getData().getSecurityToken());
                    ossUtils.upload(path, upLoadFileName, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            if(loadingDailog!=null&&loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            list_url.add(url);
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            Log.d("Log", "OSS返回的url=" + url);
                        }

                        @Override
                        public void fail(Exception e) {
                            Log.d("Log", "OSS上传失败" + e.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber, map);
    }
    /**
     * Names and uploads one album photo, going through getTokenWithOSS when no client exists yet.
     * On success the URL is appended to list_url in completion order.
     */
    private void upLoadImage(String path,int index){
        long timeStamp = System.currentTimeMillis();
        String timeData = Utils.stampToYearAndMonth(String.valueOf(timeStamp));
        double v = Math.random() * 9999;
        int random = (int) v;
        Log.d("Log","随机数="+random);
        String upLoadFileName ="";
        if(path.endsWith(".mp4")){
            upLoadFileName ="user/" +timeData + timeStamp + random+".mp4";
        }else {
            // For example, with random 4999 and index 0 the name becomes "user/" + timeData +
            // timestamp + "4999" + "abc1" + ".png".
            upLoadFileName ="user/" +timeData + timeStamp + random+url_index[index]+".png";
        }
        Log.d("Log", "图片文件名=" + upLoadFileName);
        /**1、oss上传图片*/
        if (ossUtils == null) {
            getTokenWithOSS(upLoadFileName, path);
            return;
        }
        ossUtils.upload(path, upLoadFileName, new OSSCallBack() {
            @Override
            public void progress(long currentSize, long totalSize) {
                mHandler.sendEmptyMessage(IMAGE_UPLOADING);
            }

            @Override
            public void success(String url) {
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                list_url.add(url);
                mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                Log.d("Log", "OSS返回的url=" + url);
            }

            @Override
            public void fail(Exception e) {
                // Unlike the other upload callbacks, this failure path also closes the loading
                // dialog.
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                Log.d("Log", "OSS上传失败" + e.toString());
                mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
            }
        });
    }

    /**开始语音播放*/
    private void startPlay(String url) {
        // The player is created lazily on the first play and reused until the voice is deleted, a
        // new recording starts or the activity is destroyed.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback ends, the animated icon is stopped and the toggle is reset.
                    voice_play_icon.stop();
                    isVoicePlay = false;
                }
            });
            // Speakerphone and normal mode are set only when the player is created, so this runs
            // once per player.
            AudioManager audioManager = (AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        try {
            // reset returns a reused player to the idle state, which setDataSource requires.
            // Without it, the second play would throw IllegalStateException.
            mediaPlayer.reset();
            //设置播放器参数
            mediaPlayer.setDataSource(url);
            // prepare is synchronous and returns only when the source is ready, for a server URL
            // as well as for a local file.
            mediaPlayer.prepare();
            //播放
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**暂停播放*/
    private void pausePlay() {
        // There is nothing to pause before the first play or after the player has been released.
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**恢复播放*/
    private void restartPlay() {
        if (mediaPlayer == null) {
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * 查询用户信息
     */
    private void qryInfo() {
        Map<String, Object> map = new HashMap<>();
        // The profile is looked up by the user id stored in SPUtils.
        map.put("loginUserId", SPUtils.getUserId(this));
        Subscriber subscriber = new Subscriber<QryInfoResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                if(loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(QryInfoResponse response) {
                //成功
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // Each field is copied into both its view and its backing field, so a field the
                // user never touches still passes the save checks.
                if (response.getCode() == 200) {
                    Glide.with(UpdateInformationActivity.this)
                            .load(response.getData().getHeadPic())
                            .into(image_user_icon);
                    // The existing head picture URL counts as an uploaded avatar, so the user does
                    // not have to upload it again.
                    oss_url_pic = response.getData().getHeadPic();
                    // "1" means verified. Any other value, including null, shows the unverified
                    // text.
                    if("1".equals(response.getData().getRealPersonAuth())){
                        text_realauth_status.setText("已真人认证");
                    }else{
                        text_realauth_status.setText("未真人认证");
                    }
                    if(!TextUtils.isEmpty(response.getData().getNickName())){
                        edit_input_nickname.setText(response.getData().getNickName());
                        nickname = response.getData().getNickName();
                    }
                    if(!TextUtils.isEmpty(response.getData().getBirthdayShow())){
                        text_birthday.setText(response.getData().getBirthdayShow());
                        text_birthday.setTextColor(Color.parseColor("#F0F0F9"));
                        //生日
                        birthday = response.getData().getBirthdayShow();
                    }
                    // Only M and F are recognised. Any other value keeps the default M and the
                    // placeholder label.
                    if("M".equals(response.getData().getSex())){
                        text_sex.setText("男");
                        text_sex.setTextColor(Color.parseColor("#F0F0F9"));
                        sex = "M";
                    }else if("F".equals(response.getData().getSex())){
                        text_sex.setText("女");
                        text_sex.setTextColor(Color.parseColor("#F0F0F9"));
                        sex = "F";
                    }
                    if(!TextUtils.isEmpty(response.getData().getConstellation())){
                        text_constellation.setText(response.getData().getConstellation());
                        text_constellation.setTextColor(Color.parseColor("#F0F0F9"));
                        constellation = response.getData().getConstellation();
                    }
                    if(!TextUtils.isEmpty(response.getData().getInterest())){
                        text_interest.setText(response.getData().getInterest());
                        text_interest.setTextColor(Color.parseColor("#F0F0F9"));
                        interest = response.getData().getInterest();
                    }
                    if(!TextUtils.isEmpty(response.getData().getEducation())){
                        text_education.setText(response.getData().getEducation());
                        text_education.setTextColor(Color.parseColor("#F0F0F9"));
                        education = response.getData().getEducation();
                    }
                    if(!TextUtils.isEmpty(response.getData().getHeight())){
                        // The server sends height and weight as bare numbers, and the units are
                        // added only for display.
                        text_height.setText(response.getData().getHeight()+"cm");
                        text_height.setTextColor(Color.parseColor("#F0F0F9"));
                        height = response.getData().getHeight();
                    }
                    if(!TextUtils.isEmpty(response.getData().getBodyWeight())){
                        text_weight.setText(response.getData().getBodyWeight()+"kg");
                        text_weight.setTextColor(Color.parseColor("#F0F0F9"));
                        weight = response.getData().getBodyWeight();
                    }
                    // A saved voice sets both the play source and the value sent on save. The
                    // duration is read once a throwaway player has prepared in the background.
                    if(!TextUtils.isEmpty(response.getData().getVoice())){
                        oss_voiceUrl = response.getData().getVoice();
                        voiceUrl = response.getData().getVoice();
                        MediaPlayer m = new MediaPlayer();
                        relative_voice_button.setVisibility(View.VISIBLE);
                        relative_delete_voice.setVisibility(View.VISIBLE);
                        try {
                            m.setDataSource(voiceUrl);
                            m.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    voiceDuration = mp.getDuration()/1000;
                                    text_voice_second.setText(String.valueOf(voiceDuration));
                                    mp.release();
                                }
                            });
                            m.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    mp.release();
                                    return true;
                                }
                            });
                            m.prepareAsync();
                        } catch (Exception e) {
                            e.toString();
                            m.release();
                        }
                    }else{
                        relative_voice_button.setVisibility(View.GONE);
                        relative_delete_voice.setVisibility(View.GONE);
                        oss_voiceUrl = "";
                    }
                    // The video URL is kept in path_video, so tapping plays it, and in
                    // oss_url_video, so a save keeps it.
                    if(!TextUtils.isEmpty(response.getData().getVideo())){
                        Glide.with(UpdateInformationActivity.this)
                                .load(response.getData().getVideo())
                                .into(image_video_show);
                        image_delete_video.setVisibility(View.VISIBLE);
                        video_pause_icon.setVisibility(View.VISIBLE);
                        path_video = response.getData().getVideo();
                        oss_url_video = response.getData().getVideo();
                    }else{
                        Glide.with(UpdateInformationActivity.this)
                                .load(R.mipmap.upload_video_icon)
                                .into(image_video_show);
                        image_delete_video.setVisibility(View.GONE);
                        video_pause_icon.setVisibility(View.GONE);
                        path_video = "";
                        oss_url_video = "";
                    }
                    // Replaces the local photo state with the server list. Each path goes into
                    // photos_data for the grid and into list_url as an already-uploaded URL.
                    if(response.getData().getPhoto().size()>0){
                        photos_data.clear();
                        list_url.clear();
                        StringBuilder builder = new StringBuilder();
                        for(int i=0;i<response.getData().getPhoto().size();i++){
                            photos_data.add(response.getData().getPhoto().get(i).getPath());
                            list_url.add(response.getData().getPhoto().get(i).getPath());
                            // Joins with commas and no trailing comma: paths a and b give a,b.
                            // photos is reassigned on every pass and ends up holding the full
                            // string.
                            if(i!=response.getData().getPhoto().size()-1){
                                builder.append(response.getData().getPhoto().get(i).getPath());
                                builder.append(",");
                            }else{
                                builder.append(response.getData().getPhoto().get(i).getPath());
                            }
                            photos = builder.toString();
                        }
                        bgaSortableNinePhotoLayout.addMoreData(photos_data);
                    }else{
                        list_url.clear();
                        photos_data.clear();
                        photos = "";
                    }
                }
            }
        };
        HttpMethods.getInstance().qryInfo(subscriber, map);
    }

    /**
     * 编辑超玩资料
     */
    private void editChaoWanInfo() {
        Map<String, Object> map = new HashMap<>();
        // Called only from the save handler after every check has passed. The map keys are the
        // field names the server expects.
        map.put("userId", SPUtils.getUserId(this));//用户id
        map.put("nickName", nickname);//昵称
        map.put("birthdayShow", birthday);//生日
        map.put("sex", sex);//性别F女，M男
        map.put("constellation", constellation);//星座
        map.put("education", education);//教育
        map.put("height", height);//身高
        map.put("bodyWeight", weight);//体重
        map.put("voice", oss_voiceUrl);//语音
        map.put("video", oss_url_video);//视频
        map.put("headPic", oss_url_pic);//头像
        map.put("photos", photos);//照片
        map.put("interest", interest);//兴趣
        Subscriber subscriber = new Subscriber<EditChaoWanInfoResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                if(loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(EditChaoWanInfoResponse response) {
                //成功
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // On success the screen closes. On failure the entered values stay, so the user
                // can try again.
                if (response.getCode() == 200) {
                    ToastUtils.showShort("提交成功");
                    finish();
                }else{
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().editChaoWanInfo(subscriber, map);
    }
    private List<SkillTypeListBean> list_skill_data = new ArrayList<>();
    private ChaoWanInterestDialog chaoWanInterestDialog;
    private TextView text_interest;
    /**
     * 展示超玩技能
     */
    private void shouyeSkillList(String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        Subscriber subscriber = new Subscriber<ShouyeSkillListResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            // Errors are ignored, which leaves chaoWanInterestDialog null and the interest row
            // without effect.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ShouyeSkillListResponse response) {
                //成功
                if (response.getCode() == 200) {
                    // A new dialog is built from the fresh list on every successful response.
                    list_skill_data.clear();
                    list_skill_data.addAll(response.getData().getSkillTypeList());
                    chaoWanInterestDialog = new ChaoWanInterestDialog(UpdateInformationActivity.this, list_skill_data);
                    chaoWanInterestDialog.setOnClickListener(new ChaoWanInterestDialog.OnClickListener() {
                        @Override
                        public void onClick(View view, List<SkillTypeListBean> list) {
                            // An empty selection leaves interest and its label unchanged.
                            if(list.size()>0){
                                StringBuilder id = new StringBuilder();
                                // Joins the chosen skill names with 、: A and B give A、B. The
                                // trimmed result is both shown and stored as interest.
                                for(int i=0;i<list.size();i++){
                                    if(i!=list.size()-1){
                                        id.append(list.get(i).getName()).append("、");
                                    }else{
                                        id.append(list.get(i).getName());
                                    }
                                }
                                text_interest.setText(id.toString());
                                text_interest.setTextColor(Color.parseColor("#F0F0F9"));
                                //兴趣
                                interest = id.toString().trim();
                            }
                        }
                    });
                }
            }
        };
        HttpMethods.getInstance().shouyeSkillList(subscriber, map);
    }

}
