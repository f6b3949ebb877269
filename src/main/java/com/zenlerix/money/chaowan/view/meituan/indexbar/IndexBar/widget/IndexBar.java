/*
 * The letter strip beside a letter-grouped list. It draws the letters one under another; pressing
 * or sliding on it shows the touched letter in a hint TextView and scrolls the list so the first
 * row of that letter is at the top; letting go hides the hint. With setNeedRealIndex(true) it
 * shows only the letters the rows use, otherwise A to Z and "#".
 */
package com.zenlerix.money.chaowan.view.meituan.indexbar.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlerix.money.chaowan.view.meituan.indexbar.IndexBar.bean.BaseIndexPinyinBean;
import com.zenlerix.money.chaowan.view.meituan.indexbar.IndexBar.helper.IndexBarDataHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the letters it draws in mIndexDatas and splits the padded height evenly between them. A
 * touch's y coordinate is mapped to a letter slot and clamped to the first or last letter. Only
 * when the slot changes does the bar show the letter in the hint view and scroll the list, through
 * the layout manager, to the first row of mSourceDatas whose tag is that letter, using
 * IndexBarDataHelper. The setters chain, and setNeedRealIndex and setmSourceDatas both rebuild the
 * letter list. Scrolling needs both a layout manager and source rows; the hint needs a TextView.
 */
public class IndexBar extends View {

    private static final List<String> ALL_LETTERS = Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    /**
     * Background shown while a finger is on the strip; it is set back to transparent on release.
     */
    private static final int PRESSED_BACKGROUND = 0x39000000;

    private final IndexBarDataHelper mDataHelper = new IndexBarDataHelper();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 当前显示的字母 */
    private List<String> mIndexDatas = new ArrayList<>(ALL_LETTERS);
    private boolean isNeedRealIndex;
    /**
     * Positions in this list are used directly as list positions when scrolling, so it must match
     * the rows of the list one to one.
     */
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    /** 正在按着的字母下标，-1 表示没有按着 */
    private int mPressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#B9B8D0"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Letters are drawn at 11sp and centered horizontally on each x position.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    /**
     * Exposes the helper, so callers can sort rows with the same tag rules this bar uses to find
     * positions.
     */
    public IndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    /** 按下时显示字母的 TextView */
    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /** true：只显示数据里出现的字母 */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        updateIndexDatas();
        return this;
    }

    /** 滑动到字母时用来滚动列表 */
    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** 列表的数据（已排好序），位置与列表的行一一对应 */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        updateIndexDatas();
        return this;
    }

    private void updateIndexDatas() {
        // In real-index mode the letters come in order of first appearance, so the rows should
        // already be sorted. Null rows give an empty list, and touches then fall through at the
        // top of onTouchEvent.
        mIndexDatas = isNeedRealIndex ? mDataHelper.getIndexTags(mSourceDatas) : new ArrayList<>(ALL_LETTERS);
    }

    private float gapHeight() {
        // The floor of 1 avoids dividing by zero when there are no letters.
        int count = Math.max(mIndexDatas.size(), 1);
        // For example, a height of 540 with no padding and 27 letters gives 20 px per letter.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = gapHeight();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + gap * i + gap / 2f;
            // ascent is negative, so subtracting half of ascent + descent moves the baseline down
            // until the glyph's middle sits on centerY.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(mIndexDatas.get(i), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters there is nothing to map a touch to.
        if (mIndexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(PRESSED_BACKGROUND);
                // fall through: the touched letter counts at once
            case MotionEvent.ACTION_MOVE:
                // For example, y = 95 with a gap of 20 gives index 4 ("E" in A to Z mode); the
                // clamp keeps slides past either end on the first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / gapHeight());
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                // Acting only on a change stops moves inside one letter's slot from scrolling the
                // list again and again.
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    onLetterPressed(mIndexDatas.get(index));
                }
                // Consuming DOWN is what makes the following MOVE and UP events reach this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // The reset lets the next press count even when it lands on the same letter.
                mPressedIndex = -1;
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onLetterPressed(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        if (mLayoutManager != null) {
            // Returns -1 when no row carries the letter, which can happen in A to Z mode; the hint
            // still shows, but the list does not move.
            int position = mDataHelper.getFirstPosition(mSourceDatas, letter);
            if (position != -1) {
                // An offset of 0 puts that row at the very top of the list.
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }
}
