/*
 * Stand-in for SVGAPlayer's SVGAImageView (the SVGA animation library is not served by a package
 * registry): a plain ImageView; the app's SvgaUtils draws and animates the gift on it.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
