/*
 * Lets the user pick personality tags for a category and returns them to the caller over
 * LiveEventBus. Two LabelsViews are shown: a fixed mandatory group holding two play-mode tags,
 * visible only for the "玩游戏" category, and an optional group built from the labelList extra. Each
 * tag is shown with a leading "#" added in onCreate, and the "#" is stripped again on save. Each
 * view's listener replaces its selection list on every change, and the save handler validates
 * those lists, merges them and posts the result.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.donkingliang.labels.LabelsView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.LabelListBean;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 个性化标签选择页面
 */
public class PersonalityLabelSelectActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relative_back, relative_save;
    /**
     * Container of the mandatory group; hidden unless the category is "玩游戏".
     */
    private LinearLayout linear_bixuan;

    private LabelsView labelsView_skill_kexuan, labelsView_skill_bixuan;

    //必选的
    private List<LabelListBean> list_select_skill1 = new ArrayList<>();
    /**
     * Fixed mandatory options, filled in onCreate before setLabels is called on them.
     */
    private List<LabelListBean> list_skill_data1 = new ArrayList<>();

    //可选的
    private List<LabelListBean> list_select_skill2 = new ArrayList<>();
    private List<LabelListBean> list_skill_data2 = new ArrayList<>();
    /**
     * Raw tags received from the caller; labelList_final holds "#"-prefixed copies of them, so the
     * caller's beans are not renamed for display.
     */
    private List<LabelListBean> labelList = new ArrayList<>();
    private List<LabelListBean> labelList_final = new ArrayList<>();
    private String name = "";

    /**
     * Accumulates the tags sent on save; it is a field, so tags from earlier saves stay in it.
     */
    private List<LabelListBean> final_labelList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_personalitylabelselect);
        StatusBarUtils.setTranslucentStatus(this);

        LabelListBean labelListBean = new LabelListBean();
        labelListBean.setName("#线上玩");
        list_skill_data1.add(labelListBean);
        LabelListBean labelListBean_aa = new LabelListBean();
        labelListBean_aa.setName("#线下玩");
        list_skill_data1.add(labelListBean_aa);

        linear_bixuan = findViewById(R.id.linear_bixuan);

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_save = findViewById(R.id.relative_save);
        relative_save.setOnClickListener(this);

        labelsView_skill_bixuan = findViewById(R.id.labelsView_skill_bixuan);
        labelsView_skill_kexuan = findViewById(R.id.labelsView_skill_kexuan);

        // labelList is only read when a "name" extra is present; without it the optional group is
        // empty and name stays "", so saving takes the non-game branch.
        if (getIntent().hasExtra("name")) {
            labelList = (List<LabelListBean>) getIntent().getSerializableExtra("labelList");
            // A tag named A is copied as "#A"; the prefix is removed again before posting.
            for (int i = 0; i < labelList.size(); i++) {
                LabelListBean labelListBean1 = new LabelListBean();
                labelListBean1.setName("#" + labelList.get(i).getName());
                labelList_final.add(labelListBean1);
            }
            name = getIntent().getStringExtra("name");
            // The game category allows at most 2 optional tags alongside the mandatory group, and
            // other categories allow 3.
            if (name.equals("玩游戏")) {
                linear_bixuan.setVisibility(View.VISIBLE);
                labelsView_skill_kexuan.setMaxSelect(2);
            } else {
                linear_bixuan.setVisibility(View.GONE);
                labelsView_skill_kexuan.setMaxSelect(3);
            }
        }

        //必选的
        labelsView_skill_bixuan.setLabels(list_skill_data1, new LabelsView.LabelTextProvider<LabelListBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelListBean data) {
                return data.getName();
            }
        });
        labelsView_skill_bixuan.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Replaces the list instead of appending, so it always mirrors the current
                // selection in this view.
                List<LabelListBean> selectLabelDatas = labelsView_skill_bixuan.getSelectLabelDatas();
                list_select_skill1 = selectLabelDatas;
                Log.d("Log", "选中的标签" + list_select_skill1.toString());
            }
        });

        //可选的
        labelsView_skill_kexuan.setLabels(labelList_final, new LabelsView.LabelTextProvider<LabelListBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelListBean data) {
                return data.getName();
            }
        });
        labelsView_skill_kexuan.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Same replace-on-change rule for the optional group, which the save handler
                // reads.
                List<LabelListBean> kexuanSelectLabelDatas = labelsView_skill_kexuan.getSelectLabelDatas();
                list_select_skill2 = kexuanSelectLabelDatas;
                Log.d("Log", "选中的标签" + list_select_skill2.toString());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_save:
                //必选的保存
                if (name.equals("玩游戏")) {
                    // The mandatory and optional checks only apply to the game category; other
                    // categories may save an empty selection.
                    if (list_select_skill1.size() == 0) {
                        ToastUtils.showShort("请选择必选标签");
                        return;
                    }
                    if (list_select_skill2.size() == 0) {
                        ToastUtils.showShort("请选择可选标签");
                        return;
                    }
                    // Mandatory tags go in first, followed by the optional ones.
                    for (int i = 0; i < list_select_skill1.size(); i++) {
                        final_labelList.add(list_select_skill1.get(i));
                    }
                    for (int i = 0; i < list_select_skill2.size(); i++) {
                        final_labelList.add(list_select_skill2.get(i));
                    }
                } else {
                    for (int i = 0; i < list_select_skill2.size(); i++) {
                        final_labelList.add(list_select_skill2.get(i));
                    }
                }
                // Removes every "#" from the name, so "#A" becomes "A". It renames the selected
                // beans themselves, which are the same objects shown in the LabelsViews.
                for (int i = 0; i < final_labelList.size(); i++) {
                    String replace = final_labelList.get(i).getName().replace("#", "");
                    final_labelList.get(i).setName(replace);
                }
                // The receiver subscribes under the same "标签选择" key, and the list is posted before
                // the screen closes.
                LiveEventBus.get("标签选择").post(final_labelList);
                finish();
                break;
        }
    }


}
