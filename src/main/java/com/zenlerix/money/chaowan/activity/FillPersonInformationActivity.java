/*
 * Collects a new user's profile (avatar, nickname, sex, interests, birthday, height, weight and
 * city), submits it to the backend and then opens the main screen. onCreate wires the views and
 * posts MSG_LOAD_DATA. The handler for that message starts a background thread that fills the
 * city, weight and height option lists, and those three pickers open only after MSG_LOAD_SUCCESS
 * has set isLoaded. An avatar pick runs onActivityResult, then getTokenWithOSS or ossUtils.upload,
 * then the IMAGE_UPLOAD_SUCCESS message, then uploadOSS, with server_url carrying the uploaded
 * address; a broadcast or an RxBus event can also set server_url. Each picker callback writes one
 * String field, and the complete button checks all of them in a fixed order before calling
 * fillUserInfo.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.OptionsPickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.TimePickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnOptionsSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnTimeSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.OptionsPickerView;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.fm.openinstall.OpenInstall;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.AreaBean;
import com.zenlerix.money.chaowan.bean.CityBean;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.HeightBean;
import com.zenlerix.money.chaowan.bean.ProvinceBean;
import com.zenlerix.money.chaowan.bean.WeightBean;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.dialog.FillInfoToastDialog;
import com.zenlerix.money.chaowan.dialog.InterestSkillSelectDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.FillUserInfoResponse;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.InterestBean;
import com.zenlerix.money.chaowan.response.ListInterestResponse;
import com.zenlerix.money.chaowan.response.UpLoadResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Form state lives in plain String fields that start empty, or null for permanentCityCode. Work
 * done on other threads (the asset loader thread and the upload callbacks) reaches the UI only
 * through mHandler messages.
 */
public class FillPersonInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Written only by the MSG_LOAD_SUCCESS handler on the main thread. The city, height and weight
     * click cases check it so those pickers never open while initJsonData is still filling their
     * lists.
     */
    private boolean isLoaded = false;
    private ImageView circleImageView;
    private RelativeLayout relative_complete;
    private EditText edit_nickname;
    private RelativeLayout relative_birthday;
    private RelativeLayout relative_city;
    private RelativeLayout relative_height;
    private RelativeLayout relative_weight;
    private RelativeLayout relative_skill_select;
    /**
     * One dialog shared by the credential request, upload progress, avatar registration and
     * profile submission, so each user checks isShowing before showing or dismissing.
     */
    private LoadingDailog loadingDailog;
    private FillInfoToastDialog fillInfoToastDialog;
    /**
     * Holds the code of the city picked last and is copied into permanentCityCode, which is the
     * value actually validated and sent.
     */
    private String city_code = "";
    /**
     * Filled by initJsonData on the loader thread; options1Items is replaced as a whole, and each
     * index of options2Items lists the cities of the province at the same index.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private List<List<CityBean>> options2Items = new ArrayList<>();
    private List<List<List<AreaBean>>> options3Items = new ArrayList<>();
    /**
     * Built in initJsonData from the ranges 30–100 kg (71 entries) and 140–200 cm (61 entries), so
     * a picker index maps to a value by adding 30 or 140.
     */
    private List<WeightBean> options_weight = new ArrayList<>();
    private List<HeightBean> options_height = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    private OSSUtils ossUtils;
    /**
     * Local file path of the chosen avatar. getTokenWithOSS reads it later, when its credentials
     * arrive, so it must be set before that request is made.
     */
    private String path = "";
    /**
     * Stays empty until an upload succeeds, the selfie broadcast arrives or RxBus delivers code
     * 8888888. The complete button refuses to submit while it is empty.
     */
    private String server_url = "";
    private RelativeLayout relative_toast;
    private TextView text_toast;
    private RelativeLayout relative_back;
    private TimePickerView datepickview;
    /**
     * Set only at submit time from the two checkboxes: "M" for the man box, "F" for the woman box.
     */
    private String sex = "";
    private CheckBox checkbox_man_select, checkbox_woman_select;
    private InterestSkillSelectDialog interestSkillSelectDialog;
    /**
     * Comma-joined interest codes from the skill dialog; the dot-joined display values go only to
     * text_skill.
     */
    private String interest = "";
    /**
     * Birthday holds the formatted date string. bodyWeight and height hold only the number with
     * the unit stripped, for example "50" and "165". An empty string means the item has not been
     * picked yet.
     */
    private String birthday = "";
    private String bodyWeight = "";
    private String height = "";
    /**
     * Stays null until a city is picked, which is why it is the one field checked with
     * TextUtils.isEmpty and not equals("").
     */
    private String permanentCityCode;
    /**
     * what codes for mHandler. The first three drive the asset loading sequence and the last three
     * report upload progress from the upload callbacks.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private static final int IMAGE_UPLOADING = 0x0004;
    private static final int IMAGE_UPLOAD_SUCCESS = 0x0005;
    private static final int IMAGE_UPLOAD_FAIL = 0x0006;

    private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;
    private TextView text_skill,text_birthday,text_city,text_height,text_weight;
    private OptionsPickerView optionsPickerView_height, optionsPickerView_weight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_fillpersoninfo);
        StatusBarUtils.setTranslucentStatus(FillPersonInformationActivity.this);
        // The receiver listens only for the "FaceAuthCenterActivity" action. It is registered
        // not-exported, so other apps cannot deliver to it. onDestroy unregisters it, which keeps
        // registration and removal paired for each instance.
        intentFilter = new IntentFilter();
        intentFilter.addAction("FaceAuthCenterActivity");
        myBroadcastReceiver = new MyBroadcastReceiver();
        ContextCompat.registerReceiver(this, myBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).create();
        relative_toast = findViewById(R.id.relative_toast);
        text_toast = findViewById(R.id.text_toast);

        circleImageView = findViewById(R.id.circleImageView);
        circleImageView.setOnClickListener(this);
        relative_complete = findViewById(R.id.relative_complete);
        relative_complete.setOnClickListener(this);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        checkbox_man_select = findViewById(R.id.checkbox_man_select);
        // Checking either box unchecks the other, so at most one sex is selected, though both may
        // be unchecked. The text colour follows the checked state: black when checked, grey when
        // not.
        checkbox_man_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_man_select.setTextColor(Color.parseColor("#FF000000"));
                    checkbox_woman_select.setChecked(false);
                } else {
                    checkbox_man_select.setTextColor(Color.parseColor("#FF808080"));
                }
            }
        });
        // The listener above refers to checkbox_woman_select, which is assigned only here. That
        // works because the listener runs only when the user taps, after onCreate has finished.
        checkbox_woman_select = findViewById(R.id.checkbox_woman_select);
        checkbox_woman_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkbox_woman_select.setTextColor(Color.parseColor("#FF000000"));
                    checkbox_man_select.setChecked(false);
                } else {
                    checkbox_woman_select.setTextColor(Color.parseColor("#FF808080"));
                }
            }
        });
        edit_nickname = findViewById(R.id.edit_nickname);
        relative_birthday = findViewById(R.id.relative_birthday);
        relative_birthday.setOnClickListener(this);
        text_birthday = findViewById(R.id.text_birthday);
        relative_city = findViewById(R.id.relative_city);
        relative_city.setOnClickListener(this);
        text_city = findViewById(R.id.text_city);
        relative_height = findViewById(R.id.relative_height);
        relative_height.setOnClickListener(this);
        relative_weight = findViewById(R.id.relative_weight);
        relative_weight.setOnClickListener(this);
        text_height = findViewById(R.id.text_height);
        text_weight = findViewById(R.id.text_weight);
        relative_skill_select = findViewById(R.id.relative_skill_select);
        relative_skill_select.setOnClickListener(this);
        text_skill = findViewById(R.id.text_skill);
        // Loading goes through the handler, not a direct thread start. The MSG_LOAD_DATA case
        // creates the loader thread only while the thread field is null, so at most one load runs
        // per instance.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Interests are read from the bundled interest.json on the main thread, and the selection
        // dialog is built once from that list. A missing or malformed asset yields an empty list,
        // not an exception.
        ArrayList<InterestBean> interestBeans = paseInterestData(getJson(this, "interest.json"));
        if (interestSkillSelectDialog == null) {
            interestSkillSelectDialog = new InterestSkillSelectDialog(FillPersonInformationActivity.this, interestBeans);
        }
        // Any EventBean carrying code 8888888 supplies a new avatar address: it becomes server_url
        // and is loaded into the avatar view, exactly as the broadcast receiver does.
        Subscription rxSubscription = RxBus.getDefault().toObservable(EventBean.class)
                .subscribe(new Action1<EventBean>() {
                    @Override
                    public void call(EventBean eventBean) {
                        if (eventBean.getCode() == 8888888) {
                            server_url = eventBean.getMessage();
                            Glide.with(FillPersonInformationActivity.this).load(eventBean.getMessage()).into(circleImageView);
                        }
                    }
                });
        // The subscription is kept in rxBusList, which BaseActivity declares, together with the
        // activity's other subscriptions.
        rxBusList.add(rxSubscription);
    }

    /**
     * Receives the address produced by the selfie screen and treats it as the uploaded avatar, so
     * the complete button's avatar check passes without a gallery upload.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FaceAuthCenterActivity")) {//自拍认证Activity传过来的广播
                server_url = intent.getStringExtra("url");
                Glide.with(FillPersonInformationActivity.this).load(server_url).into(circleImageView);
            }
        }
    }

    /**
     * Parses a JSON array into InterestBean objects one element at a time with Gson. If parsing
     * fails part way, it returns the items parsed before the failure; an empty or invalid string
     * gives an empty list.
     */
    public ArrayList<InterestBean> paseInterestData(String result) {//Gson 解析
        ArrayList<InterestBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                InterestBean s = gson.fromJson(jsonObject.toString(), InterestBean.class);
                list.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circleImageView:
                // Opens the gallery for exactly one image, cropped to a fixed 5:4 frame. It
                // compresses images of 100 KB or more at quality 80 and returns the result to
                // onActivityResult under request code 188.
                PictureSelector.create(FillPersonInformationActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .isWeChatStyle(true)// 是否开启微信图片选择风格
                        .isUseCustomCamera(false)// 是否使用自定义相机
                        .isWithVideoImage(false)
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置竖屏显示
                        .isOriginalImageControl(true)//是否显示原图控制按钮
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .enableCrop(true)// 是否裁剪
                        .withAspectRatio(5, 4)
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .previewImage(false)// 是否可预览图片
                        .previewVideo(false)
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .compressQuality(80)// 图片压缩后输出质量 0~100
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .isGif(false)// 是否显示gif图片
                        .cutOutQuality(90)// 裁剪输出质量 默认100
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(188);
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_birthday:
                showBirthdayPicker();
                break;
            case R.id.relative_city:
                // Taps before the loader thread has reported success are ignored silently; the
                // same isLoaded guard applies to height and weight.
                if (isLoaded) {
                    showCityPickerView();
                }
                break;
            case R.id.relative_complete:
                // Ignores a second tap that comes too soon, so two profile submissions cannot
                // start back to back.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // The checks run in a fixed order: avatar, nickname, sex, interest, birthday,
                // height, weight, city. Only the first missing item gets a dialog, and the method
                // returns without sending.
                if (server_url.equals("")) {
                    fillInfoToastDialog = new FillInfoToastDialog(FillPersonInformationActivity.this, "请上传头像");
                    fillInfoToastDialog.show();
                    return;
                }
                if (edit_nickname.getText().toString().equals("")) {
                    fillInfoToastDialog = new FillInfoToastDialog(FillPersonInformationActivity.this, "请填写昵称");
                    fillInfoToastDialog.show();
                    return;
                }
                // Sex is derived here and not in the checkbox listeners. Because the listeners
                // keep at most one box checked, at most one of these assignments takes effect.
                if (checkbox_man_select.isChecked()) {
                    sex = "M";
                }
                if (checkbox_woman_select.isChecked()) {
                    sex = "F";
                }
                if (!checkbox_man_select.isChecked() && !checkbox_woman_select.isChecked()) {
                    fillInfoToastDialog = new FillInfoToastDialog(FillPersonInformationActivity.this, "请选择性别");
                    fillInfoToastDialog.show();
                    return;
                }
                if (interest.equals("")) {
                    fillInfoToastDialog = new FillInfoToastDialog(FillPersonInformationActivity.this, "请选择兴趣/技能");
                    fillInfoToastDialog.show();
                    return;
                }
                if (birthday.equals("")) {
                    fillInfoToastDialog = new FillInfoToastDialog(FillPersonInformationActivity.this, "请选择生日");
                    fillInfoToastDialog.show();
                    return;
                }
                if (height.equals("")) {
                    fillInfoToastDialog = new FillInfoToastDialog(FillPersonInformationActivity.this, "请选择身高");
                    fillInfoToastDialog.show();
                    return;
                }

                if (bodyWeight.equals("")) {
                    fillInfoToastDialog = new FillInfoToastDialog(FillPersonInformationActivity.this, "请选择体重");
                    fillInfoToastDialog.show();
                    return;
                }
                if (TextUtils.isEmpty(permanentCityCode)) {
                    fillInfoToastDialog = new FillInfoToastDialog(FillPersonInformationActivity.this, "请选择城市");
                    fillInfoToastDialog.show();
                    return;
                }
                // The nickname is trimmed only here, when it is sent; the emptiness check above
                // used the untrimmed text.
                fillUserInfo(edit_nickname.getText().toString().trim(), sex, server_url, interest, birthday, height, bodyWeight, permanentCityCode);
                break;
            case R.id.relative_height:
                if (isLoaded) {
                    showHeightPicker();
                }
                break;
            case R.id.relative_skill_select:
                // A fresh listener is set every time the dialog opens and replaces the previous
                // one, so only one callback handles the confirm button.
                if (interestSkillSelectDialog != null) {
                    interestSkillSelectDialog.show();
                    interestSkillSelectDialog.setOnClickListener(new InterestSkillSelectDialog.OnClickListener() {
                        @Override
                        public void onClick(View v, List<InterestBean> list) {
                            // Only the confirm button updates the form. Any other view reported by
                            // the dialog leaves interest and text_skill unchanged.
                            if (v.getId() == R.id.relative_sure) {
                                interestSkillSelectDialog.dismiss();
                                StringBuilder stringBuilder = new StringBuilder();
                                StringBuilder stringBuilder1 = new StringBuilder();
                                // Two strings are built in one pass: display values joined with
                                // "." and codes joined with ",", each followed by a trailing
                                // separator.
                                for (int i = 0; i < list.size(); i++) {
                                    stringBuilder.append(list.get(i).getInterestValue()).append(".");
                                    stringBuilder1.append(list.get(i).getInterestCode()).append(",");
                                }
                                // The last character is cut off to drop the trailing dot. For
                                // example, values "A" and "B" build "A.B." and show as "A.B".
                                text_skill.setText(stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
                                text_skill.setTextColor(Color.parseColor("#FFFFFF"));
                                // The same trim applies to the codes. For example, codes "3" and
                                // "7" build "3,7," and the stored interest becomes "3,7".
                                interest = stringBuilder1.toString().trim().substring(0,stringBuilder1.toString().length()-1);
                                Log.d("Log", "interest=" + interest);
                            }
                        }
                    });
                }
                break;
            case R.id.relative_weight:
                if (isLoaded) {
                    showWeightPicker();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 最终结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        // Only request code 188, the avatar picker from onClick, is handled, and only when the
        // picker returns RESULT_OK; a cancelled pick leaves the avatar state unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188://选择头像
                if (resultCode == RESULT_OK) {
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Takes the first selected item, or null when the picker returned nothing.
                    // Single selection means there is at most one item anyway.
                    LocalMedia localMedia = (selectList != null && !selectList.isEmpty()) ? selectList.get(0) : null;
                    if (localMedia != null && !TextUtils.isEmpty(localMedia.getPath())) {
                        // Picks the crop output, the compressed output or the original path,
                        // depending on which processing the picker applied.
                        if (localMedia.isCut() && !localMedia.isCompressed()) {
                            // 裁剪过
                            path = localMedia.getCutPath();
                        } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = localMedia.getCompressPath();
                        } else {
                            path = localMedia.getPath();
                        }
                        // When the image was neither cropped nor compressed, this version check
                        // sets the path that is actually uploaded: the copied path on Android 10
                        // and above when one exists, the original path below it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            //是Android 10及以上的版本
                            if (!localMedia.isCut() && !localMedia.isCompressed() && !TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                                path = localMedia.getAndroidQToPath();
                            }
                            Log.i("Log", "path=" + path);
                        } else {
                            //是Android 10以下的版本
                            Log.d("Log", localMedia.getPath());
                            if (!localMedia.isCut() && !localMedia.isCompressed()) {
                                path = localMedia.getPath();
                            }
                            Log.i("Log", "path=" + path);
                        }
                        //拼接OSS文件名
                        long time = System.currentTimeMillis();
                        String date = Utils.stampToYearAndMonth(String.valueOf(time));
                        // Math.random() is in [0, 1), so x ranges from 0 to 9998; for example, 0.5
                        // × 9999 truncates to 4999.
                        int x = (int) (Math.random() * 9999);
                        Log.d("Log", "随机数=" + x);
                        String url;
                        if (path.endsWith(".mp4")){//视频
                            url = "user/" + date + time + x + ".mp4";
                        }else {//图片
                            url = "user/" + date + time + x + ".png";
                        }
                        Log.d("Log", "图片文件名=" + url);
                        // The first upload has no OSSUtils yet, so getTokenWithOSS fetches
                        // credentials, creates it and uploads. Later picks reuse the stored
                        // instance and upload at once.
                        if (ossUtils == null) {
                            getTokenWithOSS(url);
                        } else {
                            ossUtils.upload(path, url, new OSSCallBack() {
                                @Override
                                public void progress(long put, long total) {
                                    // Progress can fire many times; the IMAGE_UPLOADING case shows
                                    // the dialog only if it is not already showing.
                                    mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                                }

                                @Override
                                public void success(String url1) {
                                    // The callback runs off the main thread. It only stores the
                                    // address and posts IMAGE_UPLOAD_SUCCESS, so the backend call
                                    // and the dialog work run on the main thread.
                                    server_url = url1;
                                    if(loadingDailog != null){
                                        if (loadingDailog.isShowing()) {
                                            loadingDailog.dismiss();
                                        }
                                    }
                                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                                    Log.d("Log", "OSS返回的url=" + server_url);
                                }

                                @Override
                                public void fail(Exception e) {//在子线程中进行上传（在子线程中不能进行UI操作）
                                    Log.d("Log", "OSS上传失败" + e.toString());
                                    // The IMAGE_UPLOAD_FAIL case takes no action, so server_url
                                    // keeps whatever value it had before this pick.
                                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                                }
                            });
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    public long scale(long value) {
        DecimalFormat df = new DecimalFormat("#.00"); // 保留两位小数
        String str = df.format(value);
        return df.parse(str, new ParsePosition(0)).longValue();
    }

    /**
     * The handler is created while the activity is being constructed on the main thread, so every
     * message posted from the loader thread or the upload callbacks is handled on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // 开子线程初始化城市列表
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // Sent by initJsonData after all option lists are built; from then on the
                    // city, height and weight pickers can open.
                    isLoaded = true;
                    break;
                // Takes no action. parseData sends this on a parse error, but initJsonData still
                // goes on and sends MSG_LOAD_SUCCESS with whatever provinces were parsed.
                case MSG_LOAD_FAILED:
                    break;
                case IMAGE_UPLOADING://图片上传进行中
                    if (loadingDailog != null) {
                        if (!loadingDailog.isShowing()) {
                            loadingDailog.show();
                        }
                    }
                    break;
                case IMAGE_UPLOAD_SUCCESS://图片上传成功
                    // Registers the just-uploaded address with the backend under the "avatar"
                    // module; uploadOSS then reloads the image the server returns.
                    uploadOSS(server_url, "avatar");
                    break;
                case IMAGE_UPLOAD_FAIL://图片上传失败
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pending messages are dropped so that a late load or upload message cannot touch this
        // activity's views after it is destroyed.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Pairs with the registration in onCreate.
        unregisterReceiver(myBroadcastReceiver);
    }

    private Thread thread;

    /**
     * 选择生日
     */
    private void showBirthdayPicker() {
        // Calendar months count from 0, so month 6 in these set calls is July. The wheel opens at
        // the selected date and is limited to the start and end dates.
        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        selectedDate.set(1990, 6, 1);
        startDate.set(1960, 6, 1);
        endDate.set(2001, 11, 31);

        // Only year, month and day wheels are shown. On confirm, the date's millisecond value is
        // formatted by DateTimeUtils.stampToDate, and that same string is both displayed and
        // stored in birthday.
        datepickview = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateTimeUtils.stampToDate(date.getTime() + "");
                text_birthday.setText(time);
                text_birthday.setTextColor(Color.parseColor("#FFFFFF"));
                birthday = time;
            }
        }).setLabel("年", "月", "日", "", "", "")//设置单位信息
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//设置开始日期结束日期
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(17)//标题文字尺寸
                .isDialog(false)
                .setTitleText("选择生日")
                .setTitleSize(17)//标题文字大小
                .setTitleColor(Color.parseColor("#ff000000"))//标题文字颜色
                .setCancelColor(Color.parseColor("#ff000000"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#ff000000"))//确定按钮文字颜色
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000")).build();
        datepickview.show();
    }

    /**
     * 选择城市
     */
    private void showCityPickerView() {// 弹出城市选择器
        // Shows a two-level picker of provinces and their cities. The callback turns the selected
        // indices back into names for display and into a city code for submission.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {//配置各项参数
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//返回的分别是三个级别的选中位置
                String province = "", Area = "";
                //返回的分别是三个级别的选中位置
                if (options1Items.size() > 0) {
                    province = options1Items.get(options1).getPickerViewText();
                }
                if (options1Items.size() > 0 && options1Items.get(options1).getAreaList().size() > 0) {
                    Area = options1Items.get(options1).getAreaList().get(option2).getPickerViewText();
                }
                String tx = province + Area;
                text_city.setText(province + " " + Area);
                text_city.setTextColor(Color.parseColor("#FFFFFF"));
                // The code comes from the city at index option2 of the selected province's list;
                // permanentCityCode is what the complete button requires and fillUserInfo sends.
                city_code = options1Items.get(options1).getAreaList().get(option2).getCode();
                Log.d("Log", "城市id=" + city_code);
                permanentCityCode = city_code;
            }
        })
                .setTitleText("选择地点")
                .setContentTextSize(18)
                .isDialog(false)
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))//标题文字颜色
                .setCancelColor(Color.parseColor("#ff000000"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#ff000000"))//确定按钮文字颜色
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))
                .setSelectOptions(17)//默认选中位置
                .build();
        // Only options1Items and options2Items are supplied, so the picker has two wheels, and
        // options3 in the callback is not used.
        pvOptions.setPicker(options1Items, options2Items);//添加数据源
        pvOptions.show();
    }

    /**
     * Runs on the loader thread started by MSG_LOAD_DATA. It reads city.json, builds the province,
     * city and area lists, builds the weight and height ranges, and then signals MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据
        String JsonData = getJson(FillPersonInformationActivity.this, "city.json");//获取assets目录下的json文件数据
        ArrayList<ProvinceBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        // options1Items is replaced, while the other lists are appended to. The index i of each
        // province therefore lines up with entry i in options2Items and options3Items.
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            List<CityBean> oneCityList = new ArrayList<>();
            List<List<AreaBean>> city_AreaList = new ArrayList<>();
            // Each city is copied into a new CityBean, keeping its code, level, name and area
            // list, so the city picker's second wheel has the same order as the province's area
            // list.
            for (int c = 0; c < jsonBean.get(i).getAreaList().size(); c++) {//遍历该省份的所有城市
                List<AreaBean> city_areaList = new ArrayList<>();
                CityBean cityBean = new CityBean();
                cityBean.setCode(jsonBean.get(i).getAreaList().get(c).getCode());
                cityBean.setLevel(jsonBean.get(i).getAreaList().get(c).getLevel());
                cityBean.setName(jsonBean.get(i).getAreaList().get(c).getPickerViewText());
                cityBean.setAreaList(jsonBean.get(i).getAreaList().get(c).getAreaList());
                oneCityList.add(cityBean);
                // Copies each area of the city into an AreaBean. These go into the third-level
                // list, one list per city.
                for (int i1 = 0; i1 < jsonBean.get(i).getAreaList().get(c).getAreaList().size(); i1++) {
                    AreaBean areaBean = new AreaBean();
                    areaBean.setCode(jsonBean.get(i).getAreaList().get(c).getAreaList().get(i1).getCode());
                    areaBean.setLevel(jsonBean.get(i).getAreaList().get(c).getAreaList().get(i1).getLevel());
                    areaBean.setName(jsonBean.get(i).getAreaList().get(c).getAreaList().get(i1).getPickerViewText());
                    city_areaList.add(areaBean);
                }
                city_AreaList.add(city_areaList);//添加该省所有地区数据
            }
            options2Items.add(oneCityList);
            options3Items.add(city_AreaList);
        }

        // Weight labels run from "30kg" to "100kg" inclusive; index 20 is "50kg".
        for (int i = 30; i <= 100; i++) {
            WeightBean weightBean = new WeightBean();
            weightBean.setWeight(i + "kg");
            options_weight.add(weightBean);
        }

        // Height labels run from "140cm" to "200cm" inclusive; index 25 is "165cm".
        for (int i = 140; i <= 200; i++) {
            HeightBean heightBean = new HeightBean();
            heightBean.setHeight(i + "cm");
            options_height.add(heightBean);
        }
        // Sent from the loader thread; the handler sets isLoaded on the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses city.json into ProvinceBean objects with Gson, one element at a time. On error it
     * returns the provinces parsed before the failure and also sends MSG_LOAD_FAILED.
     */
    public ArrayList<ProvinceBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                ProvinceBean s = gson.fromJson(jsonObject.toString(), ProvinceBean.class);
                detail.add(s);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Reads a bundled asset line by line and joins the lines with no separators, which is harmless
     * for JSON. An IOException is logged and the text read so far is returned.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 选择体重
     */
    private void showWeightPicker() {
        // Single-wheel picker over options_weight that opens on index 20, which is 30 + 20 = 50
        // kg.
        optionsPickerView_weight = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {//配置各项参数
            @Override
            public void onOptionsSelect(int opt1, int opt2, int opt3, View v) {//返回的分别是三个级别的选中位置
                String str = options_weight.get(opt1).getPickerViewText();
                // Drops the two-character "kg" unit: "50kg" becomes "50". The label keeps the unit
                // and bodyWeight stores only the number.
                String result = str.substring(0, str.length() - 2);//切掉后面两位
                text_weight.setText(str);
                text_weight.setTextColor(Color.parseColor("#FFFFFF"));
                bodyWeight = result;
                Log.d("Log", "截取后的体重" + result);
            }
        })
                .setTitleText("选择体重")
                .setContentTextSize(18)
                .isDialog(false)
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))//标题文字颜色
                .setCancelColor(Color.parseColor("#ff000000"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#ff000000"))//确定按钮文字颜色
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))
                .setSelectOptions(20)//默认选中50kg
                .build();
        optionsPickerView_weight.setPicker(options_weight);//一级选择器
        optionsPickerView_weight.show();
    }

    /**
     * 选择身高
     */
    private void showHeightPicker() {
        // Single-wheel picker over options_height that opens on index 25, which is 140 + 25 = 165
        // cm.
        optionsPickerView_height = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {//配置各项参数
            @Override
            public void onOptionsSelect(int opt1, int opt2, int opt3, View v) {//返回的分别是三个级别的选中位置
                String str = options_height.get(opt1).getPickerViewText();
                // Drops the two-character "cm" unit: "165cm" becomes "165", which is stored in
                // height, while the label shows "165cm".
                String result = str.substring(0, str.length() - 2);//切掉后面两位
                height = result;
                text_height.setText(str);
                text_height.setTextColor(Color.parseColor("#FFFFFF"));
            }
        })
                .setTitleText("选择身高")
                .setContentTextSize(18)
                .isDialog(false)
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))//标题文字颜色
                .setCancelColor(Color.parseColor("#ff000000"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#ff000000"))//确定按钮文字颜色
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))
                .setSelectOptions(25)//默认选中165cm
                .build();
        optionsPickerView_height.setPicker(options_height);//一级选择器
        optionsPickerView_height.show();
    }

    /**
     * 填写个人资料
     */
    private void fillUserInfo(String nickName, String sex, String avatarPath, String interest, String birthday,
                              String height, String bodyWeight, String permanentCityCode) {

        // Request body for profile submission. Every form value is sent as a String exactly as the
        // form stored it: interest comma-joined, height and weight without units.
        Map<String, Object> map = new HashMap<>();
        map.put("nickName", nickName);
        map.put("sex", sex);
        map.put("avatarPath", avatarPath);
        map.put("interest", interest);
        map.put("birthday", birthday);
        map.put("height", height);
        map.put("bodyWeight", bodyWeight);
        map.put("permanentCityCode", permanentCityCode);

        // Location comes from LocalManager; when either coordinate is missing or empty, "0" is
        // sent in its place.
        if (!TextUtils.isEmpty(LocalManager.getInstance().getLongitude())) {
            map.put("longitude", LocalManager.getInstance().getLongitude());
        } else {
            map.put("longitude", "0");
        }
        if (!TextUtils.isEmpty(LocalManager.getInstance().getLatitude())) {
            map.put("latitude", LocalManager.getInstance().getLatitude());
        } else {
            map.put("latitude", "0");
        }
        // The loading dialog opens when the subscription starts and closes on either error or
        // response; errors go to ExceptionUtils.onError.
        Subscriber<FillUserInfoResponse> fillUserInfoResponseSubscriber = new Subscriber<FillUserInfoResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(FillUserInfoResponse fillUserInfoResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Code 200 means the account is ready. The returned session values are saved
                // before the main screen starts, so that screen can read them.
                if (fillUserInfoResponse.getCode() == 200) {
                    // The token is saved to preferences and also assigned to Common.TOKEN for
                    // requests made later in this process.
                    SPUtils.saveToken(FillPersonInformationActivity.this, fillUserInfoResponse.getData().getToken());//存储token令牌
                    Common.TOKEN = fillUserInfoResponse.getData().getToken();
                    SPUtils.saveUserId(FillPersonInformationActivity.this, fillUserInfoResponse.getData().getUserId());//存储userId
                    SPUtils.saveRongYunToken(FillPersonInformationActivity.this, fillUserInfoResponse.getData().getRongYunUserToken());//存储融云令牌
                    SPUtils.saveUserSex(FillPersonInformationActivity.this, fillUserInfoResponse.getData().getSex());//用户性别 F女,M男
                    SPUtils.saveNickName(FillPersonInformationActivity.this, fillUserInfoResponse.getData().getNickName());//昵称
                    SPUtils.saveVIPStatus(FillPersonInformationActivity.this, fillUserInfoResponse.getData().getVip());//VIP状态
                    SPUtils.saveHeadUrl(FillPersonInformationActivity.this, fillUserInfoResponse.getData().getHeadPic());//保存用户头像
                    SPUtils.saveAge(FillPersonInformationActivity.this, fillUserInfoResponse.getData().getAge());//保存年龄
                    SPUtils.saveRealAuth(FillPersonInformationActivity.this, fillUserInfoResponse.getData().getRealPersonAuth());//保存真人认证
                    SPUtils.saveOfficial(FillPersonInformationActivity.this, fillUserInfoResponse.getData().getIsOfficial());
                    // The response's display flags and the mobile number are passed as extras to
                    // the main screen.
                    Intent login_intent = new Intent(FillPersonInformationActivity.this, MainUIActivity.class);
                    login_intent.putExtra("isDisplay", fillUserInfoResponse.getIsDisplay());
                    login_intent.putExtra("receiveImg",fillUserInfoResponse.getReceiveImg());
                    login_intent.putExtra("mobile", fillUserInfoResponse.getData().getMobile());
                    startActivity(login_intent);
                    // The registration is reported, and every other activity except MainUIActivity
                    // is closed, so going back cannot return to this form.
                    OpenInstall.reportRegister();
                    ActivityManagerUtils.getInstance().killAllActivityExcept(MainUIActivity.class);
                } else if (fillUserInfoResponse.getCode() == 600) {
                    // Code 600 posts an EventBean with code 3 and a token-expired message over
                    // RxBus for a subscriber elsewhere to handle.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else if (fillUserInfoResponse.getCode() == 505) {
                    // Code 505 shows the server message as a long toast; any other code shows it
                    // as a short toast.
                    ToastUtils.showLong(fillUserInfoResponse.getMsg());
                } else {
                    ToastUtils.showShort(fillUserInfoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().fillUserInfo(fillUserInfoResponseSubscriber, map);
    }

    /**
     * 获取兴趣、技能列表
     */
    private void getListInterest() {
        // Requests the interest list with the current token. On code 200 it replaces the selection
        // dialog with one built from the server list; errors and other codes leave the dialog as
        // it is.
        Map<String, Object> map = new HashMap<>();
        map.put("token", Common.TOKEN);
        Subscriber<ListInterestResponse> listInterestResponseSubscriber = new Subscriber<ListInterestResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ListInterestResponse listInterestResponse) {
                if (listInterestResponse.getCode() == 200) {
                    interestSkillSelectDialog = new InterestSkillSelectDialog(FillPersonInformationActivity.this, listInterestResponse.getData().getList());
                }
            }
        };
        HttpMethods.getInstance().getListInterest(listInterestResponseSubscriber, map);
    }

    /**
     * 获取OSS分配token
     */
    public void getTokenWithOSS(String objectKey) {
        // Sends an empty request for temporary storage credentials. The loading dialog covers the
        // request.
        HashMap<String, Object> map = new HashMap<>();
        Subscriber<GetTokenResponse> getTokenResponseSubscriber = new Subscriber<GetTokenResponse>() {
            @Override
            public void onCompleted() {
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
            public void onError(Throwable e) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse getTokenResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // On code 200 the response's access key, secret and security token build the
                // OSSUtils instance. It is kept in ossUtils so later avatar picks skip this
                // request.
                if (getTokenResponse.getCode() == 200) {
                    ossUtils = new OSSUtils(FillPersonInformationActivity.this,
                            getTokenResponse.getData().getAccessKeyId(),
                            getTokenResponse.getData().getAccessKeySecret(),
                            getTokenResponse.getData().getSecurityToken());
                    // Uploads the path stored by onActivityResult under objectKey. The callbacks
                    // match the direct-upload branch: progress shows the dialog, success stores
                    // server_url and posts IMAGE_UPLOAD_SUCCESS, and failure posts
                    // IMAGE_UPLOAD_FAIL.
                    ossUtils.upload(path, objectKey, new OSSCallBack() {
                        @Override
                        public void progress(long put, long total) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            server_url = url;
                            if(loadingDailog != null){
                                if (loadingDailog.isShowing()) {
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
                    // As in fillUserInfo, code 600 posts the token-expired event; other codes show
                    // the server message.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getTokenResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(getTokenResponseSubscriber, map);
    }

    /**
     * Tells the backend about an uploaded file, sending filePath with a fileModule tag; this
     * activity always passes server_url and "avatar".
     */
    private void uploadOSS(String filePath,String fileModule){
        Map<String,Object> map = new HashMap<>();
        map.put("fileModule",fileModule);
        map.put("filePath",filePath);
        Subscriber<UpLoadResponse> upLoadResponseSubscriber = new Subscriber<UpLoadResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Unlike the other requests, this does not check isShowing. It relies on
                // loadingDailog having been created in onCreate.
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
                if (upLoadResponse.getCode() == 200) {
                    // On success the avatar view reloads from the headPic the server returns,
                    // while server_url keeps the upload address that fillUserInfo later sends.
                    Glide.with(FillPersonInformationActivity.this).load(upLoadResponse.getData().getHeadPic()).into(circleImageView);
                    ToastUtils.showLong(upLoadResponse.getMsg());
                } else if (upLoadResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3,"TOKEN失效"));
                }else if (upLoadResponse.getCode() == 505) {
                    ToastUtils.showLong(upLoadResponse.getMsg());
                }else {
                    ToastUtils.showLong(upLoadResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().uploadOSS(upLoadResponseSubscriber,map);
    }
}
