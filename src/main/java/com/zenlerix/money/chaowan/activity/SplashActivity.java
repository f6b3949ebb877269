/*
 * Splash screen that decides where each launch goes next. On first use it requests six permissions
 * and, if all are granted, shows the privacy dialog, whose agree button routes on; refusing either
 * one closes the app. Later launches skip both and run a two-second TimeCount whose onFinish
 * applies the same routing. That routing sends first use to GuideActivity, a stored token with a
 * false register status to MainNewActivity, and everything else to ChaoWanVideoGuideActivity. A
 * double-press back handler guards exit, and generateSp with QMUITouchableSpan builds coloured
 * clickable spans for agreement text.
 */
package com.zenlerix.money.chaowan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.ChaoWanYinSiZhengCeDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.view.photoview.PhotoView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class SplashActivity extends BaseActivity {

    private PhotoView photoView;

    private LoadingDailog loadingDailog;

    private RxPermissions rxPermission;

    /**
     * Location, storage, phone-state and Wi-Fi-state permissions, all requested together in one
     * call.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE};

    private TimeCount timeCount;
    private ChaoWanYinSiZhengCeDialog chaoWanYinSiZhengCeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtils.setTranslucentStatus(this);
        photoView = findViewById(R.id.image_splash_logo);
        // Disabled and not zoomable, so the logo stays fixed and ignores gestures.
        photoView.setEnabled(false);
        photoView.setZoomable(false);
        photoView.setImageResource(R.mipmap.splash_logo_new);
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        rxPermission = new RxPermissions(this);
        // Runs 2000 ms in total with a 1000 ms tick interval.
        timeCount = new TimeCount(2000, 1000);
        chaoWanYinSiZhengCeDialog = new ChaoWanYinSiZhengCeDialog(this);
        // Returning users get only the timer; first-time users go through permissions and the
        // privacy dialog.
        if (!SPUtils.getIsFirstUse(this)){
            timeCount.start();
        } else {
            // request emits a single Boolean that is true only when every listed permission is
            // granted.
            rxPermission.request(permissions).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        chaoWanYinSiZhengCeDialog.show();
                    } else {
                        Toast.makeText(SplashActivity.this, "请给应用赋予相应权限，否则无法使用", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
        }
        // Taps can only arrive after onCreate returns, so this listener is in place before the
        // user can press either button.
        chaoWanYinSiZhengCeDialog.setOnClickListener(new ChaoWanYinSiZhengCeDialog.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.relative_tongyi_jixu:
                        // On first use, agreeing always leads to GuideActivity; the token and
                        // register checks apply only to later launches.
                        if (SPUtils.getIsFirstUse(SplashActivity.this)) {
                            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                            finish();
                        } else if (!TextUtils.isEmpty(SPUtils.getToken(SplashActivity.this))) {
                            if (!SPUtils.getRegisterStatus(SplashActivity.this)){
                                startActivity(new Intent(SplashActivity.this, MainNewActivity.class));
                                finish();
                            } else {
                                startActivity(new Intent(SplashActivity.this, ChaoWanVideoGuideActivity.class));
                                finish();
                            }
                        } else {
                            startActivity(new Intent(SplashActivity.this, ChaoWanVideoGuideActivity.class));
                            finish();
                        }
                        break;
                    // Declining the privacy terms closes the splash screen without opening
                    // anything else.
                    case R.id.text_butongyi:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from starting the next screen after the splash is destroyed,
        // e.g. when back is pressed during the two seconds.
        timeCount.cancel();
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at 10000 ms with exitTime 0 shows the toast and sets exitTime
            // to 10000. A second press at 11500 ms is within 2000 ms, so it finishes. Returning
            // true consumes the key.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies one touchable span to every occurrence of each agreement marker in content, leaving
     * the rest of the text unstyled.
     */
    private SpannableString generateSp(String content) {
        SpannableString sp = new SpannableString(content);
        /* 为协议文字设置可点击样式 */
        int start = 0;
        // Searches from start, so each pass finds the next occurrence of the marker; indexOf
        // returns -1 when none remain, which ends the loop.
        while ((start = content.indexOf("《用户协议》", start)) > -1) {
            int end = start + "《用户协议》".length();
            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join it, while text
            // inserted at its end stays outside.
            sp.setSpan(new QMUITouchableSpan(Color.parseColor("#FFFF1084"), Color.parseColor("#FFFF1084"), Color.parseColor("#FFFF1084"), Color.parseColor("#FFFF1084")) {
                @Override
                public void onSpanClick(View widget) {
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Resuming after the match means each occurrence gets exactly one span and the search
            // always moves forward.
            start = end;
        }
        // The search restarts from zero because the second marker may appear before the first one.
        start = 0;
        while ((start = content.indexOf("《隐私政策》", start)) > -1) {
            int end = start + "《隐私政策》".length();
            sp.setSpan(new QMUITouchableSpan(Color.parseColor("#FFFF1084"), Color.parseColor("#FFFF1084"), Color.parseColor("#FFFF1084"), Color.parseColor("#FFFF1084")) {
                @Override
                public void onSpanClick(View widget) {
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            start = end;
        }
        return sp;
    }

    /**
     * ClickableSpan that draws with separate normal and pressed text and background colours;
     * subclasses supply the click action through onSpanClick.
     */
    public abstract class QMUITouchableSpan extends ClickableSpan {
        @ColorInt
        private int mNormalTextColor;
        @ColorInt
        private int mPressedTextColor;
        @ColorInt
        private int mNormalBackgroundColor;
        @ColorInt
        private int mPressedBackgroundColor;
        private boolean mIsPressed;
        private boolean mIsNeedUnderline = false;

        public QMUITouchableSpan(@ColorInt int mNormalTextColor, @ColorInt int mPressedTextColor, @ColorInt int mNormalBackgroundColor, @ColorInt int mPressedBackgroundColor) {
            this.mNormalTextColor = mNormalTextColor;
            this.mPressedTextColor = mPressedTextColor;
            this.mNormalBackgroundColor = mNormalBackgroundColor;
            this.mPressedBackgroundColor = mPressedBackgroundColor;
        }

        public abstract void onSpanClick(View widget);

        /**
         * Final so that subclasses override onSpanClick instead. The action runs only while the
         * widget is attached to a window.
         */
        public final void onClick(View widget) {
            if (ViewCompat.isAttachedToWindow(widget)) {
                this.onSpanClick(widget);
            }

        }

        public int getNormalBackgroundColor() {
            return this.mNormalBackgroundColor;
        }

        public void setNormalTextColor(int normalTextColor) {
            this.mNormalTextColor = normalTextColor;
        }

        public void setPressedTextColor(int pressedTextColor) {
            this.mPressedTextColor = pressedTextColor;
        }

        public int getNormalTextColor() {
            return this.mNormalTextColor;
        }

        public int getPressedBackgroundColor() {
            return this.mPressedBackgroundColor;
        }

        public int getPressedTextColor() {
            return this.mPressedTextColor;
        }

        public void setPressed(boolean pressed) {
            this.mIsPressed = pressed;
        }

        public boolean isPressed() {
            return this.mIsPressed;
        }

        public void setIsNeedUnderline(boolean IsNeedUnderline) {
            this.mIsNeedUnderline = IsNeedUnderline;
        }

        /**
         * Chooses pressed or normal colours from mIsPressed. With all four colours equal, as
         * generateSp passes them, both states look the same. Underline stays off unless
         * setIsNeedUnderline enables it.
         */
        public void updateDrawState(TextPaint ds) {
            ds.setColor(this.mIsPressed ? this.mPressedTextColor : this.mNormalTextColor);
            ds.bgColor = this.mIsPressed ? this.mPressedBackgroundColor : this.mNormalBackgroundColor;
            ds.setUnderlineText(this.mIsNeedUnderline);
        }
    }

    /**
     * Countdown that moves on from the splash when it ends; its ticks only log.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Same routing as the privacy dialog's agree button; any change to one should be
            // mirrored in the other.
            if (SPUtils.getIsFirstUse(SplashActivity.this)) {
                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                finish();
            } else if (!TextUtils.isEmpty(SPUtils.getToken(SplashActivity.this))) {
                if (!SPUtils.getRegisterStatus(SplashActivity.this)){
                    startActivity(new Intent(SplashActivity.this, MainNewActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, ChaoWanVideoGuideActivity.class));
                    finish();
                }
            } else {
                startActivity(new Intent(SplashActivity.this, ChaoWanVideoGuideActivity.class));
                finish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程中输出剩余时间
            Log.d("log", millisUntilFinished + "");
        }
    }
}
