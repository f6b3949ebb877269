/*
 * Shows the rank-list rules in one of two blocks, chosen by the sex field. The dialog closes from
 * its cancel image or from a tap outside it. The block is picked once in onCreate, so sex must
 * hold its final value before the dialog is first shown.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlerix.money.chaowan.R;

public class RankListRulesDialog extends Dialog implements View.OnClickListener {

    private ImageView image_cancle;
    private Context context;
    private LinearLayout linear_man_look_woman;
    private LinearLayout linear_woman_look_man;

    /**
     * Defaults to "M". onCreate compares it as an exact, case-sensitive string.
     */
    private String sex = "M";//登陆用户的性别
    private OnClickListener listener;

    public RankListRulesDialog(Context context, String loginuser_Sex) {
        super(context, R.style.dialogStyle);
        this.context = context;
        if (loginuser_Sex != null) {
            this.sex = loginuser_Sex;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_ranklist_rules);
        image_cancle = findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);

        linear_man_look_woman = findViewById(R.id.linear_man_look_woman);
        linear_woman_look_man = findViewById(R.id.linear_woman_look_man);
        // "M" shows linear_man_look_woman and "F" shows linear_woman_look_man. Any other value
        // keeps whatever visibility the layout declares for both.
        if (sex.equals("M")) {
            linear_man_look_woman.setVisibility(View.VISIBLE);
            linear_woman_look_man.setVisibility(View.GONE);
        } else if (sex.equals("F")) {
            linear_man_look_woman.setVisibility(View.GONE);
            linear_woman_look_man.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel image is handled; other taps inside the dialog do nothing.
        if (v.getId() == R.id.image_cancle) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        //设置宽度为屏宽。
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // This dialog can be closed by tapping outside it, as well as by the back key and the
        // cancel image.
        setCanceledOnTouchOutside(true);
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
