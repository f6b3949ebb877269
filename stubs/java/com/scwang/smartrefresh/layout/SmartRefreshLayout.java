/*
 * Stand-in for SmartRefreshLayout 1.x (not served by a registry): a layout around one content
 * view (e.g. a RecyclerView). Pulling the content down past its top and releasing starts a
 * refresh (OnRefreshListener), pulling it up past its end starts loading more
 * (OnLoadMoreListener); a text indicator shows above / below the content meanwhile.
 * autoRefresh() starts a refresh from code; finishRefresh() / finishLoadMore() end them.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Every change of offset is applied at once, as a translation of the content and two text
 * indicators, with no animation. The library's SmartRefreshLayout animates its header and footer
 * as they open and as they spring back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final String PULL_DOWN = "下拉刷新";
    private static final String RELEASE_REFRESH = "释放立即刷新";
    private static final String REFRESHING = "正在刷新...";
    private static final String PULL_UP = "上拉加载更多";
    private static final String RELEASE_LOAD = "释放立即加载";
    private static final String LOADING = "正在加载...";

    private final TextView header;
    private final TextView footer;
    private final int indicatorHeight;
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float offset;

    private float downY;
    private float dragStartY;
    private int dragDirection;
    private boolean dragging;
    private boolean nestedScrolling;

    /**
     * Only the XML constructor exists here. The library also has a constructor that takes a
     * Context alone, for layouts built in code.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorHeight = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(context, PULL_DOWN);
        footer = indicator(context, PULL_UP);
        addView(header);
        addView(footer);
    }

    private static TextView indicator(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(INVISIBLE);
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Starts a refresh as if the user had pulled down: shows the indicator and calls onRefresh. */
    public void autoRefresh() {
        // This returns nothing here. The library's autoRefresh returns whether the refresh
        // started, and it opens the header with an animation.
        handler.post(() -> {
            if (canRefresh()) {
                startRefresh();
            }
        });
    }

    /**
     * This returns nothing and jumps back at once. The library's finishRefresh returns the
     * RefreshLayout and closes the header after a short delay, with an animation.
     */
    public void finishRefresh() {
        refreshing = false;
        header.setText(PULL_DOWN);
        if (offset > 0 && !dragging) {
            setOffset(0);
        }
    }

    /**
     * Like finishRefresh, this returns nothing and jumps back without the library's animation; the
     * library's finishLoadMore returns the RefreshLayout.
     */
    public void finishLoadMore() {
        loading = false;
        footer.setText(PULL_UP);
        if (offset < 0 && !dragging) {
            setOffset(0);
        }
    }

    private boolean canRefresh() {
        return enableRefresh && refreshListener != null && !refreshing && !loading;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && !refreshing && !loading;
    }

    private void startRefresh() {
        refreshing = true;
        header.setText(REFRESHING);
        setOffset(indicatorHeight);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        footer.setText(LOADING);
        setOffset(-indicatorHeight);
        loadMoreListener.onLoadMore(this);
    }

    /** Ends a pull: past the indicator's height it refreshes / loads, otherwise springs back. */
    private void release() {
        if (offset >= indicatorHeight && canRefresh()) {
            startRefresh();
        } else if (offset <= -indicatorHeight && canLoadMore()) {
            startLoadMore();
        } else {
            setOffset(0);
        }
    }

    private void setOffset(float value) {
        offset = value;
        if (!refreshing) {
            header.setText(value >= indicatorHeight ? RELEASE_REFRESH : PULL_DOWN);
        }
        if (!loading) {
            footer.setText(value <= -indicatorHeight ? RELEASE_LOAD : PULL_UP);
        }
        applyOffset();
    }

    private void applyOffset() {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        header.setTranslationY(offset - indicatorHeight);
        footer.setTranslationY(offset + indicatorHeight);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    // ----- touch handling for content that does not take part in nested scrolling -----

    private boolean tryStartDrag(float y) {
        float dy = y - downY;
        if (nestedScrolling || Math.abs(dy) < touchSlop) {
            return false;
        }
        View content = content();
        boolean start = dy > 0
                ? canRefresh() && (content == null || !content.canScrollVertically(-1))
                : canLoadMore() && (content == null || !content.canScrollVertically(1));
        if (start) {
            dragging = true;
            dragStartY = y;
            dragDirection = dy > 0 ? 1 : -1;
        }
        return start;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A nested-scrolling child starts its nested scroll after this, on the same DOWN.
                downY = ev.getY();
                dragging = false;
                nestedScrolling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || tryStartDrag(ev.getY());
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || tryStartDrag(ev.getY())) {
                    float pulled = (ev.getY() - dragStartY) / 2;
                    setOffset(dragDirection > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    // ----- nested scrolling (RecyclerView and other nested-scrolling children) -----

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & SCROLL_AXIS_VERTICAL) != 0 && !dragging && (canRefresh() || canLoadMore());
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        nestedScrolling = true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolling back towards the content first closes an open pull.
        if (offset > 0 && dy > 0) {
            float used = Math.min(dy, offset * 2);
            setOffset(offset - used / 2);
            consumed[1] = (int) used;
        } else if (offset < 0 && dy < 0) {
            float used = Math.max(dy, offset * 2);
            setOffset(offset - used / 2);
            consumed[1] = (int) used;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed) {
        if (dyUnconsumed < 0 && offset >= 0 && canRefresh()) {
            setOffset(offset - dyUnconsumed / 2f);
        } else if (dyUnconsumed > 0 && offset <= 0 && canLoadMore()) {
            setOffset(offset - dyUnconsumed / 2f);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return offset != 0;
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        if (nestedScrolling) {
            nestedScrolling = false;
            if (offset != 0) {
                release();
            }
        }
    }

    // ----- layout: the content fills the layout, the indicators sit just outside it -----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            contentWidth = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentWidth + horizontalPadding, widthMeasureSpec);
        int height = resolveSize(contentHeight + verticalPadding, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int indicatorWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontalPadding),
                MeasureSpec.EXACTLY);
        int indicatorHeightSpec = MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.EXACTLY);
        header.measure(indicatorWidth, indicatorHeightSpec);
        footer.measure(indicatorWidth, indicatorHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        header.layout(left, top, left + header.getMeasuredWidth(), top + indicatorHeight);
        footer.layout(left, bottom - indicatorHeight, left + footer.getMeasuredWidth(), bottom);
        applyOffset();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }
}
