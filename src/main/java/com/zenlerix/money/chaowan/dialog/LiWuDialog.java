/*
 * Plays a gift animation from a URL inside a transparent, cancelable dialog, reached through a
 * lazily created shared instance. Each showDialog call closes the previous dialog if it is still
 * visible and builds a new one, so only the latest animation from this class stays on screen.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 礼物动画弹窗，使用方法：
 * LiWuDialog.getInstance().showDialog(context, giftUrl);
 *      context:   代表上下文
 *      giftUrl：  代表需要显示的礼物动画的地址
 */
public class LiWuDialog {

    private static LiWuDialog singleton;

    private Dialog dialog;

    //单例
    private LiWuDialog(){}


    public void showDialog(Context context, String animUrl){

        // The field holds only the most recently built dialog, so this check reaches just that
        // one.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        dialog = new Dialog(context);
        //动画视图载入
        View contentView = LayoutInflater.from(context).inflate(R.layout.liw_dialog_content, null);
        SVGAImageView svgaImage = contentView.findViewById(R.id.svgaImage);
        // The new dialog is handed to SvgaUtils before its content is set and before show() is
        // called.
        SvgaUtils svgaUtils = new SvgaUtils(context,svgaImage, dialog);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator(animUrl);

        //设置dialog属性
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);//设置窗口的背景颜色，为透明
        dialog.setContentView(contentView);
        //点击外部区域是否取消显示,false为不可以取消,默认true
        dialog.setCanceledOnTouchOutside(true);
        //按返回键是否取消显示，false为不可以取消,默认true
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Created on the first call and reused afterwards; its only state is the last dialog shown.
     */
    public static LiWuDialog getInstance() {
        if (singleton == null) {
            singleton = new LiWuDialog();
        }
        return singleton;
    }
}
