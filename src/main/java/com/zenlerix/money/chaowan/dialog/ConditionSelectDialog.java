/*
 * Shows a centred filter dialog for age, height and weight ranges. Three checkboxes work as tabs:
 * clicking one checks it, unchecks the other two and shows only its matching DoubleSlideSeekBar.
 * Each slider's range callback truncates its floats to ints and stores them as strings in shared
 * fields. Those fields start at preset defaults, so an untouched slider still reports its
 * defaults. Search dismisses the dialog and hands all nine strings to the listener, while cancel
 * only dismisses.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.view.DoubleSlideSeekBar;

public class ConditionSelectDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout relative_cancle,relative_search;
    private CheckBox checkbox_years,checkbox_height,checkbox_weight;
    private DoubleSlideSeekBar doubleSlideSeekBar_Age,doubleSlideSeekBar_Height,doubleSlideSeekBar_Weight;
    private ConditionSelectDialog.OnClickListener listener;
    /**
     * These are the values sent for a slider that is never moved, and each slider's range: age
     * 18–50, height 140–200, weight 30–100. The is* flags start as "1" and each range callback
     * sets them to "1" again, so in this class they never hold another value.
     */
    private String isAge = "1",minAge = "18",maxAge="50",isHeight = "1",minHeight = "140",maxHeight = "200",isWeight = "1",minWeight = "30",maxWeight = "100";

    public ConditionSelectDialog(Context context){
        super(context, R.style.dialogStyle);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_conditionselect);
        relative_cancle = (RelativeLayout) findViewById(R.id.relative_cancle);
        relative_cancle.setOnClickListener(this);
        relative_search = (RelativeLayout) findViewById(R.id.relative_search);
        relative_search.setOnClickListener(this);

        checkbox_years = (CheckBox) findViewById(R.id.checkbox_years);
        // These handlers refer to checkbox_height, checkbox_weight and the seek bars, which are
        // assigned later in onCreate. That is fine because the handlers only run on a click after
        // onCreate has finished.
        checkbox_years.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A CheckBox toggles itself before its click listener runs, so setting it checked
                // again means tapping the active tab keeps it selected instead of clearing it.
                checkbox_years.setChecked(true);
                checkbox_height.setChecked(false);
                checkbox_weight.setChecked(false);

                doubleSlideSeekBar_Age.setVisibility(View.VISIBLE);
                doubleSlideSeekBar_Height.setVisibility(View.GONE);
                doubleSlideSeekBar_Weight.setVisibility(View.GONE);

            }
        });
        checkbox_height = (CheckBox) findViewById(R.id.checkbox_height);
        checkbox_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkbox_height.setChecked(true);
                checkbox_years.setChecked(false);
                checkbox_weight.setChecked(false);

                doubleSlideSeekBar_Age.setVisibility(View.GONE);
                doubleSlideSeekBar_Height.setVisibility(View.VISIBLE);
                doubleSlideSeekBar_Weight.setVisibility(View.GONE);

            }
        });
        checkbox_weight = (CheckBox) findViewById(R.id.checkbox_weight);
        checkbox_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkbox_weight.setChecked(true);
                checkbox_years.setChecked(false);
                checkbox_height.setChecked(false);

                doubleSlideSeekBar_Age.setVisibility(View.GONE);
                doubleSlideSeekBar_Height.setVisibility(View.GONE);
                doubleSlideSeekBar_Weight.setVisibility(View.VISIBLE);

            }
        });

        doubleSlideSeekBar_Age = (DoubleSlideSeekBar) findViewById(R.id.doubleSlideSeekBar_Age);
        doubleSlideSeekBar_Age.setRange(Integer.parseInt(minAge), Integer.parseInt(maxAge));
        // Only the most recent pair from the callback is kept; earlier values are overwritten.
        doubleSlideSeekBar_Age.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float low, float big) {

                // The cast truncates toward zero; for example, low 18.7 and big 49.9 are stored as
                // "18" and "49".
                int int_low = (int) low;
                int int_big = (int) big;
                Log.d("年龄","low=" + int_low + "big=" + int_big);

                isAge = "1";
                minAge = String.valueOf(int_low);
                maxAge = String.valueOf(int_big);

            }
        });
        doubleSlideSeekBar_Height = (DoubleSlideSeekBar) findViewById(R.id.doubleSlideSeekBar_Height);
        doubleSlideSeekBar_Height.setRange(Integer.parseInt(minHeight), Integer.parseInt(maxHeight));
        doubleSlideSeekBar_Height.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float low, float big) {

                int int_low = (int) low;
                int int_big = (int) big;
                Log.d("身高","low=" + int_low + "big=" + int_big);

                isHeight = "1";
                minHeight = String.valueOf(int_low);
                maxHeight = String.valueOf(int_big);

            }
        });
        doubleSlideSeekBar_Weight = (DoubleSlideSeekBar) findViewById(R.id.doubleSlideSeekBar_Weight);
        doubleSlideSeekBar_Weight.setRange(Integer.parseInt(minWeight), Integer.parseInt(maxWeight));
        doubleSlideSeekBar_Weight.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float low, float big) {

                int int_low = (int) low;
                int int_big = (int) big;
                Log.d("体重","low=" + int_low + "big=" + int_big);

                isWeight = "1";
                minWeight = String.valueOf(int_low);
                maxWeight = String.valueOf(int_big);

            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.relative_cancle:
                dismiss();
                break;
            case R.id.relative_search:

                // Without a listener the search tap does nothing and the dialog stays open. With
                // one, it dismisses first and then reports all three ranges, not only the range on
                // the visible tab.
                if (listener != null){
                    dismiss();
                    listener.onClick(v,isAge,minAge,maxAge,isHeight,minHeight,maxHeight,isWeight,minWeight,maxWeight);
                }

                break;
        }
    }

    @Override
    public void show() {
        super.show();

        this.getWindow().setGravity(Gravity.CENTER);

        context.getResources().getDisplayMetrics();
        final WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
        this.setCanceledOnTouchOutside(true);
    }

    public interface OnClickListener {
        /**
         * The min and max values are decimal integer strings, either the defaults or the last
         * slider values, and the is* flags are always "1".
         */
        void onClick(View v,String isAge,String minAge,String maxAge,String isHeight,String minHeight,String maxHeight,String isWeight,String minWeight,String maxWeight);
    }

    public void setOnClickListener(ConditionSelectDialog.OnClickListener listener){
        this.listener = listener;
    }
}
