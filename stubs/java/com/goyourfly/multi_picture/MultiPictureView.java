/*
 * Stand-in for multi_picture's MultiPictureView (a grid of picked pictures). Only the type is
 * named by the code that is built; it shows nothing of its own.
 */
package com.goyourfly.multi_picture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MultiPictureView extends LinearLayout {

    public MultiPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
