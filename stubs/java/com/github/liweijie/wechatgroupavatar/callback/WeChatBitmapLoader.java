/* Stand-in for wechatgroupavatar's WeChatBitmapLoader: the caller turns an address into a bitmap. */
package com.github.liweijie.wechatgroupavatar.callback;

import android.graphics.Bitmap;

public interface WeChatBitmapLoader {
    Bitmap loadBitmap(String url);
}
