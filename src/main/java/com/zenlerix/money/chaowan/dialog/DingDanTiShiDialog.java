/*
 * 提示对话框（订单页等）：居中显示标题和一段说明，下面是取消和确认按钮（确认按钮的文字由子类给出）。
 * 点确认先关闭对话框，再把点到的按钮交给调用方的监听；没设监听时只关闭。点取消或点对话框外面
 * 只关闭，不通知调用方。接单、拒单、取消、隐私电话、开始、完成、退款、撤回投诉等对话框，以及 DiyIOSDialog、ChaoWanMoneyBuZuDialog 都是它。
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

/**
 * Subclasses differ only in texts and optionally layout and confirm id; the constructors are
 * package-private, so only classes in this package can build it.
 */
public class DingDanTiShiDialog extends Dialog implements View.OnClickListener {
    private final int layout;
    /**
     * View id treated as confirm; onCreate attaches the handler to it and onClick compares against
     * it.
     */
    private final int sureId;
    private final String title;
    private final String content;
    private final String sureText;
    private OnClickListener listener;

    public interface OnClickListener {
        void onClick(View v);
    }

    /**
     * @param layout   对话框布局：text_title、text_content、text_sure、relative_cancle 和确认按钮
     * @param sureId   确认按钮的 id
     */
    DingDanTiShiDialog(Context context, int layout, int sureId, String title, String content, String sureText) {
        super(context, R.style.dialogStyle);
        this.layout = layout;
        this.sureId = sureId;
        this.title = title;
        this.content = content;
        this.sureText = sureText;
    }

    DingDanTiShiDialog(Context context, String title, String content, String sureText) {
        // Defaults to layout_dialog_dingdantishi with relative_sure as the confirm button.
        this(context, R.layout.layout_dialog_dingdantishi, R.id.relative_sure, title, content, sureText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each lookup below is used without a null check, so a layout lacking any of the named
        // views fails here.
        setContentView(layout);
        ((TextView) findViewById(R.id.text_title)).setText(title);
        ((TextView) findViewById(R.id.text_content)).setText(content);
        ((TextView) findViewById(R.id.text_sure)).setText(sureText);
        findViewById(sureId).setOnClickListener(this);
        findViewById(R.id.relative_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing comes first for both buttons, so the listener always runs with the dialog
        // already dismissed.
        dismiss();
        if (v.getId() == sureId && listener != null) {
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
        // Zero decor padding lets the MATCH_PARENT width reach the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
