/*
 * Shows a consent dialog whose agree and disagree buttons stay disabled during a five-second
 * countdown, while the three document links open their activities at any time. onCreate binds the
 * views and starts TimeCount. Each tick relabels and disables the two buttons, and onFinish
 * re-enables them. Disagreeing swaps the button row for a second row. The agree tap, the second
 * row's tap and exit all go to the one callback set through setOnClickListener, which must be set
 * before any of them is pressed. Neither the back key nor an outside touch closes it.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.ConventionsOfUsageActivity;
import com.zenlerix.money.chaowan.activity.PrivacyPolicyActivity;
import com.zenlerix.money.chaowan.activity.UserAgreementActivity;

public class PlatformUsageSpecificationDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to start the document activities from onClick.
     */
    private Context context;
    private RelativeLayout relative_tongyi, relative_butongyi;
    private TextView text_tongyi, text_shiyongguifan, text_yonghuxieyi, text_yingsizhengce, text_butongyi, text_exit;
    private RelativeLayout relative_tongyishiyong;
    private LinearLayout linear_tongyigenbutongyi, linear_tongyijixushiyong;

    /**
     * Receives the agree, second-row and exit taps. The dialog never dismisses itself on any of
     * them; closing is left to this callback.
     */
    private OnClickListener listener;
    private TimeCount timeCount;

    public PlatformUsageSpecificationDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_platformusagespecification);
        // 5000 ms in total with a 1000 ms interval gives about five ticks. CountDownTimer delivers
        // ticks through a main-thread handler after onCreate returns, so the views looked up below
        // are already assigned when the first tick runs.
        timeCount = new TimeCount(5000, 1000);
        timeCount.start();
        text_butongyi = (TextView) findViewById(R.id.text_butongyi);
        text_tongyi = (TextView) findViewById(R.id.text_tongyi);
        text_shiyongguifan = (TextView) findViewById(R.id.text_shiyongguifan);
        text_shiyongguifan.setOnClickListener(this);
        text_yonghuxieyi = (TextView) findViewById(R.id.text_yonghuxieyi);
        text_yonghuxieyi.setOnClickListener(this);
        text_yingsizhengce = (TextView) findViewById(R.id.text_yingsizhengce);
        text_yingsizhengce.setOnClickListener(this);
        relative_tongyishiyong = (RelativeLayout) findViewById(R.id.relative_tongyishiyong);
        relative_tongyishiyong.setOnClickListener(this);
        text_exit = (TextView) findViewById(R.id.text_exit);
        text_exit.setOnClickListener(this);
        relative_butongyi = (RelativeLayout) findViewById(R.id.relative_butongyi);
        relative_butongyi.setOnClickListener(this);
        relative_tongyi = (RelativeLayout) findViewById(R.id.relative_tongyi);
        relative_tongyi.setOnClickListener(this);
        // Starting state: the agree/disagree row is shown and the second row is hidden. Only a
        // disagree tap switches them, and nothing here switches them back.
        linear_tongyigenbutongyi = (LinearLayout) findViewById(R.id.linear_tongyigenbutongyi);
        linear_tongyigenbutongyi.setVisibility(View.VISIBLE);
        linear_tongyijixushiyong = (LinearLayout) findViewById(R.id.linear_tongyijixushiyong);
        linear_tongyijixushiyong.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        //设置宽度为屏宽。
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Zeroing the decor view padding lets the MATCH_PARENT width reach both screen edges
        // instead of stopping at the window background's inset.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // Together with onKeyDown, this leaves the dialog's own buttons as the only way out.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // The listener tells the three forwarded taps apart by v.getId(): relative_tongyi,
        // relative_tongyishiyong or text_exit.
        switch (v.getId()) {
            case R.id.relative_tongyi:
                listener.onClick(v);
                break;
            case R.id.relative_butongyi:
                // Disagreeing closes nothing and notifies no one; it only swaps which row is
                // visible.
                linear_tongyigenbutongyi.setVisibility(View.GONE);
                linear_tongyijixushiyong.setVisibility(View.VISIBLE);
                break;
            case R.id.relative_tongyishiyong:
                listener.onClick(v);
                break;
            case R.id.text_exit:
                listener.onClick(v);
                break;
            // These links work during the countdown too, because their views are never made
            // unclickable.
            case R.id.text_shiyongguifan:
                Intent i = new Intent(context, ConventionsOfUsageActivity.class);
                context.startActivity(i);
                break;
            case R.id.text_yingsizhengce:
                Intent i1 = new Intent(context, PrivacyPolicyActivity.class);
                context.startActivity(i1);
                break;
            case R.id.text_yonghuxieyi:
                Intent i2 = new Intent(context, UserAgreementActivity.class);
                context.startActivity(i2);
                break;
            default:
                break;
        }
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    // 禁止返回按钮取消对话窗
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means the back key is never tracked, so the key-up
        // that would normally cancel the dialog does nothing. This applies to every key, not only
        // back.
        return false;
    }

    /**
     * Runs the countdown on the agree and disagree buttons. Both are held disabled on every tick
     * and enabled once, in onFinish.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("log", millisUntilFinished + "");
            // Integer division truncates: with 3990 ms left, 3990 / 1000 = 3, so the label reads
            // 同意(3s).
            text_tongyi.setText("同意(" + millisUntilFinished / 1000 + "s)");
            text_tongyi.setTextColor(Color.parseColor("#FF666666"));
            // This is repeated on every tick because setOnClickListener in onCreate made the view
            // clickable again. The first tick undoes that, so an early press is ignored.
            relative_tongyi.setClickable(false);
            relative_tongyi.setBackgroundResource(R.mipmap.splash_noclick_bg);

            text_butongyi.setTextColor(Color.parseColor("#FF666666"));
            relative_butongyi.setClickable(false);
            relative_butongyi.setBackgroundResource(R.mipmap.splash_noclick_bg);
        }

        @Override
        public void onFinish() {
            // Restores the plain label and makes both buttons clickable, so their taps reach
            // onClick from now on.
            text_tongyi.setText("同意");
            text_tongyi.setTextColor(Color.parseColor("#FFFFFFFF"));
            relative_tongyi.setClickable(true);
            relative_tongyi.setBackgroundResource(R.mipmap.splash_tongyi_bg);

            text_butongyi.setTextColor(Color.parseColor("#FFFF1183"));
            relative_butongyi.setClickable(true);
            relative_butongyi.setBackgroundResource(R.mipmap.splash_butongyi_bg);
        }
    }
}
