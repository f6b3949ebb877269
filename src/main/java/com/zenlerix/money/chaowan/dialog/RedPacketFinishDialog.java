/*
 * Shows a red-packet card for a sender: the avatar and a label of the nickname plus 的红包. The
 * cancel image only dismisses it. linear_lingqu_details dismisses it and then hands the tap to the
 * caller's listener. Outside taps are ignored, while the back key keeps Dialog's default cancel
 * behavior.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RedPacketFinishDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private CircleImageView image_user_icon;
    private ImageView image_cancle;
    private TextView text_nickname;
    private LinearLayout linear_lingqu_details;

    private String headPic = "";
    private String nickName = "";
    /**
     * Optional. While it is null, the details row does nothing and the card stays open.
     */
    private OnClickListener listener;

    public RedPacketFinishDialog(Context context, String headPic, String nickName) {
        super(context, R.style.dialogStyle);
        this.context = context;

        this.headPic = headPic;
        this.nickName = nickName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_redpacketfinish);

        image_user_icon = findViewById(R.id.image_user_icon);
        text_nickname = findViewById(R.id.text_nickname);
        image_cancle = findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);
        linear_lingqu_details = findViewById(R.id.linear_lingqu_details);
        linear_lingqu_details.setOnClickListener(this);

        // Glide loads headPic asynchronously, so the avatar can appear after the card does. The
        // nickname label is set immediately, and a null nickname reads null的红包.
        Glide.with(context).load(headPic).into(image_user_icon);
        text_nickname.setText(nickName + "的红包");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_cancle:
                dismiss();
                break;
            case R.id.linear_lingqu_details:
                // Dismissing comes first, so the card is already closing when the listener runs,
                // for example to open a details screen. Without a listener the tap is ignored.
                if (null != listener) {
                    dismiss();
                    listener.onClick(v);
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        //设置宽度为屏宽。
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zero decor padding lets the MATCH_PARENT width span the whole screen.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
