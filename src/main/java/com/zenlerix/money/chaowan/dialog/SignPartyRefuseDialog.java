/*
 * Asks the user to pick one of two refusal reasons for a party sign-in and hands the chosen reason
 * to a listener on confirm. The two rows act as a single choice, and reason follows the last row
 * tapped. Confirm checks that a box is ticked, closes the dialog and then calls the listener.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.ToastUtils;

public class SignPartyRefuseDialog extends Dialog implements View.OnClickListener {


    //选择内容改变
    private LinearLayout linear_checkbox1;
    private LinearLayout linear_checkbox2;
    //选择按钮
    private CheckBox checkbox1;
    private CheckBox checkbox2;
    //取消按钮
    private RelativeLayout relative_cancle;
    //确定按钮
    private RelativeLayout relative_sure;
    private SignPartyRefuseDialog.OnClickListener listener;
    private Context context;
    //记录默认的值
    private String reason = "TA没来";

    public SignPartyRefuseDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_sign_refuse);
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
            case R.id.relative_cancle://取消
                dismiss();
                break;
            case R.id.relative_sure://确定
                // If neither box is ticked, confirm is blocked with a toast. The dialog is
                // dismissed before the listener runs, and with no listener set the choice is
                // simply dropped.
                if (!checkbox1.isChecked() && !checkbox2.isChecked()) {
                    ToastUtils.showShort("请选择拒绝的理由");
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.onClick(v, reason);
                }
                break;
            case R.id.linear_checkbox1://TA没来
                // Both branches do the same thing: tapping this row always ticks the first box and
                // clears the second, so repeated taps never untick it.
                if (checkbox1.isChecked()) {
                    checkbox1.setChecked(true);
                    checkbox2.setChecked(false);
                } else {
                    checkbox1.setChecked(true);
                    checkbox2.setChecked(false);
                }
                reason = "TA没来";
                break;
            case R.id.linear_checkbox2://来的人不符
                // Mirrors the first row: either branch leaves only the second box ticked.
                if (checkbox2.isChecked()) {
                    checkbox1.setChecked(false);
                    checkbox2.setChecked(true);
                } else {
                    checkbox1.setChecked(false);
                    checkbox2.setChecked(true);
                }
                reason = "来的人不符";
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // A touch outside closes this dialog without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置监听器
     *
     * @param listener
     */
    public void setOnClickListener(SignPartyRefuseDialog.OnClickListener listener) {
        this.listener = listener;
    }


    /**
     * 点击的监听
     */
    public interface OnClickListener {
        /**
         * Receives the confirm button view and the chosen reason text.
         */
        void onClick(View v, String reason);
    }
}
