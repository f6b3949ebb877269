/*
 * Stand-in for the ratingbar library's BaseRatingBar (com.willy.ratingbar, not served by a
 * registry): a row of five stars, all lit at first; tapping the n-th star lights stars 1..n and
 * tells the listener the new rating (fromUser true).
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int NUM_STARS = 5;
    private float rating = NUM_STARS;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= NUM_STARS; i++) {
            final int stars = i;
            TextView star = new TextView(context);
            star.setTextSize(28);
            star.setPadding(6, 0, 6, 0);
            star.setOnClickListener(v -> setRating(stars, true));
            addView(star);
        }
        show();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void setRating(float rating, boolean fromUser) {
        this.rating = rating;
        show();
        if (listener != null) {
            listener.onRatingChange(this, rating, fromUser);
        }
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView star = (TextView) getChildAt(i);
            star.setText(i < rating ? "★" : "☆");
            star.setTextColor(i < rating ? Color.parseColor("#FFFFC53D") : Color.parseColor("#FF8A88A8"));
        }
    }
}
