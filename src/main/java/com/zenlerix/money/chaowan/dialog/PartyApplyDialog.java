/*
 * Shows a centered, full-width confirmation dialog for signing up to a party in a given city. Of
 * its three tappable views, two only dismiss and one dismisses and then notifies the listener set
 * through setOnClickListener. The city is inserted into a fixed line of text when the view is
 * created.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;

public class PartyApplyDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private RelativeLayout relative_cancle;
    private ImageView image_queding;//报名
    private ImageView image_zaixiangxiang;//再想想

    private String city = "";
    private TextView text_city;

    public interface OnClickListener {
        void onClick(View view);
    }

    private PartyApplyDialog.OnClickListener listener;

    public PartyApplyDialog(Context context,String city) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.city = city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_partyapply);
        relative_cancle = findViewById(R.id.relative_cancle);
        relative_cancle.setOnClickListener(this);

        image_zaixiangxiang = findViewById(R.id.image_zaixiangxiang);
        image_zaixiangxiang.setOnClickListener(this);
        image_queding = findViewById(R.id.image_queding);
        image_queding.setOnClickListener(this);

        text_city = findViewById(R.id.text_city);
        // The city is appended as given, so an empty string leaves only the prefix and null shows
        // as "null".
        text_city.setText("1.派对地点在"+city);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_cancle:
                dismiss();
                break;
            // Unlike the other dialogs in this package, this branch dismisses even when no
            // listener is set, so the confirm tap always closes the dialog.
            case R.id.image_queding:// 确定报名
                dismiss();
                if(listener != null) {
                    listener.onClick(v);
                }
                break;
            // Behaves exactly like the cancel area.
            case R.id.image_zaixiangxiang:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Sizing is reapplied on each show; outside taps close the dialog.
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
        this.setCanceledOnTouchOutside(true);
    }

    public void setOnClickListener(PartyApplyDialog.OnClickListener listener){
        this.listener = listener;
    }
}
