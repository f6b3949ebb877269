package com.zenlerix.money.chaowan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块范围条: 在 min..max (setRange, 默认 0..100) 的刻度上拖动离手指近的那个滑块 (两个重合时, 手指在左拖小值, 在右拖大值), 每次变化回调 onRange(小值, 大值);
 * 两个滑块上方显示当前的小值和大值 (取整, 与回调方的取法一致)
 */
public class DoubleSlideSeekBar extends View {

    private float min = 0, max = 100, low = 0, big = 100;
    private onRangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(100);
    }

    /** 刻度范围, 两个滑块在两端 */
    public void setRange(float min, float max) {
        this.min = low = min;
        this.max = big = max;
        invalidate();
    }

    public void setOnRangeListener(onRangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, y - 3, w, y + 3, paint);
        paint.setColor(Color.parseColor("#FF7B61FF"));
        float l = w * (low - min) / (max - min), b = w * (big - min) / (max - min);
        canvas.drawRect(l, y - 3, b, y + 3, paint);
        canvas.drawCircle(l, y, 16, paint);
        canvas.drawCircle(b, y, 16, paint);
        // 小值在左滑块左上方, 大值在右滑块右上方, 两者不重叠, 在两端时不出界
        String lowText = String.valueOf((int) low), bigText = String.valueOf((int) big);
        paint.setTextSize(26);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(lowText, Math.max(l, paint.measureText(lowText)), y - 22, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(bigText, Math.min(b, w - paint.measureText(bigText)), y - 22, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) return false;
        float v = Math.max(min, Math.min(max, min + event.getX() * (max - min) / getWidth()));
        if (low == big ? v <= low : Math.abs(v - low) <= Math.abs(v - big)) low = Math.min(v, big); else big = Math.max(v, low);
        if (listener != null) listener.onRange(low, big);
        invalidate();
        return true;
    }

    public interface onRangeListener {
        void onRange(float low, float big);
    }
}
