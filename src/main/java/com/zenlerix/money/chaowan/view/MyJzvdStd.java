/*
 * The app's video player view: the standard player of the Jzvd library, with its poster image
 * also reachable as thumbImageView, where callers load a preview frame before playback.
 */
package com.zenlerix.money.chaowan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

public class MyJzvdStd extends JzvdStd {

    /**
     * 视频封面。Assigned in init(), which the base constructor calls, so it has no initializer
     * here that would reset it afterwards.
     */
    public ImageView thumbImageView;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = posterImageView;
    }
}
