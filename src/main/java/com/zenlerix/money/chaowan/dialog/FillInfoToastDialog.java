/*
 * A centered notice shown when the profile form is sent with an item missing: it shows the
 * caller's message (e.g. "请填写昵称") and one button that closes it. The message is put into
 * text_content in onCreate, so it is fixed at construction.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;

//完善资料时，提示未填写的项
public class FillInfoToastDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String content;
    private TextView text_content;
    private RelativeLayout relative_sure;

    public FillInfoToastDialog(Context context, String content) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_fillinfotoast);
        text_content = findViewById(R.id.text_content);
        text_content.setText(content);
        relative_sure = findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_sure:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //通过设置padding为0，避免根布局的空隙问题
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
    }
}
