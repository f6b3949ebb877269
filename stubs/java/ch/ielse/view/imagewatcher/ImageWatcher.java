/*
 * Stand-in for ImageWatcher (ch.ielse.view.imagewatcher), the full-screen picture viewer: show()
 * makes the overlay visible and asks the Loader for the tapped picture; a tap closes it.
 */
package ch.ielse.view.imagewatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcher extends FrameLayout {

    private final ImageView image;
    private Loader loader;
    private int errorImageRes;
    private OnPictureLongPressListener longPressListener;
    private String url;

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        addView(image, new LayoutParams(-1, -1));
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        setOnClickListener(v -> setVisibility(GONE));
        setOnLongClickListener(v -> {
            // The position passed is always 0 in this stub, whereas the library passes the index
            // of the picture being shown, since it lets the user swipe through urlList.
            if (longPressListener != null) longPressListener.onPictureLongPress(image, url, 0);
            return true;
        });
    }

    public void setErrorImageRes(int res) {
        errorImageRes = res;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    /** i: the tapped picture, one of imageGroupList; urlList: the pictures in the same order */
    public boolean show(ImageView i, List<ImageView> imageGroupList, List<String> urlList) {
        int index = Math.max(0, imageGroupList.indexOf(i));
        if (urlList == null || index >= urlList.size()) return false;
        url = urlList.get(index);
        setVisibility(VISIBLE);
        bringToFront();
        if (loader != null) {
            loader.load(getContext(), url, new LoadCallback() {
                @Override
                public void onResourceReady(Bitmap resource) {
                    image.setImageBitmap(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    image.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    image.setImageResource(errorImageRes);
                }
            });
        }
        return true;
    }

    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);
    }
}
