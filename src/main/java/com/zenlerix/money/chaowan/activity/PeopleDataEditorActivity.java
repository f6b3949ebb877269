/*
 * Lets the user edit their profile and submit it to the server. onCreate fills the fields from
 * Intent extras and builds the fixed age, height and constellation lists for their dialogs. It
 * then starts two loads that run in parallel: the interest list comes from the network, and the
 * province/city tree is parsed from an asset file on a worker thread. The handler mHandler moves
 * that parse onto the thread and reports back when it is done. Row taps open pickers that write
 * into the String fields. Save checks those fields in order and calls editInfo. On success,
 * editInfo refreshes local storage and the RongIM user cache, then closes the screen.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.OptionsPickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.TimePickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnOptionsSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnTimeSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.OptionsPickerView;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.AgeBean;
import com.zenlerix.money.chaowan.bean.AreaBean;
import com.zenlerix.money.chaowan.bean.CityBean;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.HeightBean;
import com.zenlerix.money.chaowan.bean.ProvinceBean;
import com.zenlerix.money.chaowan.bean.ShenGaoBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.bean.WeightBean;
import com.zenlerix.money.chaowan.bean.XingZuoBean;
import com.zenlerix.money.chaowan.dialog.AgeSelectDialog;
import com.zenlerix.money.chaowan.dialog.InterestSkillSelectDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.ShenGaoSelectDialog;
import com.zenlerix.money.chaowan.dialog.XingZuoSelectDialog;
import com.zenlerix.money.chaowan.response.EditInfoResponse;
import com.zenlerix.money.chaowan.response.InterestBean;
import com.zenlerix.money.chaowan.response.ListInterestResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
import com.zenlerix.money.chaowan.utils.DateTimeUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import rx.Subscriber;

/**
 * Acts as its own click listener for every row. Each picker callback writes both a visible
 * TextView and the matching String field, and the save step reads only the String fields.
 */
public class PeopleDataEditorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown by editInfo's subscriber in onStart and dismissed in onNext or onError, so it covers
     * exactly one save request.
     */
    private LoadingDailog loadingDailog;
    private TimePickerView datepickview;
    private OptionsPickerView optionsPickerView_weight, optionsPickerView_height;
    private RelativeLayout relative_back, relative_save, relative_birthday, relative_height, relative_weight,
            relative_area, relative_interestskill;
    private EditText edit_nickname;
    /**
     * The three region lists are filled on the worker thread by initJsonData and are
     * index-aligned: options2Items.get(i) holds the cities of options1Items.get(i), and
     * options3Items.get(i).get(c) holds the districts of that city.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private List<List<CityBean>> options2Items = new ArrayList<>();
    private List<List<List<AreaBean>>> options3Items = new ArrayList<>();
    /**
     * Weight and height option lists are filled by initJsonData and are read only by
     * showWeightPicker and showHeightPicker.
     */
    private List<WeightBean> options_weight = new ArrayList<>();
    private List<HeightBean> options_height = new ArrayList<>();
    private TextView text_height, text_weight, text_city, text_skill, text_age;
    /**
     * Holds the parsing thread. The null check in mHandler keeps the asset file from being parsed
     * twice by one instance.
     */
    private Thread thread;
    /**
     * Seeded from the permanentCityCode extra, then overwritten with the code of the city picked
     * in showCityPickerView.
     */
    private String city_code = "";
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Held per instance, so each screen waits for its own parse. It is set to true only by
     * MSG_LOAD_SUCCESS, and showCityPickerView is reached only while it is true.
     */
    private boolean isLoaded = false;
    private String userId = "";
    private String nickName = "";
    /**
     * Filled only from the "birthday" extra or by showBirthdayPicker's callback.
     */
    private String birthday = "";
    /**
     * Age as a bare number string such as "25". The "岁" suffix appears only on text_age.
     */
    private String age = "";
    /**
     * Either a number string or one of the open-ended labels "160-" and "180+" from
     * options_shengao. The "cm" suffix is added only for display.
     */
    private String height = "";
    private String weight = "";
    private String constellation = "";
    /**
     * Display name of the chosen city. Save requires it, and it is what gets passed to editInfo.
     */
    private String permanentCityName = "";
    private String permanentCityCode = "";
    /**
     * Parallel lists of interest display names and codes, taken from the Intent.
     */
    private ArrayList<String> interest_name = new ArrayList<>();
    private ArrayList<String> interest_code = new ArrayList<>();
    /**
     * Comma-joined interest codes sent on save. It is built in onCreate from interest_code and
     * rebuilt whenever the interest dialog is confirmed.
     */
    private String interest_code_submit = "";
    /**
     * Stays null until getListInterest receives a code-200 response, so the interest row does
     * nothing before then.
     */
    private InterestSkillSelectDialog interestSkillSelectDialog;
    private AgeSelectDialog ageSelectDialog;
    private List<AgeBean> options_age = new ArrayList<>();
    private List<ShenGaoBean> options_shengao = new ArrayList<>();
    private ShenGaoSelectDialog shenGaoSelectDialog;
    private List<XingZuoBean> options_xingzuo = new ArrayList<>();
    private XingZuoSelectDialog xingZuoSelectDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_personaldataeditor);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_save = (RelativeLayout) findViewById(R.id.relative_save);
        relative_save.setOnClickListener(this);
        edit_nickname = (EditText) findViewById(R.id.edit_nickname);
        relative_birthday = (RelativeLayout) findViewById(R.id.relative_birthday);
        relative_birthday.setOnClickListener(this);
        relative_height = (RelativeLayout) findViewById(R.id.relative_height);
        relative_height.setOnClickListener(this);
        relative_weight = (RelativeLayout) findViewById(R.id.relative_weight);
        relative_weight.setOnClickListener(this);
        relative_area = (RelativeLayout) findViewById(R.id.relative_area);
        relative_area.setOnClickListener(this);
        relative_interestskill = (RelativeLayout) findViewById(R.id.relative_interestskill);
        relative_interestskill.setOnClickListener(this);
        text_height = (TextView) findViewById(R.id.text_height);
        text_weight = (TextView) findViewById(R.id.text_weight);
        text_city = (TextView) findViewById(R.id.text_city);
        text_skill = (TextView) findViewById(R.id.text_skill);
        text_age = (TextView) findViewById(R.id.text_age);

        // Ages 18 through 37 inclusive give 20 entries. Index 0 is "18", which the age callback
        // also uses as its fallback.
        for (int i = 18; i <= 37; i++) {
            AgeBean ageBean = new AgeBean();
            ageBean.setAge(String.valueOf(i));
            options_age.add(ageBean);
        }
        if (ageSelectDialog == null) {
            ageSelectDialog = new AgeSelectDialog(this, options_age);
        }

        // Height options are "160-", then 161 through 178, then "180+". That is 1 + 18 + 1 = 20
        // entries in that order.
        ShenGaoBean shenGaoBean = new ShenGaoBean();
        shenGaoBean.setShengao(160 + "-");
        options_shengao.add(shenGaoBean);
        for (int i = 161; i <= 178; i++) {
            ShenGaoBean shenGaoBean1 = new ShenGaoBean();
            shenGaoBean1.setShengao(String.valueOf(i));
            options_shengao.add(shenGaoBean1);
        }
        ShenGaoBean shenGaoBean2 = new ShenGaoBean();
        shenGaoBean2.setShengao(180 + "+");
        options_shengao.add(shenGaoBean2);
        if (shenGaoSelectDialog == null) {
            shenGaoSelectDialog = new ShenGaoSelectDialog(this, options_shengao);
        }
        // Twelve constellation names in fixed order. Index 0 is also the default used when the
        // dialog returns an empty selection.
        for (int i = 0; i < 12; i++) {
            XingZuoBean xingZuoBean = new XingZuoBean();
            switch (i) {
                case 0:
                    xingZuoBean.setXingzuo("白羊座");
                    break;
                case 1:
                    xingZuoBean.setXingzuo("金牛座");
                    break;
                case 2:
                    xingZuoBean.setXingzuo("双子座");
                    break;
                case 3:
                    xingZuoBean.setXingzuo("巨蟹座");
                    break;
                case 4:
                    xingZuoBean.setXingzuo("狮子座");
                    break;
                case 5:
                    xingZuoBean.setXingzuo("处女座");
                    break;
                case 6:
                    xingZuoBean.setXingzuo("天秤座");
                    break;
                case 7:
                    xingZuoBean.setXingzuo("天蝎座");
                    break;
                case 8:
                    xingZuoBean.setXingzuo("射手座");
                    break;
                case 9:
                    xingZuoBean.setXingzuo("摩羯座");
                    break;
                case 10:
                    xingZuoBean.setXingzuo("水瓶座");
                    break;
                case 11:
                    xingZuoBean.setXingzuo("双鱼座");
                    break;
            }
            options_xingzuo.add(xingZuoBean);
        }
        if (xingZuoSelectDialog == null) {
            xingZuoSelectDialog = new XingZuoSelectDialog(this, options_xingzuo);
        }
        // The watcher's callbacks compute nothing that is kept, so typing in the nickname field
        // has no side effect here.
        edit_nickname.addTextChangedListener(new TextWatcher() {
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
        // Each extra is copied only when present. A missing extra leaves its field at "", which
        // makes the matching save check fail until the user picks a value.
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
        }
        if (getIntent().hasExtra("nickName")) {
            nickName = getIntent().getStringExtra("nickName");
        }
        if (getIntent().hasExtra("age")) {
            age = getIntent().getStringExtra("age");
        }
        if (getIntent().hasExtra("birthday")) {
            birthday = getIntent().getStringExtra("birthday");
        }
        if (getIntent().hasExtra("height")) {
            height = getIntent().getStringExtra("height");
        }
        if (getIntent().hasExtra("weight")) {
            weight = getIntent().getStringExtra("weight");
        }
        if (getIntent().hasExtra("constellation")) {
            constellation = getIntent().getStringExtra("constellation");
        }
        if (getIntent().hasExtra("permanentCityName")) {
            permanentCityName = getIntent().getStringExtra("permanentCityName");
        }
        if (getIntent().hasExtra("permanentCityCode")) {
            permanentCityCode = getIntent().getStringExtra("permanentCityCode");
            // The code extra seeds city_code so that an unchanged city still has a code.
            city_code = permanentCityCode;
        }
        if (getIntent().hasExtra("interest_name")) {
            interest_name = getIntent().getStringArrayListExtra("interest_name");
        }
        if (getIntent().hasExtra("interest_code")) {
            interest_code = getIntent().getStringArrayListExtra("interest_code");
            // Joins the non-empty codes with commas and drops the trailing comma. For example,
            // ["3", "", "7"] becomes "3,7," and then "3,7".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < interest_code.size(); i++) {
                if (!TextUtils.isEmpty(interest_code.get(i))) {
                    builder.append(interest_code.get(i));
                    builder.append(",");
                }
            }
            if (builder.toString().length() > 0) {
                interest_code_submit = builder.toString().substring(0, builder.toString().length() - 1);
            }
        }
        // Writes the starting values into the views. text_weight shows the constellation, which
        // matches the relative_weight row opening the constellation dialog.
        edit_nickname.setText(nickName);
        edit_nickname.setTextColor(Color.parseColor("#FFFFFF"));
        text_age.setText(age + "岁");
        text_age.setTextColor(Color.parseColor("#FFFFFF"));
        text_height.setText(height + "cm");
        text_height.setTextColor(Color.parseColor("#FFFFFF"));
        text_weight.setText(constellation);
        text_weight.setTextColor(Color.parseColor("#FFFFFF"));
        text_city.setText(permanentCityName);
        text_city.setTextColor(Color.parseColor("#FFFFFF"));
        // Interest names are shown joined by "." and the last separator is removed. For example,
        // ["a", "b"] becomes "a.b." and then "a.b".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < interest_name.size(); i++) {
            if (!TextUtils.isEmpty(interest_name.get(i))) {
                builder.append(interest_name.get(i));
                builder.append(".");
            }
        }
        if (interest_name.size() > 0) {
            text_skill.setText(builder.toString().substring(0, builder.toString().length() - 1));
        } else if (interest_name.size() == 0) {
            text_skill.setText(builder.toString());
        }
        text_skill.setTextColor(Color.parseColor("#FFFFFF"));
        //缓存解析数据
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Runs alongside the asset parse. Until it answers, interestSkillSelectDialog stays null.
        getListInterest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_save:
                // Drops a save tap that follows the previous one too closely, so a double tap
                // cannot send two editInfo requests.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                // Checks run in this order and stop at the first missing field, so the user sees
                // one toast naming one field at a time.
                if (TextUtils.isEmpty(edit_nickname.getText().toString())) {
                    ToastUtils.showShort("请填写昵称");
                    return;
                }
                if (TextUtils.isEmpty(age)) {
                    ToastUtils.showShort("请选择年龄");
                    return;
                }
                if (TextUtils.isEmpty(height)) {
                    ToastUtils.showShort("请选择身高");
                    return;
                }
                if (TextUtils.isEmpty(constellation)) {
                    ToastUtils.showShort("请选择星座");
                    return;
                }
                if (TextUtils.isEmpty(permanentCityName)) {
                    ToastUtils.showShort("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(interest_code_submit)) {
                    ToastUtils.showShort("请选择兴趣/技能");
                    return;
                }
                // Passes the age field and the city display name. editInfo sends the name under
                // the "permanentCityCode" key and reads this.age itself instead of its age
                // parameter.
                editInfo(userId, edit_nickname.getText().toString(), age, height, constellation, permanentCityName, interest_code_submit);
                break;
            case R.id.relative_birthday:
                if (ageSelectDialog != null) {
                    ageSelectDialog.show();
                    // A fresh listener is attached on every tap, after show(). The dialog hands
                    // back its current selection as a list, and only the first element is used.
                    ageSelectDialog.setOnClickListener(new AgeSelectDialog.OnClickListener() {
                        @Override
                        public void onClick(View v, List<AgeBean> string) {
                            // An empty selection falls back to "18", the first age option, so age
                            // is never left empty after the dialog reports.
                            if (string.size() > 0) {
                                text_age.setText(string.get(0).getAge() + "岁");
                                age = string.get(0).getAge();
                            } else {
                                text_age.setText(18 + "岁");
                                age = String.valueOf(18);
                            }
                        }
                    });
                }
                break;
            case R.id.relative_height:
                if (shenGaoSelectDialog != null) {
                    shenGaoSelectDialog.show();
                    shenGaoSelectDialog.setOnClickListener(new ShenGaoSelectDialog.OnClickListener() {
                        @Override
                        public void onClick(View v, List<ShenGaoBean> string) {
                            // An empty selection falls back to "160-", the first height option.
                            // The label then reads "160-cm".
                            if (string.size() > 0) {
                                text_height.setText(string.get(0).getShengao() + "cm");
                                height = string.get(0).getShengao();
                            } else {
                                text_height.setText("160-cm");
                                height = "160-";
                            }
                        }
                    });
                }
                break;
            case R.id.relative_weight:
                if (xingZuoSelectDialog != null) {
                    xingZuoSelectDialog.show();
                    xingZuoSelectDialog.setOnClickListener(new XingZuoSelectDialog.OnClickListener() {
                        @Override
                        public void onClick(View v, List<XingZuoBean> string) {
                            // The result goes into constellation and into text_weight. An empty
                            // selection falls back to the first constellation in options_xingzuo.
                            if (string.size() > 0) {
                                text_weight.setText(string.get(0).getXingzuo());
                                constellation = string.get(0).getXingzuo();
                            } else {
                                text_weight.setText("白羊座");
                                constellation = "白羊座";
                            }
                        }
                    });
                }
                break;
            case R.id.relative_area:
                // Taps before the worker thread finishes are ignored, so the picker never opens on
                // a half-built options1Items.
                if (isLoaded) {
                    showCityPickerView();
                }
                break;
            case R.id.relative_interestskill:
                // Returning here ignores the tap when the interest list has not loaded or its
                // request failed.
                if (interestSkillSelectDialog == null) {
                    return;
                }
                interestSkillSelectDialog.show();
                interestSkillSelectDialog.setOnClickListener(new InterestSkillSelectDialog.OnClickListener() {
                    @Override
                    public void onClick(View v, List<InterestBean> string) {
                        // Only the confirm button is acted on. Other clicks reported by the dialog
                        // leave the current interests unchanged.
                        if (v.getId() == R.id.relative_sure) {
                            interestSkillSelectDialog.dismiss();
                            // Builds two parallel strings from the selection: names joined by "."
                            // for display and codes joined by "," for submission. For example,
                            // codes 3 and 7 give "3,7," and after the cut "3,7".
                            StringBuilder builder = new StringBuilder();
                            StringBuilder builder_ = new StringBuilder();
                            for (int i = 0; i < string.size(); i++) {
                                builder.append(string.get(i).getInterestValue());
                                builder.append(".");
                                builder_.append(string.get(i).getInterestCode());
                                builder_.append(",");
                            }
                            if (builder.length() > 0) {
                                text_skill.setText(builder.toString().substring(0, builder.toString().length() - 1));
                            } else {
                                text_skill.setText("");
                            }
                            text_skill.setTextColor(Color.parseColor("#FFFFFF"));
                            interest_code_submit = builder_.toString().trim();
                            if (builder_.length() > 0) {
                                interest_code_submit = interest_code_submit.substring(0, builder_.toString().length() - 1);
                            }
                            Log.d("Log", "interest=" + interest_code_submit);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity. MSG_LOAD_DATA starts the parsing thread, and MSG_LOAD_SUCCESS, sent back from
     * that thread, flips isLoaded. Any other message type falls through with no effect.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_LOAD_DATA:
                    // The thread is created only once per instance, even if MSG_LOAD_DATA is sent
                    // again.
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
                    isLoaded = true;
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages so a late MSG_LOAD_SUCCESS is not handled after destruction. A
        // parse already running on the thread still finishes.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Opens a year-month-day picker that starts at the selected date and is limited by startDate
     * and endDate. Calendar months are zero-based, so 6 means July.
     */
    private void showBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        selectedDate.set(1990, 6, 1);
        startDate.set(1960, 6, 1);
        endDate.set(2020, 12, 31);
        datepickview = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Converts the picked Date's millisecond timestamp to text through
                // DateTimeUtils.stampToDate and stores it in birthday. Nothing on screen is
                // updated.
                String time = DateTimeUtils.stampToDate(date.getTime() + "");
                birthday = time;
            }
        })
                .setLabel("", "", "", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setContentTextSize(18)
                .setTitleSize(17)
                .isDialog(false)
                .setTitleText("选择生日")
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))
                .setCancelColor(Color.parseColor("#ff000000"))
                .setSubmitColor(Color.parseColor("#ff000000"))
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))
                .build();
        datepickview.show();
    }

    /**
     * Builds a two-level province/city picker over the lists that initJsonData prepared. Selecting
     * an entry sets text_city, city_code and permanentCityName together.
     */
    private void showCityPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                String opt2tx = options1Items.size() > 0
                        && options1Items.get(options1).getAreaList().size() > 0
                        ? options1Items.get(options1).getAreaList().get(options2).getPickerViewText() : "";
                text_city.setText(opt2tx);
                text_city.setTextColor(Color.parseColor("#FFFFFF"));
                // Takes the code of the chosen city, the second level, not the province. It is the
                // same entry whose name is shown in text_city.
                city_code = options1Items.get(options1).getAreaList().get(options2).getCode();
                Log.d("Log", "城市id=" + city_code);
                permanentCityName = opt2tx;
            }
        })
                .setTitleText("选择地点")
                .setContentTextSize(18)
                .isDialog(false)
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))
                .setCancelColor(Color.parseColor("#ff000000"))
                .setSubmitColor(Color.parseColor("#ff000000"))
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))
                .build();
        // Only the province and city lists are passed in, so the picker shows two columns and
        // options3Items is not displayed.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * Runs on the worker thread. It reads city.json, parses it into provinces, builds the
     * index-aligned city and district lists, then fills the weight and height options. It ends by
     * posting MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据
        String JsonData = getJson(PeopleDataEditorActivity.this, "city.json");//获取assets目录下的json文件数据
        ArrayList<ProvinceBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        //添加省份数据
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            List<CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            List<List<AreaBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getAreaList().size(); c++) {//遍历该省份的所有城市
                List<AreaBean> AreaList = new ArrayList<>();//该城市的所有地区列表
                //添加城市
                CityBean cb = new CityBean();
                cb.setCode(jsonBean.get(i).getAreaList().get(c).getCode());
                cb.setLevel(jsonBean.get(i).getAreaList().get(c).getLevel());
                cb.setName(jsonBean.get(i).getAreaList().get(c).getPickerViewText());
                // The city keeps its own district list as well, and the same districts are copied
                // into options3Items below.
                cb.setAreaList(jsonBean.get(i).getAreaList().get(c).getAreaList());
                cityList.add(cb);
                for (int d = 0; d < jsonBean.get(i).getAreaList().get(c).getAreaList().size(); d++) {//该城市对应地区所有数据
                    AreaBean ab = new AreaBean();
                    ab.setCode(jsonBean.get(i).getAreaList().get(c).getAreaList().get(d).getCode());
                    ab.setLevel(jsonBean.get(i).getAreaList().get(c).getAreaList().get(d).getLevel());
                    ab.setName(jsonBean.get(i).getAreaList().get(c).getAreaList().get(d).getPickerViewText());
                    AreaList.add(ab);
                }
                Province_AreaList.add(AreaList);
            }
            options2Items.add(cityList);
            options3Items.add(Province_AreaList);
        }
        // Weights 30 to 100 give 71 entries from "30kg" to "100kg". Heights 100 to 200 give 101
        // entries from "100cm" to "200cm".
        for (int i = 30; i <= 100; i++) {
            WeightBean weightBean = new WeightBean();
            weightBean.setWeight(i + "kg");
            options_weight.add(weightBean);
        }
        for (int j = 100; j <= 200; j++) {
            HeightBean heightBean = new HeightBean();
            heightBean.setHeight(j + "cm");
            options_height.add(heightBean);
        }
        // Reaches mHandler even when parsing failed and returned fewer provinces, because
        // parseData catches its own exceptions.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses each array element separately with Gson. If anything throws, the provinces parsed so
     * far are returned and MSG_LOAD_FAILED is sent instead of an exception being raised.
     */
    public ArrayList<ProvinceBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for a non-object element, and the resulting exception
                // is caught by the block below.
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Reads the asset line by line and joins the lines with no separator, which leaves JSON
     * content unchanged. On IOException it returns whatever text was read before the failure.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Single-column weight picker. The chosen label is shown as is, and the numeric part is kept
     * by cutting the two-character "kg" suffix. For example, "65kg" becomes "65".
     */
    private void showWeightPicker() {// 弹出选择器
        optionsPickerView_weight = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String opt1tx = options_weight.get(options1).getPickerViewText();
                text_weight.setText(opt1tx);
                text_weight.setTextColor(Color.parseColor("#FFFFFF"));
                weight = opt1tx.substring(0, opt1tx.length() - 2);
            }
        })
                .setTitleText("选择体重")
                .setContentTextSize(18)
                .isDialog(false)
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))
                .setCancelColor(Color.parseColor("#ff000000"))
                .setSubmitColor(Color.parseColor("#ff000000"))
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))
                .build();
        optionsPickerView_weight.setPicker(options_weight);
        optionsPickerView_weight.show();
    }

    /**
     * Single-column height picker over options_height. The stored value drops the two-character
     * "cm" suffix. For example, "175cm" becomes "175".
     */
    private void showHeightPicker() {// 弹出选择器
        optionsPickerView_height = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String opt1tx = options_height.get(options1).getPickerViewText();
                text_height.setText(opt1tx);
                text_height.setTextColor(Color.parseColor("#FFFFFF"));
                height = opt1tx.substring(0, opt1tx.length() - 2);
            }
        })
                .setTitleText("选择身高")
                .setContentTextSize(18)
                .isDialog(false)
                .setTitleSize(17)
                .setTitleColor(Color.parseColor("#ff000000"))
                .setCancelColor(Color.parseColor("#ff000000"))
                .setSubmitColor(Color.parseColor("#ff000000"))
                .setDividerColor(Color.parseColor("#E6E6E6"))
                .setTextColorCenter(Color.parseColor("#ff000000"))
                .build();
        optionsPickerView_height.setPicker(options_height);
        optionsPickerView_height.show();
    }

    /*
    * 我的兴趣
    * */
    private void getListInterest() {
        // The only parameter is the stored login token.
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPUtils.getToken(PeopleDataEditorActivity.this));
        Subscriber<ListInterestResponse> subscriber = new Subscriber<ListInterestResponse>() {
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
                // Code 200 builds the interest dialog from the returned list. Code 600 posts
                // EventBean(3, ...) on RxBus as a token-expiry signal. Any other code shows the
                // server message. Errors are ignored, so the dialog can remain null.
                if (listInterestResponse.getCode() == 200) {
                    interestSkillSelectDialog = new InterestSkillSelectDialog(PeopleDataEditorActivity.this, listInterestResponse.getData().getList());
                } else if (listInterestResponse.getCode() == 600) {//token失效
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(listInterestResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getListInterest(subscriber, map);
    }

    /*
     * 个人资料
     * */
    public void editInfo(String userId, final String nickName, final String age, String height, String constellation,
                         String permanentCityCode, String interest) {
        // Values are sent under the server's keys exactly as passed, except "age", which reads the
        // field this.age instead of the parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("nickName", nickName);
        map.put("age", this.age);
        map.put("height", height);
        map.put("constellation", constellation);
        map.put("permanentCityCode", permanentCityCode);
        map.put("interest", interest);
        Subscriber<EditInfoResponse> subscriber = new Subscriber<EditInfoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown only if it is not already visible, so a re-subscribed
                // request does not stack dialogs.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Error handling is left to ExceptionUtils. Here the loading dialog is closed and
                // the screen stays open so the user can retry.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(EditInfoResponse editInfoResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // On success the stored nickname and age are replaced with the values returned by
                // the server. That is why the values read back below reflect the save.
                if (editInfoResponse.getCode() == 200) {
                    ToastUtils.showShort("保存成功");
                    SPUtils.clearNickName(PeopleDataEditorActivity.this);
                    SPUtils.saveNickName(PeopleDataEditorActivity.this, editInfoResponse.getData().getNickName());
                    SPUtils.clearAge(PeopleDataEditorActivity.this);
                    SPUtils.saveAge(PeopleDataEditorActivity.this, editInfoResponse.getData().getAge());
                    String uri = SPUtils.getHeadUrl(PeopleDataEditorActivity.this);
                    // Rebuilds the RongIM user entry from local storage. The nickname was saved
                    // just above, and the head image URL is taken as already stored.
                    UserInfo userInfo = new UserInfo(SPUtils.getUserId(PeopleDataEditorActivity.this),
                            SPUtils.getNickName(PeopleDataEditorActivity.this),
                            Uri.parse(uri));
                    // The extra field carries age, sex and VIP status as Gson JSON, read from
                    // SPUtils after the age was updated above.
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setAge(SPUtils.getAge(PeopleDataEditorActivity.this));
                    userInfoBean.setSex(SPUtils.getUserSex(PeopleDataEditorActivity.this));
                    userInfoBean.setVip(SPUtils.getVIPStatus(PeopleDataEditorActivity.this));
                    Gson gson = new Gson();
                    String str = gson.toJson(userInfoBean);
                    Log.d("Log", "制造的json数据=" + str);
                    userInfo.setExtra(str);
                    // Updates RongIM's cached profile and posts "UpdateAge" on LiveEventBus so
                    // that other screens can react before this one finishes.
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    LiveEventBus.get("UpdateAge")
                            .post("更新年龄");
                    PeopleDataEditorActivity.this.finish();
                } else if (editInfoResponse.getCode() == 600) {//token失效
                    // Token expiry is not handled here. It is posted as EventBean(3, ...) on
                    // RxBus, and the screen stays open.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(editInfoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().editInfo(subscriber, map);
    }
}
