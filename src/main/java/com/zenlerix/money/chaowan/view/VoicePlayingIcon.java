/*
 * A small "sound is playing" icon: a row of vertical bars. While started the bars rise and fall
 * in turn every 120 ms; stop() halts them and lays them back to a low, even rest height.
 */
package com.zenlerix.money.chaowan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class VoicePlayingIcon extends View {

    private static final int BAR_COUNT = 4;
    private static final long FRAME_MS = 120;
    /** 每根柱子在一个周期里的高度比例 */
    private static final float[] LEVELS = {0.3f, 0.6f, 1.0f, 0.7f, 0.45f, 0.85f};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private boolean playing = false;
    private int frame = 0;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            frame++;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public VoicePlayingIcon(Context context) {
        this(context, null);
    }

    public VoicePlayingIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePlayingIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    /** 开始跳动 */
    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        removeCallbacks(tick);
        post(tick);
    }

    /** 停止跳动，柱子回到静止高度 */
    public void stop() {
        playing = false;
        removeCallbacks(tick);
        frame = 0;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(tick);
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Bars and gaps share the width: n bars and n - 1 gaps of the same size.
        float step = w / (BAR_COUNT * 2f - 1f);
        for (int i = 0; i < BAR_COUNT; i++) {
            float level = playing ? LEVELS[(frame + i * 2) % LEVELS.length] : 0.3f;
            float left = getPaddingLeft() + i * 2 * step;
            float bottom = getPaddingTop() + h;
            bar.set(left, bottom - h * level, left + step, bottom);
            canvas.drawRoundRect(bar, step / 2, step / 2, paint);
        }
    }
}
