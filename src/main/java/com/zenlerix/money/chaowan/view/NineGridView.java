package com.zenlerix.money.chaowan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片: 最多九张, 一张占一行, 四张两列, 其余三列; 点一张回调它的位置
 */
public class NineGridView extends GridLayout {

    private final List<ImageView> imageViews = new ArrayList<>();
    private OnImageClickListener listener;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NineImageAdapter adapter) {
        removeAllViews();
        imageViews.clear();
        int n = Math.min(9, adapter.getCount());
        setColumnCount(n == 1 ? 1 : n == 4 ? 2 : 3);
        int size = getResources().getDisplayMetrics().widthPixels / (n == 1 ? 2 : 4);
        for (int i = 0; i < n; i++) {
            final int position = i;
            ImageView image = adapter.getView(i, size);
            image.setOnClickListener(v -> {
                if (listener != null) listener.onImageClick(position, v);
            });
            imageViews.add(image);
            addView(image, new LayoutParams(new ViewGroup.LayoutParams(size, size)));
        }
    }

    public List<ImageView> getImageViews() {
        return imageViews;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }
}
