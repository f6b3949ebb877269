/*
 * Bottom sheet that shows the twelve constellations from the caller's list as labels and returns
 * the one the user picked. Only one label can be selected at a time; every selection change
 * replaces list_select_xingzuo with the LabelsView's current selection, and the confirm button
 * hands that list (empty when nothing is selected) to the listener and closes the dialog.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.XingZuoBean;

import java.util.ArrayList;
import java.util.List;

//底部弹出，选择星座
public class XingZuoSelectDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnClickListener listener;
    private LabelsView labelsView_xingzuo;
    private RelativeLayout relative_sure;
    private List<XingZuoBean> list_xingzuo_data;
    private List<XingZuoBean> list_select_xingzuo = new ArrayList<>();

    public XingZuoSelectDialog(Context context, List<XingZuoBean> list_xingzuo_data) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.list_xingzuo_data = list_xingzuo_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_xingzuoselect);
        relative_sure = (RelativeLayout) findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);

        labelsView_xingzuo = (LabelsView) findViewById(R.id.labelsView_xingzuo);
        labelsView_xingzuo.setSelectType(LabelsView.SelectType.SINGLE);
        labelsView_xingzuo.setLabels(list_xingzuo_data, new LabelsView.LabelTextProvider<XingZuoBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, XingZuoBean data) {
                return data.getXingzuo();
            }
        });
        labelsView_xingzuo.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                list_select_xingzuo = labelsView_xingzuo.getSelectLabelDatas();
                Log.d("Log", "选中的星座" + list_select_xingzuo.size());
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;  // 屏幕宽度全满
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;  // 高度设置为内容高度
        window.getDecorView().setPadding(0, 0, 0, 0);  //消除布局与边缘的默认距离
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_sure:
                // Like the age and height dialogs, confirm only closes the dialog when a listener
                // is set.
                if (listener != null) {
                    listener.onClick(v, list_select_xingzuo);
                    dismiss();
                }
                break;
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View v, List<XingZuoBean> list_select_xingzuo);
    }
}
