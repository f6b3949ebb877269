/*
 * Bottom sheet that shows height labels built from the caller's list and returns the ones the user
 * picked. onCreate renders each ShenGaoBean through LabelsView using its getShengao text. It also
 * reloads list_select_shengao from the view whenever a selection changes. The confirm button
 * passes that list to the listener and closes the dialog.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.ShenGaoBean;

import java.util.ArrayList;
import java.util.List;

//底部弹出，选择个人身高
public class ShenGaoSelectDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout relative_sure;
    private LabelsView labelsView_shengao;


    private List<ShenGaoBean> list_shengao_data;
    /**
     * Starts empty, so confirming without touching any label passes an empty list to the listener.
     */
    private List<ShenGaoBean> list_select_shengao=new ArrayList<>();

    public ShenGaoSelectDialog(Context context,List<ShenGaoBean> list_shengao_data) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.list_shengao_data=list_shengao_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_shengaoselect);

        relative_sure = findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);

        labelsView_shengao = findViewById(R.id.labelsView_shengao);
        // Shows the bean's getShengao text as each label, while LabelsView keeps the bean itself
        // as the label's data.
        labelsView_shengao.setLabels(list_shengao_data, new LabelsView.LabelTextProvider<ShenGaoBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, ShenGaoBean data) {
                return (data).getShengao();
            }
        });
        labelsView_shengao.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Replaced with LabelsView's current selection on every change rather than updated
                // item by item.
                list_select_shengao = labelsView_shengao.getSelectLabelDatas();
                Log.d("Log", "选中的标签" + list_select_shengao.toString());
            }
        });


    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        // Applies bottom gravity, the slide animation, full width and wrap-content height once the
        // window exists after super.show().
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);

        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = ActionBar.LayoutParams.MATCH_PARENT;
        wmlp.height = ActionBar.LayoutParams.WRAP_CONTENT;
        /* 左上右底 */
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(wmlp);
        this.setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relative_sure){
            // The dialog is dismissed only when a listener is registered; without one, confirm
            // does nothing.
            if (null != listener) {
                listener.onClick(v,list_select_shengao);
                dismiss();
            }
        }
    }


    private OnClickListener listener;

    public interface OnClickListener {
        void onClick(View v,List<ShenGaoBean> list_select_shengao);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

}
