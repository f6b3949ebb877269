/*
 * Stand-in for multi_picture's ImageLoader: how MultiPictureView puts a picture into a cell.
 */
package com.goyourfly.multi_picture;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, Uri uri);
}
