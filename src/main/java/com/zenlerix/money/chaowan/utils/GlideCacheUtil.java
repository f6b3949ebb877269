/*
 * Glide 图片缓存: clears the memory cache (on the main thread) and the disk cache (off it).
 */
package com.zenlerix.money.chaowan.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 清除图片的内存缓存和磁盘缓存
     */
    public void clearImageAllCache(Context context) {
        final Context app = context.getApplicationContext();
        Glide.get(app).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
            }
        }).start();
    }
}
