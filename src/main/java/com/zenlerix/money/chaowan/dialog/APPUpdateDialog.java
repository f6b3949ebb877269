/*
 * Shows a centered, full-width dialog whose version name and update text are fixed at
 * construction; tapping relative_app_update closes it and then reports the tap to an optional
 * listener.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;

public class APPUpdateDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Typed as the nested OnClickListener declared below, which hides the
     * DialogInterface.OnClickListener inherited through Dialog.
     */
    private OnClickListener listener;
    private RelativeLayout relative_app_update;
    private TextView text_version_name;
    private TextView text_update_content;
    private String version_name;
    private String update_content;

    public APPUpdateDialog(Context context, String version_name, String update_content) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.version_name = version_name;
        this.update_content = update_content;
    }

    /**
     * Runs once, during the first show(), so the text views are filled before show() applies its
     * layout; the texts cannot change later because no setter exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Width is set to MATCH_PARENT here and again in show(); the second pass also zeroes decor
        // padding so the layout reaches the screen edges.
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        // An outside tap dismisses without calling listener, so the listener only hears about taps
        // on relative_app_update.
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_layout_appupdate);
        relative_app_update = (RelativeLayout) findViewById(R.id.relative_app_update);
        relative_app_update.setOnClickListener(this);

        text_version_name = (TextView) findViewById(R.id.text_version_name);
        text_update_content = (TextView) findViewById(R.id.text_update_content);

        text_version_name.setText(version_name);
        text_update_content.setText(update_content);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.relative_app_update:
                // Dismiss runs before the callback, so the listener sees this dialog already
                // closing.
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
        WindowManager.LayoutParams params = getWindow().getAttributes(); //获取dialog布局
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;  // 屏幕宽度全满
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;  // 高度设置为内容高度
        getWindow().getDecorView().setPadding(0, 0, 0, 0);  //消除布局与边缘的默认距离
        getWindow().setAttributes(params);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(View view);
    }
}
