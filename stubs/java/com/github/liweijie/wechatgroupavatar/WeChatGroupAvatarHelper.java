/*
 * Stand-in for wechatgroupavatar's WeChatGroupAvatarHelper: draws up to nine pictures, fetched by
 * the configured loader on a worker thread, into one square WeChat-style group avatar (3 columns
 * at most, gap and background colour as given; a picture that fails to load is the placeholder).
 */
package com.github.liweijie.wechatgroupavatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.github.liweijie.wechatgroupavatar.callback.OnWeChatGroupLoaded;
import com.github.liweijie.wechatgroupavatar.callback.WeChatBitmapLoader;
import com.github.liweijie.wechatgroupavatar.domain.GroupAvatar;

import java.util.List;

public class WeChatGroupAvatarHelper {

    private static final WeChatGroupAvatarHelper INSTANCE = new WeChatGroupAvatarHelper();
    private Context context;
    private WeChatBitmapLoader loader;

    public static WeChatGroupAvatarHelper getInstance() {
        return INSTANCE;
    }

    public void config(Context context, WeChatBitmapLoader loader) {
        this.context = context.getApplicationContext();
        this.loader = loader;
    }

    public void asyncGetGroupAvatar(List<String> urls, int size, int gap, int bgColor, int placeholder, OnWeChatGroupLoaded callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                int n = Math.min(9, urls.size());
                int cols = n <= 1 ? 1 : n <= 4 ? 2 : 3;
                int cell = (size - gap * (cols + 1)) / cols;
                Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                canvas.drawColor(bgColor);
                for (int i = 0; i < n; i++) {
                    Bitmap b = loader == null ? null : loader.loadBitmap(urls.get(i));
                    if (b == null) b = BitmapFactory.decodeResource(context.getResources(), placeholder);
                    int x = gap + (i % cols) * (cell + gap), y = gap + (i / cols) * (cell + gap);
                    if (b != null) canvas.drawBitmap(b, null, new Rect(x, y, x + cell, y + cell), null);
                }
                main.post(() -> callback.onLoaded(new GroupAvatar(out)));
            } catch (RuntimeException e) {
                main.post(callback::onError);
            }
        }).start();
    }
}
