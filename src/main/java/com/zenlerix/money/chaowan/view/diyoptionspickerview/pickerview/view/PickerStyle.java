/*
 * The app's own wheel picker: the look the builders collect (title, colours, text sizes,
 * dialog or bottom sheet, custom layout) and hand to the picker views.
 */
package com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view;

import android.content.Context;
import android.graphics.Color;

import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.CustomListener;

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
    public boolean outSideCancelable = true;
    public int layoutRes;
    public CustomListener customListener;

    public PickerStyle(Context context) {
        this.context = context;
    }
}
