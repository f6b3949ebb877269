/*
 * 二维码工具：把一段文字编成二维码图片（zxing core）。黑色模块、白色底，图片大小由调用方给出；
 * 给了 logo 就画在中间，给了 filePath 就同时存成 PNG 文件。编码失败返回 null。
 */
package com.zenlerix.money.chaowan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * widthPix and heightPix are the output size in pixels. logoBm and filePath may each be null
     * to skip that step.
     */
    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets Chinese text be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 有 logo 时用最高容错，中间被遮住也能扫出
        hints.put(EncodeHintType.ERROR_CORRECTION, logoBm == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        // Leaves a quiet zone one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException | IllegalArgumentException e) {
            // Empty content or an invalid size makes the writer throw, and the caller gets null.
            return null;
        }
        // Pixels are stored row by row, so point (x, y) sits at index y * widthPix + x.
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                // Set modules become opaque black and all others opaque white.
                pixels[y * widthPix + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        if (logoBm != null) {
            // logo 占二维码宽的五分之一，居中
            Bitmap logo = Bitmap.createScaledBitmap(logoBm, widthPix / 5, widthPix / 5 * logoBm.getHeight() / logoBm.getWidth(), true);
            // Offsets center the logo on both axes.
            new Canvas(bitmap).drawBitmap(logo, (widthPix - logo.getWidth()) / 2f, (heightPix - logo.getHeight()) / 2f, null);
        }
        // If writing the file fails, the finished bitmap is discarded and null is returned.
        if (filePath != null) {
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return null;
            }
        }
        return bitmap;
    }
}
