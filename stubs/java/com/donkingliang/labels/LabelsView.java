/*
 * Stand-in for LabelsView (not served by a registry): a layout that shows a list of data items as
 * tappable labels (TextViews) in flowing rows, wrapping to a new row when a label no longer fits.
 * setLabels() builds one label per item, its text taken from a LabelTextProvider. Tapping a label
 * selects or deselects it (pink when selected, grey otherwise) and tells the
 * OnLabelSelectChangeListener; getSelectLabelDatas() returns the selected items in the order they
 * were selected. Several labels may be selected by default (SelectType.MULTI, at most maxSelect
 * of them when maxSelect > 0); with SelectType.SINGLE selecting a label deselects the previous one.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {

    private static final int COLOR_NORMAL_BG = 0xFFEEEEEE;
    private static final int COLOR_NORMAL_TEXT = 0xFF333333;
    private static final int COLOR_SELECT_BG = 0xFFFF1084;
    private static final int COLOR_SELECT_TEXT = Color.WHITE;

    /** How labels may be selected. */
    public enum SelectType {
        /** One label at a time; selecting another deselects it. */
        SINGLE,
        /** Any number of labels, up to maxSelect when maxSelect > 0. */
        MULTI
    }

    private final int wordMargin;
    private final int lineMargin;
    private final int labelPaddingH;
    private final int labelPaddingV;
    private final float density;

    private SelectType selectType = SelectType.MULTI;
    private int maxSelect;
    private final List<Object> labelDatas = new ArrayList<>();
    /** Positions of the selected labels, in selection order. */
    private final List<Integer> selectPositions = new ArrayList<>();
    private OnLabelSelectChangeListener selectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        wordMargin = dp(10);
        lineMargin = dp(10);
        labelPaddingH = dp(14);
        labelPaddingV = dp(6);
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    /**
     * Replaces all labels with one per item of labels, showing provider's text for it; the
     * selection is cleared.
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelDatas.clear();
        selectPositions.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final T data = labels.get(i);
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(labelPaddingH, labelPaddingV, labelPaddingH, labelPaddingV);
            label.setSingleLine(true);
            label.setText(provider != null ? provider.getLabelText(label, position, data) : String.valueOf(data));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLabelClick(label, position);
                }
            });
            labelDatas.add(data);
            applyState(label, false);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setSelectType(SelectType selectType) {
        if (selectType == null || this.selectType == selectType) {
            return;
        }
        this.selectType = selectType;
        clearSelect();
    }

    /** At most maxSelect labels may be selected at once in MULTI mode; 0 or less means no limit. */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
        if (selectType == SelectType.MULTI && maxSelect > 0) {
            while (selectPositions.size() > maxSelect) {
                setSelect(selectPositions.get(selectPositions.size() - 1), false);
            }
        }
    }

    /** Selects the labels at the positions (SINGLE: the last of them), as taps on unselected labels would. */
    public void setSelects(int... positions) {
        for (int position : positions) {
            if (position >= 0 && position < getChildCount() && !selectPositions.contains(position)) {
                onLabelClick((TextView) getChildAt(position), position);
            }
        }
    }

    /** The data items of the selected labels, in the order they were selected (a new list). */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < selectPositions.size(); i++) {
            list.add((T) labelDatas.get(selectPositions.get(i)));
        }
        return list;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    private void onLabelClick(TextView label, int position) {
        if (selectPositions.contains(position)) {
            setSelect(position, false);
            return;
        }
        if (selectType == SelectType.SINGLE) {
            clearSelect();
        } else if (maxSelect > 0 && selectPositions.size() >= maxSelect) {
            // Full: the tap is ignored until a label is deselected.
            return;
        }
        setSelect(position, true);
    }

    private void clearSelect() {
        List<Integer> selected = new ArrayList<>(selectPositions);
        for (int i = 0; i < selected.size(); i++) {
            setSelect(selected.get(i), false);
        }
    }

    private void setSelect(int position, boolean select) {
        TextView label = (TextView) getChildAt(position);
        if (select) {
            selectPositions.add(position);
        } else {
            selectPositions.remove(Integer.valueOf(position));
        }
        applyState(label, select);
        if (selectChangeListener != null) {
            selectChangeListener.onLabelSelectChange(label, labelDatas.get(position), select, position);
        }
    }

    private void applyState(TextView label, boolean select) {
        label.setSelected(select);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(14));
        background.setColor(select ? COLOR_SELECT_BG : COLOR_NORMAL_BG);
        label.setBackground(background);
        label.setTextColor(select ? COLOR_SELECT_TEXT : COLOR_NORMAL_TEXT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : Math.max(0, widthSize - getPaddingLeft() - getPaddingRight());
        // A label wider than a whole row is cut to the row's width.
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(maxLineWidth, MeasureSpec.AT_MOST);

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + wordMargin + w > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + lineMargin;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /** Gives the text shown on the label for one data item. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    /** Told each time a label becomes selected or deselected. */
    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
