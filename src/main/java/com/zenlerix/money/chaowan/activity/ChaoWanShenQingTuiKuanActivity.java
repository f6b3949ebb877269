/*
 * Builds a screen where the user picks one of ten fixed reasons and one of ten percentages, types
 * an optional note, and submits these with an order number to HttpMethods.applyRefund. Order
 * details arrive as Intent string extras and are only displayed, except the order number, which is
 * also sent. onCreate fills the two option lists and then builds one picker per list. Each
 * picker's select listener writes the chosen string into a field and onto its label. The confirm
 * click checks that both fields are non-empty, strips the percent sign and calls applyRefund,
 * whose subscriber shows a loading dialog and closes the screen when the server answers code 200.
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
import com.zenlerix.money.chaowan.bean.TuiKuanBiLiBean;
import com.zenlerix.money.chaowan.bean.TuiKuanYuanYinBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.ApplyRefundResponse;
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
 * Handles its own clicks: the back row, the two picker rows and the confirm row are all routed to
 * onClick by view id.
 */
public class ChaoWanShenQingTuiKuanActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private RelativeLayout relative_select_reason;
    private RelativeLayout relative_select_tuikuanbili;
    private RelativeLayout relative_queding_button;
    private TextView text_reason;
    private TextView text_tuikuanbili;
    private EditText edittext_input_shuoming;//退款说明
    private TextView text_num_show;//输入的文字数量显示
    /**
     * Ten entries, "10%" to "100%" in steps of 10, added in onCreate before the picker that
     * indexes into this list is built.
     */
    private List<TuiKuanBiLiBean> list_tuikuanbili_data = new ArrayList<>();
    /**
     * Ten reason strings added in onCreate in display order; the picker's options1 index maps
     * straight to a position here.
     */
    private List<TuiKuanYuanYinBean> list_tuikuanyuanyin_data = new ArrayList<>();
    /**
     * Each is built once in onCreate; onClick still checks them for null before calling show.
     */
    private OptionsPickerView diy_pickerview_tuikuanbili,diy_pickerview_tuikuanreason;

    private RoundedImageView image_user_icon;//订单人头像
    private TextView text_nickname;//订单人昵称
    private TextView text_orderNO;//订单编号
    private TextView text_skill_show;//显示的技能
    private TextView text_server_money;//显示的价格
    private TextView text_time;//时间

    /**
     * Shown in the subscriber's onStart and dismissed in onError or onNext; it is cancelable, so
     * the user can hide it while the request is still running.
     */
    private LoadingDailog loadingDailog;

    /**
     * Holds the selected percentage text such as "30%" and stays empty until the picker reports a
     * choice; while it is empty, submission is blocked.
     */
    private String tuikuanbili = "";
    /**
     * Stays empty until the reason picker reports a choice; while it is empty, submission is
     * blocked.
     */
    private String reason = "";
    /**
     * Read from the note field only at confirm time, trimmed, and may be empty.
     */
    private String remark = "";
    private String orderNO="";
    private String nickName="";
    private String skillType="";
    private String subSkill="";
    private String serverTime="";
    private String serverMoney="";
    private String start_time="";
    private String end_time="";
    private String headPic="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters in this method: views are bound before text is set on them, and each list
        // is filled before its picker is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_shenqingtuikuan);
        StatusBarUtils.setTranslucentStatus(this);

        // Created before any request can start; the subscriber still checks it for null before
        // every show or dismiss.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        // The extras are read only when "orderNO" is present; without it every field keeps "", so
        // the views show blank values and submit sends an empty order number. If "orderNO" exists
        // but another extra is absent, getStringExtra returns null and the concatenations below
        // print "null".
        if (getIntent().hasExtra("orderNO")){
            orderNO = getIntent().getStringExtra("orderNO");//订单号
            nickName = getIntent().getStringExtra("nickName");//订单昵称
            skillType = getIntent().getStringExtra("skillType");//订单技能
            subSkill = getIntent().getStringExtra("subSkill");//订单子技能
            serverTime = getIntent().getStringExtra("serverTime");//订单服务时长（小时）
            serverMoney = getIntent().getStringExtra("serverMoney");//订单金额
            start_time = getIntent().getStringExtra("start_time");//订单开始时间
            end_time = getIntent().getStringExtra("end_time");//订单结束时间
            headPic = getIntent().getStringExtra("headPic");//订单人头像
        }

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        text_reason = (TextView) findViewById(R.id.text_reason);
        text_tuikuanbili = (TextView) findViewById(R.id.text_tuikuanbili);
        //订单详情 头像 昵称 订单编号 技能 金额 时间
        image_user_icon = (RoundedImageView)findViewById(R.id.image_user_icon);
        text_nickname = (TextView)findViewById(R.id.text_nickname);
        text_orderNO= (TextView)findViewById(R.id.text_orderNO);
        text_skill_show = (TextView)findViewById(R.id.text_skill_show);
        text_server_money = (TextView)findViewById(R.id.text_server_money);
        text_time = (TextView)findViewById(R.id.text_time);
        // Loads the avatar from the headPic string with Glide; with an empty string Glide has
        // nothing to fetch.
        Glide.with(this).load(headPic).into(image_user_icon);
        text_nickname.setText(nickName);
        text_orderNO.setText("订单编号："+orderNO);
        // Joins the two skill values with a middle dot, e.g. skillType "A" and subSkill "B" show
        // as "技能：A·B".
        text_skill_show.setText("技能："+skillType+"·"+subSkill);
        // Shows price per duration, e.g. serverMoney "50" and serverTime "2" give "50币/2小时".
        text_server_money.setText(serverMoney+"币/"+serverTime+"小时");
        text_time.setText("时间："+start_time);

        relative_select_reason = (RelativeLayout)findViewById(R.id.relative_select_reason);
        relative_select_reason.setOnClickListener(this);
        relative_select_tuikuanbili = (RelativeLayout)findViewById(R.id.relative_select_tuikuanbili);
        relative_select_tuikuanbili.setOnClickListener(this);
        edittext_input_shuoming = (EditText)findViewById(R.id.edittext_input_shuoming);
        //退款说明数量变化
        edittext_input_shuoming.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Counts the characters of the untrimmed text, e.g. typing "abc " shows "4/100",
                // although the trimmed remark sent later has only 3.
                if (s.toString().length()>0){
                    text_num_show.setText(s.toString().length()+"/100");
                }else {
                    text_num_show.setText("0/100");
                }
            }
        });
        text_num_show = (TextView)findViewById(R.id.text_num_show);
        relative_queding_button = (RelativeLayout)findViewById(R.id.relative_queding_button);
        relative_queding_button.setOnClickListener(this);

        // Percentages are appended in ascending order, so picker index 0 is "10%" and index 9 is
        // "100%".
        TuiKuanBiLiBean tuiKuanBiLiBean = new TuiKuanBiLiBean();
        tuiKuanBiLiBean.setPercentage("10%");
        list_tuikuanbili_data.add(tuiKuanBiLiBean);

        TuiKuanBiLiBean tuiKuanBiLiBean1 = new TuiKuanBiLiBean();
        tuiKuanBiLiBean1.setPercentage("20%");
        list_tuikuanbili_data.add(tuiKuanBiLiBean1);

        TuiKuanBiLiBean tuiKuanBiLiBean2 = new TuiKuanBiLiBean();
        tuiKuanBiLiBean2.setPercentage("30%");
        list_tuikuanbili_data.add(tuiKuanBiLiBean2);

        TuiKuanBiLiBean tuiKuanBiLiBean3 = new TuiKuanBiLiBean();
        tuiKuanBiLiBean3.setPercentage("40%");
        list_tuikuanbili_data.add(tuiKuanBiLiBean3);

        TuiKuanBiLiBean tuiKuanBiLiBean4 = new TuiKuanBiLiBean();
        tuiKuanBiLiBean4.setPercentage("50%");
        list_tuikuanbili_data.add(tuiKuanBiLiBean4);

        TuiKuanBiLiBean tuiKuanBiLiBean5 = new TuiKuanBiLiBean();
        tuiKuanBiLiBean5.setPercentage("60%");
        list_tuikuanbili_data.add(tuiKuanBiLiBean5);

        TuiKuanBiLiBean tuiKuanBiLiBean6 = new TuiKuanBiLiBean();
        tuiKuanBiLiBean6.setPercentage("70%");
        list_tuikuanbili_data.add(tuiKuanBiLiBean6);

        TuiKuanBiLiBean tuiKuanBiLiBean7 = new TuiKuanBiLiBean();
        tuiKuanBiLiBean7.setPercentage("80%");
        list_tuikuanbili_data.add(tuiKuanBiLiBean7);

        TuiKuanBiLiBean tuiKuanBiLiBean8 = new TuiKuanBiLiBean();
        tuiKuanBiLiBean8.setPercentage("90%");
        list_tuikuanbili_data.add(tuiKuanBiLiBean8);

        TuiKuanBiLiBean tuiKuanBiLiBean9 = new TuiKuanBiLiBean();
        tuiKuanBiLiBean9.setPercentage("100%");
        list_tuikuanbili_data.add(tuiKuanBiLiBean9);



        // Must run after the percentage list is filled, because setPicker receives this list.
        initSelectTuiKuanBiLiOptionPicker();

        //政治、色情、诈骗、服务者与真人不符、侵权、侮辱诋毁、脱离平台交易、标价与实际不符、扰乱平台秩序、其他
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

        // The add order sets the picker order: index 0 is "政治" and index 9 is "其他".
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
        // Called only after all ten reasons are added, for the same reason as the percentage
        // picker.
        initSelectTuiKuanYuanYinOptionPicker();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            // Both picker rows only show a prebuilt picker; the choice is stored later by that
            // picker's select listener.
            case R.id.relative_select_reason://退款原因选择
                if (diy_pickerview_tuikuanreason!=null){
                    diy_pickerview_tuikuanreason.show();
                }
                break;
            case R.id.relative_select_tuikuanbili://退款比例选择
                if (diy_pickerview_tuikuanbili!=null){
                    diy_pickerview_tuikuanbili.show();
                }
                break;
            case R.id.relative_queding_button:

                // Reason is checked before percentage, so with neither chosen the user sees only
                // the reason prompt; return leaves the screen open and sends nothing.
                if (TextUtils.isEmpty(reason)){
                    ToastUtils.showShort("请选择退款原因");
                    return;
                }

                if (TextUtils.isEmpty(tuikuanbili)){
                    ToastUtils.showShort("请选择退款比例");
                    return;
                }

                //先获取退款说明
                remark = edittext_input_shuoming.getText().toString().trim();
                // The percent sign is removed before sending, e.g. "30%" becomes "30" as the scale
                // value, while the reason goes as its display text.
                applyRefund(orderNO,reason,tuikuanbili.replace("%","").trim(),remark);

                break;
        }
    }

    //选择退款比例
    private void initSelectTuiKuanBiLiOptionPicker(){

        // The listener uses options1 as an index into list_tuikuanbili_data, stores that entry's
        // percentage and shows it on the label, recoloured to mark a chosen value. option2 and
        // options3 are ignored because only one list is set.
        diy_pickerview_tuikuanbili = new OptionsPickerBuilder(this, new OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v){
                //返回的分别是三个级别的选中位置

                tuikuanbili = list_tuikuanbili_data.get(options1).getPercentage();
                text_tuikuanbili.setText(tuikuanbili);
                text_tuikuanbili.setTextColor(Color.parseColor("#F0F0F9"));

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() { //自定义布局
                    @Override
                    public void customLayout(View v) {
                        // Both buttons come from the custom layout; if either id is missing from
                        // pickerview_custom_options, findViewById returns null and
                        // setOnClickListener throws.
                        final RelativeLayout cancle = (RelativeLayout)v.findViewById(R.id.relative_cancle);
                        RelativeLayout sure = (RelativeLayout)v.findViewById(R.id.relative_sure);
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The sure button calls returnData before dismiss, while the
                                // cancel button below only dismisses, which leaves the earlier
                                // selection and label untouched.
                                diy_pickerview_tuikuanbili.returnData();
                                diy_pickerview_tuikuanbili.dismiss();
                            }
                        });

                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                diy_pickerview_tuikuanbili.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)//是否显示为对话框样式
                .setOutSideCancelable(true)//设置是否能点击外边取消
                .build();

        // A single-level list, so only options1 varies in the select callback.
        diy_pickerview_tuikuanbili.setPicker(list_tuikuanbili_data);

    }

    //选择退款原因
    private void initSelectTuiKuanYuanYinOptionPicker(){

        // Mirrors the percentage picker but uses the reason list: options1 picks the entry, whose
        // reason fills the field and the label.
        diy_pickerview_tuikuanreason = new OptionsPickerBuilder(this, new OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v){
                //返回的分别是三个级别的选中位置
                reason = list_tuikuanyuanyin_data.get(options1).getReason();
                text_reason.setText(reason);
                text_reason.setTextColor(Color.parseColor("#F0F0F9"));
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() { //自定义布局
                    @Override
                    public void customLayout(View v) {
                        final RelativeLayout cancle = (RelativeLayout)v.findViewById(R.id.relative_cancle);
                        RelativeLayout sure = (RelativeLayout)v.findViewById(R.id.relative_sure);
                        sure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Same sure and cancel split as the percentage picker: only sure
                                // calls returnData.
                                diy_pickerview_tuikuanreason.returnData();
                                diy_pickerview_tuikuanreason.dismiss();
                            }
                        });

                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                diy_pickerview_tuikuanreason.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)//是否显示为对话框样式
                .setOutSideCancelable(true)//设置是否能点击外边取消
                .build();

        diy_pickerview_tuikuanreason.setPicker(list_tuikuanyuanyin_data);

    }

    //申请退款
    private void applyRefund(String orderNo,String type,String scale,String remark){
        // Every value goes as a string in one map; the user id is read from SPUtils at call time,
        // not stored on the screen.
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("loginUserId", SPUtils.getUserId(this));//用户id
        params.put("orderNo", orderNo);//订单编号
        params.put("type", type);//退款原因
        params.put("scale", scale);//退款比例
        params.put("remark", remark);//备注
        // onStart shows the loading dialog before the request goes out, and onNext or onError
        // hides it; onCompleted does nothing because onNext already handles the result.
        Subscriber<ApplyRefundResponse> subscriber =new Subscriber<ApplyRefundResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog!=null && loadingDailog.isShowing()==false){
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Error handling is passed to ExceptionUtils; the screen stays open with its
                // inputs, so the user can press confirm again.
                ExceptionUtils.onError(e);
                if (loadingDailog!=null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }
            }
            @Override
            public void onNext(ApplyRefundResponse applyRefundResponse) {

                if (loadingDailog!=null && loadingDailog.isShowing()){
                    loadingDailog.dismiss();
                }

                // Only code 200 closes the screen. Any other code shows the server's message and
                // keeps the inputs for another try, so both branches show getMsg.
                if (applyRefundResponse.getCode()==200){
                    ToastUtils.showShort(applyRefundResponse.getMsg());
                    finish();
                }else{
                    ToastUtils.showShort(applyRefundResponse.getMsg());
                }
            }
        };
        // Starts the request; the result arrives only through the subscriber above.
        HttpMethods.getInstance().applyRefund(subscriber,params);
    }

}
