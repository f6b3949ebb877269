/*
 * 发布技能 (apply to play, or edit a skill): the player picks a skill type and its sub skills
 * (ChaoWanSkillFenLeiDialog), a price in coins per hour with the income the backend estimates for
 * it (estimateIncome), the days (RepetTimeAdapter) and hours they take orders, labels
 * (PersonalityLabelSelectActivity, answered on LiveEventBus "标签选择") and a feature introduction
 * (examples in TeSeJieShaoShiliDialog); the types, examples and commission come from
 * publishParameter. publishSkill stores it and SkillCheckActivity follows. Opened from the me tab
 * with realPersonAuth (a player must first pass real-person verification), or from the skill
 * manager with the "skill" to edit or none to add one.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.RepetTimeAdapter;
import com.zenlerix.money.chaowan.bean.RepetTimeBean;
import com.zenlerix.money.chaowan.dialog.ChaoWanSkillFenLeiDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.TeSeJieShaoShiliDialog;
import com.zenlerix.money.chaowan.response.ExamplesListBean;
import com.zenlerix.money.chaowan.response.GetSkillInfoBean;
import com.zenlerix.money.chaowan.response.LabelListBean;
import com.zenlerix.money.chaowan.response.PublishParameterResponse;
import com.zenlerix.money.chaowan.response.PublishSkillResponse;
import com.zenlerix.money.chaowan.response.SkillTypeListBean;
import com.zenlerix.money.chaowan.response.SubsetSkillListBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.TimePickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.CustomListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnTimeSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.TimePickerView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscriber;

/**
 * Form for publishing a new skill or editing an existing one: the skill types, examples and
 * commissionId arrive from publishParameter, the chosen values sit in the fields below, and
 * publishSkill validates them and sends them in one request.
 */
public class PublishPlaySkillActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Display views for the selected sub skills, estimated income, order time range and labels;
     * each is written only through the matching setter or picker callback.
     */
    private TextView text_subset, text_income, text_begin_time, text_end_time, text_label;
    private LabelsView labelsView_type;
    private EditText edit_amount, edit_introduce;
    private RepetTimeAdapter repetTimeAdapter;
    private LoadingDailog loadingDailog;
    /**
     * Kept in a field so the custom Sure/Cancel buttons built inside the picker layout can reach
     * the picker.
     */
    private TimePickerView timePickerView;
    //接单日期：每天、周一…周日
    private List<RepetTimeBean> list_repet = new ArrayList<>();
    /**
     * Skill types from publishParameter, in the same order as the labels in labelsView_type, so a
     * label index is also an index into this list.
     */
    private List<SkillTypeListBean> list_type = new ArrayList<>();
    /**
     * Feature introduction examples from publishParameter; empty until that request succeeds.
     */
    private List<ExamplesListBean> list_examples = new ArrayList<>();
    //选中的技能类型
    private SkillTypeListBean skillType;
    /**
     * subsetSkill and lable are comma-joined names, e.g. "A,B"; the times are "HH:mm" strings
     * defaulting to 10:00-22:00; commissionId stays "" until publishParameter answers.
     */
    private String subsetSkill = "", lable = "", beginTime = "10:00", endTime = "22:00", commissionId = "";
    //编辑的技能，新发布时为空
    private GetSkillInfoBean skill;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 申请陪玩需先通过真人认证
        if (getIntent().hasExtra("realPersonAuth") && !"1".equals(getIntent().getStringExtra("realPersonAuth"))) {
            ToastUtils.showShort("请先完成真人认证");
            startActivity(new Intent(this, ChaoWanAuthCenterActivity.class));
            finish();
            // Returning here matters: the rest of onCreate would otherwise bind views on a
            // finishing activity with no layout.
            return;
        }
        setContentView(R.layout.activity_layout_publishplayskill);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).create();
        // Every clickable row on the form routes through onClick below.
        for (int id : new int[]{R.id.relative_back, R.id.relative_subset, R.id.relative_begin_time, R.id.relative_end_time,
                R.id.relative_label, R.id.text_example, R.id.relative_submit}) {
            findViewById(id).setOnClickListener(this);
        }
        text_subset = findViewById(R.id.text_subset);
        text_income = findViewById(R.id.text_income);
        text_begin_time = findViewById(R.id.text_begin_time);
        text_end_time = findViewById(R.id.text_end_time);
        text_label = findViewById(R.id.text_label);
        edit_amount = findViewById(R.id.edit_amount);
        edit_introduce = findViewById(R.id.edit_introduce);
        labelsView_type = findViewById(R.id.labelsView_type);
        // Single selection, so at most one skill type is chosen at a time.
        labelsView_type.setSelectType(LabelsView.SelectType.SINGLE);
        labelsView_type.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // 换了技能类型，技能分类和标签重新选
                if (isSelect) {
                    // The label's data object is the SkillTypeListBean passed to setLabels.
                    skillType = (SkillTypeListBean) data;
                    // Sub skills and labels belong to a type, so both are cleared whenever a type
                    // is selected.
                    setSubsetSkill("");
                    setLable("");
                } else {
                    // With no type, the sub skill and label rows refuse to open and submission
                    // stops at the first check.
                    skillType = null;
                }
            }
        });

        // Index 0 is "每天"; indexes 1 to 7 are the weekdays, an order the exclusion check below
        // relies on.
        for (String time : Arrays.asList("每天", "周一", "周二", "周三", "周四", "周五", "周六", "周日")) {
            list_repet.add(new RepetTimeBean(time));
        }
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        repetTimeAdapter = new RepetTimeAdapter(list_repet);
        recyclerview.setAdapter(repetTimeAdapter);
        repetTimeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap toggles the tapped day.
                list_repet.get(position).setChecked(!list_repet.get(position).isChecked());
                // "每天" 与周几互斥
                if (list_repet.get(position).isChecked()) {
                    for (int i = 0; i < list_repet.size(); i++) {
                        // True when exactly one of i and position is 0. Tapping 周三 (position 3)
                        // unchecks only index 0; tapping 每天 (position 0) unchecks indexes 1 to 7.
                        // This runs only when the tap checked the day, so unchecking clears
                        // nothing else.
                        if ((i == 0) != (position == 0)) {
                            list_repet.get(i).setChecked(false);
                        }
                    }
                }
                repetTimeAdapter.notifyDataSetChanged();
            }
        });

        edit_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty price clears the estimate with no request; every other edit sends an
                // estimateIncome request for the trimmed text.
                if (s.toString().trim().isEmpty()) {
                    text_income.setText("");
                } else {
                    estimateIncome(s.toString().trim());
                }
            }
        });

        // 个性标签选择页的结果
        LiveEventBus.get("标签选择").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                StringBuilder builder = new StringBuilder();
                // Unchecked cast: the posted object must be a List of LabelListBean or this throws
                // ClassCastException.
                for (LabelListBean labelListBean : (List<LabelListBean>) o) {
                    builder.append(builder.length() > 0 ? "," : "").append(labelListBean.getName());
                }
                setLable(builder.toString());
            }
        });

        // The skill must be read before publishParameter, because that request's callback decides
        // from it whether to fill the form.
        if (getIntent().hasExtra("skill")) {
            skill = (GetSkillInfoBean) getIntent().getSerializableExtra("skill");
        }
        // Default times are shown right away; in edit mode showSkill later overwrites them.
        text_begin_time.setText(beginTime);
        text_end_time.setText(endTime);
        // Types load asynchronously, and edit data is shown only once they have arrived.
        publishParameter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_subset:
                // The type is required because the dialog lists that type's sub skills.
                if (skillType == null) {
                    ToastUtils.showShort("请先选择技能");
                    return;
                }
                ChaoWanSkillFenLeiDialog chaoWanSkillFenLeiDialog = new ChaoWanSkillFenLeiDialog(this, skillType.getSubsetSkillList());
                chaoWanSkillFenLeiDialog.setOnClickListener(new ChaoWanSkillFenLeiDialog.OnClickListener() {
                    @Override
                    public void onClick(View view, List<SubsetSkillListBean> skillbeanlist) {
                        StringBuilder builder = new StringBuilder();
                        for (SubsetSkillListBean subsetSkillListBean : skillbeanlist) {
                            builder.append(builder.length() > 0 ? "," : "").append(subsetSkillListBean.getName());
                        }
                        setSubsetSkill(builder.toString());
                    }
                });
                chaoWanSkillFenLeiDialog.show();
                break;
            case R.id.relative_begin_time:
                showTimePicker(true);
                break;
            case R.id.relative_end_time:
                showTimePicker(false);
                break;
            case R.id.relative_label:
                if (skillType == null) {
                    ToastUtils.showShort("请先选择技能");
                    return;
                }
                Intent intent = new Intent(this, PersonalityLabelSelectActivity.class);
                intent.putExtra("name", skillType.getName());
                // The labels are copied into an ArrayList so the extra is certain to be
                // Serializable.
                intent.putExtra("labelList", (Serializable) new ArrayList<>(skillType.getLabelList()));
                startActivity(intent);
                break;
            case R.id.text_example:
                // Shows whatever examples have loaded, which may be none.
                new TeSeJieShaoShiliDialog(this, list_examples).show();
                break;
            case R.id.relative_submit:
                publishSkill();
                break;
        }
    }

    /**
     * Keeps the field used by validation and the visible text in step.
     */
    private void setSubsetSkill(String subsetSkill) {
        this.subsetSkill = subsetSkill;
        text_subset.setText(subsetSkill);
    }

    /**
     * Same pairing for labels; publishSkill checks the field, not the view.
     */
    private void setLable(String lable) {
        this.lable = lable;
        text_label.setText(lable);
    }

    /**
     * 接单时间段的开始或结束，时:分
     */
    private void showTimePicker(final boolean begin) {
        // Parsing "HH:mm" gives a date on 1 January 1970 with that time, e.g. "22:00" becomes
        // 22:00, and only hour and minute are used. If parsing fails the picker opens at the
        // current time.
        final SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Calendar selectedDate = Calendar.getInstance();
        try {
            selectedDate.setTime(format.parse(begin ? beginTime : endTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The selection callback formats back to "HH:mm" and stores it in beginTime or endTime as
        // the begin flag chooses.
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (begin) {
                    beginTime = format.format(date);
                    text_begin_time.setText(beginTime);
                } else {
                    endTime = format.format(date);
                    text_end_time.setText(endTime);
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("", "", "", "时", "分", "")
                .setDate(selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.relative_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData delivers the wheel values to onTimeSelect, so the
                                // time is saved before the picker closes.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.relative_cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel closes without calling returnData, so the earlier time
                                // stays.
                                timePickerView.dismiss();
                            }
                        });
                    }
                })
                .build();
        timePickerView.show();
    }

    /**
     * 发布技能页面参数：技能类型、示例、佣金
     */
    private void publishParameter() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        Subscriber<PublishParameterResponse> subscriber = new Subscriber<PublishParameterResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The guard keeps a second show from running while the loading dialog is already
                // visible.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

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
            public void onNext(PublishParameterResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // On a non-200 code no types load, so nothing can be selected and the form cannot
                // be submitted.
                if (response.getCode() != 200) {
                    ToastUtils.showShort(response.getMsg());
                    return;
                }
                // Later estimateIncome and publishSkill calls send this id.
                commissionId = response.getData().getCommissionId();
                list_examples.clear();
                list_examples.addAll(response.getData().getExamplesList());
                list_type.clear();
                list_type.addAll(response.getData().getSkillTypeList());
                // The text provider shows each type's name while the label keeps the bean as its
                // data for the select listener.
                labelsView_type.setLabels(list_type, new LabelsView.LabelTextProvider<SkillTypeListBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, SkillTypeListBean data) {
                        return data.getName();
                    }
                });
                // Edit data is applied only here, after the types exist, so the saved type can be
                // found among them.
                if (skill != null) {
                    showSkill();
                }
            }
        };
        HttpMethods.getInstance().publishParameter(subscriber, map);
    }

    /**
     * 编辑时填入原来的技能
     */
    private void showSkill() {
        // Matches the saved type by name; if no name matches, no type is selected and the user
        // must pick one.
        for (int i = 0; i < list_type.size(); i++) {
            if (list_type.get(i).getName().equals(skill.getSkillType())) {
                labelsView_type.setSelects(i);
            }
        }
        // Sub skills and labels are set after the type is selected, so they are not lost even if
        // selecting fires the listener that clears them.
        setSubsetSkill(skill.getSubsetSkill());
        setLable(skill.getLable());
        // setText triggers the price TextWatcher, so an income estimate is requested for the saved
        // price.
        edit_amount.setText(skill.getAmount());
        edit_introduce.setText(skill.getRemark());
        beginTime = skill.getBeginTime();
        endTime = skill.getEndTime();
        text_begin_time.setText(beginTime);
        text_end_time.setText(endTime);
        // The saved days are a comma list, e.g. "周一,周三" checks those two and unchecks the rest,
        // including 每天.
        List<String> days = Arrays.asList(skill.getRepeatTime().split(","));
        for (RepetTimeBean repetTimeBean : list_repet) {
            repetTimeBean.setChecked(days.contains(repetTimeBean.getTime()));
        }
        repetTimeAdapter.notifyDataSetChanged();
    }

    /**
     * 预计收入：按价格和平台佣金估算，返回在 commission 里
     */
    private void estimateIncome(String amount) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("amount", amount);
        // The estimate is always for one hour of service.
        map.put("serviceTime", "1");
        map.put("commissionId", commissionId);
        Subscriber subscriber = new Subscriber<PublishParameterResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Answers for a price that is no longer in the box are ignored. If the user types
                // 5 and then 50, a late answer for "5" cannot overwrite or clear the estimate for
                // "50".
                if (amount.equals(edit_amount.getText().toString().trim())) {
                    text_income.setText("");
                }
            }

            @Override
            public void onNext(PublishParameterResponse response) {
                // 只显示当前输入价格的估算
                if (response.getCode() == 200 && amount.equals(edit_amount.getText().toString().trim())) {
                    // The commission field of the response is the shown income, e.g. 45 gives
                    // "预计收入45币/小时".
                    text_income.setText("预计收入" + response.getData().getCommission() + "币/小时");
                } else if (amount.equals(edit_amount.getText().toString().trim())) {
                    text_income.setText("");
                }
            }
        };
        HttpMethods.getInstance().estimateIncome(subscriber, map);
    }

    private void publishSkill() {
        // Checked days are joined in list order, e.g. 周一 and 周三 give "周一,周三"; 每天 is never mixed
        // with weekdays because of the tap rule.
        StringBuilder repeatTime = new StringBuilder();
        for (RepetTimeBean repetTimeBean : list_repet) {
            if (repetTimeBean.isChecked()) {
                repeatTime.append(repeatTime.length() > 0 ? "," : "").append(repetTimeBean.getTime());
            }
        }
        String amount = edit_amount.getText().toString().trim();
        String remark = edit_introduce.getText().toString().trim();
        // Checks run in form order and stop at the first gap, so only one message shows at a time.
        if (skillType == null) {
            ToastUtils.showShort("请选择技能");
            return;
        }
        if (TextUtils.isEmpty(subsetSkill)) {
            ToastUtils.showShort("请选择技能分类");
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showShort("请输入价格");
            return;
        }
        if (repeatTime.length() == 0) {
            ToastUtils.showShort("请选择接单时间");
            return;
        }
        if (TextUtils.isEmpty(lable)) {
            ToastUtils.showShort("请选择个性标签");
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showShort("请输入特色介绍");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        // skId is sent only when editing, and its presence is the only thing that sets an edit
        // request apart from a new one.
        if (skill != null) {
            map.put("skId", skill.getSkId());
        }
        map.put("skillTypeId", skillType.getId());
        map.put("skillType", skillType.getName());
        map.put("subsetSkill", subsetSkill);
        map.put("lable", lable);
        map.put("remark", remark);
        map.put("repeatTime", repeatTime.toString());
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("amount", amount);
        // Same one-hour service time and commission id as the estimate, so the price matches what
        // the estimate showed.
        map.put("serviceTime", "1");
        map.put("commissionId", commissionId);
        Subscriber<PublishSkillResponse> subscriber = new Subscriber<PublishSkillResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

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
            public void onNext(PublishSkillResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // The server message is shown whether or not it succeeded; only a 200 moves on to
                // SkillCheckActivity and closes the form, otherwise the user stays and can
                // resubmit.
                ToastUtils.showShort(response.getMsg());
                if (response.getCode() == 200) {
                    startActivity(new Intent(PublishPlaySkillActivity.this, SkillCheckActivity.class));
                    finish();
                }
            }
        };
        HttpMethods.getInstance().publishSkill(subscriber, map);
    }
}
