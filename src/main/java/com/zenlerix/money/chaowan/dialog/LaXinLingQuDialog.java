/*
 * Shows a centered, full-width dialog with an amount to claim, a claim area and a close area. The
 * claim area dismisses and forwards the click to the listener from setOnClickListener, and the
 * close area only dismisses. Tapping outside does not close it, so the user must use one of the
 * two areas or the back key.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;

public class LaXinLingQuDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout relative_lingqu_button;
    private RelativeLayout relative_dissmis;

    private TextView text_money_show;
    private String receiveImg = "";
    private String amount = "";

    private ImageView image_bg;

    public interface OnClickListener {
        void onClick(View view);
    }

    private LaXinLingQuDialog.OnClickListener listener;

    public LaXinLingQuDialog(Context context, String receiveImg, String amount) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.receiveImg = receiveImg;
        this.amount = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_laxinlingqu);

        relative_lingqu_button = findViewById(R.id.relative_lingqu_button);
        relative_lingqu_button.setOnClickListener(this);
        relative_dissmis = findViewById(R.id.relative_dissmis);
        relative_dissmis.setOnClickListener(this);

        image_bg = findViewById(R.id.image_bg);
        text_money_show = findViewById(R.id.text_money_show);
        // The amount string is shown exactly as passed, with no unit added, and is also written to
        // the debug log under the tag MMMM.
        text_money_show.setText(amount);

        Log.d("MMMM","Dialogamount="+amount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_lingqu_button:
                // Without a listener the claim tap does nothing and the dialog stays open; with
                // one, the dialog closes before the listener runs.
                if (listener != null) {
                    dismiss();
                    listener.onClick(v);
                }
                break;
            case R.id.relative_dissmis:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(wlp);
        // Outside taps are ignored here, unlike the sharing dialog; Dialog's default cancelable
        // setting still lets the back key close it.
        this.setCanceledOnTouchOutside(false);
    }

    public void setOnClickListener(LaXinLingQuDialog.OnClickListener listener) {
        this.listener = listener;
    }
}
