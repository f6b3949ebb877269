/*
 * 私聊次数提示: shown when today's free private chats are used up. It offers two ways on:
 * 开通会员 (image_openvip) and 分享 (image_share, sharing earns more chats); both only hand the tapped
 * view to the caller's OnClickListener, which decides what follows and dismisses the dialog.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenlerix.money.chaowan.R;

public class PrivateChateToastDialog extends Dialog implements View.OnClickListener {

    private OnClickListener listener;

    public PrivateChateToastDialog(Context context) {
        super(context, R.style.dialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_privatechatetoast);
        findViewById(R.id.image_openvip).setOnClickListener(this);
        findViewById(R.id.image_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public interface OnClickListener {
        void onClick(View view);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
