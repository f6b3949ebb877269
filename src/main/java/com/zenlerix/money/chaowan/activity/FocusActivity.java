/*
 * Shows a QR code screen with two actions. Long-pressing the image writes the bundled QR bitmap as
 * a JPEG into DCIM/Camera and also inserts it through the media store. The relative_guanzhu button
 * launches the launcher activity of another app by explicit component. The written file is kept in
 * a static field exposed through getPhotoFile.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FocusActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relative_guanzhu,relative_back;
    private ImageView image_qr_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_focus);
        StatusBarUtils.setTranslucentStatus(this);
        relative_guanzhu = (RelativeLayout)findViewById(R.id.relative_guanzhu);
        relative_guanzhu.setOnClickListener(this);
        relative_back = (RelativeLayout)findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        /**二维码**/
        image_qr_code = (ImageView)findViewById(R.id.image_qr_code);
        image_qr_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //在长按中,调用保存图片封装好的方法
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.focus_qrcode_image, null);
                saveBmp2Gallery(FocusActivity.this, bitmap, "qrcode");

                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_guanzhu:
                getWechatApi();
                break;
        }
    }


    /**
     * Static, so the value outlives this activity instance and is shared by every caller. It is
     * set only when the output stream was opened.
     */
    private static File mPhotoFile;

    public static void setPhotoFile(File photoFile) {
        mPhotoFile = photoFile;
    }

    public static File getPhotoFile() {
        return mPhotoFile;
    }

    // 保存图片封装方法
    public void saveBmp2Gallery(Context context, Bitmap bmp, String picName) {
        String fileName = null;
        File file = null;
        // 系统相册目录
        String galleryPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;

        // 声明输出流
        FileOutputStream outStream = null;

        // Failures while opening or compressing are caught here. The finally block still closes
        // any opened stream before the media steps run.
        try {
            file = new File(galleryPath, picName + ".jpg");

            fileName = file.toString();
            outStream = new FileOutputStream(fileName);

            bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                    setPhotoFile(file);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This step runs whatever happened to the file write. insertImage stores another copy
        // through the content resolver, using fileName as the title, and the scan broadcast asks
        // the media scanner to index the file's URI. The success toast depends only on this block
        // not throwing.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, fileName, null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
            ToastUtils.showLong("图片保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong("图片保存失败");
        }
    }

    /**
     * 启动微信
     */
    private void getWechatApi() {
        // The explicit ComponentName bypasses intent resolution. FLAG_ACTIVITY_NEW_TASK starts the
        // target in its own task rather than on top of this one.
        try {
            Intent it = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            it.addCategory(Intent.CATEGORY_LAUNCHER);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setComponent(cn);
            startActivity(it);
        } catch (ActivityNotFoundException e) { // 抛出异常就是没安装
            ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

}
