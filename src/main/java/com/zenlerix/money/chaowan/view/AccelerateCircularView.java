/*
 * The circular view of the development screen (TestActivity), which only looks it up; it is a
 * plain view placed in the layout.
 */
package com.zenlerix.money.chaowan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AccelerateCircularView extends View {

    public AccelerateCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
