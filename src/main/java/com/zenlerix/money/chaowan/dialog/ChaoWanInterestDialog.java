/*
 * 选择兴趣: a bottom sheet that shows the skill types as labels, several of which may be chosen.
 * 确定 closes it and hands the chosen types to the caller's listener (nothing chosen: it only
 * closes); the close icon only closes.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.SkillTypeListBean;

import java.util.List;

/**
 * Takes the skill types at construction and turns them into labels in onCreate; the selection is
 * held only by labelsView_skill and is read back when a button is tapped.
 */
public class ChaoWanInterestDialog extends Dialog implements View.OnClickListener {

    private ChaoWanInterestDialog.OnClickListener listener;
    private List<SkillTypeListBean> list_skill_data;
    private LabelsView labelsView_skill;

    public ChaoWanInterestDialog(Context context, List<SkillTypeListBean> list_skill_data) {
        super(context, R.style.dialogStyle);
        this.list_skill_data = list_skill_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_chaowaninterest);
        findViewById(R.id.image_cancle).setOnClickListener(this);
        findViewById(R.id.relative_submit_sure).setOnClickListener(this);
        labelsView_skill = findViewById(R.id.labelsView_skill);
        labelsView_skill.setLabels(list_skill_data, new LabelsView.LabelTextProvider<SkillTypeListBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, SkillTypeListBean data) {
                // Only the name is shown, but the whole bean is what getSelectLabelDatas later
                // returns.
                return data.getName();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottom_menu_animation);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Zero decor padding lets the MATCH_PARENT width span the full screen width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before anything else, so every button closes the sheet, including 确定 with
        // nothing chosen.
        dismiss();
        List<SkillTypeListBean> list_select = labelsView_skill.getSelectLabelDatas();
        // The selection is read for both buttons but passed on only for 确定 with at least one label
        // chosen.
        if (v.getId() == R.id.relative_submit_sure && listener != null && list_select.size() > 0) {
            listener.onClick(v, list_select);
        }
    }

    public void setOnClickListener(ChaoWanInterestDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view, List<SkillTypeListBean> list);
    }
}
