/*
 * Builds and submits a party-creation form. onCreate finds the views and wires their listeners. It
 * also registers a broadcast receiver and a bus subscription, builds two time pickers and requests
 * the topic background images. Each tap updates a plain String field that mirrors one form choice.
 * The address arrives either through onActivityResult or through the broadcast receiver. The
 * relative_sure tap checks those fields and, once the stored rules flag is true, partyCreate posts
 * them and opens PartyPreviewActivity with the same values plus the returned party id. list_type,
 * position_type and position_image together decide partyTopic and the two background image fields.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.TimePickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnTimeSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.PartyTopicImageBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.PublishPartyToastDialog;
import com.zenlerix.money.chaowan.dialog.SiMiPartyDialog;
import com.zenlerix.money.chaowan.response.PartyCreateResponse;
import com.zenlerix.money.chaowan.response.PartyTopicImageResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GPSUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Keeps the form state in fields instead of reading views at submit time, so every listener that
 * changes a view must also update its matching field, or partyCreate sends stale values.
 */
public class PublishPartyActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "Log";
    private RelativeLayout relative_back, relative_select_address, relative_sure;
    private TextView text_address, text_party_zhiyishixiang, text_renshu, text_start_time, text_end_time, text_information_open, text_niming, text_simi;
    private RelativeLayout relative_select_starttime, relative_select_endtime;
    private LinearLayout linear_zhiyishixiang, linear_left, linear_right, linear_simi;
    private EditText edittext_party_name;
    private CheckBox checkbox_open_status, checkbox_niming, checkbox_simi_status, checkbox_bengdi, checkbox_changge, checkbox_meishi, checkbox_travel, checkbox_qita;
    private CheckBox checkbox_man_select, checkbox_woman_select;
    private TimePickerView timePickerView_start;
    private TimePickerView timePickerView_end;
    private ImageView image_check;
    private RelativeLayout relative_toast;
    private TextView text_toast;
    private PublishPartyToastDialog publishPartyToastDialog;
    private CheckBox checkbox_type1, checkbox_type2, checkbox_type3, checkbox_type4;
    private RoundedImageView image_type1, image_type2, image_type3, image_type4;
    /**
     * Counter shown in text_renshu, starting at 1. image_up raises it with no upper bound, and
     * image_down never takes it below 1.
     */
    private int num_renshu = 1;
    private ImageView image_up, image_down;
    //悬赏金额输入框
    private EditText edittext_rewardamount;
    //派对开始时间戳
    private long start_timestamp = 0;
    //派对结束时间戳
    private long end_timestamp = 0;
    //活动背景图片ID
    private String partyBackgroundImg = "";
    //活动背景图片URL，预览界面需要
    private String partyBackgroundImgUrl = "";
    //报名人数
    private String partyRecruitNum = "1";
    //悬赏金额
    private String rewardAmount = "0";
    //行业类型
    private String partyTopic = "";
    //活动标题
    private String partyTitle = "";
    //报名者的性别
    private String partyRecruitGender = "";
    //活动开始时间
    private String partyBeginTime = "";
    //活动结束时间
    private String partyEndTime = "";
    //发起人信息是否可见--信息公开
    private String isPublishInfoShow = "1";
    //活动地址
    private String partyAddress = "";
    /**
     * Shared by partyTopicImage and partyCreate. Each request's onStart shows it if it is hidden,
     * and onNext or onError dismisses it, so one dialog covers whichever request is running.
     */
    private LoadingDailog loadingDailog;
    //监听广播
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Matches only the "ShangHuXuanZe" action. It is filled in onCreate before the receiver is
     * registered with it.
     */
    private IntentFilter intentFilter;
    /**
     * Used only to hide the soft keyboard before either time picker opens, so an open text field's
     * keyboard doesn't stay up over the wheels.
     */
    private InputMethodManager inputMethodManager;
    //行业类型适应的背景图片
    private List<PartyTopicImageBean> list_type = new ArrayList<>();
    /**
     * Index into list_type for the checked topic checkbox: 0 through 4 in the order bengdi,
     * changge, meishi, travel, qita. list_type is read at this index only when it holds exactly 5
     * entries.
     */
    private int position_type = 0;
    /**
     * Index of the chosen background slot, from 0 for image_type1 to 3 for image_type4. It is kept
     * across topic changes, so switching topic selects the same slot in the new topic's image
     * list.
     */
    private int position_image = 0;
    /**
     * Filled together with partyAddress by either onActivityResult or MyBroadcastReceiver.
     * partyCreate later parses latitude and longitude with Float.valueOf, so they must hold
     * numeric text by then.
     */
    private String latitude = "", longitude = "", province = "", city = "";
    /**
     * Sent as the request's type field. onClick sets it to "0" for the open and niming modes and
     * to "2" for the simi mode.
     */
    private String type = "0";
    //私密派对提示弹窗
    private SiMiPartyDialog siMiPartyDialog;
    //商户ID
    private String merchantId = "";

    /**
     * The receiver and dialogs are created before any view listener can fire. The pickers and the
     * image request come last because their callbacks write to views found earlier in this method.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_publishparty);
        StatusBarUtils.setTranslucentStatus(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        intentFilter = new IntentFilter();
        intentFilter.addAction("ShangHuXuanZe");
        myBroadcastReceiver = new MyBroadcastReceiver();
        // Registered as not exported, so broadcasts from other apps don't reach it. The matching
        // unregisterReceiver call is in onDestroy, and both must stay paired.
        ContextCompat.registerReceiver(this, myBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        siMiPartyDialog = new SiMiPartyDialog(this);
        relative_toast = (RelativeLayout) findViewById(R.id.relative_toast);
        text_toast = (TextView) findViewById(R.id.text_toast);
        linear_zhiyishixiang = (LinearLayout) findViewById(R.id.linear_zhiyishixiang);
        linear_zhiyishixiang.setOnClickListener(this);
        linear_left = (LinearLayout) findViewById(R.id.linear_left);
        linear_left.setOnClickListener(this);
        linear_right = (LinearLayout) findViewById(R.id.linear_right);
        linear_right.setOnClickListener(this);
        linear_simi = (LinearLayout) findViewById(R.id.linear_simi);
        linear_simi.setOnClickListener(this);
        text_start_time = (TextView) findViewById(R.id.text_start_time);
        text_end_time = (TextView) findViewById(R.id.text_end_time);
        //派对名称
        edittext_party_name = (EditText) findViewById(R.id.edittext_party_name);
        edittext_party_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit once the raw text reaches 10 or more characters. It only
                // shows a toast and never shortens the text, so a longer title is still sent on
                // submit.
                if (s.toString().length() >= 10)
                    ToastUtils.showLong("派对名称不可超过10个字");
            }
        });
        relative_select_address = (RelativeLayout) findViewById(R.id.relative_select_address);
        relative_select_address.setOnClickListener(this);
        text_party_zhiyishixiang = (TextView) findViewById(R.id.text_party_zhiyishixiang);
        text_party_zhiyishixiang.setOnClickListener(this);
        text_address = (TextView) findViewById(R.id.text_address);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        image_check = (ImageView) findViewById(R.id.image_check);
        image_check.setOnClickListener(this);
        // Shows the stored rules-agreement flag. The same flag gates submission in the
        // relative_sure case, and the bus subscription below can switch this icon to checked.
        if (SPUtils.getPartyRules(this)) {
            image_check.setBackgroundResource(R.mipmap.check_select_true);
        } else {
            image_check.setBackgroundResource(R.mipmap.check_select_false);
        }
        publishPartyToastDialog = new PublishPartyToastDialog(this);
        checkbox_bengdi = (CheckBox) findViewById(R.id.checkbox_bengdi);
        // The five topic checkboxes form a single-choice group by hand: each listener checks
        // itself, unchecks the other four and sets position_type. When list_type holds 5 topics
        // and the chosen topic has 4 images, it reloads all four previews with disk caching off.
        // It then refreshes partyTopic and the background id and URL using the current
        // position_image. Before the image request returns, only the checkbox and position_type
        // change.
        checkbox_bengdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_bengdi.setChecked(true);
                checkbox_changge.setChecked(false);
                checkbox_meishi.setChecked(false);
                checkbox_travel.setChecked(false);
                checkbox_qita.setChecked(false);
                position_type = 0;
                if (list_type.size() == 5) {
                    if (list_type.get(position_type).getList().size() == 4) {
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(0).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type1);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(1).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type2);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(2).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type3);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(3).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type4);
                        partyTopic = list_type.get(position_type).getCode();
                        // The slot index is reused from the last image tap. For example, with
                        // image_type3 selected (position_image 2), this takes the id and URL of
                        // the third image of topic 0.
                        partyBackgroundImg = list_type.get(position_type).getList().get(position_image).getId();
                        partyBackgroundImgUrl = list_type.get(position_type).getList().get(position_image).getName();
                        Log.d(TAG, "partyBackgroundImg=" + partyBackgroundImg);
                    }
                }
            }
        });
        // Same pattern as checkbox_bengdi, with position_type 1.
        checkbox_changge = (CheckBox) findViewById(R.id.checkbox_changge);
        checkbox_changge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_bengdi.setChecked(false);
                checkbox_changge.setChecked(true);
                checkbox_meishi.setChecked(false);
                checkbox_travel.setChecked(false);
                checkbox_qita.setChecked(false);
                position_type = 1;
                if (list_type.size() == 5) {
                    if (list_type.get(position_type).getList().size() == 4) {
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(0).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type1);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(1).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type2);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(2).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type3);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(3).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type4);
                        partyTopic = list_type.get(position_type).getCode();
                        partyBackgroundImg = list_type.get(position_type).getList().get(position_image).getId();
                        partyBackgroundImgUrl = list_type.get(position_type).getList().get(position_image).getName();
                        Log.d(TAG, "partyBackgroundImg=" + partyBackgroundImg);
                    }
                }
            }
        });
        // Same pattern as checkbox_bengdi, with position_type 2.
        checkbox_meishi = (CheckBox) findViewById(R.id.checkbox_meishi);
        checkbox_meishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_bengdi.setChecked(false);
                checkbox_changge.setChecked(false);
                checkbox_meishi.setChecked(true);
                checkbox_travel.setChecked(false);
                checkbox_qita.setChecked(false);
                position_type = 2;
                if (list_type.size() == 5) {
                    if (list_type.get(position_type).getList().size() == 4) {
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(0).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type1);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(1).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type2);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(2).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type3);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(3).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type4);
                        partyTopic = list_type.get(position_type).getCode();
                        partyBackgroundImg = list_type.get(position_type).getList().get(position_image).getId();
                        partyBackgroundImgUrl = list_type.get(position_type).getList().get(position_image).getName();
                        Log.d(TAG, "partyBackgroundImg=" + partyBackgroundImg);
                    }
                }
            }
        });
        // Same pattern as checkbox_bengdi, with position_type 3.
        checkbox_travel = (CheckBox) findViewById(R.id.checkbox_travel);
        checkbox_travel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_bengdi.setChecked(false);
                checkbox_changge.setChecked(false);
                checkbox_meishi.setChecked(false);
                checkbox_travel.setChecked(true);
                checkbox_qita.setChecked(false);
                position_type = 3;
                if (list_type.size() == 5) {
                    if (list_type.get(position_type).getList().size() == 4) {
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(0).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type1);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(1).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type2);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(2).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type3);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(3).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type4);
                        partyTopic = list_type.get(position_type).getCode();
                        partyBackgroundImg = list_type.get(position_type).getList().get(position_image).getId();
                        partyBackgroundImgUrl = list_type.get(position_type).getList().get(position_image).getName();
                        Log.d(TAG, "partyBackgroundImg=" + partyBackgroundImg);
                    }
                }
            }
        });
        // Same pattern as checkbox_bengdi, with position_type 4, the last index that a 5-entry
        // list_type allows.
        checkbox_qita = (CheckBox) findViewById(R.id.checkbox_qita);
        checkbox_qita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_bengdi.setChecked(false);
                checkbox_changge.setChecked(false);
                checkbox_meishi.setChecked(false);
                checkbox_travel.setChecked(false);
                checkbox_qita.setChecked(true);
                position_type = 4;
                if (list_type.size() == 5) {
                    if (list_type.get(position_type).getList().size() == 4) {
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(0).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type1);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(1).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type2);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(2).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type3);
                        Glide.with(PublishPartyActivity.this).load(list_type.get(position_type).getList().get(3).getName()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image_type4);
                        partyTopic = list_type.get(position_type).getCode();
                        partyBackgroundImg = list_type.get(position_type).getList().get(position_image).getId();
                        partyBackgroundImgUrl = list_type.get(position_type).getList().get(position_image).getName();
                        Log.d(TAG, "partyBackgroundImg=" + partyBackgroundImg);
                    }
                }
            }
        });
        edittext_rewardamount = (EditText) findViewById(R.id.edittext_rewardamount);
        // The default 200 is set before the watcher is attached, so it never reaches the watcher.
        // rewardAmount is read from this field only when relative_sure is pressed.
        edittext_rewardamount.setText("200");
        edittext_rewardamount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString().length();
            }
        });
        // All four slot checkboxes stay checked. Visibility alone marks the selected slot, and
        // slot 1 is shown by default to match position_image 0.
        checkbox_type1 = (CheckBox) findViewById(R.id.checkbox_type1);
        checkbox_type1.setChecked(true);
        checkbox_type1.setVisibility(View.VISIBLE);
        checkbox_type2 = (CheckBox) findViewById(R.id.checkbox_type2);
        checkbox_type2.setChecked(true);
        checkbox_type2.setVisibility(View.GONE);
        checkbox_type3 = (CheckBox) findViewById(R.id.checkbox_type3);
        checkbox_type3.setChecked(true);
        checkbox_type3.setVisibility(View.GONE);
        checkbox_type4 = (CheckBox) findViewById(R.id.checkbox_type4);
        checkbox_type4.setChecked(true);
        checkbox_type4.setVisibility(View.GONE);
        //活动背景图片
        image_type1 = (RoundedImageView) findViewById(R.id.image_type1);
        image_type2 = (RoundedImageView) findViewById(R.id.image_type2);
        image_type3 = (RoundedImageView) findViewById(R.id.image_type3);
        image_type4 = (RoundedImageView) findViewById(R.id.image_type4);
        image_type1.setOnClickListener(this);
        image_type2.setOnClickListener(this);
        image_type3.setOnClickListener(this);
        image_type4.setOnClickListener(this);
        // The up and down arrows change num_renshu and copy it into partyRecruitNum. The onClick
        // cases for image_up and image_down do the work.
        image_up = (ImageView) findViewById(R.id.image_up);
        image_up.setOnClickListener(this);
        image_down = (ImageView) findViewById(R.id.image_down);
        image_down.setOnClickListener(this);
        text_renshu = (TextView) findViewById(R.id.text_renshu);
        relative_sure = (RelativeLayout) findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);
        relative_select_starttime = (RelativeLayout) findViewById(R.id.relative_select_starttime);
        relative_select_starttime.setOnClickListener(this);
        relative_select_endtime = (RelativeLayout) findViewById(R.id.relative_select_endtime);
        relative_select_endtime.setOnClickListener(this);
        // partyRecruitGender starts empty, and only these two listeners set it, to "M" or "F".
        // Because the submit check refuses an empty value, one of the two must be tapped before
        // publishing.
        checkbox_man_select = (CheckBox) findViewById(R.id.checkbox_man_select);
        checkbox_woman_select = (CheckBox) findViewById(R.id.checkbox_woman_select);
        checkbox_man_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_man_select.setChecked(true);
                partyRecruitGender = "M";
                checkbox_woman_select.setChecked(false);
            }
        });
        checkbox_woman_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_man_select.setChecked(false);
                checkbox_woman_select.setChecked(true);
                partyRecruitGender = "F";
            }
        });
        // The three mode checkboxes and their labels all route to onClick. There the box, label
        // and row of each mode share one case.
        checkbox_open_status = (CheckBox) findViewById(R.id.checkbox_open_status);
        checkbox_open_status.setOnClickListener(this);
        checkbox_niming = (CheckBox) findViewById(R.id.checkbox_niming);
        checkbox_niming.setOnClickListener(this);
        checkbox_simi_status = (CheckBox) findViewById(R.id.checkbox_simi_status);
        checkbox_simi_status.setOnClickListener(this);
        text_information_open = (TextView) findViewById(R.id.text_information_open);
        text_information_open.setOnClickListener(this);
        text_niming = (TextView) findViewById(R.id.text_niming);
        text_niming.setOnClickListener(this);
        text_simi = (TextView) findViewById(R.id.text_simi);
        text_simi.setOnClickListener(this);
        // Acts only on EventBean code 1 with message "同意点击", and then only switches the icon to
        // checked. It doesn't write the rules flag, which submission reads from SPUtils. The
        // subscription is added to rxBusList.
        Subscription subscription = RxBus.getDefault().toObservable(EventBean.class).subscribe(new Action1<EventBean>() {
            @Override
            public void call(EventBean eventBean) {
                if (eventBean.getCode() == 1) {
                    if (eventBean.getMessage().equals("同意点击")) {
                        image_check.setBackgroundResource(R.mipmap.check_select_true);
                    }
                }
            }
        });
        rxBusList.add(subscription);
        // Both pickers are built once, here. Their ranges and defaults use the date and time at
        // creation.
        initStartTimePicker();
        initEndTimePicker();
        // Starts the topic image request. Until its response fills list_type, every size-5 guard
        // fails, so topic and image taps leave partyTopic and partyBackgroundImg empty.
        partyTopicImage();
    }

    /**
     * One handler for every view registered with this activity. It changes the matching form
     * fields, opens the helper screens, or checks the form and submits it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Three views map to each visibility mode, so tapping the row, the box or the label
            // does the same thing. Open mode sends isPublishInfoShow "1" and type "0".
            case R.id.linear_left:
            case R.id.checkbox_open_status:
            case R.id.text_information_open:
                checkbox_open_status.setChecked(true);
                checkbox_niming.setChecked(false);
                checkbox_simi_status.setChecked(false);
                text_information_open.setTextColor(Color.parseColor("#ffffffff"));
                text_niming.setTextColor(Color.parseColor("#ff808080"));
                text_simi.setTextColor(Color.parseColor("#ff808080"));
                isPublishInfoShow = "1";
                type = "0";
                break;
            // Niming mode is the only one that sends isPublishInfoShow "0". Its type stays "0".
            case R.id.linear_right:
            case R.id.checkbox_niming:
            case R.id.text_niming:
                checkbox_open_status.setChecked(false);
                checkbox_niming.setChecked(true);
                checkbox_simi_status.setChecked(false);
                text_information_open.setTextColor(Color.parseColor("#ff808080"));
                text_niming.setTextColor(Color.parseColor("#ffffffff"));
                text_simi.setTextColor(Color.parseColor("#ff808080"));
                isPublishInfoShow = "0";
                type = "0";
                break;
            // Simi mode keeps isPublishInfoShow at "1" and switches type to "2".
            case R.id.text_simi:
            case R.id.linear_simi:
            case R.id.checkbox_simi_status:
                checkbox_open_status.setChecked(false);
                checkbox_niming.setChecked(false);
                checkbox_simi_status.setChecked(true);
                text_information_open.setTextColor(Color.parseColor("#ff808080"));
                text_niming.setTextColor(Color.parseColor("#ff808080"));
                text_simi.setTextColor(Color.parseColor("#ffffffff"));
                // The flag is saved right after show. So siMiPartyDialog appears only while the
                // stored flag is false, in practice the first time simi is chosen, and not on
                // every later switch.
                if (!SPUtils.getSiMiPartyCheck(PublishPartyActivity.this)) {
                    siMiPartyDialog.show();
                    SPUtils.saveSiMiPartyCheck(PublishPartyActivity.this, true);
                }
                isPublishInfoShow = "1";
                type = "2";
                break;
            case R.id.text_party_zhiyishixiang:
            case R.id.linear_zhiyishixiang:
            case R.id.image_check:
                startActivity(new Intent(this, PartyAttentionActivity.class));
                break;
            case R.id.image_up:
                // No upper bound. For example, three taps starting from 1 give 4 and
                // partyRecruitNum "4", which partyCreate parses with Integer.valueOf.
                num_renshu++;
                text_renshu.setText("" + num_renshu);
                partyRecruitNum = text_renshu.getText().toString().trim();
                break;
            case R.id.image_down:
                // At 1 it returns early, so the count and partyRecruitNum stay unchanged.
                if (num_renshu <= 1) {
                    return;
                }
                num_renshu--;
                text_renshu.setText("" + num_renshu);
                partyRecruitNum = text_renshu.getText().toString().trim();
                break;
            // An empty reward field becomes "0". Any other text is kept as typed and parsed later
            // with Float.valueOf.
            case R.id.relative_sure:
                if (TextUtils.isEmpty(edittext_rewardamount.getText().toString().trim())) {
                    rewardAmount = "0";
                } else {
                    rewardAmount = edittext_rewardamount.getText().toString().trim();
                }
                partyTitle = edittext_party_name.getText().toString().trim();
                // The required checks run in the order title, address, start, end, gender. The
                // first empty one shows a toast and stops, so at most one message appears per tap.
                if (TextUtils.isEmpty(partyTitle)) {
                    ToastUtils.showLong("请填写派对名称");
                    return;
                }
                if (TextUtils.isEmpty(partyAddress)) {
                    ToastUtils.showLong("请选择派对地点");
                    return;
                }
                if (TextUtils.isEmpty(partyBeginTime)) {
                    ToastUtils.showLong("请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(partyEndTime)) {
                    ToastUtils.showLong("请选择结束时间");
                    return;
                }
                if (TextUtils.isEmpty(partyRecruitGender)) {
                    ToastUtils.showLong("请选择报名者性别");
                    return;
                }
                // With the stored rules flag true, the request goes out. Otherwise the notice
                // dialog opens, its image_quyuedu button leads to PartyAttentionActivity, and
                // nothing is sent until a later tap finds the flag set. The dialog listener is set
                // again on each such tap.
                if (SPUtils.getPartyRules(PublishPartyActivity.this)) {
                    partyCreate();
                } else {
                    publishPartyToastDialog.show();
                    publishPartyToastDialog.setOnClickListener(new PublishPartyToastDialog.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.image_quyuedu:
                                    startActivity(new Intent(PublishPartyActivity.this, PartyAttentionActivity.class));
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_select_address:
                // The location picker opens only when GPS is on. Otherwise GPSUtils opens the
                // settings screen and no request starts. The activity_type extra follows the
                // checked topic: bengdi and qita both send "酒吧", changge "KTV", meishi "美食", and
                // any other state, travel included, "桌游".
                if (GPSUtils.checkGPSIsOpen(this)) {
                    Intent intent = new Intent(this, SelectAddressLocationActivity.class);
                    if (checkbox_bengdi.isChecked()) {
                        intent.putExtra("activity_type", "酒吧");
                    } else if (checkbox_changge.isChecked()) {
                        intent.putExtra("activity_type", "KTV");
                    } else if (checkbox_meishi.isChecked()) {
                        intent.putExtra("activity_type", "美食");
                    } else if (checkbox_qita.isChecked()) {
                        intent.putExtra("activity_type", "酒吧");
                    } else {
                        intent.putExtra("activity_type", "桌游");
                    }
                    // Request code 10000 is the one onActivityResult checks.
                    startActivityForResult(intent, 10000);
                } else {
                    GPSUtils.openGPSSettings(this);
                }
                break;
            // Shows only the first slot's marker and sets position_image 0. The background fields
            // update only when list_type holds 5 topics and the current one has 4 images;
            // otherwise they keep their last values.
            case R.id.image_type1:
                checkbox_type1.setVisibility(View.VISIBLE);
                checkbox_type2.setVisibility(View.GONE);
                checkbox_type3.setVisibility(View.GONE);
                checkbox_type4.setVisibility(View.GONE);
                position_image = 0;
                if (list_type.size() == 5) {
                    if (list_type.get(position_type).getList().size() == 4) {
                        partyBackgroundImg = list_type.get(position_type).getList().get(position_image).getId();
                        partyBackgroundImgUrl = list_type.get(position_type).getList().get(position_image).getName();
                        Log.d(TAG, "partyBackgroundImg=" + partyBackgroundImg);
                    }
                }
                break;
            // Same as the first slot, with position_image 1.
            case R.id.image_type2:
                checkbox_type1.setVisibility(View.GONE);
                checkbox_type2.setVisibility(View.VISIBLE);
                checkbox_type3.setVisibility(View.GONE);
                checkbox_type4.setVisibility(View.GONE);
                position_image = 1;
                if (list_type.size() == 5) {
                    if (list_type.get(position_type).getList().size() == 4) {
                        partyBackgroundImg = list_type.get(position_type).getList().get(position_image).getId();
                        partyBackgroundImgUrl = list_type.get(position_type).getList().get(position_image).getName();
                        Log.d(TAG, "partyBackgroundImg=" + partyBackgroundImg);
                    }
                }
                break;
            // Same as the first slot, with position_image 2.
            case R.id.image_type3:
                checkbox_type1.setVisibility(View.GONE);
                checkbox_type2.setVisibility(View.GONE);
                checkbox_type3.setVisibility(View.VISIBLE);
                checkbox_type4.setVisibility(View.GONE);
                position_image = 2;
                if (list_type.size() == 5) {
                    if (list_type.get(position_type).getList().size() == 4) {
                        partyBackgroundImg = list_type.get(position_type).getList().get(position_image).getId();
                        partyBackgroundImgUrl = list_type.get(position_type).getList().get(position_image).getName();
                        Log.d(TAG, "partyBackgroundImg=" + partyBackgroundImg);
                    }
                }
                break;
            // Same as the first slot, with position_image 3, the last index that a 4-image topic
            // allows.
            case R.id.image_type4:
                checkbox_type1.setVisibility(View.GONE);
                checkbox_type2.setVisibility(View.GONE);
                checkbox_type3.setVisibility(View.GONE);
                checkbox_type4.setVisibility(View.VISIBLE);
                position_image = 3;
                if (list_type.size() == 5) {
                    if (list_type.get(position_type).getList().size() == 4) {
                        partyBackgroundImg = list_type.get(position_type).getList().get(position_image).getId();
                        partyBackgroundImgUrl = list_type.get(position_type).getList().get(position_image).getName();
                        Log.d(TAG, "partyBackgroundImg=" + partyBackgroundImg);
                    }
                }
                break;
            case R.id.relative_select_starttime:
                // Hides the keyboard first so an open text field's input doesn't cover the wheel.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                timePickerView_start.show();
                break;
            case R.id.relative_select_endtime:
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // start_timestamp stays 0 until a start time is chosen, so the end picker can't
                // open first. Its 2-hour check subtracts this value.
                if (start_timestamp == 0) {
                    ToastUtils.showLong("请先选择派对开始时间");
                    return;
                }
                timePickerView_end.show();
                break;
        }
    }

    /**
     * Accepts only result code 20000 for request 10000. data and its extras are read without a
     * null check, so the address screen must return both with that code. name fills both the label
     * and partyAddress, which the submit check requires.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && resultCode == 20000) {
            //选择地点后返回的地址
            text_address.setText(data.getExtras().getString("name"));
            text_address.setTextColor(Color.parseColor("#FFFFFF"));
            latitude = data.getExtras().getString("latitude");
            longitude = data.getExtras().getString("longitude");
            partyAddress = data.getExtras().getString("name");
            province = data.getExtras().getString("province");
            city = data.getExtras().getString("city");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The receiver is registered nowhere else, so it
        // is unregistered exactly once.
        unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * Fills the same fields as onActivityResult, and also merchantId. merchantId is set nowhere
     * else, so without this broadcast it stays empty and is sent empty.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //商户选择广播
            if (intent.getAction().equals("ShangHuXuanZe")) {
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

    /**
     * 初始化开始时间
     */
    private void initStartTimePicker() {
        // Builds the start-time wheels for year, month, day, hour and minute, with no seconds.
        // Choosing a value fills partyBeginTime and start_timestamp.
        Calendar selectedDate = Calendar.getInstance();
        int selected_year = selectedDate.get(Calendar.YEAR);
        int selected_month = selectedDate.get(Calendar.MONTH);
        int selected_day = selectedDate.get(Calendar.DAY_OF_MONTH);
        // Adding 41 minutes moves the default time of day ahead of now. set(year, month, day) then
        // restores today's date and keeps that hour and minute, so at 10:30 the wheels open on
        // today at 11:11.
        selectedDate.add(Calendar.MINUTE, 41);
        selectedDate.set(selected_year, selected_month, selected_day);
        Calendar startDate = Calendar.getInstance();
        // Calendar.set with three arguments keeps the current hour and minute, so the lower bound
        // of the range is today at about the current time.
        startDate.set(selected_year, selected_month, selected_day);
        Calendar endDate = Calendar.getInstance();
        // The upper bound of the start wheels is a fixed calendar date set here, not one computed
        // from today.
        endDate.set(2030, 5, 7);
        //时间选择器
        timePickerView_start = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.getTime();
                selectedDate.add(Calendar.MINUTE, 40);
                selectedDate.getTime();
                // Hides any 2-hour warning left by an earlier end-time choice.
                relative_toast.setVisibility(View.GONE);
                String time_select = DateTimeUtils.stampToDate4("" + date.getTime());
                text_start_time.setText(time_select);
                text_start_time.setTextColor(Color.parseColor("#FFFFFF"));
                // ":00" is appended because the seconds wheel is off (the sixth setType flag is
                // false), so the formatted text ends at minutes.
                partyBeginTime = time_select + ":00";
                // Milliseconds kept for the end picker's gap check and for the
                // relative_select_endtime guard, where 0 means no start chosen yet.
                start_timestamp = date.getTime();
                // An accepted end less than two hours after the new start is cleared and has to
                // be chosen again.
                if (!TextUtils.isEmpty(partyEndTime) && (end_timestamp - start_timestamp) / (1000 * 60) < 2 * 60) {
                    partyEndTime = "";
                    text_end_time.setText("请选择");
                    text_end_time.setTextColor(Color.parseColor("#FF9A98B8"));
                }
            }
        })
                .setLabel("年", "月", "日", "时", "分", "")
                .setType(new boolean[]{true, true, true, true, true, false}) //分别对应年月日时分秒
                .setDate(selectedDate) //设置默认时间
                .setRangDate(startDate, endDate) //设置范围
                .setContentTextSize(18) //滚轮文字大小
                .setTitleSize(17) //标题文字大小
                .isDialog(false)//是否显示为对话框样式
                .setTitleText("选择开始时间")
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))//标题文字颜色
                .setCancelColor(Color.parseColor("#ff000000"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#ff000000"))//确定按钮文字颜色
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))//设置选中项的颜色
                .build();
    }

    /**
     * 初始化结束时间
     */
    private void initEndTimePicker() {
        // Builds the end-time wheels. The range runs from today at the current time to a fixed
        // later date, and the default is today. The bounds don't follow the chosen start; the
        // 2-hour rule is enforced only in the callback.
        Calendar selectedDate = Calendar.getInstance();
        int selected_year = selectedDate.get(Calendar.YEAR);
        int selected_month = selectedDate.get(Calendar.MONTH);
        int selected_day = selectedDate.get(Calendar.DAY_OF_MONTH);
        selectedDate.set(selected_year, selected_month, selected_day);
        Calendar startDate = Calendar.getInstance();
        startDate.set(selected_year, selected_month, selected_day);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 5, 7);
        //时间选择器
        timePickerView_end = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                long timestamp_1 = date.getTime() - start_timestamp;
                timestamp_1 = timestamp_1 / (1000 * 60);
                // For example, a start at 18:00 and an end at 19:30 give 90 minutes, below 120, so
                // the banner shows and partyEndTime keeps its previous value. An end at 20:00
                // gives 120 and is accepted.
                if (timestamp_1 < 2 * 60) {
                    relative_toast.setVisibility(View.VISIBLE);
                    text_toast.setText("开始时间跟结束时间需要间隔2小时及以上");
                    return;
                }
                relative_toast.setVisibility(View.GONE);
                String time_select = DateTimeUtils.stampToDate4("" + date.getTime());
                text_end_time.setText(time_select);
                text_end_time.setTextColor(Color.parseColor("#FFFFFF"));
                // Formatted the same way as partyBeginTime, with ":00" added for the missing
                // seconds wheel.
                partyEndTime = time_select + ":00";
                end_timestamp = date.getTime();
            }
        })
                .setLabel("年", "月", "日", "时", "分", "")
                .setType(new boolean[]{true, true, true, true, true, false}) //分别对应年月日时分秒
                .setDate(selectedDate) //设置默认时间
                .setRangDate(startDate, endDate) //设置范围
                .setContentTextSize(18) //滚轮文字大小
                .setTitleSize(17) //标题文字大小
                .isDialog(false)//是否显示为对话框样式
                .setTitleText("选择结束时间")
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))//标题文字颜色
                .setCancelColor(Color.parseColor("#ff000000"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#ff000000"))//确定按钮文字颜色
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))//设置选中项的颜色
                .build();
    }

    /**
     * 行业分类背景图片URL
     */
    private void partyTopicImage() {
        // Sends an empty parameter map. The response fills list_type, which every topic and slot
        // handler reads.
        HashMap<String, Object> params = new HashMap<>();
        Subscriber subscriber = new Subscriber<PartyTopicImageResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing())
                    loadingDailog.show();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing())
                    loadingDailog.dismiss();
            }

            @Override
            public void onNext(PartyTopicImageResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing())
                    loadingDailog.dismiss();
                // On code 200, list_type is replaced as a whole. Only a list of exactly 5 topics,
                // where the entry at position_type has 4 images, sets the previews and fields. The
                // four previews always load from entry 0, matching position_type's starting value
                // 0, and these loads use Glide's default caching, unlike the checkbox handlers.
                if (response.getCode() == 200) {
                    list_type.clear();
                    list_type.addAll(response.getData().getList());
                    if (list_type.size() == 5) {
                        if (list_type.get(position_type).getList().size() == 4) {
                            Glide.with(PublishPartyActivity.this).load(list_type.get(0).getList().get(0).getName()).into(image_type1);
                            Glide.with(PublishPartyActivity.this).load(list_type.get(0).getList().get(1).getName()).into(image_type2);
                            Glide.with(PublishPartyActivity.this).load(list_type.get(0).getList().get(2).getName()).into(image_type3);
                            Glide.with(PublishPartyActivity.this).load(list_type.get(0).getList().get(3).getName()).into(image_type4);
                            partyTopic = list_type.get(position_type).getCode();
                            partyBackgroundImg = list_type.get(position_type).getList().get(position_image).getId();
                            partyBackgroundImgUrl = list_type.get(position_type).getList().get(position_image).getName();
                        }
                    }
                } else if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        // The subscriber's onStart shows the loading dialog before the request runs.
        HttpMethods.getInstance().partyTopicImage(subscriber, params);
    }

    /**
     * 创建派对
     */
    private void partyCreate() {
        // Builds the request from fields set by the listeners. onClick calls this only after the
        // required-field checks pass, so title, address, times and gender are non-empty here.
        Map<String, Object> params = new HashMap<>();
        // Float.valueOf throws NumberFormatException for text that isn't a number. So latitude,
        // longitude and rewardAmount must hold numeric text, which the address callbacks and the
        // empty-to-"0" mapping supply in the usual case.
        params.put("latitude", Float.valueOf(latitude));//纬度
        params.put("longitude", Float.valueOf(longitude));//经度
        params.put("province", province);//省级
        params.put("city", city);//市级
        params.put("type", type);//派对类型：0普通，2私密
        params.put("partyBackgroundImg", partyBackgroundImg);
        // partyRecruitNum is always the decimal text of num_renshu, which is at least 1, so
        // Integer.valueOf gets plain digits.
        params.put("partyRecruitNum", Integer.valueOf(partyRecruitNum));//招募人数
        params.put("rewardAmount", Float.valueOf(rewardAmount));
        params.put("partyTopic", partyTopic);
        params.put("partyTitle", partyTitle);
        params.put("partyRecruitGender", partyRecruitGender);
        params.put("partyBeginTime", partyBeginTime);
        params.put("partyEndTime", partyEndTime);
        params.put("isPublishInfoShow", isPublishInfoShow);
        // The publisher id is read from SPUtils at send time, not kept in a field.
        params.put("publisher", SPUtils.getUserId(PublishPartyActivity.this));
        params.put("partyAddress", partyAddress);
        // Empty unless MyBroadcastReceiver received a merchant choice.
        params.put("merchantId", merchantId);
        Subscriber subscriber = new Subscriber<PartyCreateResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing())
                    loadingDailog.show();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing())
                    loadingDailog.dismiss();
            }

            @Override
            public void onNext(PartyCreateResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing())
                    loadingDailog.dismiss();
                // On success the preview screen gets every submitted value under the same keys,
                // plus partyId from the response data. finish isn't called, so this form stays on
                // the back stack with its values.
                if (response.getCode() == 200) {
                    Intent intent = new Intent(PublishPartyActivity.this, PartyPreviewActivity.class);
                    //传递的参数
                    intent.putExtra("partyBeginTime", partyBeginTime);
                    intent.putExtra("partyEndTime", partyEndTime);
                    intent.putExtra("partyTitle", partyTitle);
                    intent.putExtra("partyBackgroundImgUrl", partyBackgroundImgUrl);//背景图片URL
                    intent.putExtra("partyBackgroundImg", partyBackgroundImg);//背景图片id
                    intent.putExtra("partyRecruitGender", partyRecruitGender);
                    intent.putExtra("partyRecruitNum", partyRecruitNum);//招募人数
                    intent.putExtra("rewardAmount", rewardAmount);//悬赏金额
                    intent.putExtra("isPublishInfoShow", isPublishInfoShow);
                    intent.putExtra("partyAddress", partyAddress);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("type", type);
                    intent.putExtra("partyTopic", partyTopic);
                    intent.putExtra("merchantId", merchantId);
                    intent.putExtra("partyId", response.getData().getId());
                    startActivity(intent);
                } else if (response.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };
        // Like partyTopicImage, this shares loadingDailog, so only one dialog shows even if both
        // requests overlap.
        HttpMethods.getInstance().partyCreate(subscriber, params);
    }
}
