/*
 * Stand-in for Android-PickerView (not served by a registry): the look the builders collect
 * (title, colours, text sizes, dialog or bottom sheet) and hand to the picker views.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;

public class PickerStyle {
    public final Context context;
    public String titleText = "";
    public int titleSize = 18;
    public int contentTextSize = 18;
    public int titleColor = Color.BLACK;
    public int cancelColor = Color.BLACK;
    public int submitColor = Color.BLACK;
    public int dividerColor = Color.LTGRAY;
    public int textColorCenter = Color.BLACK;
    public boolean isDialog;

    public PickerStyle(Context context) {
        this.context = context;
    }
}
