/*
 * Stand-in for the zxing scanner library's CaptureActivity (com.yzq.zxinglibrary, not served by a
 * registry; it drives the camera, which is not here). The screen says the camera is unavailable;
 * closing it returns no scan (RESULT_CANCELED). A frame handed to decode(Bitmap) (what the camera
 * would see) is decoded with zxing core, QR codes and, when the config allows, bar codes too; a
 * readable code finishes the screen with RESULT_OK and its text under "codedContent", as the
 * library does.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.Collections;

public class CaptureActivity extends Activity {

    private ZxingConfig config = new ZxingConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getSerializableExtra("zxingConfig") instanceof ZxingConfig) {
            config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        }
        TextView notice = new TextView(this);
        notice.setGravity(Gravity.CENTER);
        notice.setText("相机不可用，无法扫码");
        notice.setOnClickListener(v -> finish());
        setContentView(notice);
        setResult(RESULT_CANCELED);
    }

    /** Decodes one camera frame; returns the text found (and finishes with it), or null. */
    public String decode(Bitmap frame) {
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels)));
        String text;
        try {
            text = config.isDecodeBarCode()
                    ? new MultiFormatReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText()
                    : new QRCodeReader().decode(image).getText();
        } catch (ReaderException e) {
            return null;
        }
        setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
        finish();
        return text;
    }
}
