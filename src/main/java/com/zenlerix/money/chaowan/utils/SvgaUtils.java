/*
 * Plays a gift animation on an SVGAImageView inside a dialog: the gift named by the caller (its
 * picture has the same name, e.g. "meiguihua") grows in, stays a moment and fades out, and the
 * dialog closes when the animation ends.
 */
package com.zenlerix.money.chaowan.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;

public class SvgaUtils {
    private Context context;
    private SVGAImageView svgaImage;
    private Dialog dialog;
    private AnimatorSet animator;

    public SvgaUtils(Context context, SVGAImageView svgaImage, Dialog dialog) {
        this.context = context;
        this.svgaImage = svgaImage;
        this.dialog = dialog;
    }

    /**
     * 放大出现 0.6 秒，停留 1.2 秒，淡出 0.6 秒，播完关闭弹窗
     */
    public void initAnimator() {
        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(ObjectAnimator.ofFloat(svgaImage, "scaleX", 0.2f, 1f),
                ObjectAnimator.ofFloat(svgaImage, "scaleY", 0.2f, 1f));
        grow.setDuration(600);
        ObjectAnimator fade = ObjectAnimator.ofFloat(svgaImage, "alpha", 1f, 0f);
        fade.setDuration(600);
        fade.setStartDelay(1200);
        animator = new AnimatorSet();
        animator.playSequentially(grow, fade);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void startAnimator(String name) {
        svgaImage.setImageResource(context.getResources().getIdentifier(name, "mipmap", context.getPackageName()));
        svgaImage.setAlpha(1f);
        animator.start();
    }
}
