/*
 * Stand-in for Android-PickerView (not served by a registry): called when the user confirms a
 * time picker, with the date the wheels show.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
