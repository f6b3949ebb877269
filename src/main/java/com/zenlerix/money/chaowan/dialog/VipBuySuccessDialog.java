/*
 * Shows a VIP purchase confirmation with the membership end time passed in by the caller; the
 * cancel icon or a touch outside closes it. time is fixed at construction and written into
 * text_time in onCreate after a label prefix. show then stretches the window to full width and
 * centres it.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenlerix.money.chaowan.R;

public class VipBuySuccessDialog extends Dialog implements View.OnClickListener {
    private Context                       context;
    private VipBuySuccessDialog.OnClickListener listener;

    private ImageView image_cancle;
    private TextView  text_time;
    /**
     * Shown exactly as given after the label; because of string concatenation, a null value would
     * appear as the text "null".
     */
    private String time = "";

    public VipBuySuccessDialog(@NonNull Context context, String time) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.time = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_vipbuysuccess);
        image_cancle = findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);
        text_time = findViewById(R.id.text_time);
        // Set once in onCreate, so changing time after the first show would have no effect on the
        // text.
        text_time.setText("会员截止日期：" + time);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_cancle:
                dismiss();
                break;

        }
    }

    @Override
    public void show() {
        // Attributes are changed after super.show() so the window exists. MATCH_PARENT together
        // with zeroed decor padding makes the dialog fill the screen width.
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
    public void setOnClickListener(VipBuySuccessDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view);
    }


}
