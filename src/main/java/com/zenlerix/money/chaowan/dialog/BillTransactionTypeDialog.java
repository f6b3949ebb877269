/*
 * Presents SelectTypeBean options as labels in a bottom sheet and returns the chosen ones through
 * a listener. Labels show each item's getValue(); each selection change swaps list_select_skill
 * for the LabelsView's current selection; the cancel icon, an outside tap or confirming with
 * nothing selected all close the dialog without a callback.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.SelectTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单交易类型
 */

public class BillTransactionTypeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private OnClickListener listener;
    private List<SelectTypeBean> list_skill_data;
    /**
     * Initialized empty so the size check on confirm works even if no label was ever touched; it
     * is later replaced, not modified, by getSelectLabelDatas().
     */
    private List<SelectTypeBean> list_select_skill = new ArrayList<SelectTypeBean>();
    private RelativeLayout relative_submit_sure;
    private LabelsView labelsView_skill;
    private ImageView image_cancle;

    public BillTransactionTypeDialog(Context context, List<SelectTypeBean> list_skill_data) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.list_skill_data = list_skill_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_selecttransactiontype);
        image_cancle = (ImageView) findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);
        relative_submit_sure = (RelativeLayout) findViewById(R.id.relative_submit_sure);
        relative_submit_sure.setOnClickListener(this);
        labelsView_skill = (LabelsView) findViewById(R.id.labelsView_skill);

        labelsView_skill.setLabels(list_skill_data, new LabelsView.LabelTextProvider<SelectTypeBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, SelectTypeBean data) {
                return data.getValue();
            }
        });
        labelsView_skill.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Re-reads the full selection each time, so the list mirrors what is highlighted;
                // in multi-select mode tapping A, then B, then A again leaves just B.
                list_select_skill = labelsView_skill.getSelectLabelDatas();
                Log.d("Log", "选中的标签" + list_select_skill.toString());
            }
        });

    }

    @Override
    public void show() {
        // Runs after super.show() so the window is set up; anchors it to the bottom at full width
        // with no decor padding.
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

            case R.id.image_cancle:
                // Closes without notifying the listener.
                dismiss();

                break;
            case R.id.relative_submit_sure:
                // Empty selection closes silently; opening the dialog and pressing confirm
                // straight away never calls listener.onClick.
                if (list_select_skill.size() == 0) {
                    dismiss();
                } else {
                    // With a selection but no listener, nothing happens and the dialog stays open;
                    // otherwise the listener runs first and dismiss follows, the reverse of the
                    // order in APPUpdateDialog.
                    if (listener != null) {
                        listener.onClick(v, list_select_skill);
                        dismiss();
                    }
                }
                break;
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view, List<SelectTypeBean> list);
    }
}
