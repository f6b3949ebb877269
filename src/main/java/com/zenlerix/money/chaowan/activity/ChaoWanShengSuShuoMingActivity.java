/*
 * Collects a complaint against one order and sends it to the server. onCreate binds the views and
 * shows the order header from intent extras. It also fills a fixed list of complaint reasons and
 * builds a bottom wheel picker over that list. Choosing a reason stores its text in type_shensu,
 * which is the only input checked before submitting. orderComplaint packs the order, the reason
 * and the typed explanation into a parameter map. Its subscriber shows the loading dialog during
 * the request and closes the screen when the server answers with code 200.
 */
package com.zenlerix.money.chaowan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.TuiKuanYuanYinBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.OrderComplaintResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.OptionsPickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.CustomListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnOptionsSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.OptionsPickerView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 超玩申诉--填写申诉说明
 */
public class ChaoWanShengSuShuoMingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back;
    private RoundedImageView image_user_icon;
    private TextView text_nickname;
    private TextView text_orderNO;
    private TextView text_skill_show;
    private TextView text_time;
    private TextView text_server_money;
    private RelativeLayout relative_select_type;
    private TextView text_type;
    private EditText edittext_input_shuoming;
    private TextView text_num_show;
    private RelativeLayout relative_tongyi_tuikuan;
    private RelativeLayout relative_submit;
    private LoadingDailog loadingDailog;
    /**
     * Text of the chosen reason, empty until the user confirms a choice in the picker; submit is
     * refused while it is empty, and the same text is later sent as the "code" parameter.
     */
    private String type_shensu = "";

    private OptionsPickerView diy_pickerview_tuikuanreason;
    /**
     * Position in this list is the picker's option index, so onOptionsSelect maps the selected
     * wheel row straight back to a bean by get(options1).
     */
    private List<TuiKuanYuanYinBean> list_tuikuanyuanyin_data = new ArrayList<>();
    /**
     * These order fields default to empty strings so that the header concatenations in onCreate
     * show blanks when the intent carries no "orderNO" extra.
     */
    private String orderNO = "";
    private String nickName = "";
    private String skillType = "";
    private String subSkill = "";
    private String serverTime = "";
    private String serverMoney = "";
    private String start_time = "";
    private String end_time = "";
    private String headPic = "";
    private String userType = "";
    private String toUserId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_shengsushuoming);
        StatusBarUtils.setTranslucentStatus(this);
        // One cancelable dialog is created here and reused by the request subscriber, which shows
        // and dismisses it.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true).create();
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        image_user_icon = (RoundedImageView) findViewById(R.id.image_user_icon);
        text_nickname = (TextView) findViewById(R.id.text_nickname);
        text_orderNO = (TextView) findViewById(R.id.text_orderNO);
        text_skill_show = (TextView) findViewById(R.id.text_skill_show);
        text_time = (TextView) findViewById(R.id.text_time);
        text_server_money = (TextView) findViewById(R.id.text_server_money);
        relative_select_type = (RelativeLayout) findViewById(R.id.relative_select_type);
        relative_select_type.setOnClickListener(this);
        text_type = (TextView) findViewById(R.id.text_type);
        edittext_input_shuoming = (EditText) findViewById(R.id.edittext_input_shuoming);
        text_num_show = (TextView) findViewById(R.id.text_num_show);
        relative_tongyi_tuikuan = (RelativeLayout) findViewById(R.id.relative_tongyi_tuikuan);
        relative_tongyi_tuikuan.setOnClickListener(this);
        relative_submit = (RelativeLayout) findViewById(R.id.relative_submit);
        relative_submit.setOnClickListener(this);
        edittext_input_shuoming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Redraws the counter after every edit using the full length of the current text, so
            // typing "abc" shows "3/100" and clearing the field shows "0/100".
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    text_num_show.setText(editable.toString().length() + "/100");
                } else {
                    text_num_show.setText("0/100");
                }

            }
        });
        // Ten fixed reasons; the order in which they are added below sets their wheel index, for
        // example index 3 is "服务者与真人不符" and index 9 is "其他".
        TuiKuanYuanYinBean tuiKuanYuanYinBean_1 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean_1.setReason("政治");
        TuiKuanYuanYinBean tuiKuanYuanYinBean_2 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean_2.setReason("色情");
        TuiKuanYuanYinBean tuiKuanYuanYinBean_3 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean_3.setReason("诈骗");
        TuiKuanYuanYinBean tuiKuanYuanYinBean_4 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean_4.setReason("服务者与真人不符");
        TuiKuanYuanYinBean tuiKuanYuanYinBean_5 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean_5.setReason("侵权");
        TuiKuanYuanYinBean tuiKuanYuanYinBean_6 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean_6.setReason("侮辱诋毁");
        TuiKuanYuanYinBean tuiKuanYuanYinBean_7 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean_7.setReason("脱离平台交易");
        TuiKuanYuanYinBean tuiKuanYuanYinBean_8 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean_8.setReason("标价与实际不符");
        TuiKuanYuanYinBean tuiKuanYuanYinBean_9 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean_9.setReason("扰乱平台秩序");
        TuiKuanYuanYinBean tuiKuanYuanYinBean_10 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean_10.setReason("其他");

        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean_1);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean_2);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean_3);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean_4);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean_5);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean_6);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean_7);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean_8);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean_9);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean_10);
        // Must run after the list is filled, because the picker is given this list as its data
        // when it is built.
        initSelectTuiKuanYuanYinOptionPicker();

        // All other extras are read only when "orderNO" is present; otherwise every field keeps
        // its empty default.
        if (getIntent().hasExtra("orderNO")) {
            orderNO = getIntent().getStringExtra("orderNO");
            nickName = getIntent().getStringExtra("nickName");
            skillType = getIntent().getStringExtra("skillType");
            subSkill = getIntent().getStringExtra("subSkill");
            serverTime = getIntent().getStringExtra("serverTime");
            serverMoney = getIntent().getStringExtra("serverMoney");
            start_time = getIntent().getStringExtra("start_time");
            end_time = getIntent().getStringExtra("end_time");
            headPic = getIntent().getStringExtra("headPic");
            userType = getIntent().getStringExtra("userType");
            toUserId = getIntent().getStringExtra("toUserId");
        }
        // The header is filled whether or not extras were read, so with no extras the avatar loads
        // from an empty headPic.
        Glide.with(this).load(headPic).into(image_user_icon);
        text_nickname.setText(nickName);
        text_orderNO.setText("订单编号：" + orderNO);
        text_skill_show.setText(skillType + "·" + subSkill);
        // Price and duration share one label, e.g. serverMoney "30" and serverTime "2" display as
        // "30/币2小时".
        text_server_money.setText(serverMoney + "/币" + serverTime + "小时");
        // Only start_time is shown in the time label.
        text_time.setText("时间：" + start_time);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_select_type:
                // The picker is built in onCreate, so this guard only matters if building it
                // failed to assign the field.
                if (diy_pickerview_tuikuanreason != null) {
                    diy_pickerview_tuikuanreason.show();
                }
                break;
            case R.id.relative_submit:
                // The explanation is trimmed but not required; only the complaint type is
                // validated, so an empty explanation is still submitted.
                String shensushuoming = edittext_input_shuoming.getText().toString().trim();
                if (TextUtils.isEmpty(type_shensu)) {
                    ToastUtils.showShort("请选择投诉类型");
                } else {
                    orderComplaint(shensushuoming);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化选择退款原因的PickerView
     */
    private void initSelectTuiKuanYuanYinOptionPicker() {
//条件选择器初始化，自定义布局
        diy_pickerview_tuikuanreason = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the row of the single wheel; options2 and options3 are not used
                // because only one level of data is set.
                type_shensu = list_tuikuanyuanyin_data.get(options1).getReason();
                text_type.setText(type_shensu);
                // Changing the color marks the label as holding a real choice rather than its
                // placeholder text.
                text_type.setTextColor(Color.parseColor("#F0F0F9"));
            }

        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // These ids come from the custom layout given to setLayoutRes, so v here is that
                // inflated layout, not the activity's content view.
                final RelativeLayout relative_confirm = (RelativeLayout) v.findViewById(R.id.relative_sure);
                final RelativeLayout relative_cancle = (RelativeLayout) v.findViewById(R.id.relative_cancle);
                relative_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData passes the current wheel position to the
                        // OnOptionsSelectListener above; without it, confirming would close the
                        // picker but leave type_shensu unchanged.
                        diy_pickerview_tuikuanreason.returnData();
                        diy_pickerview_tuikuanreason.dismiss();
                    }
                });
                relative_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only dismisses, so any earlier choice in type_shensu and
                        // text_type stays in place.
                        diy_pickerview_tuikuanreason.dismiss();
                    }
                });
            }
        }).isDialog(false)
                .setOutSideCancelable(true).build();

        // 设置picker数据
        diy_pickerview_tuikuanreason.setPicker(list_tuikuanyuanyin_data);
    }

    /**
     * 发起申诉
     *
     * @param shensushuoming 申诉说明
     */
    private void orderComplaint(String shensushuoming) {
        // Parameters for the complaint request; every value except type is always put, even when
        // it is an empty string.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNO);
        // The "type" key is added only when userType is "1" or "2"; any other value sends the
        // request without it.
        if (userType.equals("1")) {
            params.put("type", "1");
        } else if (userType.equals("2")) {
            params.put("type", "2");
        }
        // The reason text itself is sent as "code", not its index in the list.
        params.put("code", type_shensu);
        params.put("content", shensushuoming);
        // The sender comes from stored preferences, while toUserId comes from the intent that
        // opened this screen.
        params.put("userId", SPUtils.getUserId(this));
        params.put("toUserId", toUserId);
        // onStart runs before the request starts, so the dialog appears first, and both onNext and
        // onError close it; onCompleted has nothing left to do.
        Subscriber subscriber = new Subscriber<OrderComplaintResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The isShowing check keeps a second tap on submit from stacking another show call
                // on the same dialog.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are passed to ExceptionUtils and the screen stays open, so the user can
                // submit again.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OrderComplaintResponse orderComplaintResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Only code 200 counts as success and closes the screen; any other code shows the
                // server message and keeps the form filled for another try.
                if (orderComplaintResponse.getCode() == 200) {
                    //申诉成功
                    ToastUtils.showShort(orderComplaintResponse.getMsg());
                    finish();
                } else {
                    ToastUtils.showShort(orderComplaintResponse.getMsg());
                }
            }
        };
        // The request is sent through the shared HttpMethods instance, which drives the subscriber
        // defined above.
        HttpMethods.getInstance().orderComplaint(subscriber, params);
    }

}
