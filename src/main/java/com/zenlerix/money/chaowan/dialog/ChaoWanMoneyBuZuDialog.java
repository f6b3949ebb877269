/*
 * 余额不足弹框: shown when a coin payment is refused for too low a balance. It shows the caller's
 * message (e.g. "潮玩币余额不足") with 取消 and 去充值; either closes it, and 去充值 (relative_sure)
 * is handed to the caller's OnClickListener, which opens the recharge screen.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;

public class ChaoWanMoneyBuZuDialog extends Dialog implements View.OnClickListener {
    private String content;
    private OnClickListener listener;

    public ChaoWanMoneyBuZuDialog(Context context, String content) {
        super(context, R.style.dialogStyle);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_chaowanmoneybuzu);
        ((TextView) findViewById(R.id.text_content)).setText(content);
        findViewById(R.id.relative_cancel).setOnClickListener(this);
        findViewById(R.id.relative_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.relative_sure && listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
