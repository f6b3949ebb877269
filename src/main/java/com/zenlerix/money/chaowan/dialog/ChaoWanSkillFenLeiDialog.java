/*
 * Shows a list of skill beans as selectable labels in a dialog docked to the bottom of the screen,
 * and hands the chosen ones to a listener the caller supplies. The constructor only stores the
 * list. onCreate loads the layout, fills the LabelsView from that list and keeps list_select_skill
 * in step with the view's selection on every change. The confirm area dismisses the dialog and
 * passes the current selection to the listener, while the close icon only dismisses.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.SubsetSkillListBean;

import java.util.ArrayList;
import java.util.List;

public class ChaoWanSkillFenLeiDialog extends Dialog implements View.OnClickListener {

    private ChaoWanSkillFenLeiDialog.OnClickListener listener;
    private Context context;
    private List<SubsetSkillListBean> list_skill_data;
    private LabelsView labelsView_skill;
    private ImageView image_cancle;
    private RelativeLayout relative_submit_sure;
    /**
     * Starts as an empty list, so confirming before any label is touched takes the size-zero
     * branch in onClick rather than meeting a null list.
     */
    private List<SubsetSkillListBean> list_select_skill = new ArrayList<>();

    public ChaoWanSkillFenLeiDialog(Context context, List<SubsetSkillListBean> list_skill_data){
        super(context, R.style.dialogStyle);
        this.context = context;

        this.list_skill_data = list_skill_data;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_layout_skillfenlei);

        image_cancle = (ImageView) findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);

        relative_submit_sure = (RelativeLayout) findViewById(R.id.relative_submit_sure);
        relative_submit_sure.setOnClickListener(this);

        labelsView_skill = (LabelsView) findViewById(R.id.labelsView_skill);
        // Labels are built from the list exactly as given to the constructor, and each bean's
        // getName() becomes its label text.
        labelsView_skill.setLabels(list_skill_data, new LabelsView.LabelTextProvider<SubsetSkillListBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, SubsetSkillListBean data) {
                return data.getName();
            }
        });
        labelsView_skill.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {

                // Replaced on every change with the view's current selected data, so it always
                // mirrors the selection after the latest tap, including a deselection.
                list_select_skill = labelsView_skill.getSelectLabelDatas();
                Log.d("Log","选中的标签"+list_select_skill.toString());

            }
        });
    }

    @Override
    public void show() {
        super.show();

        // Window settings are adjusted after super.show(), so they act on the window the dialog
        // has just shown.
        final Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        context.getResources().getDisplayMetrics();
        final WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
        // Tapping outside the sheet dismisses it without calling the listener.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.image_cancle:
                dismiss();
                break;
            case R.id.relative_submit_sure:
                // With nothing selected, confirming only closes the dialog and the listener is
                // never called.
                if (list_select_skill.size() == 0){
                    dismiss();
                }else {
                    // With a selection but no listener set, the tap does nothing and the dialog
                    // stays open.
                    if (listener != null){
                        dismiss();
                        // The listener runs after dismiss() and receives the same list instance
                        // that list_select_skill holds.
                        listener.onClick(v,list_select_skill);
                    }
                }
                break;
        }
    }

    public interface OnClickListener {
        void onClick(View v, List<SubsetSkillListBean> skillbeanlist);
    }

    public void setOnClickListener(OnClickListener listener){
        this.listener = listener;
    }
}
