/* Stand-in for wechatgroupavatar's GroupAvatar: the built bitmap. */
package com.github.liweijie.wechatgroupavatar.domain;

import android.graphics.Bitmap;

public class GroupAvatar {

    private final Bitmap bitmap;

    public GroupAvatar(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
