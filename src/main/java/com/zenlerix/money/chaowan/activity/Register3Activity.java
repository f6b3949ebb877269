/*
 * Collects the last registration profile fields (interests, age, height, home city and
 * constellation) and submits them together with the nickname, sex and avatar path passed in from
 * the previous screen. onCreate starts a location client whose callback can fill the city. It also
 * posts a message to a Handler, which starts a one-off background thread that parses the city
 * asset into the province and city lists used by the picker; the picker opens only after that
 * thread reports back through the same Handler. The selection dialogs are built up front from
 * generated lists, and each one writes its choice into the string fields that the complete button
 * checks and sends. A reply with code 200 saves the session fields, opens the main screen and
 * closes the other tracked activities.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.OptionsPickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnOptionsSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.OptionsPickerView;
import com.fm.openinstall.OpenInstall;
import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.AgeBean;
import com.zenlerix.money.chaowan.bean.AreaBean;
import com.zenlerix.money.chaowan.bean.CityBean;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.ProvinceBean;
import com.zenlerix.money.chaowan.bean.ShenGaoBean;
import com.zenlerix.money.chaowan.bean.XingZuoBean;
import com.zenlerix.money.chaowan.common.Common;
import com.zenlerix.money.chaowan.dialog.AgeSelectDialog;
import com.zenlerix.money.chaowan.dialog.InterestSkillSelectDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.ShenGaoSelectDialog;
import com.zenlerix.money.chaowan.dialog.XingZuoSelectDialog;
import com.zenlerix.money.chaowan.response.FillUserInfoResponse;
import com.zenlerix.money.chaowan.response.InterestBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

public class Register3Activity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back, relative_age_select, relative_city_select, relative_shengao_select, relative_xingzuo_select, relative_xingqu_select, relative_complete,
            relative_skill1, relative_skill2, relative_skill3, relative_skill4;
    private TextView text_skill1, text_skill2, text_skill3, text_skill4, text_city, text_age, text_shengao, text_xingzuo;
    private LocationClient mLocationClient;
    private AgeSelectDialog ageSelectDialog;
    private InterestSkillSelectDialog interestSkillSelectDialog;
    private ShenGaoSelectDialog shenGaoSelectDialog;
    private XingZuoSelectDialog xingZuoSelectDialog;
    private String addressInfo = "";
    /**
     * These are message codes for mHandler. MSG_LOAD_FAILED has no case of its own, so it falls
     * into the default branch, which does nothing.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * These lists are filled on the background thread and are index-aligned: options2Items.get(i)
     * holds the cities of the province at options1Items.get(i), and options3Items.get(i).get(c)
     * holds the areas of that city.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private List<List<CityBean>> options2Items = new ArrayList<>();
    private List<List<List<AreaBean>>> options3Items = new ArrayList<>();
    private String city_code = "";
    //选中的省份
    private int position_options1 = 17;
    //选中的城市
    private int position_options2 = 1;
    //是否已加载到缓存的flag
    private boolean isLoaded = false;
    private List<AgeBean> options_age = new ArrayList<>();
    private List<ShenGaoBean> options_shengao = new ArrayList<>();
    private List<XingZuoBean> options_xingzuo = new ArrayList<>();
    private LoadingDailog loadingDailog;
    /**
     * The defaults for age, height and constellation are non-empty, and interest is filled in
     * onCreate. So on the complete button city is normally the only field that can still be empty,
     * until the location callback or the picker sets it.
     */
    private String nickName = "", sex = "M", avatarPath = "", age = "20", constellation = "处女座", interest = "", height = "170", bodyWeight = "", city = "", province;
    /**
     * This is the background parse thread. The null check in the Handler means repeated
     * MSG_LOAD_DATA messages start it at most once per activity instance.
     */
    private Thread thread;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA://子线程在后台加载数据
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // initJsonData runs off the main thread, so it reports completion
                                // through mHandler and does not touch views.
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // The city row's click handler checks this flag, so taps made before parsing
                    // finishes do nothing.
                    isLoaded = true;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_register3);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).create();

        // Each extra is optional. A missing one keeps its field default: an empty avatar path and
        // nickname, and sex "M".
        if (getIntent().hasExtra("avatarPath")) {
            avatarPath = getIntent().getStringExtra("avatarPath");
        }

        if (getIntent().hasExtra("nickName")) {
            nickName = getIntent().getStringExtra("nickName");
        }

        if (getIntent().hasExtra("sex")) {
            sex = getIntent().getStringExtra("sex");
        }

        initLocation();
        // The message is queued on the main Looper. The Handler acts on it after onCreate returns,
        // and the parse thread starts at that point.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_age_select = (RelativeLayout) findViewById(R.id.relative_age_select);
        relative_age_select.setOnClickListener(this);

        relative_city_select = (RelativeLayout) findViewById(R.id.relative_city_select);
        relative_city_select.setOnClickListener(this);

        relative_shengao_select = (RelativeLayout) findViewById(R.id.relative_shengao_select);
        relative_shengao_select.setOnClickListener(this);

        relative_xingzuo_select = (RelativeLayout) findViewById(R.id.relative_xingzuo_select);
        relative_xingzuo_select.setOnClickListener(this);

        relative_xingqu_select = (RelativeLayout) findViewById(R.id.relative_xingqu_select);
        relative_xingqu_select.setOnClickListener(this);

        relative_complete = (RelativeLayout) findViewById(R.id.relative_complete);
        relative_complete.setOnClickListener(this);

        relative_skill1 = (RelativeLayout) findViewById(R.id.relative_skill1);
        // All four skill rows start hidden. The switch below shows one row for each preselected
        // interest.
        relative_skill1.setVisibility(View.GONE);

        relative_skill2 = (RelativeLayout) findViewById(R.id.relative_skill2);
        relative_skill2.setVisibility(View.GONE);

        relative_skill3 = (RelativeLayout) findViewById(R.id.relative_skill3);
        relative_skill3.setVisibility(View.GONE);

        relative_skill4 = (RelativeLayout) findViewById(R.id.relative_skill4);
        relative_skill4.setVisibility(View.GONE);

        text_skill1 = (TextView) findViewById(R.id.text_skill1);
        text_skill2 = (TextView) findViewById(R.id.text_skill2);
        text_skill3 = (TextView) findViewById(R.id.text_skill3);
        text_skill4 = (TextView) findViewById(R.id.text_skill4);

        text_city = (TextView) findViewById(R.id.text_city);
        text_age = (TextView) findViewById(R.id.text_age);
        text_shengao = (TextView) findViewById(R.id.text_shengao);
        text_xingzuo = (TextView) findViewById(R.id.text_xingzuo);

        // The loop below reads entries 0 to 3 directly, so the interest asset must hold at least
        // four items. The full list is also what the interest dialog offers.
        List<InterestBean> interestBeanList = paseInterestData(getJson(this,"interest.json"));

        List<InterestBean> temp = new ArrayList<>();

        StringBuilder builder = new StringBuilder();
        // This preselects the first four interests and joins their codes with commas, with no
        // comma after the last one. For example, codes A, B, C and D give "A,B,C,D". That string
        // becomes the starting value of interest, so the complete button passes its interest check
        // without the dialog being opened.
        for (int i = 0;i<4;i++){
            temp.add(interestBeanList.get(i));
            if (i<3){
                builder.append(temp.get(i).getInterestCode());
                builder.append(",");
            }else{
                builder.append(temp.get(i).getInterestCode());
            }
        }

        interest = builder.toString();
        // temp always holds exactly four entries here, so only case 4 runs. The other cases repeat
        // the layout logic used by the interest dialog's confirm handler.
        switch (temp.size()) {
            case 1:
                relative_skill1.setVisibility(View.VISIBLE);
                text_skill1.setText(temp.get(0).getInterestValue());

                relative_skill2.setVisibility(View.GONE);
                relative_skill3.setVisibility(View.GONE);
                relative_skill4.setVisibility(View.GONE);
                break;
            case 2:
                relative_skill1.setVisibility(View.VISIBLE);
                text_skill1.setText(temp.get(0).getInterestValue());

                relative_skill2.setVisibility(View.VISIBLE);
                text_skill2.setText(temp.get(1).getInterestValue());

                relative_skill3.setVisibility(View.GONE);
                relative_skill4.setVisibility(View.GONE);
                break;
            case 3:
                relative_skill1.setVisibility(View.VISIBLE);
                text_skill1.setText(temp.get(0).getInterestValue());

                relative_skill2.setVisibility(View.VISIBLE);
                text_skill2.setText(temp.get(1).getInterestValue());

                relative_skill3.setVisibility(View.VISIBLE);
                text_skill3.setText(temp.get(2).getInterestValue());

                relative_skill4.setVisibility(View.GONE);
                break;
            case 4:
                relative_skill1.setVisibility(View.VISIBLE);
                text_skill1.setText(temp.get(0).getInterestValue());

                relative_skill2.setVisibility(View.VISIBLE);
                text_skill2.setText(temp.get(1).getInterestValue());

                relative_skill3.setVisibility(View.VISIBLE);
                text_skill3.setText(temp.get(2).getInterestValue());

                relative_skill4.setVisibility(View.VISIBLE);
                text_skill4.setText(temp.get(3).getInterestValue());
                break;
        }

        if (interestSkillSelectDialog == null) {
            interestSkillSelectDialog = new InterestSkillSelectDialog(this, interestBeanList);
        }

        // The age choices run from 18 to 37 inclusive, 20 entries in all. The dialog's
        // empty-selection fallback below uses the first of them.
        for (int i = 18; i <= 37; i++) {
            AgeBean ageBean = new AgeBean();
            ageBean.setAge(String.valueOf(i));
            options_age.add(ageBean);
        }
        if (ageSelectDialog == null) {
            ageSelectDialog = new AgeSelectDialog(this, options_age);
        }

        // The height list starts with the label "160-", then holds 161 through 178, and ends with
        // "180+". The labels are sent to the server as they are, so height can be a non-numeric
        // string.
        ShenGaoBean shenGaoBean1 = new ShenGaoBean();
        shenGaoBean1.setShengao("160-");
        options_shengao.add(shenGaoBean1);
        for (int i = 161; i <= 178; i++) {
            ShenGaoBean shenGaoBean = new ShenGaoBean();
            shenGaoBean.setShengao(String.valueOf(i));
            options_shengao.add(shenGaoBean);
        }
        ShenGaoBean shenGaoBean2 = new ShenGaoBean();
        shenGaoBean2.setShengao("180+");
        options_shengao.add(shenGaoBean2);
        if (shenGaoSelectDialog == null) {
            shenGaoSelectDialog = new ShenGaoSelectDialog(this, options_shengao);
        }

        // The twelve constellation names are added in index order 0 to 11. The field default for
        // constellation equals the entry at index 5.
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
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_age_select:
                if (ageSelectDialog != null) {
                    ageSelectDialog.show();
                    // The listener is attached after show() and replaced on every tap of the row.
                    // If the dialog reports an empty selection, age falls back to "18".
                    ageSelectDialog.setOnClickListener(new AgeSelectDialog.OnClickListener() {
                        @Override
                        public void onClick(View v, List<AgeBean> ageBeanList) {
                            if (ageBeanList.size() > 0) {
                                text_age.setText(ageBeanList.get(0).getAge() + "岁");
                                age = ageBeanList.get(0).getAge();
                            } else {
                                text_age.setText("18岁");
                                age = "18";
                            }
                        }
                    });
                }
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_city_select:
                // The picker needs options1Items and options2Items, which exist only after the
                // background parse has posted MSG_LOAD_SUCCESS.
                if (isLoaded) {
                    showCityPickerView();
                }
                break;
            case R.id.relative_complete:
                // The checks run in order, and the first empty field shows its toast and stops the
                // submission. The request is sent only when all five fields are non-empty.
                if (TextUtils.isEmpty(interest)) {
                    ToastUtils.showShort("请选择兴趣技能");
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
                if (TextUtils.isEmpty(city)) {
                    ToastUtils.showShort("请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(constellation)) {
                    ToastUtils.showShort("请选择星座");
                    return;
                }

                // The nickname, sex and avatar path come from the intent extras. The other values
                // come from the dialogs, the picker, the location callback or the defaults.
                fillUserInfo(nickName, sex, avatarPath, interest, age, height, city, constellation);
                break;
            case R.id.relative_shengao_select:
                if (shenGaoSelectDialog != null) {
                    shenGaoSelectDialog.show();
                    shenGaoSelectDialog.setOnClickListener(new ShenGaoSelectDialog.OnClickListener() {
                        @Override
                        public void onClick(View v, List<ShenGaoBean> shenGaoBeans) {
                            // An empty selection falls back to the lowest height label, "160-",
                            // for both the shown text and the sent value.
                            if (shenGaoBeans.size() > 0) {
                                text_shengao.setText(shenGaoBeans.get(0).getShengao() + "cm");
                                height = shenGaoBeans.get(0).getShengao();
                            } else {
                                text_shengao.setText("160-cm");
                                height = "160-";
                            }
                        }
                    });
                }
                break;
            case R.id.relative_xingqu_select:
                if (interestSkillSelectDialog != null) {
                    interestSkillSelectDialog.show();
                    interestSkillSelectDialog.setOnClickListener(new InterestSkillSelectDialog.OnClickListener() {
                        @Override
                        public void onClick(View v, List<InterestBean> selectedInterests) {
                            // Only the dialog's confirm view applies the selection and dismisses
                            // the dialog. Clicks on any other view are ignored by this handler.
                            if (v.getId() == R.id.relative_sure) {
                                interestSkillSelectDialog.dismiss();
                                StringBuilder interestValueBuilder = new StringBuilder();
                                StringBuilder interestCodeBuilder = new StringBuilder();
                                for (int i = 0; i < selectedInterests.size(); i++) {
                                    interestValueBuilder.append(selectedInterests.get(i).getInterestValue());
                                    interestValueBuilder.append(".");
                                    interestCodeBuilder.append(selectedInterests.get(i).getInterestCode());
                                    interestCodeBuilder.append(",");
                                }
                                // This drops the trailing comma: "A,B," has length 4, and
                                // substring(0, 3) gives "A,B". The length comes from the untrimmed
                                // string, and the code assumes at least one interest was selected.
                                interest = interestCodeBuilder.toString().trim().substring(0, interestCodeBuilder.toString().length() - 1);
                                Log.d("Log", "interest="+interest);
                                // One skill row is shown for each selected interest, up to four. A
                                // selection larger than four matches no case and leaves the rows
                                // as they were.
                                switch (selectedInterests.size()) {
                                    case 1:
                                        relative_skill1.setVisibility(View.VISIBLE);
                                        text_skill1.setText(selectedInterests.get(0).getInterestValue());

                                        relative_skill2.setVisibility(View.GONE);
                                        relative_skill3.setVisibility(View.GONE);
                                        relative_skill4.setVisibility(View.GONE);
                                        break;
                                    case 2:
                                        relative_skill1.setVisibility(View.VISIBLE);
                                        text_skill1.setText(selectedInterests.get(0).getInterestValue());

                                        relative_skill2.setVisibility(View.VISIBLE);
                                        text_skill2.setText(selectedInterests.get(1).getInterestValue());

                                        relative_skill3.setVisibility(View.GONE);
                                        relative_skill4.setVisibility(View.GONE);
                                        break;
                                    case 3:
                                        relative_skill1.setVisibility(View.VISIBLE);
                                        text_skill1.setText(selectedInterests.get(0).getInterestValue());

                                        relative_skill2.setVisibility(View.VISIBLE);
                                        text_skill2.setText(selectedInterests.get(1).getInterestValue());

                                        relative_skill3.setVisibility(View.VISIBLE);
                                        text_skill3.setText(selectedInterests.get(2).getInterestValue());

                                        relative_skill4.setVisibility(View.GONE);
                                        break;
                                    case 4:
                                        relative_skill1.setVisibility(View.VISIBLE);
                                        text_skill1.setText(selectedInterests.get(0).getInterestValue());

                                        relative_skill2.setVisibility(View.VISIBLE);
                                        text_skill2.setText(selectedInterests.get(1).getInterestValue());

                                        relative_skill3.setVisibility(View.VISIBLE);
                                        text_skill3.setText(selectedInterests.get(2).getInterestValue());

                                        relative_skill4.setVisibility(View.VISIBLE);
                                        text_skill4.setText(selectedInterests.get(3).getInterestValue());
                                        break;
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.relative_xingzuo_select:
                if (xingZuoSelectDialog != null) {
                    xingZuoSelectDialog.show();
                    xingZuoSelectDialog.setOnClickListener(new XingZuoSelectDialog.OnClickListener() {
                        @Override
                        public void onClick(View v, List<XingZuoBean> xingZuoBeans) {
                            // An empty selection falls back to the first constellation in the
                            // list.
                            if (xingZuoBeans.size() > 0) {
                                text_xingzuo.setText(xingZuoBeans.get(0).getXingzuo());
                                constellation = xingZuoBeans.get(0).getXingzuo();
                            } else {
                                text_xingzuo.setText("白羊座");
                                constellation = "白羊座";
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * This parses a JSON array of objects into InterestBean entries one element at a time with
     * Gson. Any exception is caught, and the entries parsed so far are returned. For example, a
     * non-object element makes optJSONObject return null, the toString call then fails, and
     * parsing stops at that element. Malformed input can therefore return an empty list.
     */
    public ArrayList<InterestBean> paseInterestData(String result) {
        ArrayList<InterestBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JSONObject itemObject = data.optJSONObject(i);
                InterestBean entity = gson.fromJson(itemObject.toString(), InterestBean.class);
                detail.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * This reads the named asset line by line and joins the lines without separators, which still
     * yields valid JSON because newlines are only whitespace between tokens. On an IOException it
     * returns whatever was read before the failure, which can be an empty string.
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
     * This sets up a high-accuracy location request with GPS enabled, bd09ll coordinates and
     * address lookup. Address lookup lets the callback read the province and city names.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(this);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        option.setOpenGps(true);

        option.setCoorType("bd09ll");

        // A span of 1000 ms makes the client report repeatedly. The listener therefore calls
        // stop() itself once it accepts a network result.
        option.setScanSpan(1000);

        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);

        mLocationClient.setLocOption(option);

        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);

        mLocationClient.start();
    }

    /**
     * This builds a new picker on every call, preselected with the province and city indices from
     * the previous choice. For example, the first opening selects province 17, city 1.
     */
    private void showCityPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                position_options1 = options1;
                position_options2 = options2;
                String tx = options1Items.size() > 0
                        ? options1Items.get(options1).getPickerViewText()
                        : "";
                String txt1 = options1Items.size() > 0
                        && options1Items.get(options1).getAreaList().size() > 0
                        ? options1Items.get(options1).getAreaList().get(options2).getPickerViewText()
                        : "";


                // The text and the values below come from the same entry: the city at options2 in
                // the areaList of the province at options1.
                text_city.setText(txt1);
                text_city.setTextColor(Color.parseColor("#FFFFFF"));
                // city_code is stored, but fillUserInfo receives city, which is the display name.
                city_code = options1Items.get(options1).getAreaList().get(options2).getCode();
                city = options1Items.get(options1).getAreaList().get(options2).getPickerViewText();
                mLocationClient.stop();
                Log.d("Log", "城市="+city);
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
                .setSelectOptions(position_options1, position_options2)
                .build();

        // Only the province and city levels are passed, so the picker shows two columns and
        // options3Items is not used here.
        pvOptions.setPicker(options1Items, options2Items);//省市二级选择器
        pvOptions.show();
    }

    /**
     * This runs on the background thread. It turns the parsed ProvinceBean list into the
     * index-aligned picker lists and then signals the main thread through mHandler.
     */
    private void initJsonData() {//解析数据

        String JsonData = getJson(this, "city.json");
        ArrayList<ProvinceBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // options2Items and options3Items are appended to, not replaced, so one entry is added per
        // province in the same order as options1Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<List<AreaBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // Each CityBean copies the code, level and name, and it shares the same areaList
            // reference as the parsed city. Each AreaBean below is a fresh copy of one area.
            for (int c = 0; c < jsonBean.get(i).getAreaList().size(); c++) {//遍历该省份的所有城市
                List<AreaBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                CityBean cityBean = new CityBean();
                cityBean.setCode(jsonBean.get(i).getAreaList().get(c).getCode());
                cityBean.setLevel(jsonBean.get(i).getAreaList().get(c).getLevel());
                cityBean.setName(jsonBean.get(i).getAreaList().get(c).getPickerViewText());
                cityBean.setAreaList(jsonBean.get(i).getAreaList().get(c).getAreaList());

                cityList.add(cityBean);

                for (int k = 0; k < jsonBean.get(i).getAreaList().get(c).getAreaList().size(); k++) {
                    AreaBean areaBean = new AreaBean();
                    areaBean.setCode(jsonBean.get(i).getAreaList().get(c).getAreaList().get(k).getCode());
                    areaBean.setLevel(jsonBean.get(i).getAreaList().get(c).getAreaList().get(k).getLevel());
                    areaBean.setName(jsonBean.get(i).getAreaList().get(c).getAreaList().get(k).getPickerViewText());
                    city_AreaList.add(areaBean);
                }

                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        // This is posted even after parseData has reported a failure. isLoaded then becomes true
        // with whatever provinces were parsed before the error.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * This parses the city asset the same way paseInterestData parses interests. In addition, it
     * posts MSG_LOAD_FAILED when an exception occurs, and it returns the provinces parsed up to
     * that point.
     */
    public ArrayList<ProvinceBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JSONObject itemObject = data.optJSONObject(i);
                ProvinceBean entity = gson.fromJson(itemObject.toString(), ProvinceBean.class);
                detail.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * This builds the request map and sends it through HttpMethods with a subscriber. The
     * subscriber shows the loading dialog when the call starts, dismisses it on a result or an
     * error, and branches on the response code.
     */
    private void fillUserInfo(String nickName, String sex, String avatarPath, String interest, String age, String height, String city, String constellation) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("nickName", nickName);
        map.put("sex", sex);
        map.put("avatarPath", avatarPath);
        map.put("interest", interest);
        map.put("age", age);
        map.put("height", height);
        // The server key is permanentCityCode, but the value is the city name chosen by the picker
        // or reported by the location callback.
        map.put("permanentCityCode", city);
        map.put("constellation", constellation);
        // Longitude and latitude are read from LocalManager, not from this activity's location
        // callback. An empty value is sent as "0".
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

        Subscriber<FillUserInfoResponse> subscriber = new Subscriber<FillUserInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request is made. The isShowing check keeps a dialog that
                // is already open from being shown again.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed before the error is passed to ExceptionUtils, so a
                // failed request does not leave the loading dialog open.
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
                // On code 200 every session value is saved through SPUtils, and the registration
                // status is cleared. Common.TOKEN is set as well, so the in-memory token matches
                // the stored one before the main screen starts.
                if (fillUserInfoResponse.getCode() == 200) {
                    SPUtils.saveRegisterStatus(Register3Activity.this, false);
                    SPUtils.saveToken(Register3Activity.this, fillUserInfoResponse.getData().getToken());
                    Common.TOKEN = fillUserInfoResponse.getData().getToken();
                    SPUtils.saveUserId(Register3Activity.this, fillUserInfoResponse.getData().getUserId());
                    SPUtils.saveRongYunToken(Register3Activity.this, fillUserInfoResponse.getData().getRongYunUserToken());
                    SPUtils.saveUserSex(Register3Activity.this, fillUserInfoResponse.getData().getSex());
                    SPUtils.saveNickName(Register3Activity.this, fillUserInfoResponse.getData().getNickName());
                    SPUtils.saveVIPStatus(Register3Activity.this, fillUserInfoResponse.getData().getVip());
                    SPUtils.saveHeadUrl(Register3Activity.this, fillUserInfoResponse.getData().getHeadPic());
                    SPUtils.saveAge(Register3Activity.this, fillUserInfoResponse.getData().getAge());
                    SPUtils.saveRealAuth(Register3Activity.this, fillUserInfoResponse.getData().getRealPersonAuth());
                    SPUtils.saveOfficial(Register3Activity.this, fillUserInfoResponse.getData().getIsOfficial());

                    // isDisplay, receiveImg and amount come from the top level of the response,
                    // while mobile comes from its data object.
                    Intent intent = new Intent(Register3Activity.this, MainUIActivity.class);
                    intent.putExtra("isDisplay", fillUserInfoResponse.getIsDisplay());
                    intent.putExtra("receiveImg", fillUserInfoResponse.getReceiveImg());
                    intent.putExtra("mobile", fillUserInfoResponse.getData().getMobile());
                    intent.putExtra("amount",fillUserInfoResponse.getAmount());
                    startActivity(intent);
                    // After the main screen is started, the registration is reported to
                    // OpenInstall. ActivityManagerUtils is then asked to close every tracked
                    // activity except MainUIActivity.
                    OpenInstall.reportRegister();
                    ActivityManagerUtils.getInstance().killAllActivityExcept(MainUIActivity.class);
                } else if (fillUserInfoResponse.getCode() == 100021) {
                    ToastUtils.showShort("昵称已存在");
                    finish();
                } else if (fillUserInfoResponse.getCode() == 600) {
                    // Code 600 posts an EventBean of type 3 on the default RxBus. Code 505 shows
                    // the server message as a long toast, and any other code shows it as a short
                    // one.
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else if (fillUserInfoResponse.getCode() == 505) {
                    ToastUtils.showLong(fillUserInfoResponse.getMsg());
                } else {
                    ToastUtils.showShort(fillUserInfoResponse.getMsg());
                }
            }
        };

        // The request is sent asynchronously, and the results arrive only through the subscriber
        // callbacks above.
        HttpMethods.getInstance().fillUserInfo(subscriber, map);
    }

    /**
     * The listener handles location callbacks. Every non-null callback overwrites city and
     * province, whatever its location type. Only a result of type 161 updates the shown city and
     * stops the client, so after that the city value no longer changes unless the picker sets it.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }

            addressInfo = location.getAddrStr();    //获取详细地址信息
            // The latitude and longitude here are only logged. The request reads its coordinates
            // from LocalManager instead.
            Double latitude = location.getLatitude();    //获取纬度信息
            Double longitude = location.getLongitude();    //获取经度信息

            city = location.getCity();
            province = location.getProvince();
            Log.d("City", "省份=" + province + "城市=" + city + "latitude=" + latitude + "longitude=" + longitude + "addressInfo=" + addressInfo);
            //161：网络定位结果
            if (location.getLocType() == 161) {
                // If the network result has no city name, a fixed default city is both shown and
                // stored. This keeps the city check on the complete button from failing.
                if (!TextUtils.isEmpty(city)) {
                    text_city.setText(city);
                } else {
                    text_city.setText("长沙市");
                    city = "长沙市";
                }
                mLocationClient.stop();
            }
        }
    }

}
