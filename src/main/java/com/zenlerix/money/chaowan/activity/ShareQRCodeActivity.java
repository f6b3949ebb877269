/*
 * Shows a QR code for an order by encoding the order number from the "orderNo" extra directly into
 * a square bitmap. Two helpers support saving the screen. capture returns the window's decor view
 * drawing cache. saveImageToGallery writes a bitmap as a JPEG under external storage and returns
 * its path, and SaveImageLongClickListener uses the two together.
 */
package com.zenlerix.money.chaowan.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.QRCodeUtil;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.SystemUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareQRCodeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private ImageView image_qr_code;
    private String base_url = "http://api.example:42472/api/v2/app/other/orderOperation?";
    /**
     * Replaced by the "orderNo" extra when the launching intent carries one.
     */
    private String orderNo = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_shareqrcode);
        StatusBarUtils.setTranslucentStatus(this);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        image_qr_code = findViewById(R.id.image_qr_code);
        if (getIntent().hasExtra("orderNo")) {
            orderNo = getIntent().getStringExtra("orderNo");
        }
        // The order number itself is what gets encoded, passed in as the url argument.
        createQrCode(this, image_qr_code, orderNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }

    private void createQrCode(Context context, ImageView imageView, String url) {
        // Width and height are both 220dp in pixels, which makes the code image square.
        int widthHeight = SystemUtil.dp2px(220f);
        Bitmap bmp = QRCodeUtil.createQRImage(url, SystemUtil.dp2px(220f),
                widthHeight, null, null);
        imageView.setImageBitmap(bmp);
    }

    public static Bitmap capture(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Turning the drawing cache on lets getDrawingCache hand back a bitmap of the current
        // window content.
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache();
    }

    public String saveImageToGallery(Bitmap bmp) {
        String savePath = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "miyu";
        File filePic;
        //保存的确定方案:时间戳
        File dir = new File(savePath);
        //判断文件夹是否存在，如果不存在就创建，否则不创建
        if (!dir.exists()) {
            // Creates the folder on first save; later saves reuse it.
            dir.mkdir();
        }
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond would target the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        filePic = new File(dir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            // Writes the image at JPEG quality 60 out of 100.
            boolean written = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            if (!written) {
                throw new IOException("JPEG compression failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            filePic.delete();
            return null;
        }
        // The path is built and returned only when the write succeeded; otherwise null is
        // returned.
        savePath = savePath + "/" + fileName;
        return savePath;
    }
}
