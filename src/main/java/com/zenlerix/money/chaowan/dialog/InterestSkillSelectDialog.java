/*
 * Bottom sheet that shows the interests/skills from the caller's list (the bundled interest.json
 * or the backend's list) as labels, each showing its interestValue; several can be selected.
 * Every selection change replaces list_select_interest with the LabelsView's current selection.
 * The confirm button hands that list to the listener without closing the dialog: the callers
 * check the view id and dismiss it themselves. Confirming with nothing selected only shows a
 * toast, since the callers join the selection and cut its last separator.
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
import com.zenlerix.money.chaowan.response.InterestBean;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//底部弹出，选择兴趣/技能
public class InterestSkillSelectDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnClickListener listener;
    private LabelsView labelsView_interest;
    private RelativeLayout relative_sure;
    private List<InterestBean> list_interest_data;
    private List<InterestBean> list_select_interest = new ArrayList<>();

    public InterestSkillSelectDialog(Context context, List<InterestBean> list_interest_data) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.list_interest_data = list_interest_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_interestskillselect);
        relative_sure = (RelativeLayout) findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);

        labelsView_interest = (LabelsView) findViewById(R.id.labelsView_interest);
        labelsView_interest.setSelectType(LabelsView.SelectType.MULTI);
        labelsView_interest.setLabels(list_interest_data, new LabelsView.LabelTextProvider<InterestBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, InterestBean data) {
                return data.getInterestValue();
            }
        });
        labelsView_interest.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                list_select_interest = labelsView_interest.getSelectLabelDatas();
                Log.d("Log", "选中的兴趣" + list_select_interest.size());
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
                if (list_select_interest.size() == 0) {
                    ToastUtils.showShort("请选择兴趣/技能");
                    return;
                }
                // The dialog stays open here; the listener dismisses it.
                if (listener != null) {
                    listener.onClick(v, list_select_interest);
                }
                break;
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View v, List<InterestBean> list_select_interest);
    }
}
