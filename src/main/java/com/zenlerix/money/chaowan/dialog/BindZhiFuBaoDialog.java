/*
 * 绑定支付宝: asks for the Alipay account and the account holder's real name. 取消 only closes it;
 * 确定 needs both (else a toast says which is missing), then closes and hands them to the
 * caller's OnClickListener, which sends the binding to the server.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.ToastUtils;

public class BindZhiFuBaoDialog extends Dialog implements View.OnClickListener {
    private OnClickListener listener;
    private EditText edittext_zfb_number, edittext_user_name;

    public BindZhiFuBaoDialog(Context context) {
        super(context, R.style.dialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_bindzhifubao);
        edittext_zfb_number = findViewById(R.id.edittext_zfb_number);
        edittext_user_name = findViewById(R.id.edittext_user_name);
        findViewById(R.id.relative_cancel).setOnClickListener(this);
        findViewById(R.id.relative_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relative_sure) {
            String zfbNumber = edittext_zfb_number.getText().toString().trim();
            String userName = edittext_user_name.getText().toString().trim();
            if (TextUtils.isEmpty(zfbNumber)) {
                ToastUtils.showShort("请输入支付宝账号");
                return;
            }
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showShort("请输入真实姓名");
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onClick(v, zfbNumber, userName);
            }
        } else {
            dismiss();
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view, String zfbNumber, String userName);
    }
}
