/*
 * Bottom sheet that lists skill labels for the user to pick, using LabelsView to render
 * list_skill_data by each item's name. Every selection change copies the view's current selected
 * data into list_select_skill, and the confirm button hands that list to the listener. An empty
 * selection just closes the dialog without a callback.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.LabelListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建个人标签的弹窗
 */
public class PersonalityLabelDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private List<LabelListBean> list_skill_data; //用来存储专长的标签数据
    /**
     * Starts empty so the confirm click can test its size before any selection; after that it is
     * replaced by the list LabelsView returns on each change, not edited in place.
     */
    private List<LabelListBean> list_select_skill = new ArrayList<>(); //用来存储选中的专长标签数据

    private ImageView image_cancle;
    private RelativeLayout relative_submit_sure;
    private LabelsView labelsView_skill;
    private PersonalityLabelDialog.OnClickListener listener;


    public PersonalityLabelDialog(Context context, List<LabelListBean> list_skill_data) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.list_skill_data = list_skill_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_personalitylabel);
        image_cancle = (ImageView) findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);
        relative_submit_sure = (RelativeLayout) findViewById(R.id.relative_submit_sure);
        relative_submit_sure.setOnClickListener(this);
        labelsView_skill = (LabelsView) findViewById(R.id.labelsView_skill);

        // list_skill_data comes straight from the constructor and is rendered as given, one label
        // per item.
        labelsView_skill.setLabels(list_skill_data, new LabelsView.LabelTextProvider<LabelListBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelListBean data) {
                return data.getName();
            }
        });
        labelsView_skill.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Reads the whole current selection each time rather than adding or removing the
                // single label that changed.
                list_select_skill = labelsView_skill.getSelectLabelDatas();
                Log.d("Log", "选中的标签" + list_select_skill.toString());
            }
        });

    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // Unlike the pay and sign dialogs it sits at the bottom, uses the bottom_menu_animation
        // window animation and closes on outside touches.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image_cancle: //点击关闭按钮
                dismiss();
                break;
            case R.id.relative_submit_sure: //点击确定按钮
                // An empty selection closes without a callback; a non-empty selection with no
                // listener leaves the dialog open.
                if (list_select_skill.size() == 0) {
                    dismiss();
                } else {
                    if (listener != null) {
                        dismiss();
                        listener.onClick(v, list_select_skill);
                    }
                }
                break;
        }

    }


    public void setOnClickListener(PersonalityLabelDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        /**
         * Receives the same list object the dialog holds in list_select_skill.
         */
        void onClick(View v, List<LabelListBean> list_select_skill);
    }


}
