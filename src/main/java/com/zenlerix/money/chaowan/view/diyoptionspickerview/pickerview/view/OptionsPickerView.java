/*
 * The app's own wheel picker: one or two linked wheels of options (the second wheel lists the
 * entries belonging to the first wheel's choice). Items that are IPickerViewData show
 * getPickerViewText(), others toString(). 确定 reports the selected indexes to the
 * OnOptionsSelectListener.
 */
package com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Shows a first wheel of options and, when a second-level list is given, a second wheel that lists
 * the entries under the first wheel's current choice; with no second list that wheel is hidden.
 * setPicker may be called before or after createWheels, because createWheels fills the wheels from
 * whatever lists are stored then. Turning the first wheel resets the second choice to index 0 and
 * refills the second wheel. selected1 and selected2 are read back from the wheels after each fill,
 * and onSubmit hands them to the listener.
 */
public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private int selected1;
    private int selected2;
    /**
     * Starts empty rather than null, so createWheels can run before any setPicker call.
     */
    private List<?> options1 = Collections.emptyList();
    /**
     * Null means single-wheel mode: fillSecond hides the second wheel and keeps selected2 at 0.
     */
    private List<? extends List<?>> options2;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    public OptionsPickerView(PickerStyle style, OnOptionsSelectListener listener,
            int selected1, int selected2) {
        super(style);
        this.listener = listener;
        this.selected1 = selected1;
        this.selected2 = selected2;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        // A null list becomes empty, so texts() and isEmpty() below never see null.
        this.options1 = options1 == null ? Collections.emptyList() : options1;
        this.options2 = options2;
        // wheel1 stays null until createWheels runs, and createWheels fills the wheels itself, so
        // refilling is only needed once they exist.
        if (wheel1 != null) {
            fillWheels();
        }
    }

    @Override
    protected View createWheels(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = newWheel(context);
        // A width of 0 with weight 1 on both wheels gives each wheel half of the row.
        row.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        wheel2 = newWheel(context);
        row.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selected1 = newVal;
            // The old second index may not exist under the new first choice, for example index 4
            // when the new sub-list has only 2 entries, so it restarts at the first entry.
            selected2 = 0;
            fillSecond();
        });
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> selected2 = newVal);
        fillWheels();
        return row;
    }

    private void fillWheels() {
        setItems(wheel1, texts(options1), selected1);
        // Reading the value back keeps selected1 equal to what the wheel actually shows; an empty
        // list forces 0.
        selected1 = options1.isEmpty() ? 0 : wheel1.getValue();
        fillSecond();
    }

    private void fillSecond() {
        if (options2 == null) {
            wheel2.setVisibility(View.GONE);
            selected2 = 0;
            return;
        }
        wheel2.setVisibility(View.VISIBLE);
        // If options2 is shorter than options1, or holds null for this choice, the second wheel is
        // filled with an empty list.
        List<?> sub = selected1 < options2.size() ? options2.get(selected1) : null;
        if (sub == null) {
            sub = Collections.emptyList();
        }
        setItems(wheel2, texts(sub), selected2);
        selected2 = sub.isEmpty() ? 0 : wheel2.getValue();
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            String text = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
            // A null text becomes an empty string, so the wheel never receives a null entry.
            texts[i] = text == null ? "" : text;
        }
        return texts;
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            // The third index is always 0, because this picker has only two wheels.
            listener.onOptionsSelect(selected1, selected2, 0, v);
        }
    }
}
