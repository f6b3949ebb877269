/*
 * Makes a plain QR bitmap whose sides are given in dp.
 */
package com.zenlerix.money.chaowan.utils;

import android.graphics.Bitmap;

/**
 * 邀请分享图上的二维码, 边长按 dp 给出
 */
public class QrCodeGenerator {

    public static Bitmap generateBitmap(String content, int width, int height, boolean isDeleteWhite) {
        // Converts dp to pixels with the system density, so 100 dp at density 3 becomes 300 px. No
        // logo or file is used.
        return QRCodeUtil.createQRImage(content, SystemUtil.dp2px(width), SystemUtil.dp2px(height), null, null);
    }
}
