/*
 * 绑定微信: shown when a withdrawal to WeChat is asked for while no WeChat account is bound. 取消
 * only closes it; 去绑定 closes it and hands the tap to the caller's OnClickListener, which starts
 * the WeChat authorisation.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zenlerix.money.chaowan.R;

public class BindWeiXinDialog extends Dialog implements View.OnClickListener {
    private OnClickListener listener;

    public BindWeiXinDialog(Context context) {
        super(context, R.style.dialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_bindweixin);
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

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View v);
    }
}
