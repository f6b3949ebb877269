/*
 * 潮玩币支付确认弹框: a bottom sheet that shows the amount to pay in coins (潮玩币) and asks the user
 * to confirm. The amount is the caller's, shown as given. Confirming (relative_quedingzhifu) or
 * closing (image_cancle) closes the sheet and hands the tapped view to the caller's
 * OnClickListener, which starts the payment only for the confirm button; the coin balance is
 * checked by the backend when the payment is made.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenlerix.money.chaowan.R;

public class ChaoWanPayDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ChaoWanPayDialog.OnClickListener listener;

    private ImageView image_cancle;
    private TextView text_pay_amount;
    private RelativeLayout relative_quedingzhifu;
    /**
     * 需要支付的潮玩币数量
     */
    private String amount = "";

    public ChaoWanPayDialog(@NonNull Context context, String amount) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.amount = amount == null ? "" : amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_chaowanpay);
        image_cancle = findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);
        text_pay_amount = findViewById(R.id.text_pay_amount);
        text_pay_amount.setText(amount + "币");
        relative_quedingzhifu = findViewById(R.id.relative_quedingzhifu);
        relative_quedingzhifu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_cancle:
            case R.id.relative_quedingzhifu:
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(p);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置按钮的点击监听事件
     */
    public void setOnClickListener(ChaoWanPayDialog.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
