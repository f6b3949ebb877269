/*
 * Offers a red packet from a named sender. It loads the sender's avatar, labels the packet with
 * the nickname, and waits for a tap on image_kai or on the cancel image. Tapping image_kai plays a
 * one-shot Y-axis rotation on that image and notifies the caller's listener, which decides what
 * happens next; the dialog does not close itself then. hide() stops the rotation. startAnim and
 * stopAnim separately create and release a frame animation on the same image.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.view.FrameAnimation;
import com.zenlerix.money.chaowan.view.RotateYAnimation;

import de.hdodenhof.circleimageview.CircleImageView;

public class RedPacketCanReceiveDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private CircleImageView image_user_icon;
    private ImageView image_kai;
    private ImageView image_cancle;
    private TextView text_nickname;
    private TextView text_redpacket_title;

    /**
     * These empty defaults are always overwritten by the constructor with whatever the caller
     * passes, including null.
     */
    private String headPic = "";
    private String nickName = "";
    private String title = "";
    private int[] mImgResIds = new int[]{};
    private FrameAnimation frameAnimation;
    /**
     * Built once in onCreate and reused for every tap and by hide().
     */
    private RotateYAnimation rotateYAnimation;

    private OnClickListener listener;

    public RedPacketCanReceiveDialog(Context context, String headPic, String nickName, String title) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.headPic = headPic;
        this.nickName = nickName;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_redpacketcanreceive);

        image_user_icon = findViewById(R.id.image_user_icon);
        text_nickname = findViewById(R.id.text_nickname);
        text_redpacket_title = findViewById(R.id.text_redpacket_title);
        image_kai = findViewById(R.id.image_kai);
        image_kai.setOnClickListener(this);
        image_cancle = findViewById(R.id.image_cancle);
        image_cancle.setOnClickListener(this);

        //头像
        Glide.with(context).load(headPic).into(image_user_icon);
        // For example, nickName "X" gives X的红包; a null nickName becomes null的红包 through string
        // concatenation.
        text_nickname.setText(nickName + "的红包");
        text_redpacket_title.setText(title);

        //设置旋转动画相关参数
        rotateYAnimation = new RotateYAnimation();
        // Plays once for 3000 ms. fillAfter then keeps image_kai in its rotated end state instead
        // of snapping back.
        rotateYAnimation.setRepeatCount(0);//设置重复次数
        rotateYAnimation.setDuration(3000);//设置动画持续时间
        rotateYAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_kai:
                // Both the animation and the callback require a listener; without one the tap does
                // nothing visible.
                if (null != listener) {
                    //打开动画
                    image_kai.startAnimation(rotateYAnimation);
                    listener.onClick(v);
                }
                break;
            case R.id.image_cancle:
                dismiss();
                break;
        }
    }

    @Override
    public void hide() {
        // rotateYAnimation is only built in onCreate, so hide() depends on the dialog having been
        // created first.
        super.hide();
        //取消动画
        rotateYAnimation.cancel();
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
        // Outside taps are ignored, leaving the cancel image and the back key as ways to close the
        // dialog.
        setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /*创建帧动画并设置监听*/
    public void startAnim() {
        // Each call builds a new FrameAnimation over mImgResIds at 125 ms per frame and overwrites
        // the previous reference. Call stopAnim first so the old one gets released.
        frameAnimation = new FrameAnimation(image_kai, mImgResIds, 125, true);
        frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {

            @Override
            public void onAnimationStart() {
                // The callbacks only log; none of them changes the dialog.
                Log.i("", "start");
            }

            @Override
            public void onAnimationEnd() {
                Log.i("", "end");
            }

            @Override
            public void onAnimationRepeat() {
                Log.i("", "repeat");
            }

            @Override
            public void onAnimationPause() {
            }
        });
    }

    /*停止并释放动画*/
    public void stopAnim() {
        // Nulling the field after release makes a second stopAnim call do nothing, and lets
        // startAnim build a fresh animation afterwards.
        if (frameAnimation != null) {
            frameAnimation.release();
            frameAnimation = null;
        }
    }
}
