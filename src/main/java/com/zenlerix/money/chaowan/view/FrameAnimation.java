/*
 * 逐帧动画: 按给定间隔把一组图片依次设到 ImageView 上, 可循环; release() 停止。
 */
package com.zenlerix.money.chaowan.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class FrameAnimation {

    private final ImageView imageView;
    private final int[] frameRes;
    private final int duration;
    private final boolean repeat;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnimationListener listener;
    private boolean started;
    private int index;

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean repeat) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.duration = duration;
        this.repeat = repeat;
        handler.post(this::next);
    }

    private void next() {
        if (frameRes.length == 0) {
            return;
        }
        if (!started) {
            started = true;
            if (listener != null) listener.onAnimationStart();
        }
        if (index == frameRes.length) {
            if (!repeat) {
                if (listener != null) listener.onAnimationEnd();
                return;
            }
            index = 0;
            if (listener != null) listener.onAnimationRepeat();
        }
        imageView.setImageResource(frameRes[index++]);
        handler.postDelayed(this::next, duration);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (listener != null) listener.onAnimationPause();
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();

        void onAnimationPause();
    }
}
