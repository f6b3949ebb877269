/*
 * Lets the user pick one of two fixed refusal reasons and hands the choice to a listener supplied
 * by the caller. The two option rows act as a single-choice pair that also set reason. Confirm
 * closes and reports only when a box is checked, and cancel just closes. reason starts out with
 * the first option's text, but confirm still requires a visible check rather than relying on that
 * default.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.ToastUtils;

public class UnSignPartyRefuseDialog extends Dialog implements View.OnClickListener {
    private Context                         context;
    private UnSignPartyRefuseDialog.OnClickListener listener;

    private RelativeLayout relative_cancle, relative_sure;
    /**
     * Matches the first row's text; it only reaches the listener once a box is checked, because
     * confirm tests the boxes, not this string.
     */
    private String         reason = "TA没来";//拒绝理由
    private LinearLayout linear_checkbox1, linear_checkbox2;
    private CheckBox checkbox1, checkbox2;


    public UnSignPartyRefuseDialog(@NonNull Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_unsign_refuse);

        relative_cancle = findViewById(R.id.relative_cancle);
        relative_cancle.setOnClickListener(this);
        relative_sure = findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);
        checkbox1 = findViewById(R.id.checkbox1);
        checkbox2 = findViewById(R.id.checkbox2);
        linear_checkbox1 = findViewById(R.id.linear_checkbox1);
        linear_checkbox1.setOnClickListener(this);
        linear_checkbox2 = findViewById(R.id.linear_checkbox2);
        linear_checkbox2.setOnClickListener(this);


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_cancle:
                dismiss();
                break;
            case R.id.relative_sure:
                if (checkbox1.isChecked() || checkbox2.isChecked()) {
                    // Dismissed before the listener runs, so the callback sees the dialog already
                    // closed; with no listener set, the choice is dropped.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v,reason);
                    }
                }else{
                    ToastUtils.showShort("请选择拒绝的理由");
                }
                break;
            case R.id.linear_checkbox1:
                // Both branches do the same thing, so tapping a row always selects its own box and
                // clears the other and never unchecks it.
                if (checkbox1.isChecked()) {
                    checkbox1.setChecked(true);
                    checkbox2.setChecked(false);
                }else{
                    checkbox1.setChecked(true);
                    checkbox2.setChecked(false);
                }
                // reason is set on every row tap, even when the row was already selected.
                reason="TA没来";
                break;
            case R.id.linear_checkbox2:
                if (checkbox2.isChecked()) {
                    checkbox1.setChecked(false);
                    checkbox2.setChecked(true);
                }else{
                    checkbox1.setChecked(false);
                    checkbox2.setChecked(true);
                }
                reason="TA中途离场太久";
                break;

        }
    }



    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //获取dialog布局
        View view = getWindow().getDecorView();
        Rect padding = new Rect(0, 0, 0, 0);
        //重新给布局设置padding
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        getWindow().setAttributes(lp);
        //是否能触碰外面消失
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置按钮的点击监听事件
     */
    public void setOnClickListener(UnSignPartyRefuseDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view,String reason);
    }

}
