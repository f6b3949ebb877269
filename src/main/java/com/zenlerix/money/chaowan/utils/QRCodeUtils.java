/*
 * Makes a plain QR bitmap at the given pixel size, with no logo and no file, returning null when
 * encoding fails.
 */
package com.zenlerix.money.chaowan.utils;

import android.graphics.Bitmap;

/**
 * 分享海报上的二维码
 */
public class QRCodeUtils {

    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        return QRCodeUtil.createQRImage(content, width, height, null, null);
    }
}
