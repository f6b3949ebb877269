/*
 * Shows a sender's avatar with a label of the nickname plus 的红包, and a single cancel image that
 * dismisses it. The constructor stores the avatar path and nickname, and onCreate renders them
 * once. After that, the only interaction is closing the dialog, through the cancel image or the
 * back key.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RedPacketOverTimeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private CircleImageView image_user_icon;
    private ImageView image_cancle;
    private TextView text_nickname;

    /**
     * These empty defaults are replaced by the constructor arguments before onCreate reads them.
     */
    private String headPic = "";
    private String nickName = "";
    private OnClickListener listener;

    public RedPacketOverTimeDialog(Context context, String headPic, String nickName) {
        super(context, R.style.dialogStyle);
        this.context = context;

        this.headPic = headPic;
        this.nickName = nickName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_redpacketovertime);

        image_user_icon = findViewById(R.id.image_user_icon);
        text_nickname = findViewById(R.id.text_nickname);
        image_cancle = findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);

        // Glide fills the avatar asynchronously; the nickname text appears at once.
        Glide.with(context).load(headPic).into(image_user_icon);
        text_nickname.setText(nickName + "的红包");
    }

    @Override
    public void onClick(View v) {
        // The cancel image is the only view wired to this handler.
        if (v.getId() == R.id.image_cancle) {
            dismiss();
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
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // Outside taps don't close it, but the back key still uses Dialog's default cancel.
        setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
