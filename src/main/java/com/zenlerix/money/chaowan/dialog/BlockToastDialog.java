/*
 * A centered, full-width notice dialog with one button that forwards its tap to an optional
 * listener. It can't be closed by touching outside or by the back key, and the button itself
 * doesn't dismiss it, so closing the dialog is left to the listener.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zenlerix.money.chaowan.R;

public class BlockToastDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout relative_queding;
    private OnClickListener listener;


    public BlockToastDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_blocktoast);
        relative_queding = findViewById(R.id.relative_queding);
        relative_queding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_queding:
                // This only notifies the listener; the dialog stays on screen unless the listener
                // dismisses it.
                if (listener != null) {
                    listener.onClick(v);
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false skips the superclass handling of the back key's down event, so the
        // release that would normally cancel the dialog is never tracked and the dialog stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 如果按的是返回键
            return false; // 不处理
        }
        return super.onKeyDown(keyCode, event);
    }


    public interface OnClickListener {
        void onClick(View v);
    }

    @Override
    public void show() {
        super.show();
        // The window is set up after super.show(): centered, full width, height wrapping content,
        // with decor padding removed. Outside touches do not cancel it.
        getWindow().setGravity(Gravity.CENTER);
        context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //通过设置padding为0，避免根布局的空隙问题
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // 设置参数，把属性参数添加到dialog中
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(false);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

}
