/*
 * Lets the user pick age labels from a bottom sheet and hands the chosen AgeBean items to a
 * listener on confirm. The constructor stores the full option list; onCreate renders it into
 * labelsView_age with each label's text taken from getAge(); every selection change replaces
 * list_select_age with the LabelsView's current selection; tapping relative_sure passes that list
 * on.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.AgeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件-年龄
 */

public class AgeSelectDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnClickListener listener;
    private LabelsView labelsView_age;
    private RelativeLayout relative_sure;
    private List<AgeBean> list_age_data;
    /**
     * Starts as an empty list, so confirming before touching any label reports an empty selection
     * rather than null.
     */
    private List<AgeBean> list_select_age = new ArrayList<AgeBean>();

    public AgeSelectDialog(Context context, List<AgeBean> list_age_data) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.list_age_data = list_age_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_ageselect);
        relative_sure = (RelativeLayout) findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);

        labelsView_age = (LabelsView) findViewById(R.id.labelsView_age);

        labelsView_age.setLabels(list_age_data, new LabelsView.LabelTextProvider<AgeBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, AgeBean data) {
                return data.getAge();
            }
        });
        labelsView_age.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // The whole selection is re-read on each change instead of adding or removing the
                // changed item; selecting two labels and then deselecting one leaves a one-item
                // list.
                list_select_age = labelsView_age.getSelectLabelDatas();
                Log.d("Log", "选中的标签====" + labelsView_age.getSelectLabelDatas());
            }
        });

    }

    /**
     * Bottom gravity, slide animation and full width are applied after super.show(), once onCreate
     * has run; outside taps close the dialog without reaching the listener.
     */
    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_menu_animation);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes(); //获取dialog布局
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;  // 屏幕宽度全满
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;  // 高度设置为内容高度
        getWindow().getDecorView().setPadding(0, 0, 0, 0);  //消除布局与边缘的默认距离
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.relative_sure:
                // The dialog closes only inside this check, so without setOnClickListener a
                // confirm tap leaves it open.
                if (listener != null) {
                    listener.onClick(v, list_select_age);
                    dismiss();
                }
                break;
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view, List<AgeBean> list);
    }
}
