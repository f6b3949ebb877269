/*
 * Stand-in for BGAPhotoPicker (not served by a package registry): a grid of up to nine picked
 * photos (local file paths), three a row, each with a delete mark in its corner, followed by an
 * add cell while fewer than nine are shown. It changes nothing by itself: taps go to the
 * Delegate (add cell → onClickAddNinePhotoItem, delete mark → onClickDeleteNinePhotoItem, photo →
 * onClickNinePhotoItem), and the app changes the grid with addMoreData and removeItem.
 */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends GridLayout {

    /**
     * The limit is fixed at nine in this stub with no setter, whereas the library lets the app set
     * the maximum count.
     */
    private static final int MAX_ITEM_COUNT = 9;
    private static final int COLUMNS = 3;

    /** What happens on a tap is up to the app. */
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        /**
         * This stub never calls this method because it has no drag-to-reorder, whereas the library
         * calls it when the user drags a photo to a new place.
         */
        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    private final ArrayList<String> models = new ArrayList<>();
    private Delegate delegate;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
        rebuild();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Appends the photos after those shown, up to nine in all. */
    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) {
            for (String photo : photos) {
                if (models.size() < MAX_ITEM_COUNT) {
                    models.add(photo);
                }
            }
        }
        rebuild();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < models.size()) {
            models.remove(position);
            rebuild();
        }
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            addView(photoCell(i), cellParams());
        }
        if (models.size() < MAX_ITEM_COUNT) {
            addView(addCell(), cellParams());
        }
    }

    private LayoutParams cellParams() {
        int size = dp(96);
        LayoutParams params = new LayoutParams();
        params.width = size;
        params.height = size;
        params.setMargins(dp(4), dp(4), dp(4), dp(4));
        return params;
    }

    private View photoCell(final int position) {
        final String model = models.get(position);
        FrameLayout cell = new FrameLayout(getContext());
        ImageView photo = new ImageView(getContext());
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setBackgroundColor(Color.parseColor("#FF3A3852"));
        // The stub decodes the whole file at full size on the calling thread, whereas the library
        // loads a thumbnail through its image loader.
        photo.setImageBitmap(BitmapFactory.decodeFile(model));
        photo.setContentDescription(model);
        photo.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onClickNinePhotoItem(this, v, position, model, new ArrayList<>(models));
            }
        });
        cell.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setTextSize(14);
        delete.setGravity(Gravity.CENTER);
        delete.setContentDescription("删除");
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.parseColor("#CC000000"));
        delete.setBackground(round);
        delete.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onClickDeleteNinePhotoItem(this, v, position, model, new ArrayList<>(models));
            }
        });
        cell.addView(delete, new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.END));
        return cell;
    }

    private View addCell() {
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setTextSize(32);
        add.setTextColor(Color.parseColor("#FF9A98B8"));
        add.setGravity(Gravity.CENTER);
        add.setContentDescription("添加图片");
        add.setBackgroundColor(Color.parseColor("#FF2A2744"));
        add.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onClickAddNinePhotoItem(this, v, models.size(), new ArrayList<>(models));
            }
        });
        return add;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
