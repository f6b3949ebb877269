/*
 * The app's own wheel picker: wheels for the shown parts of a date (year, month, day, hour,
 * minute, second; each with its label), kept inside the allowed range. Hidden parts
 * keep the start date's value when coarser than the finest shown wheel and are reset to their
 * lowest value when finer. 确定 reports the date to the OnTimeSelectListener.
 */
package com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Keeps a date split into six parts in values (year, 0-based month as Calendar uses it, day, hour,
 * minute, second) and keeps them between the range start and end. fit(first) re-clamps every part
 * from index first onward, because the bounds of a part depend on all coarser parts. The start
 * part is the lower bound only while every coarser part equals the start, and the end part is the
 * upper bound in the same way. Each shown wheel lists the values lo..hi, and low remembers lo, so
 * a wheel index converts back to a value. Turning a wheel stores its part and re-fits the finer
 * ones; onSubmit builds the date from values.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Lowest value of each part: days start at 1, every other part at 0.
     */
    private static final int[] LOWEST = {0, 0, 1, 0, 0, 0};

    private final OnTimeSelectListener listener;
    /**
     * A null type shows all six parts; a type array shorter than six hides the parts it does not
     * cover.
     */
    private final boolean[] shown;
    private final String[] labels;
    private final int[] values = new int[6];
    private final int[] start;
    private final int[] end;
    /**
     * The value shown at index 0 of each wheel, set by fit, so that value = low[i] + wheel index.
     */
    private final int[] low = new int[6];
    /**
     * Hidden parts keep null here, and fit then only clamps their value without filling a wheel.
     */
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(PickerStyle style, OnTimeSelectListener listener, boolean[] type,
            String[] labels, Calendar date, Calendar rangeStart, Calendar rangeEnd) {
        super(style);
        this.listener = listener;
        this.shown = new boolean[6];
        for (int i = 0; i < 6; i++) {
            shown[i] = type == null || (i < type.length && type[i]);
        }
        this.labels = labels;
        // Without an explicit start or end, a wide fixed default range is used.
        Calendar from = rangeStart;
        if (from == null) {
            from = Calendar.getInstance();
            from.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar to = rangeEnd;
        if (to == null) {
            to = Calendar.getInstance();
            to.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        start = split(from);
        end = split(to);
        // A null date starts from the current time.
        System.arraycopy(split(date == null ? Calendar.getInstance() : date), 0, values, 0, 6);
        // finest ends as the index of the last shown part; with nothing shown it stays -1 and
        // every part is reset.
        int finest = -1;
        for (int i = 0; i < 6; i++) {
            if (shown[i]) {
                finest = i;
            }
        }
        // Parts finer than the finest wheel are set to their lowest value. For example, with only
        // year, month and day shown (finest = 2), hour, minute and second become 0.
        for (int i = finest + 1; i < 6; i++) {
            values[i] = LOWEST[i];
        }
        // Clamps the starting values into the range before any wheel exists.
        fit(0);
    }

    private static int[] split(Calendar c) {
        int[] parts = new int[6];
        for (int i = 0; i < 6; i++) {
            parts[i] = c.get(FIELDS[i]);
        }
        return parts;
    }

    /**
     * Gives the largest value of part i under the coarser parts in v. Index 0 never reaches it,
     * because fit takes the year bound from end.
     */
    private static int highest(int i, int[] v) {
        switch (i) {
            case 1:
                return 11;
            case 2:
                Calendar c = Calendar.getInstance();
                // clear() drops the current time's fields, so only the given year and month decide
                // the month length, for example 29 for February of a leap year.
                c.clear();
                c.set(v[0], v[1], 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** Clamps parts from index first onward into the range and refills their wheels. */
    private void fit(int first) {
        for (int i = first; i < 6; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            // atStart stays true only while every coarser part matches the range start, and atEnd
            // likewise for the end.
            for (int j = 0; j < i; j++) {
                atStart &= values[j] == start[j];
                atEnd &= values[j] == end[j];
            }
            int lo = i == 0 ? start[0] : (atStart ? start[i] : LOWEST[i]);
            // For example, an end day of 10 with atEnd true gives min(10, 31) = 10; without atEnd
            // the real month length is the limit.
            int hi = i == 0 ? end[0] : Math.min(atEnd ? end[i] : Integer.MAX_VALUE, highest(i, values));
            // Collapses an inverted range to the single value lo, so the wheel's item array never
            // has a negative size.
            if (hi < lo) {
                hi = lo;
            }
            // For example, a day of 31 becomes 30 after the month changes to a 30-day month.
            values[i] = Math.max(lo, Math.min(values[i], hi));
            low[i] = lo;
            if (wheels[i] != null) {
                String[] items = new String[hi - lo + 1];
                for (int k = 0; k < items.length; k++) {
                    items[k] = text(i, lo + k);
                }
                setItems(wheels[i], items, values[i] - lo);
            }
        }
    }

    private String text(int i, int value) {
        // Months are stored 0-based but shown from 1.
        int shownValue = i == 1 ? value + 1 : value;
        // Hour, minute and second are padded to two digits, so 5 becomes "05"; Locale.US keeps the
        // digits ASCII.
        String number = i >= 3 ? String.format(Locale.US, "%02d", shownValue) : String.valueOf(shownValue);
        String label = labels != null && i < labels.length && labels[i] != null ? labels[i] : "";
        return number + label;
    }

    @Override
    protected View createWheels(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            if (!shown[i]) {
                continue;
            }
            final int index = i;
            NumberPicker wheel = newWheel(context);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                // Converts the wheel index back to a value, then re-fits only the finer parts,
                // because their bounds depend on this one.
                values[index] = low[index] + newVal;
                fit(index + 1);
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        // The wheels exist now, so this fit fills them with the clamped values.
        fit(0);
        return row;
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            Calendar c = Calendar.getInstance();
            // Clearing first keeps milliseconds at 0 instead of taking them from the current time.
            c.clear();
            c.set(values[0], values[1], values[2], values[3], values[4], values[5]);
            listener.onTimeSelect(c.getTime(), v);
        }
    }
}
