/*
 * Handles a long press by capturing the given ShareQRCodeActivity's window, saving the capture as
 * a JPEG through the activity and showing the saved path in a toast, or that saving failed.
 */
package com.zenlerix.money.chaowan.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.zenlerix.money.chaowan.utils.ToastUtils;

class SaveImageLongClickListener implements View.OnLongClickListener {

    final ShareQRCodeActivity activity;

    SaveImageLongClickListener(ShareQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        Bitmap bitmap = ShareQRCodeActivity.capture(activity);
        String s = activity.saveImageToGallery(bitmap);
        // saveImageToGallery answers null when the image could not be written
        ToastUtils.showShort(s == null ? "图片保存失败" : "图片地址：" + s);
        // Returning true consumes the long press.
        return true;
    }
}
