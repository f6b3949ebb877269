/*
 * The app's own wheel picker: called when the user confirms a time picker, with the date the
 * wheels show.
 */
package com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
