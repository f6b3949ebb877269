/*
 * 绑定支付宝账号: 一个输入框和确定 (relative_sure), 点确定把输入的账号一起交给调用方。
 */
package com.zenlerix.money.chaowan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zenlerix.money.chaowan.R;

/**
 * Alipay account entry on BaseToastDialog: an EditText is inserted into the base layout, and on
 * click its trimmed text goes to this class's own listener.
 */
public class ZhiFuBaoBindDingDialog extends BaseToastDialog {

    private OnClickListener listener;
    private final EditText editText;

    public ZhiFuBaoBindDingDialog(Context context) {
        super(context, "请输入支付宝账号", R.id.relative_sure, "确定");
        editText = new EditText(context);
        editText.setHint("支付宝账号");
        // Index 1 places the field after root's first child, ahead of any later children.
        root.addView(editText, 1);
    }

    @Override
    void click(View view) {
        if (listener != null) {
            // The text is trimmed but may be empty, and the dialog stays open, since click neither
            // dismisses nor calls super.
            listener.onClick(view, editText.getText().toString().trim());
        }
    }

    public interface OnClickListener {
        void onClick(View view, String alipayAccount);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
