/*
 * Collects the form for publishing an official party and submits it in one create request. The
 * background image is uploaded to OSS as soon as it is picked, while detail images are only listed
 * locally and uploaded one by one after the user confirms in a dialog. Picker results, OSS
 * callbacks and upload progress all pass through mHandler, and select_partybackground_bg decides
 * whether a result belongs to the background or the detail list. The address arrives either as an
 * activity result or as a "ShangHuXuanZe" broadcast, and start and end times are checked for a
 * two-hour lead and a two-hour span.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.TimePickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnTimeSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.goyourfly.multi_picture.ImageLoader;
import com.goyourfly.multi_picture.MultiPictureView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.PartyTopicImageBean;
import com.zenlerix.money.chaowan.dialog.GuanFangPartyPublishToast;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.OfficialPartyCreateResponse;
import com.zenlerix.money.chaowan.response.PartyTopicImageResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GPSUtils;
import com.zenlerix.money.chaowan.utils.GlideEngine;
import com.zenlerix.money.chaowan.utils.OSSCallBack;
import com.zenlerix.money.chaowan.utils.OSSUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import rx.Subscriber;

/**
 * One listener serves back, background image, address, start and end time, the four head-count
 * arrows and the create button; the topic checkboxes and the image grid get their own callbacks in
 * onCreate.
 */
public class PublishGuanFangPartyActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relative_back, relative_add_image,relative_select_address,relative_select_starttime,relative_select_endtime,
            relative_toast,relative_party_create;
    private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;
    private TextView text_start_time, text_end_time, text_address,text_toast;
    private EditText edittext_party_name,edittext_man_price,edittext_woman_price,edittext_party_introduce,edittext_man_renshu,edittext_woman_renshu;
    private ImageView image_man_down,image_man_up,image_woman_down,image_woman_up;
    private RoundedImageView roundedImageView;
    /**
     * Topic entries loaded by partyTopicImage; checkbox N shows entry N-1 and selecting it copies
     * that entry's code into partyTopic.
     */
    private List<PartyTopicImageBean> list_type = new ArrayList<>();
    private CheckBox checkbox1, checkbox2, checkbox3, checkbox4, checkbox5;
    /**
     * partyTopic starts empty and gets a code only after the topic list arrives or a checkbox is
     * tapped; partyBackgroundImg holds the OSS URL of the uploaded background and is empty until
     * that upload succeeds.
     */
    private String partyTopic ="", partyImage,partyIntroduce,partyBackgroundImg;
    /**
     * Index of the chosen topic checkbox, 0 to 4, used to index list_type; it stays 0 until a
     * checkbox is tapped.
     */
    private int position_type = 0;
    private TimePickerView timePickerView_start, timePickerView_end;
    private MultiPictureView multi_image_view;
    /**
     * Local URIs of the chosen detail images, in the order they were added; the grid view and the
     * create check both read this list.
     */
    private List<Uri> list = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    private OSSUtils ossUtils;
    private LoadingDailog loadingDailog;
    /**
     * OSS URLs of the detail images, appended in the order the uploads finish, which need not
     * match the order of list.
     */
    private List<String> list_url = new ArrayList<>();
    /**
     * Message codes handled by mHandler: progress shows the loading dialog, success and fail carry
     * the upload result, and loop upload starts an upload for the path in msg.obj.
     */
    private static final int IMAGE_UPLOADING = 4;
    private static final int IMAGE_UPLOAD_SUCCESS = 5;
    private static final int IMAGE_UPLOAD_FAIL = 6;
    private static final int IMAGE_LOOP_UPLOAD = 7;
    private List<String> list_partydetails_final = new ArrayList<>();
    /**
     * Location and time fields sent with the create request; the empty strings make the create
     * button's emptiness checks fail until a value is chosen.
     */
    private String latitude ="",longitude="",partyAddress="",province="",city="",partyBeginTime="",partyEndTime="";
    /**
     * Epoch milliseconds of the accepted start time; 0 means no start has been chosen, and the
     * end-time picker refuses to open in that case.
     */
    private long start_timestamp = 0;
    /**
     * Epoch milliseconds of the accepted end time.
     */
    private long end_timestamp_chosen = 0;
    /**
     * Local file path of the most recent picker result; the background success branch loads this
     * path into the preview.
     */
    private String path;
    /**
     * True while a pick or upload is for the background image, false for a detail image; set just
     * before each picker opens and read both in onActivityResult and on upload success.
     */
    private Boolean select_partybackground_bg = true;
    private int num_renshu_man=0,num_renshu_woman=0;
    private GuanFangPartyPublishToast guanFangPartyPublishToast;
    /**
     * Comma-joined detail image URLs; it stays null until every image in list has an uploaded URL,
     * and a non-null value lets the confirm button submit without uploading again.
     */
    private StringBuilder stringBuilder = null;
    /**
     * Filled only by the broadcast receiver, so it stays empty when the address comes from the
     * activity result.
     */
    private String merchantId = "";
    private InputMethodManager inputMethodManager;
    /**
     * Sent as "type" in the create request; an intent extra "type" replaces the default "1".
     */
    private String type = "1";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_publishguanfang);
        StatusBarUtils.setTranslucentStatus(this);
        // Only an extra that is present replaces the default, so a caller that omits it still
        // submits "1".
        if(getIntent().hasExtra("type")){
            type = getIntent().getStringExtra("type");
        }
        guanFangPartyPublishToast = new GuanFangPartyPublishToast(this);
        // Cancelable loading dialog shared by the topic request, the token request, uploads and
        // creation; every caller checks isShowing so repeated show and dismiss calls are harmless.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        //注册广播
        intentFilter = new IntentFilter();
        // Address selection can also arrive as this broadcast, which carries merchantId besides
        // the location fields.
        intentFilter.addAction("ShangHuXuanZe");
        myBroadcastReceiver = new MyBroadcastReceiver();
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it; older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver,intentFilter);
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
        // The five checkboxes behave as a single-choice group: each click records its index,
        // checks itself, unchecks the other four and reads the topic code for that index from
        // list_type.
        checkbox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position_type    = 0;
                checkbox1.setChecked(true);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                // Reads list_type at the fixed index only when the topic list has at least this
                // many entries; otherwise partyTopic keeps its current value.
                if(list_type.size()>position_type){
                    partyTopic =  list_type.get(position_type).getCode();
                }
            }
        });

        checkbox2 = (CheckBox) findViewById(R.id.checkbox2);
        checkbox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position_type = 1;
                checkbox1.setChecked(false);
                checkbox2.setChecked(true);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                if(list_type.size()>position_type){
                    partyTopic =  list_type.get(position_type).getCode();
                }
            }
        });

        checkbox3 = (CheckBox) findViewById(R.id.checkbox3);
        checkbox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position_type = 2;
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(true);
                checkbox4.setChecked(false);
                checkbox5.setChecked(false);
                if(list_type.size()>position_type){
                    partyTopic =  list_type.get(position_type).getCode();
                }
            }
        });

        checkbox4 = (CheckBox) findViewById(R.id.checkbox4);
        checkbox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position_type = 3;
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(true);
                checkbox5.setChecked(false);
                if(list_type.size()>position_type){
                    partyTopic =  list_type.get(position_type).getCode();
                }
            }
        });

        checkbox5 = (CheckBox) findViewById(R.id.checkbox5);
        checkbox5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position_type = 4;
                checkbox1.setChecked(false);
                checkbox2.setChecked(false);
                checkbox3.setChecked(false);
                checkbox4.setChecked(false);
                checkbox5.setChecked(true);
                if(list_type.size()>position_type){
                    partyTopic =  list_type.get(position_type).getCode();
                }
            }
        });
        multi_image_view = (MultiPictureView) findViewById(R.id.multi_image_view);
        // The grid keeps using this same list object; every add or delete calls setList again so
        // the view matches the list.
        multi_image_view.setList(list);
        // Static loader for every MultiPictureView: it center-crops each image and loads it
        // through Glide with 5px rounded corners, showing the gallery icon while loading and on
        // error.
        MultiPictureView.setImageLoader(new ImageLoader() {
            @Override
            public void loadImage(@NotNull ImageView imageView, @NotNull Uri uri) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Log.d("Log","选择的图片="+uri.toString());
                RequestOptions options_all = RequestOptions.bitmapTransform(new RoundedCorners(5));
                Glide.with(PublishGuanFangPartyActivity.this).load(uri.toString()).apply(options_all)
                        .placeholder(R.mipmap.gallery_icon)
                        .error(R.mipmap.gallery_icon)
                        .into(imageView);
            }
        });

        // The grid's add tile opens the detail-image picker; the flag is cleared first so
        // onActivityResult appends the result to list and does not upload it.
        multi_image_view.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(View view) {
                select_partybackground_bg = false;
                openPartyDetailsBgPic();
            }
        });

        // Removing an entry does not touch list_url; it removes the local URI and clears
        // stringBuilder so the next confirm uploads the current list again.
        multi_image_view.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(View view, int position) {
                list.remove(position);
                stringBuilder = null;
                multi_image_view.setList(list);
            }
        });

        multi_image_view.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(View view, int i, ArrayList<Uri> arrayList) {
            }
        });

        //开始时间选择
        initStartTimePicker();
        //结束时间选择
        initEndTimePicker();

        edittext_man_price = (EditText) findViewById(R.id.edittext_man_price);
        edittext_woman_price = (EditText) findViewById(R.id.edittext_woman_price);
        relative_toast = (RelativeLayout) findViewById(R.id.relative_toast);
        relative_add_image = (RelativeLayout) findViewById(R.id.relative_add_image);
        relative_add_image.setOnClickListener(this);
        relative_select_address = (RelativeLayout) findViewById(R.id.relative_select_address);
        relative_select_address.setOnClickListener(this);
        relative_select_starttime = (RelativeLayout) findViewById(R.id.relative_select_starttime);
        relative_select_starttime.setOnClickListener(this);
        relative_select_endtime = (RelativeLayout) findViewById(R.id.relative_select_endtime);
        relative_select_endtime.setOnClickListener(this);
        text_start_time = (TextView)findViewById(R.id.text_start_time);
        text_end_time = (TextView)findViewById(R.id.text_end_time);
        text_address = (TextView)findViewById(R.id.text_address);
        edittext_party_name = (EditText)findViewById(R.id.edittext_party_name);
        edittext_party_introduce = (EditText)findViewById(R.id.edittext_party_introduce);
        text_toast = (TextView)findViewById(R.id.text_toast);
        roundedImageView = (RoundedImageView) findViewById(R.id.roundedImageView);
        image_man_down = (ImageView) findViewById(R.id.image_man_down);
        image_man_down.setOnClickListener(this);
        image_man_up = (ImageView) findViewById(R.id.image_man_up);
        image_man_up.setOnClickListener(this);
        image_woman_down = (ImageView) findViewById(R.id.image_woman_down);
        image_woman_down.setOnClickListener(this);
        image_woman_up = (ImageView) findViewById(R.id.image_woman_up);
        image_woman_up.setOnClickListener(this);

        relative_party_create = (RelativeLayout) findViewById(R.id.relative_party_create);
        relative_party_create.setOnClickListener(this);
        edittext_man_renshu  = (EditText) findViewById(R.id.edittext_man_renshu);
        // The watcher writes "0" back whenever the field becomes blank, so the Integer.valueOf
        // calls in the arrow handlers and in the create call always find a value; the inner
        // setText fires the watcher again, but "0" is not blank, so it stops there.
        edittext_man_renshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString().trim())){
                    edittext_man_renshu.setText("0");
                }
            }
        });

        edittext_woman_renshu  = (EditText) findViewById(R.id.edittext_woman_renshu);
        edittext_woman_renshu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(TextUtils.isEmpty(s.toString().trim())){
                    edittext_woman_renshu.setText("0");
                }
            }
        });
        // Loads the topic names and codes that label the checkboxes and set the default
        // partyTopic.
        partyTopicImage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_add_image:
                // Setting the flag before opening the picker routes the chosen image to an
                // immediate upload as the party background.
                select_partybackground_bg = true;
                openPartyBgPic();
                break;
            case R.id.relative_select_address:
                // Location selection is offered only when GPS is on; otherwise the system GPS
                // settings open and nothing is recorded.
                if (GPSUtils.checkGPSIsOpen(this)) {
                    Intent intent = new Intent(PublishGuanFangPartyActivity.this,SelectAddressLocationActivity.class);
                    // The first checked box decides the category string passed to the location
                    // screen; checkboxes 1, 4 and 5, or none checked, all send the same value.
                    if(checkbox1.isChecked()){
                        intent.putExtra("activity_type","酒吧");
                    }
                    else if(checkbox2.isChecked()){
                        intent.putExtra("activity_type","KTV");
                    }
                    else if(checkbox3.isChecked()){
                        intent.putExtra("activity_type","美食");
                    }
                    else if(checkbox4.isChecked()){
                        intent.putExtra("activity_type","酒吧");
                    }
                    else{
                        intent.putExtra("activity_type","酒吧");
                    }
                    // The request code 20000 is matched against both requestCode and resultCode in
                    // onActivityResult.
                    startActivityForResult(intent,20000);
                } else {
                    GPSUtils.openGPSSettings(this);
                }
                break;
            case R.id.relative_select_starttime:
                // Hides the soft keyboard first so it does not cover the picker.
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0 );
                }
                timePickerView_start.show();
                break;
            case R.id.relative_select_endtime:
                if(inputMethodManager.isActive()){
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0 );
                }
                // The end picker compares against start_timestamp, so a start must be accepted
                // first; 0 means it has not been.
                if(start_timestamp==0){
                    ToastUtils.showLong("请先选择派对开始时间");
                    return;
                }
                timePickerView_end.show();
                break;
            case R.id.image_man_down:
                // The field is read every time, so typed edits are respected; a value of 0 or less
                // stops the decrement, so the arrows never go below 0, e.g. 1 becomes 0 and 0
                // stays 0.
                num_renshu_man = Integer.valueOf(edittext_man_renshu.getText().toString().trim());
                if(num_renshu_man<=0){
                    return;
                }
                num_renshu_man = num_renshu_man-1;
                edittext_man_renshu.setText(""+num_renshu_man);
                break;
            case R.id.image_man_up:
                // Increment has no upper bound; 3 becomes 4.
                num_renshu_man = Integer.valueOf(edittext_man_renshu.getText().toString().trim());
                num_renshu_man = num_renshu_man+1;
                edittext_man_renshu.setText(""+num_renshu_man);
                break;
            case R.id.image_woman_down:
                num_renshu_woman = Integer.valueOf(edittext_woman_renshu.getText().toString().trim());
                if(num_renshu_woman<=0){
                    return;
                }
                num_renshu_woman = num_renshu_woman-1;
                edittext_woman_renshu.setText(""+num_renshu_woman);
                break;
            case R.id.image_woman_up:
                num_renshu_woman = Integer.valueOf(edittext_woman_renshu.getText().toString().trim());
                num_renshu_woman = num_renshu_woman+1;
                edittext_woman_renshu.setText(""+num_renshu_woman);
                break;
            case  R.id.relative_party_create:
                //准备创建派对
                if(TextUtils.isEmpty(edittext_party_name.getText().toString().trim())){
                    ToastUtils.showLong("请输入派对名称");
                    return;
                }
                if(TextUtils.isEmpty(partyBackgroundImg)){
                    ToastUtils.showLong("请上传派对背景图片");
                    return;
                }
                if(TextUtils.isEmpty(partyAddress)){
                    ToastUtils.showLong("请选择派对地点");
                    return;
                }
                if(TextUtils.isEmpty(partyBeginTime)){
                    ToastUtils.showLong("请选择派对开始时间");
                    return;
                }
                if(TextUtils.isEmpty(partyEndTime)){
                    ToastUtils.showLong("请选择派对结束时间");
                    return;
                }
                if(TextUtils.isEmpty(edittext_man_price.getText().toString().trim())||isNotPrice(edittext_man_price.getText().toString().trim())){
                    ToastUtils.showLong("请输入男士支付金额");
                    return;
                }
                if(TextUtils.isEmpty(edittext_woman_price.getText().toString().trim())||isNotPrice(edittext_woman_price.getText().toString().trim())){
                    ToastUtils.showLong("请输入女士支付金额");
                    return;
                }
                if(TextUtils.isEmpty(edittext_party_introduce.getText().toString().trim())){
                    ToastUtils.showLong("请填写派对介绍");
                    return;
                }
                if(list.size()==0){
                    ToastUtils.showLong("请上传派对详情页图片");
                    return;
                }
                // The confirmation dialog gets a new listener each time the create button passes
                // validation; only the relative_sure button acts.
                guanFangPartyPublishToast.show();
                guanFangPartyPublishToast.setOnClickListener(new GuanFangPartyPublishToast.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.relative_sure:
                                 // If an earlier round already uploaded every detail image and
                                 // built stringBuilder, the party is created directly; the prices
                                 // are parsed as double and wrapped in BigDecimal, e.g. "99.5"
                                 // becomes 99.5.
                                 if(!TextUtils.isEmpty(partyBackgroundImg)&&stringBuilder!=null){
                                     officialPartyCreate(city, province,SPUtils.getUserId(PublishGuanFangPartyActivity.this),
                                             partyAddress, latitude, longitude, stringBuilder.toString(), edittext_party_introduce.getText().toString().trim(), edittext_party_name.getText().toString().trim(),
                                             partyTopic, Integer.valueOf(edittext_woman_renshu.getText().toString().trim()),
                                             BigDecimal.valueOf(Double.valueOf(edittext_woman_price.getText().toString().trim())),
                                             Integer.valueOf(edittext_man_renshu.getText().toString().trim()),
                                             BigDecimal.valueOf(Double.valueOf(edittext_man_price.getText().toString().trim())), partyBeginTime, partyEndTime, partyBackgroundImg);
                                 }
                                 else{
                                     // Starting over clears earlier URLs so the count check in the
                                     // success handler compares only this round's uploads against
                                     // list.size().
                                     list_url.clear();
                                     for(int i=0;i<list.size();i++){
                                         // Posts one IMAGE_LOOP_UPLOAD message per detail URI,
                                         // so each upload starts from
                                         // mHandler; with 3 images, three uploads are queued and
                                         // the create request waits until all three URLs have come
                                         // back.
                                         Message msg = Message.obtain();
                                         msg.obj = list.get(i).toString();
                                         msg.what = IMAGE_LOOP_UPLOAD;
                                         mHandler.sendMessage(msg);
                                     }
                                 }
                                break;
                        }
                    }
                });
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IMAGE_UPLOADING:
                    // Sent on every progress callback, so the show call only runs when the dialog
                    // is hidden.
                    if(loadingDailog!=null&&!loadingDailog.isShowing()){
                        loadingDailog.show();
                    }
                    break;
                case IMAGE_UPLOAD_SUCCESS://图片上传成功
                    // The branch follows the flag's value when the message is handled, not when
                    // the upload started, so the flag has to still match the upload that produced
                    // this URL.
                    if(select_partybackground_bg){
                        partyBackgroundImg = (String) msg.obj;
                        Log.d("Log","上传OSS的派对背景图片地址="+partyBackgroundImg);
                        // Previews the local file path, not the returned URL, so the preview shows
                        // the cropped image without another download.
                        Glide.with(PublishGuanFangPartyActivity.this).load(path).into(roundedImageView);
                    }
                    else{
                        list_url.add((String) msg.obj);
                        // Completion is counted, not tracked per image: once list_url is as long
                        // as list, the URLs are joined in arrival order, e.g. ["u1","u2","u3"]
                        // becomes "u1,u2,u3" with no trailing comma.
                        if(list.size()==list_url.size()){
                            stringBuilder = new StringBuilder();
                            for(int i=0;i<list_url.size();i++){
                                if(i==list_url.size()-1){
                                    stringBuilder.append(list_url.get(i));
                                }
                                else{
                                    stringBuilder.append(list_url.get(i)).append(",");
                                }
                            }
                            Log.d("Log","最终传给服务器的数组="+list_url.toString());
                            // Creation goes ahead automatically after the last detail upload only
                            // if the background URL is already set; otherwise stringBuilder stays
                            // ready for the next confirm.
                            if(!TextUtils.isEmpty(partyBackgroundImg)&&stringBuilder!=null){
                                officialPartyCreate(city, province,SPUtils.getUserId(PublishGuanFangPartyActivity.this),
                                        partyAddress, latitude, longitude, stringBuilder.toString(), edittext_party_introduce.getText().toString().trim(), edittext_party_name.getText().toString().trim(),
                                        partyTopic, Integer.valueOf(edittext_woman_renshu.getText().toString().trim()),
                                        BigDecimal.valueOf(Double.valueOf(edittext_woman_price.getText().toString().trim())),
                                        Integer.valueOf(edittext_man_renshu.getText().toString().trim()),
                                        BigDecimal.valueOf(Double.valueOf(edittext_man_price.getText().toString().trim())), partyBeginTime, partyEndTime, partyBackgroundImg);
                            }
                        }
                    }
                    break;
                case IMAGE_UPLOAD_FAIL://图片上传失败
                    // Only a toast: list_url stays short, so the automatic create never fires for
                    // this round and the user has to confirm again, which uploads every image
                    // again.
                    ToastUtils.showShort("图片上传失败");
                    break;
                // Runs one upload per message; the path is the string form of the URI stored in
                // list.
                case IMAGE_LOOP_UPLOAD:
                    String url = (String) msg.obj;
                    upLoadImage(url);
                    break;
            }
        }
    };

    //回显
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location screen has to reply with the same code 20000 as the result code; the name
        // is used both as the displayed text and as partyAddress.
        if (requestCode == 20000 && resultCode == 20000) {
            text_address.setText(data.getExtras().getString("name"));
            text_address.setTextColor(Color.parseColor("#FFFFFF"));
            latitude = data.getExtras().getString("latitude");
            longitude = data.getExtras().getString("longitude");
            partyAddress = data.getExtras().getString("name");
            province = data.getExtras().getString("province");
            city = data.getExtras().getString("city");
        }

        // Both pickers use CHOOSE_REQUEST, so the same branch handles background and detail images
        // and tells them apart by select_partybackground_bg.
        switch (requestCode) {
            // 结果回调
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Both pickers are single-select, so only the first entry is read; the null
                    // and empty-path checks skip a result with no usable file.
                    LocalMedia localMedia = selectList.isEmpty() ? null : selectList.get(0);
                    if (localMedia != null && !TextUtils.isEmpty(localMedia.getPath())) {
                        // Chooses between the crop path, the compressed path and the original path
                        // from the library's cut and compressed flags.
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

                        // An uncropped, uncompressed original takes getAndroidQToPath on Android Q
                        // and later and getPath on older versions; a crop or compress path is kept.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !localMedia.isCut() && !localMedia.isCompressed()) {
                            // AndroidQ 特有path
                            path = localMedia.getAndroidQToPath();
                            Log.i("Log", "path=" + path);
                        } else if (!localMedia.isCut() && !localMedia.isCompressed()) {
                            Log.d("Log",localMedia.getPath());
                            path = localMedia.getPath();
                            Log.i("Log", "path=" + path);
                        }
                        // A background pick starts its upload now; a detail pick only joins the
                        // local list and waits for the confirm button.
                        if(select_partybackground_bg){
                            upLoadImage(path);
                        }
                        else{
                            // Stored as a URI built from the file path; the loop upload later
                            // turns it back into a string with toString.
                            list.add(Uri.parse(path));
                            stringBuilder = null;
                            Log.d("Log","派对详情选择图片控件数据源="+list.toString());
                            Log.d("Log","派对详情选择图片控件数据源第一张="+list.get(0).toString());
                            multi_image_view.setList(list);
                        }
                    }
                }
                break;
        }
    }

    //打开图片库
    private void openPartyBgPic() {
        // Single-image picker with a 9:5 fixed crop, compression at quality 80 and crop output at
        // 90; the result arrives in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(PublishGuanFangPartyActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isWithVideoImage(false)
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//竖向
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.SINGLE)// 单选
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(9, 5)// int 裁剪比例
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .isGif(false)// 是否显示gif图片 true or false
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    //打开图片库
    private void openPartyDetailsBgPic() {
        // Same settings as the background picker except a 5:2 crop ratio, for the detail images
        // shown in the grid.
        PictureSelector.create(PublishGuanFangPartyActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .isWithVideoImage(false)
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .isReturnEmpty(true)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//竖向
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.SINGLE)// 单选
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(5, 2)// int 裁剪比例
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .isGif(false)// 是否显示gif图片 true or false
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate when the activity is destroyed.
        unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * Receives the address chosen on another screen and fills the same fields as the 20000
     * activity result, plus merchantId.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only allows this action, so the check always passes for broadcasts
            // delivered through that registration.
            if(intent.getAction().equals("ShangHuXuanZe")) {
                text_address.setText(intent.getExtras().getString("name"));
                text_address.setTextColor(Color.parseColor("#FFFFFF"));
                latitude = intent.getExtras().getString("latitude");
                longitude = intent.getExtras().getString("longitude");
                partyAddress = intent.getExtras().getString("name");
                province = intent.getExtras().getString("province");
                city = intent.getExtras().getString("city");
                merchantId = intent.getExtras().getString("merchantId");
            }
        }
    }

    //开始时间选择器
    private void initStartTimePicker(){
        // Sets today's date as both the initial selection and the lower limit of the wheels; the
        // upper limit is the fixed date set on calendar_start_2.
        Calendar calendar_start = Calendar.getInstance();
        int year_starttime = calendar_start.get(Calendar.YEAR);//当前年
        int month_starttime = (calendar_start.get(Calendar.MONTH));//当前月
        int day_starttime = calendar_start.get(Calendar.DAY_OF_MONTH);//当前日
        calendar_start.set(year_starttime,month_starttime,day_starttime);
        Calendar calendar_start_1 = Calendar.getInstance();
        calendar_start_1.set(year_starttime,month_starttime,day_starttime);
        Calendar calendar_start_2 = Calendar.getInstance();
        calendar_start_2.set(2030,5,7);
        timePickerView_start = new TimePickerBuilder(PublishGuanFangPartyActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //开始日期选择和判断
                Date start_date = null;
                // Gets the earliest allowed start from the current time at the moment of
                // selection, not when the picker was built.
                Calendar calendar = Calendar.getInstance();
                start_date = calendar.getTime();
                // Adds two hours to now: at 14:00 the earliest accepted start is 16:00, so 15:59
                // shows the warning banner and is not stored.
                calendar.add(Calendar.HOUR,2);
                start_date = calendar.getTime();
                long start_timestamp_judge = start_date.getTime();
                //判断两个时间
                long start_timestamp_choose = date.getTime();
                if(start_timestamp_choose<start_timestamp_judge){
                    //小于2小时，不符合
                    relative_toast.setVisibility(View.VISIBLE);
                    text_toast.setText("派对开始时间需要比现在晚2小时");
                    return ;
                }
                else{
                    relative_toast.setVisibility(View.GONE);
                    // A valid choice hides the banner, shows the formatted time, stores it with
                    // ":00" appended as partyBeginTime, and records the raw milliseconds used for
                    // the end-time check.
                    String start_time = DateTimeUtils.stampToDate4(date.getTime()+"");
                    text_start_time.setText(start_time);
                    text_start_time.setTextColor(Color.parseColor("#FFFFFF"));
                    //赋值开始时间，用于上传
                    partyBeginTime = start_time+":00";
                    // When the start changes, an accepted end less than two hours after the new
                    // start is cleared and has to be chosen again.
                    start_timestamp = date.getTime();
                    if(!TextUtils.isEmpty(partyEndTime)&&(end_timestamp_chosen-start_timestamp)/(1000*60)<120){
                        partyEndTime = "";
                        text_end_time.setText("请选择结束时间");
                        text_end_time.setTextColor(Color.parseColor("#FF333333"));
                    }
                }
            }
        })
                .setLabel("年","月","日","时","分","")
                .setType(new boolean[]{true, true, true, true, true, false})//是否显示 年月日时分秒
                .setDate(calendar_start) //设置系统时间
                .setRangDate(calendar_start_1, calendar_start_2)//设置日期范围
                .setContentTextSize(18)
                .setTitleSize(17)
                .isDialog(false)
                .setTitleText("选择开始时间")
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))
                .setCancelColor(Color.parseColor("#ff000000"))
                .setSubmitColor(Color.parseColor("#ff000000"))
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))
                .build();
    }

    //结束时间选择器
    private void initEndTimePicker(){
        // Same setup as the start picker, with today as the lower limit and a fixed date on
        // calendar_end_2 as the upper limit.
        Calendar calendar_end = Calendar.getInstance();
        int year_starttime = calendar_end.get(Calendar.YEAR);//当前年
        int month_starttime = (calendar_end.get(Calendar.MONTH));//当前月
        int day_starttime = calendar_end.get(Calendar.DAY_OF_MONTH);//当前日
        calendar_end.set(year_starttime,month_starttime,day_starttime);
        Calendar calendar_end_1 = Calendar.getInstance();
        calendar_end_1.set(year_starttime,month_starttime,day_starttime);
        Calendar calendar_end_2 = Calendar.getInstance();
        calendar_end_2.set(2030,5,7);
        timePickerView_end = new TimePickerBuilder(PublishGuanFangPartyActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //结束日期选择和判断，必须是开始时间+2小时，才准选择
                long end_timestamp = date.getTime();
                // Minutes between end and start, using integer division: start 16:00 and end 17:59
                // gives 119 and is refused, while 18:00 gives 120 and is accepted.
                long timestamp_diff = end_timestamp - start_timestamp;
                long minuteDiff = timestamp_diff / (1000 * 60);
                if(minuteDiff<120){
                    relative_toast.setVisibility(View.VISIBLE);
                    text_toast.setText("开始时间跟结束时间需要间隔2小时及以上");
                    return;
                }
                relative_toast.setVisibility(View.GONE);
                String end_time = DateTimeUtils.stampToDate4(date.getTime()+"");
                text_end_time.setText(end_time);
                text_end_time.setTextColor(Color.parseColor("#FFFFFF"));
                // Stored the same way as partyBeginTime; a refused choice leaves any earlier end
                // value as it was.
                partyEndTime = end_time+":00";
                end_timestamp_chosen = end_timestamp;
            }
        })
                .setLabel("年","月","日","时","分","")
                .setType(new boolean[]{true, true, true, true, true, false})//是否显示 年月日时分秒
                .setDate(calendar_end) //设置系统时间
                .setRangDate(calendar_end_1, calendar_end_2)//设置日期范围
                .setContentTextSize(18)
                .setTitleSize(17)
                .isDialog(false)
                .setTitleText("选择结束时间")
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))
                .setCancelColor(Color.parseColor("#ff000000"))
                .setSubmitColor(Color.parseColor("#ff000000"))
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))
                .build();
    }

    /***
     * 获取OSS的Token和OSS地址
     */
    public void getTokenWithOSS(String objectKey,String path) {
        // Sends an empty map; on success the returned temporary key id, secret and security token
        // build ossUtils, which upLoadImage then reuses for later uploads.
        HashMap<String, Object> map = new HashMap();
        Subscriber subscriber = new Subscriber<GetTokenResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
                if(loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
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
                // Code 200 holds the credentials; 600 posts a token-invalid event with code 3 on
                // RxBus; any other code shows the server message.
                if (response.getCode() == 200) {
                    // Replaces any earlier ossUtils; the upload of the pending path with its
                    // object key continues right after.
                    ossUtils = new OSSUtils(PublishGuanFangPartyActivity.this, response.getData().getAccessKeyId(), response.getData().getAccessKeySecret(), response.getData().getSecurityToken());
                    ossUtils.upload(path, objectKey, new OSSCallBack() {
                        @Override
                        public void progress(long currentSize, long totalSize) {
                            // Progress goes through mHandler so the dialog is shown on the
                            // handler's thread.
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String url) {
                            if(loadingDailog!=null&&loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            if(loadingDailog!=null&&loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            // The URL goes to the shared success handler, which treats it as
                            // background or detail image according to select_partybackground_bg.
                            Message message_background = Message.obtain();
                            message_background.what = IMAGE_UPLOAD_SUCCESS;
                            message_background.obj = url;
                            mHandler.sendMessage(message_background);
                        }

                        @Override
                        public void fail(Exception e) {
                            if(loadingDailog!=null&&loadingDailog.isShowing()){
                                loadingDailog.dismiss();
                            }
                            Log.d("Log", "OSS上传失败" + e.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                } else if (response.getCode() == 600){
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(subscriber, map);
    }

    /**
     * 图片上传
     */
    private void upLoadImage(String url) {
        // Builds a new object key for each call: "user/", a date from Utils, the millisecond
        // timestamp and a random number from 0 to 9998, e.g. timestamp 1700000000000 and random 42
        // give "user/" + date + "170000000000042.png".
        long timestamp = System.currentTimeMillis();
        String date = Utils.stampToYearAndMonth(String.valueOf(timestamp));
        int randomNum = (int) (Math.random() * 9999);
        Log.d("Log","随机数="+randomNum);
        String imageName = "";
        // Only a path ending in ".mp4" keeps that extension; every other file is stored under
        // ".png", whatever its format.
        if (url.endsWith(".mp4")) {
            imageName = "user/" + date + timestamp + randomNum + ".mp4";
        } else {
            imageName = "user/" + date + timestamp + randomNum + ".png";
        }
        Log.d("Log","图片文件名="+imageName);
        // Without credentials the upload waits for a token request, which uploads once it arrives;
        // later calls reuse the cached ossUtils and upload at once.
        if (ossUtils == null) {
            getTokenWithOSS(imageName,url);
        } else {
            // Same callbacks as the token path: progress shows the dialog, success posts the URL
            // to mHandler, and failure dismisses the dialog and posts IMAGE_UPLOAD_FAIL.
            ossUtils.upload(url, imageName, new OSSCallBack() {
                @Override
                public void progress(long currentSize, long totalSize) {
                    mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                }

                @Override
                public void success(String url) {
                    if(loadingDailog!=null&&loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                    Message message_background = Message.obtain();
                    message_background.what = IMAGE_UPLOAD_SUCCESS;
                    message_background.obj = url;
                    mHandler.sendMessage(message_background);
                    Log.d("Log", "OSS返回的url=" + url);
                }

                @Override
                public void fail(Exception e) {
                    if(loadingDailog!=null&&loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                    Log.d("Log", "OSS上传失败" + e.toString());
                    mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                }
            });
        }

    }

    private boolean isNotPrice(String text) {
        try {
            Double value = Double.valueOf(text);
            return value.isNaN() || value.isInfinite();
        } catch (NumberFormatException e) {
            return true;
        }
    }

    //官方派对主题图片列表查询
    private void partyTopicImage() {
        // Sends an empty map; the loading dialog is shown on start and dismissed on error or
        // response.
        HashMap<String, Object> map = new HashMap();
        Subscriber subscriber = new Subscriber<PartyTopicImageResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
                if(loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(PartyTopicImageResponse response) {
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // On code 200 list_type is always replaced, but checkbox labels and the default
                // topic are set only when exactly five entries arrive, one for each checkbox.
                if (response.getCode() == 200) {
                    list_type.clear();
                    list_type.addAll(response.getData().getList());
                    if(list_type.size()==5){
                        checkbox1.setText(response.getData().getList().get(0).getName());
                        checkbox2.setText(response.getData().getList().get(1).getName());
                        checkbox3.setText(response.getData().getList().get(2).getName());
                        checkbox4.setText(response.getData().getList().get(3).getName());
                        checkbox5.setText(response.getData().getList().get(4).getName());
                        // Uses position_type, which is 0 unless a checkbox was tapped before the
                        // response, so the first topic is the default.
                        partyTopic = list_type.get(position_type).getCode();
                    }
                } else if (response.getCode() == 600){
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().partyTopicImage(subscriber, map);
    }

    //创建官方派对
    private void officialPartyCreate(String city, String province, String publisher, String partyAddress, String latitude, String longitude, String partyImage, String partyIntroduce, String partyTitle, String partyTopic, int femaleNum, BigDecimal femalePrice,
                                     int maleNum, BigDecimal malePrice, String partyBeginTime, String partyEndTime, String partyBackgroundImg) {
        // Puts every argument into the request map under the server's field names; partyImage is
        // the comma-joined list of detail URLs, and the prices are BigDecimal values.
        Map<String, Object> map = new HashMap();
        map.put("city", city);
        map.put("province", province);
        map.put("publisher", publisher);
        map.put("partyAddress", partyAddress);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("partyImage", partyImage);
        map.put("partyIntroduce", partyIntroduce);
        map.put("partyTitle", partyTitle);
        map.put("partyTopic", partyTopic);
        map.put("femaleNum", femaleNum);
        map.put("femalePrice", femalePrice);
        map.put("maleNum", maleNum);
        map.put("malePrice", malePrice);
        map.put("partyBeginTime", partyBeginTime);
        map.put("partyEndTime", partyEndTime);
        map.put("partyBackgroundImg", partyBackgroundImg);
        // merchantId and type come from fields, not parameters: merchantId is empty unless the
        // broadcast set it, and type comes from the intent extra or defaults to "1".
        map.put("merchantId", merchantId);
        map.put("type", type);
        Subscriber subscriber = new Subscriber<OfficialPartyCreateResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onStart() {
                super.onStart();
                if(loadingDailog!=null&&!loadingDailog.isShowing()){
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OfficialPartyCreateResponse response) {
                if(loadingDailog!=null&&loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
                // Only a 200 response closes the activity; any other code shows the server message
                // and keeps the form and its uploaded URLs, so confirming again resubmits without
                // uploading.
                if (response.getCode() == 200) {
                    ToastUtils.showLong("官方派对发布成功");
                    finish();
                }
                else {
                    ToastUtils.showLong(response.getMsg());
                }
            }
        };
        HttpMethods.getInstance().officialPartyCreate(subscriber, map);
    }
}
