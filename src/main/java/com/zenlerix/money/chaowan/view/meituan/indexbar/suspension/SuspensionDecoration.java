/*
 * Letter headers for a letter-grouped list: a title bar with the group's letter is drawn above
 * the first row of every group, and the header of the group at the top of the list stays pinned
 * to the top while its rows scroll under it; the next group's header pushes it up and out.
 * The rows are the given list (same order as the adapter), grouped by their index tag.
 */
package com.zenlerix.money.chaowan.view.meituan.indexbar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.view.meituan.indexbar.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Groups the rows of mDatas by layout position. getItemOffsets leaves a gap of mTitleHeight above
 * each row that starts a group, onDraw paints the group's header into that gap for each visible
 * group start, and onDrawOver paints the header of the first visible row's group over the rows at
 * the top of the list. Because groups are read from mDatas, that list must be in the adapter's
 * order and be passed in again through setmDatas whenever it is replaced. The pinned header is
 * drawn only with a LinearLayoutManager. The setters chain and change the paints or height used on
 * the next draw.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    /**
     * Header height in pixels, 30 dp by default; it is used both for the gap and for the drawn
     * bar.
     */
    private int mTitleHeight;
    /**
     * Horizontal inset of the header text from the list's left padding, 16 dp.
     */
    private final int mTextLeft;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // For example, a density of 3 gives a 90 px header.
        mTitleHeight = (int) (30 * density);
        mTextLeft = (int) (16 * density);
        mBgPaint.setColor(Color.parseColor("#FFDFDFDF"));
        mTextPaint.setColor(Color.parseColor("#FF999999"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    /** 标题栏高度（px） */
    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int color) {
        mBgPaint.setColor(color);
        return this;
    }

    /** 标题文字大小（px） */
    public SuspensionDecoration setTitleFontSize(int fontSize) {
        mTextPaint.setTextSize(fontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int color) {
        mTextPaint.setColor(color);
        return this;
    }

    private String tagAt(int position) {
        // Null means "no such row" and stops both group checks and drawing.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        String tag = mDatas.get(position).getBaseIndexTag();
        // A null tag becomes "", so untagged rows form one group of their own.
        return tag == null ? "" : tag;
    }

    /** 该行是否是一组的第一行（上面要画标题） */
    private boolean startsGroup(int position) {
        String tag = tagAt(position);
        if (tag == null) {
            return false;
        }
        // For example, with tags A, A, B, the rows at positions 0 and 2 start groups and get a
        // header.
        return position == 0 || !tag.equals(tagAt(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Layout position is used, so the check matches where the row sits in the current layout.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only the top offset is set; onDraw paints the header into exactly this gap.
        outRect.set(0, startsGroup(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (startsGroup(position)) {
                // The header's bottom sits at the row's top minus its margin, so the bar fills the
                // reserved gap directly above the row.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - mTitleHeight, right, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Returns -1 when nothing is visible, and tagAt then yields null, which returns below.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        String tag = tagAt(position);
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        // The holder is null when that position has no laid-out view, so there is nothing to
        // anchor the pinned header to.
        if (tag == null || holder == null) {
            return;
        }
        View child = holder.itemView;
        boolean pushed = false;
        String next = tagAt(position + 1);
        // 下一组的标题顶上来时，把当前标题往上推
        if (next != null && !next.equals(tag) && child.getBottom() < mTitleHeight) {
            // save and restore confine the shift to this header and keep it off later drawing on
            // the canvas.
            c.save();
            c.translate(0, child.getBottom() - mTitleHeight);
            pushed = true;
        }
        int top = parent.getPaddingTop();
        // The pinned header is drawn at the list's top padding, over whatever rows scroll beneath
        // it.
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, tag);
        if (pushed) {
            c.restore();
        }
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, mBgPaint);
        // getTextBounds measures the tag's real glyph height, which is used to center it
        // vertically.
        mTextPaint.getTextBounds(tag, 0, tag.length(), mTextBounds);
        // For example, top 0, bottom 90 and a text height of 30 give a baseline of 45 + 15 = 60.
        float baseline = top + (bottom - top) / 2f + mTextBounds.height() / 2f;
        c.drawText(tag, left + mTextLeft, baseline, mTextPaint);
    }
}
