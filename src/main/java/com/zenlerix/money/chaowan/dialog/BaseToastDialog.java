/*
 * 提示类小弹窗的共同底: 一段提示文字加几个按钮, 按钮的 id 就是调用方 onClick 里判断的 id。
 * 点任何一个按钮都把那个 view 交给 click(), 转给调用方的 OnClickListener; 点完就关的子类在 click() 里先 dismiss()。
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;

public abstract class BaseToastDialog extends Dialog {

    /**
     * Protected so subclasses can add further views below the message and buttons.
     */
    protected final LinearLayout root;

    /** buttons: 依次给出 id 和按钮上的字 */
    BaseToastDialog(Context context, String message, Object... buttons) {
        super(context, R.style.dialogStyle);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(40, 40, 40, 40);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.parseColor("#FF333333"));
        root.addView(text);
        // buttons alternates id then label, e.g. (1, "确定", 2, "取消") makes two buttons. The i + 1 <
        // length test drops a trailing id that has no label. Each id must be an Integer and each
        // label a String, or the casts throw ClassCastException.
        for (int i = 0; i + 1 < buttons.length; i += 2) {
            TextView button = new TextView(context);
            button.setId((Integer) buttons[i]);
            button.setText((String) buttons[i + 1]);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(Color.parseColor("#FF7B61FF"));
            button.setPadding(20, 24, 20, 24);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each button spans the dialog width
            // at its natural height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.topMargin = 24;
            root.addView(button, lp);
            // This is wired in the constructor, before any setOnClickListener call. That works
            // because click() reads listener only when a tap happens.
            button.setOnClickListener(this::click);
        }
        setContentView(root);
    }

    /** 调用方的按钮回调; 各子类的 OnClickListener 都继承它 */
    public interface Listener {
        void onClick(View view);
    }

    private Listener listener;

    void click(View view) {
        // With no listener set, the tap is ignored here.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public void setOnClickListener(Listener listener) {
        this.listener = listener;
    }
}
