/*
 * Stand-in for multi_picture's MultiPictureView (a grid of picked pictures): a row of cells, each
 * picture drawn by the shared ImageLoader with a "×" that reports its deletion, then a "+" cell
 * that reports an add. The caller keeps the list and hands it back with setList.
 */
package com.goyourfly.multi_picture;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultiPictureView extends LinearLayout {

    public interface AddClickCallback {
        void onAddClick(View view);
    }

    public interface DeleteClickCallback {
        void onDeleted(View view, int position);
    }

    public interface ItemClickCallback {
        void onItemClicked(View view, int position, ArrayList<Uri> list);
    }

    private static ImageLoader imageLoader;
    private final ArrayList<Uri> list = new ArrayList<>();
    private AddClickCallback addClickCallback;
    private DeleteClickCallback deleteClickCallback;
    private ItemClickCallback itemClickCallback;

    public MultiPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        show();
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setList(List<Uri> uris) {
        list.clear();
        list.addAll(uris);
        show();
    }

    public void setAddClickCallback(AddClickCallback callback) {
        addClickCallback = callback;
    }

    public void setDeleteClickCallback(DeleteClickCallback callback) {
        deleteClickCallback = callback;
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        itemClickCallback = callback;
    }

    private void show() {
        removeAllViews();
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            if (imageLoader != null) {
                imageLoader.loadImage(image, list.get(i));
            }
            image.setOnClickListener(v -> {
                if (itemClickCallback != null) itemClickCallback.onItemClicked(v, position, new ArrayList<>(list));
            });
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setOnClickListener(v -> {
                if (deleteClickCallback != null) deleteClickCallback.onDeleted(v, position);
            });
            cell.addView(delete);
            addView(cell, new LayoutParams(size, size));
        }
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setGravity(android.view.Gravity.CENTER);
        add.setOnClickListener(v -> {
            if (addClickCallback != null) addClickCallback.onAddClick(v);
        });
        addView(add, new LayoutParams(size, size));
    }
}
