/*
 * Shows a centered, full-width dialog presenting a sharing reward offer, built from strings handed
 * to the constructor: a city, two reward amounts and an optional body text. onCreate binds the
 * views and formats the amounts into partly colored labels, and show() sizes the window each time
 * the dialog appears. The share area dismisses and hands the click to the listener set through
 * setOnClickListener. The close area only dismisses.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class LaXinDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout relative_share_button;
    private RelativeLayout relative_dissmis;

    private TextView text_time;
    private TextView text_address;
    private String beginTime = "";
    private String endTime = "";
    private String city = "";
    private TextView text_fenxiangzhe_getmoney;
    private TextView text_beiyaoqingzhe_getmoney;
    private TextView text_money_show;
    private TextView text_content;
    /**
     * Amounts are kept as display strings; they are concatenated, never parsed, so a null amount
     * appears as the text "null".
     */
    private String fenxiangzhe_money = "";
    private String beiyaoqingzhe_money = "";
    private String bg_url = "";
    private String content = "";

    private ImageView image_bg;


    public interface OnClickListener {
        void onClick(View view);
    }

    private LaXinDialog.OnClickListener listener;

    public LaXinDialog(Context context, String beginTime, String endTime, String city, String fenxiangzhe_money,
                       String beiyaoqingzhe_money, String bg_url, String content) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.city = city;
        this.fenxiangzhe_money = fenxiangzhe_money;
        this.beiyaoqingzhe_money = beiyaoqingzhe_money;
        this.bg_url = bg_url;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_dialog_laxin);
        text_content = findViewById(R.id.text_content);
        text_money_show = findViewById(R.id.text_money_show);

        relative_share_button = findViewById(R.id.relative_share_button);
        relative_share_button.setOnClickListener(this);
        relative_dissmis = findViewById(R.id.relative_dissmis);
        relative_dissmis.setOnClickListener(this);

        text_time = findViewById(R.id.text_time);
        text_address = findViewById(R.id.text_address);
        text_address.setText(city);


        text_fenxiangzhe_getmoney = findViewById(R.id.text_fenxiangzhe_getmoney);
        text_beiyaoqingzhe_getmoney = findViewById(R.id.text_beiyaoqingzhe_getmoney);

        // The span starts after the two-character prefix and runs to the end, so both the amount
        // and the trailing unit are colored: for amount "5" the string has length 4 and characters
        // 2 and 3 turn red.
        String fxz_str = "你得" + fenxiangzhe_money + "元";
        SpannableString ssText_fxz = new SpannableString(fxz_str);
        ssText_fxz.setSpan(new ForegroundColorSpan(Color.parseColor("#FFED2429")), 2, ssText_fxz.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_fenxiangzhe_getmoney.setText(ssText_fxz);

        // Same scheme with a four-character prefix: amount "10" gives length 7, coloring
        // characters 4 through 6.
        String byqz_str = "好友可得" + beiyaoqingzhe_money + "元";
        SpannableString ssText_byqz = new SpannableString(byqz_str);
        ssText_byqz.setSpan(new ForegroundColorSpan(Color.parseColor("#FFED2429")), 4, ssText_byqz.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_beiyaoqingzhe_getmoney.setText(ssText_byqz);


        image_bg = findViewById(R.id.image_bg);

        // The large figure shows the sharer's amount alone, without the unit the label above
        // appends.
        text_money_show.setText(fenxiangzhe_money);
        // An empty or null content keeps whatever text the layout defines for text_content.
        if (!TextUtils.isEmpty(content)) {
            text_content.setText(content);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no listener set, the share tap is ignored and the dialog remains; otherwise it
            // closes before the listener runs.
            case R.id.relative_share_button:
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
        // Sizing is reapplied on every show; tapping outside closes this dialog.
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

    public void setOnClickListener(LaXinDialog.OnClickListener listener) {
        this.listener = listener;
    }
}
