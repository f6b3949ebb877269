/*
 * Shows a summary of one order, taken from the launching Intent's extras, and lets the user file a
 * complaint against it. onCreate binds the views, fills a fixed list of ten complaint categories,
 * builds the bottom picker from that list, then copies the extras into fields and renders them.
 * Picking a category stores its text in reason, and the submit button refuses to send until reason
 * is set. The trimmed description and reason are then sent by orderComplaint together with
 * toUserId and the stored user id. A shared loading dialog covers the request, and a response code
 * of 200 closes the screen.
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
 * 功能:        投诉订单
 */
public class ChaoWanTouSuOrderActivity extends BaseActivity implements View.OnClickListener {
    //订单编号
    private TextView text_orderNO;
    /**
     * Avatar view, filled by Glide from headPic at the end of onCreate.
     */
    private RoundedImageView image_user_icon;
    private TextView text_nickname;
    //技能
    private TextView text_skill_show;
    //服务金额
    private TextView text_server_money;
    //时间
    private TextView text_time;
    //文字计数
    private TextView text_num_show;
    //提交
    private RelativeLayout relative_sumbit;
    //投诉说明
    private EditText edittext_input_shuoming;
    //返回
    private RelativeLayout relative_back;
    //投诉类型
    private TextView text_reason;
    //选择投诉类型
    private RelativeLayout relative_select_tousutype;
    //投诉类型弹框的数据集合
    private List<TuiKuanYuanYinBean> list_tuikuanyuanyin_data = new ArrayList<>();
    //选择投诉类型弹框
    private OptionsPickerView diy_pickerview_tuikuanreason;
    //投诉类型
    private String reason = "";
    //订单编号
    private String orderNO = "";
    /**
     * Order details copied from the Intent in onCreate; they keep their empty-string defaults only
     * when no orderNO extra exists, and getStringExtra returns null for any other extra that is
     * absent.
     */
    private String nickName = "";
    private String headPic = "";
    private String skillType = "";
    private String subSkill = "";
    private String serverTime = "";
    private String serverMoney = "";
    private String start_time = "";
    private String end_time = "";
    /**
     * Shown from the request subscriber's onStart and dismissed in both onNext and onError, so it
     * never outlives a finished call.
     */
    private LoadingDailog loadingDailog;
    //投诉内容
    private String content = "";
    /**
     * Sent as toUserId in the complaint request, next to the current user's id from SPUtils.
     */
    private String toUserId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_tousudingdan);
        //透明状态栏
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        image_user_icon = findViewById(R.id.image_user_icon);
        text_nickname = findViewById(R.id.text_nickname);
        text_orderNO = findViewById(R.id.text_orderNO);
        text_skill_show = findViewById(R.id.text_skill_show);
        text_server_money = findViewById(R.id.text_server_money);
        text_time = findViewById(R.id.text_time);
        text_num_show = findViewById(R.id.text_num_show);
        relative_sumbit = findViewById(R.id.relative_sumbit);
        relative_sumbit.setOnClickListener(this);
        edittext_input_shuoming = findViewById(R.id.edittext_input_shuoming);
        // Keeps the counter in step with the description: typing "abc" shows "3/100". The count is
        // the raw length, so it includes spaces that submit later trims away.
        edittext_input_shuoming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    text_num_show.setText(s.toString().length() + "/100");
                } else {
                    text_num_show.setText("0/100");
                }
            }
        });
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        text_reason = findViewById(R.id.text_reason);
        relative_select_tousutype = findViewById(R.id.relative_select_tousutype);
        relative_select_tousutype.setOnClickListener(this);

        // The ten categories in display order; the picker reports a plain index into
        // list_tuikuanyuanyin_data, so this order decides which text each row maps to.
        TuiKuanYuanYinBean tuiKuanYuanYinBean = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean.setReason("政治");
        TuiKuanYuanYinBean tuiKuanYuanYinBean1 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean1.setReason("色情");
        TuiKuanYuanYinBean tuiKuanYuanYinBean2 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean2.setReason("诈骗");
        TuiKuanYuanYinBean tuiKuanYuanYinBean3 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean3.setReason("服务者与真人不符");
        TuiKuanYuanYinBean tuiKuanYuanYinBean4 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean4.setReason("侵权");
        TuiKuanYuanYinBean tuiKuanYuanYinBean5 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean5.setReason("侮辱诋毁");
        TuiKuanYuanYinBean tuiKuanYuanYinBean6 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean6.setReason("脱离平台交易");
        TuiKuanYuanYinBean tuiKuanYuanYinBean7 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean7.setReason("标价与实际不符");
        TuiKuanYuanYinBean tuiKuanYuanYinBean8 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean8.setReason("扰乱平台秩序");
        TuiKuanYuanYinBean tuiKuanYuanYinBean9 = new TuiKuanYuanYinBean();
        tuiKuanYuanYinBean9.setReason("其他");
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean1);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean2);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean3);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean4);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean5);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean6);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean7);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean8);
        list_tuikuanyuanyin_data.add(tuiKuanYuanYinBean9);
        //初始化投诉类型弹框
        initSelectTuiKuanYuanYinOptionPicker();

        // Extras are read only when orderNO is present; otherwise every field stays "" and the
        // labels below show their prefixes with empty values.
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
            toUserId = getIntent().getStringExtra("toUserId");
        }
        // Rendering runs after the extras are copied, so it always uses the final field values.
        Glide.with(this).load(headPic).into(image_user_icon);
        text_nickname.setText(nickName);
        text_orderNO.setText("订单编号：" + orderNO);
        text_skill_show.setText("技能：" + skillType + "·" + subSkill);
        // For example, serverMoney "50" and serverTime "2" render as "50币/2小时".
        text_server_money.setText(serverMoney + "币" + "/" + serverTime + "小时");
        text_time.setText("时间：" + start_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_select_tousutype:
                // The picker is built earlier in onCreate, before any click can arrive; the check
                // only stops a crash if that build ever fails to run.
                if (diy_pickerview_tuikuanreason != null) {
                    diy_pickerview_tuikuanreason.show();
                }
                break;
            case R.id.relative_sumbit:
                // reason stays "" until a category is confirmed in the picker. The description
                // itself may be empty and is still submitted.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showShort("请选择投诉类型");
                    return;
                }
                content = edittext_input_shuoming.getText().toString().trim();
                orderComplaint(orderNO, reason, content);
                break;
        }
    }

    //初始化选择投诉类型弹框
    private void initSelectTuiKuanYuanYinOptionPicker() {
        // Builds a single-level picker. onOptionsSelect receives the chosen row in options1, and
        // the other two levels are unused. The row's text becomes reason, and the label's colour
        // changes from its placeholder look to mark a real choice.
        diy_pickerview_tuikuanreason = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                reason = list_tuikuanyuanyin_data.get(options1).getReason();
                text_reason.setText(reason);
                text_reason.setTextColor(Color.parseColor("#F0F0F9"));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons. Confirm hands the current
                        // selection back through returnData and then closes. Cancel only closes,
                        // so reason keeps whatever it held before.
                        final RelativeLayout relative_cancle = (RelativeLayout) v.findViewById(R.id.relative_cancle);
                        RelativeLayout relative_sure = (RelativeLayout) v.findViewById(R.id.relative_sure);
                        relative_sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //点击了确定按钮
                                diy_pickerview_tuikuanreason.returnData();
                                diy_pickerview_tuikuanreason.dismiss();
                            }
                        });
                        relative_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                diy_pickerview_tuikuanreason.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        // Loads the fixed category list; its indices line up with options1 in the select callback.
        diy_pickerview_tuikuanreason.setPicker(list_tuikuanyuanyin_data);
    }

    /**
     * Sends the complaint with type fixed to "1". The chosen category text travels under the key
     * "code", and the trimmed description under "content".
     */
    private void orderComplaint(String orderNo, String code, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("type", "1");
        map.put("code", code);
        map.put("content", content);
        map.put("userId", SPUtils.getUserId(this));
        map.put("toUserId", toUserId);

        // The request lifecycle drives the dialog: onStart shows it, and onNext or onError hides
        // it.
        Subscriber subscriber2 = new Subscriber<OrderComplaintResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onNext(OrderComplaintResponse orderComplaintResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Both branches toast the server's message. Only code 200 finishes the activity;
                // any other code leaves the form filled so the user can resubmit.
                if (orderComplaintResponse.getCode() == 200) {
                    ToastUtils.showShort(orderComplaintResponse.getMsg());
                    finish();
                } else {
                    ToastUtils.showShort(orderComplaintResponse.getMsg());
                }
            }
        };
        // Starts the request; all results come back through subscriber2.
        HttpMethods.getInstance().orderComplaint(subscriber2, map);
    }
}
