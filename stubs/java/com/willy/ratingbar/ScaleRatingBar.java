/*
 * Stand-in for the ratingbar library's ScaleRatingBar (com.willy.ratingbar, not served by a
 * registry): the rating bar of BaseRatingBar (the library's version also animates the stars).
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
